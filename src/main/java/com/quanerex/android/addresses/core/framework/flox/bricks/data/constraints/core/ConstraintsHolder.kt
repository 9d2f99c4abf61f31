package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO

/**
 * TextFieldModel declares these same two properties but does not extend this interface.
 */
interface ConstraintsHolder {
    val name: String?
    val constraints: ConstraintsDTO?
}

package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.flox.engine.flox_models.FloxBrick

/** Data of the register-and-show events: the brick registered and then shown. */
interface RegisterAndShowData {
    fun getBrick(): FloxBrick<*>?
}

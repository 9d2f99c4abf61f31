/*
 * Declares a contract for anything that exposes a name together with its ConstraintsDTO.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core;

import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.api.ConstraintsDTO;

public interface ConstraintsHolder {

    String getName();

    ConstraintsDTO getConstraints();
}

/*
 * Wraps one required brick and returns it through RegisterAndShowData; the class is open, so it
 * can be subclassed.
 */
package com.quanerex.android.flox.engine.event_data_models

import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import java.io.Serializable

/** Data of "register_and_render" and "register_and_present". */
@Model
open class RegisterAndRenderData(
    private val brick: FloxBrick<*>
) : RegisterAndShowData, Serializable {
    /**
     * The return type is non-null, narrower than the interface's FloxBrick<*>?.
     */
    override fun getBrick(): FloxBrick<*> = brick
}

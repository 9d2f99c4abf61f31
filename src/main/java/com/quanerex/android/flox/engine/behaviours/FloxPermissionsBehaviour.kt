package com.quanerex.android.flox.engine.behaviours

import com.quanerex.android.flox.engine.FloxManager
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.flox.utils.FloxMarker
import java.util.Objects

/**
 * The JvmOverloads constructor lets Java callers pass only floxInstantiable and get the provider
 * from FloxMarker.DEFAULT.
 */
class FloxPermissionsBehaviour @JvmOverloads constructor(
    private val floxInstantiable: FloxInstantiable,
    private val tempFloxInstanceProvider: FloxMarker = FloxMarker.DEFAULT
) : Behaviour() {

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Without an activity, or when no flox is returned for this id, the result is ignored.
        activity?.let {
            FloxManager.getFloxForContext(floxInstantiable.floxId.orEmpty(), it)?.let { flox ->
                // A listener must have been registered for this request code
                Objects.requireNonNull(flox.getRequestPermissionsListener(requestCode))
                // This is reached only when the check passed, so a failed check throws and leaves
                // the listener in place.
                flox.clearRequestPermissionsListener()
            }
        }
    }
}

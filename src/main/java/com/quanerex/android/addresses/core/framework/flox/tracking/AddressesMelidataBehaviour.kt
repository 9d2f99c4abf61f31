/*
 * Drives a wrapped MelidataBehaviour so its start runs only on resume: onResume briefly installs
 * melidataConfiguration, calls the wrapped onStart, then installs DontTrackMelidataConfiguration,
 * whose isTrackable is false. Nothing happens while melidataBehaviour is null.
 */
package com.quanerex.android.addresses.core.framework.flox.tracking

import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import java.util.Objects

class AddressesMelidataBehaviour : Behaviour() {

    /**
     * Must be set before onResume whenever melidataBehaviour is non-null, or reading it throws.
     */
    lateinit var melidataConfiguration: MelidataBehaviour.MelidataBehaviourConfiguration

    var melidataBehaviour: MelidataBehaviour? = null

    @Suppress("UNCHECKED_CAST")
    override fun <T> getComponent(componentClass: Class<T>): T? {
        return when {
            // This is also true for any supertype of this class, so a request for Behaviour
            // returns this instead of asking super.
            componentClass.isAssignableFrom(AddressesMelidataBehaviour::class.java) -> this as T
            else -> super.getComponent(componentClass)
        }
    }

    override fun onResume() {
        melidataBehaviour?.let {
            it.configuration = melidataConfiguration
            (melidataConfiguration as? AddressesMelidataConfigurator).also { configurator ->
                val tag = RemediesViewUtils::class.java.simpleName
                configurator?.melidataPath
                Objects.toString(configurator?.eventData)
                Log2.e(tag)
            }
            it.onStart()
            it.configuration = DontTrackMelidataConfiguration
        }
    }

    override fun onBackPressed() = false
}

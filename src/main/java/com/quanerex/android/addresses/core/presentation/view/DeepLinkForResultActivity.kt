/*
 * Opens the deep link described by a DeepLinkForResultEventData in a child activity and passes
 * results back to the current addresses flow. On first creation it starts an intent for the link's
 * URL with request code 9001. When that request returns, this activity finishes and hands the
 * result to the event data along with the flow. A listener subscribed to two DataDispatcher topics
 * in onCreate also forwards zip code events as OK results, and onDestroy removes both
 * subscriptions.
 */
package com.quanerex.android.addresses.core.presentation.view

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.room.c0
import com.quanerex.android.mlwebkit.landing.injectors.tracking.ScreenTrackingInfo
import com.quanerex.android.addresses.core.data.zipcode.ZipCodeEventListener
import com.quanerex.android.addresses.core.framework.flox.events.data.DeepLinkForResultEventData
import com.quanerex.android.addresses.core.framework.flox.tracking.DontTrackMelidataConfiguration
import com.quanerex.android.addresses.core.presentation.flows.AddressesFloxFlow
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.flox.factories.DefaultIntentFactory
import com.quanerex.android.melidata.behaviour.MelidataBehaviour

internal class DeepLinkForResultActivity : AbstractActivity() {

    /**
     * Set from DATA_EXTRA in onCreate; both result paths read it.
     */
    private lateinit var data: DeepLinkForResultEventData

    private lateinit var subscriber: ZipCodeEventListener

    /**
     * Each behaviour is set only when found; the cast assumes the registry is a BehaviourManager.
     */
    override fun initBehaviours(behaviourRegistry: BehaviourRegistry) {
        val manager = behaviourRegistry as BehaviourManager
        (manager.findBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?)?.trackable = ScreenTrackingInfo(0)
        (manager.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?)?.configuration = DontTrackMelidataConfiguration
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)

        // Only the request this activity started is handled; other request codes go only to super.
        if (9001 == requestCode) {
            // The result is dropped when no flow is current.
            finish()
            AddressesFloxFlow.currentFlow?.let {
                data.onActivityResult(it, resultCode, resultData)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flox id is only checked for presence and not kept; a missing id or data extra throws
        // IllegalArgumentException.
        requireNotNull(
            intent.extras?.getString("FLOX_ID_EXTRA")
        ) { "Please start the activity with the start function." }

        data = requireNotNull(
            intent.extras?.getSerializable("DATA_EXTRA") as? DeepLinkForResultEventData
        ) { "Please start the activity with the start function." }

        // Skipped on recreation so the child activity is not launched a second time.
        if (savedInstanceState == null) {
            val activityDataBuilder = c0()
            activityDataBuilder.a = data.mode
            activityDataBuilder.b_3 = data.isExternal
            val activityData = c0(activityDataBuilder)

            val bridge = DefaultIntentFactory().apply {
                setCurrentContext(baseContext)
            }

            startActivityForResult(
                bridge.createIntent(
                    Uri.parse(data.url),
                    activityData
                ),
                9001
            )
        }

        // Created on every onCreate, including recreation, because onDestroy unsubscribes it.
        subscriber = ZipCodeEventListener { location ->

            if (location.zipCode != null) {
                val resultIntent = Intent()

                resultIntent.putExtra("location", location)

                AddressesFloxFlow.currentFlow?.let {
                    data.onActivityResult(it, RESULT_OK, resultIntent)
                }
            }
        }
        DataDispatcher.subscribe("addresses.zipcodeRetriever", subscriber)
        DataDispatcher.subscribe("navigation-cp-webview", subscriber)
    }

    override fun onDestroy() {
        super.onDestroy()
        DataDispatcher.unsubscribe("addresses.zipcodeRetriever", subscriber)
        DataDispatcher.unsubscribe("navigation-cp-webview", subscriber)
    }
}

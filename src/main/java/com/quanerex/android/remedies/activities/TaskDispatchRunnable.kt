/*
 * A single Runnable that runs one of several deferred jobs, picked by an integer type. The target
 * and payload have no declared type and are cast inside each branch, so the caller must pair them
 * correctly for that type; a wrong pairing throws ClassCastException when run is called. The
 * branches cover navigation after a liveness result, a delayed follow-up action, a model-load
 * timeout, a footer link callback, a places search, input-unfocus tracking, a guarded runnable,
 * and a fallback Consumer call.
 */
package com.quanerex.android.remedies.activities

import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.presenters.CustomCameraPresenter
import com.quanerex.android.remedies.presenters.LivenessResultPresenter
import com.quanerex.android.remedies.views.ErrorRemediesView
import com.quanerex.android.remedies.wrappers.CustomCameraListener
import com.quanerex.android.remedies.tracking.ObjectDetectionTracker
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.dtos.FooterItem
import com.quanerex.android.remedy.interfaces.ActionEventListener
import com.quanerex.android.remedy.unified_onboarding.dtos.AutocompleteData
import com.quanerex.android.remedy.unified_onboarding.challenges.store.StoreChallengeViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.store.data.PlacesApi
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.widgets.SingleInputListener
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputTextWatcher
import com.tortadex.driver.api.WrappedExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.function.Consumer

class TaskDispatchRunnable : Runnable {
    /**
     * The default of 0 is always replaced by the constructor.
     */
    private var type: Int = 0
    private var target: Any
    private var payload: Any?

    constructor(target: Any, payload: Any?, type: Int) {
        this.target = target
        this.payload = payload
        this.type = type
    }

    override fun run() {
        when (type) {
            // The navigation type is computed from the result's model, which may be null, before
            // handleNavigation runs; finish follows the navigation.
            0 -> (target as LivenessResultActivity).apply {
                val apiResult = payload as APIResult?
                val navType =
                    presenter.getNavigationType(apiResult?.getModel())
                handleNavigation(apiResult?.getModel(), null, navType)
                finish()
            }
            1 -> (target as LivenessResultPresenter).run {
                val apiResult = payload as APIResult?
                (getView() as ErrorRemediesView?)?.let {
                    val activity = it as LivenessResultActivity
                    activity.runOnUiThread(DelayedActionRunnable(
                        delayMillis = 1000L,
                        target = activity,
                        payload = apiResult,
                        actionType = 2
                    )
                    )
                }
            }
            2 -> (target as CustomCameraListener).run {
                val tracker = payload as ObjectDetectionTracker
                // The timeout applies only if the activity is resumed and still LOADING. timedOut
                // is set before loading is turned off, and then the error is tracked.
                if (activity.resumed && activity.getState() == CustomCameraPresenter.State.LOADING) {
                    timedOut = true
                    activity.setLoading(false)
                    tracker.trackError("Timeout", "Wait model ready timeout")
                }
            }
            // A null extra skips the callback. A null linkType becomes "url".
            3 -> (target as CarouselAdapter).run {
                (extra as ActionEventListener?)?.onLinkClosed(
                    Linkable(
                        DeeplinkData(
                            (payload as FooterItem).linkType ?: "url",
                            (payload as FooterItem).link
                        )
                    )
                )
            }
            4 -> (target as StoreChallengeViewModel).run {
                val autocompleteData = payload as AutocompleteData
                // The busy state is posted before the search starts. The search runs on the io
                // scheduler and its results arrive on the main thread.
                stateLiveData.postValue(true)
                (dataStore.a_2 as PlacesApi).searchPlaces(
                    autocompleteData.input, autocompleteData.sessionToken
                ).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(com.datadog.android.rum.internal.KindCallback(this, 0))
            }
            5 -> (target as UserInputTextWatcher).run {
                // Nothing is reported for an empty field.
                if (!inputWidget.textfield.text.isNullOrEmpty()) {
                    val value = inputWidget.data.currentValue
                    val properties = hashMapOf(
                        "component_id" to inputWidget.data.trackId,
                        "component_type" to inputWidget.data.type,
                        "value" to value
                    )
                    // The event carries the component's id, type and current value as its context.
                    val melidata2 = MelidataEvent2("event", "component")
                    melidata2.eventName = "/component/unfocus"
                    melidata2.trackingType = "unfocus"
                    melidata2.context = properties
                    (payload as SingleInputListener).onInputFocusLost(
                        inputWidget.data,
                        TrackingPayload(melidata2)
                    )
                }
            }
            6 -> (target as WrappedExecutor).run {
                // The payload runs only while the configuration flag is false.
                if (!(configuration as AtomicBoolean).get())
                    (payload as Runnable).run()
            }
            else -> (target as Consumer<Any?>).accept(payload)
        }
    }
}

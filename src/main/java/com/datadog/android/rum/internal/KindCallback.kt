/*
 * Implements many callback interfaces in one class: the integer kind, chosen at construction,
 * picks each method's branch, and the single field b holds whatever that branch works on.
 * Depending on kind, b can be a bitmap counter or byte pool, a listener array or session, a
 * dropdown sheet or floating menu, a view model, a downstream observer, a messaging instance, a
 * config manager or a continuation. Menu use needs buildMenu first, because it stores the sheet or
 * menu in b that dismiss, show and the listener setters then read. Observer methods either post
 * results into a view model's live data or forward each value or error to the observer in b.
 */
package com.datadog.android.rum.internal

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.KindTaskListener
import com.datadog.android.rum.d
import com.facebook.imagepipeline.memory.BitmapCounter
import com.facebook.imagepipeline.memory.FlexByteArrayPool
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.components.ComponentFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.google.firebase.perf.config.RemoteConfigManager
import com.google.gson.JsonSyntaxException
import com.quanerex.android.andesui.dropdown.type.AndesDropdownMenuType2
import com.quanerex.android.andesui.dropdown.utils.DropdownBottomSheet
import com.quanerex.android.andesui.floatingmenu.FloatingMenu
import com.quanerex.android.andesui.floatingmenu.FloatingMenuRunnable
import com.quanerex.android.andesui.floatingmenu.MenuDelegate
import com.quanerex.android.andesui.floatingmenu.orientation.FloatingMenuOrientation
import com.quanerex.android.andesui.floatingmenu.rows.FloatingMenuRows
import com.quanerex.android.andesui.floatingmenu.width.FloatingMenuWidth
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.searchbox.AndesSearchbox
import com.quanerex.android.app_monitoring.core.services.rum.Session
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.registration.core.view.sms.SmsBroadcastReceiver
import com.quanerex.android.registration.core.view.sms.EngineEventListener
import com.quanerex.android.remedy.unified_onboarding.challenges.store.StoreChallengeViewModel
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.dtos.Place
import com.quanerex.android.remedy.unified_onboarding.dtos.PredictionsList
import com.quanerex.android.remedy.unified_onboarding.validations.ValidationMessage
import com.otaliastudios.cameraview.engine.CameraEngine
import io.reactivex.exceptions.CompositeException
import io.reactivex.Observer
import retrofit2.Response
import java.util.Objects
import kotlin.coroutines.Continuation

/**
 * Shared implementation of several callbacks; [kind] selects which behaviour each method runs.
 */
@Suppress(
    "TooManyFunctions",
    "unused",
    "UNCHECKED_CAST",
)
class KindCallback : d, com.facebook.common.references.ResourceReleaser<Any?>,
    ComponentFactory<Any?>,
    OnSuccessListener<Any?>,
    MenuDelegate,
    AndesDropdownMenuType2,
    android.widget.PopupWindow.OnDismissListener,
    Observer<Any?> {
    /**
     * Fixed at construction, and every overridden method switches on it. Most methods treat any
     * value other than the ones they name as their else branch, so one number can mean a different
     * role in each interface.
     */
    @JvmField
    val kind: Int

    /**
     * Its meaning depends on kind and on the method called, and each branch casts it. A kind
     * paired with the wrong object therefore fails with ClassCastException at the call, not at
     * construction. buildMenu and b(...) overwrite it.
     */
    @JvmField
    var b: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        b = target
    }

    /**
     * Starts as kind 1 with a placeholder session, so a later b(...) replaces it with the real
     * session instead of forwarding.
     */
    constructor() {
        kind = 1
        b = Session("none", true)
    }

    /**
     * Kind 0 fan-out: b(...) forwards each session event to every listener in the array, in array
     * order.
     */
    constructor(listeners: Array<d>) {
        kind = 0
        b = listeners
    }

    /**
     * Kind 0 lowers the bitmap counter and recycles the bitmap; any other kind hands the byte
     * array back to the pool in b. A value of the wrong type fails its cast before anything is
     * released.
     */
    override fun release(value: Any) {
        when (kind) {
            0 -> {
                val bitmap = value as Bitmap
                try {
                    (b as BitmapCounter).decrease(bitmap)
                } finally {
                    // In finally, so the bitmap is recycled even if decrease throws; that
                    // exception still propagates afterwards.
                    bitmap.recycle()
                }
            }
            else -> {
                val bytes = value as ByteArray
                (b as FlexByteArrayPool).release(bytes)
            }
        }
    }

    /**
     * Kind 0 broadcasts, while other kinds keep only the latest call. For example, b("s1", false)
     * then b("s2", true) leaves b as Session("s2", true).
     */
    override fun b(sessionId: String, isDiscarded: Boolean) {
        when (kind) {
            0 -> {
                // An empty array makes this a no-op, and a listener that throws ends the loop so
                // later listeners are skipped.
                for (listener in b as Array<d>) {
                    listener.b(sessionId, isDiscarded)
                }
            }
            else -> {
                b = Session(sessionId, isDiscarded)
            }
        }
    }

    /**
     * Must run before dismiss, show or either listener setter. Calling it again replaces the sheet
     * or menu in b without dismissing the previous one.
     */
    override fun buildMenu(
        context: Context?,
        list: androidx.recyclerview.widget.RecyclerView?,
        searchbox: AndesSearchbox?,
        text: String?,
        width: FloatingMenuWidth,
    ) {
        when (kind) {
            0 -> {
                b = DropdownBottomSheet(context, list, searchbox, text)
            }
            else -> {
                val menu = FloatingMenu(
                    context,
                    list,
                    width,
                    FloatingMenuRows.DEFAULT,
                    FloatingMenuOrientation.DEFAULT
                )
                // The search box is assigned before setup() runs, and b is set only after setup
                // returns, so a failing setup leaves b at its previous value.
                menu.searchbox = searchbox
                menu.setup()
                b = menu
            }
        }
    }

    override fun dismiss() {
        when (kind) {
            0 -> {
                // dismiss, setOnDismissListener, setOnShowListener and show need buildMenu to have
                // run first; otherwise they throw
                // UninitializedPropertyAccessException.
                val sheet = b as DropdownBottomSheet?
                    ?: throw UninitializedPropertyAccessException("lateinit property bottomSheet has not been initialized")
                sheet.dismiss()
            }
            else -> {
                // A b of another type fails this cast with ClassCastException; only a null b gets
                // the uninitialized-property error.
                val menu = b as FloatingMenu?
                    ?: throw UninitializedPropertyAccessException("lateinit property floatingMenu has not been initialized")
                menu.dismiss()
            }
        }
    }

    /**
     * Runs the SMS-listening setup for kind 3 and a camera-closed dispatch for any other kind.
     * onSuccess calls it for kind 3 and for its else branch.
     */
    fun e() {
        when (kind) {
            3 -> {
                Log2.log(this)
                val registration = b as com.google.maps.android.clustering.algo.d
                // With no activity attached, nothing is registered and no subscriber is stored;
                // only the log call above has run.
                if ((registration.d_2 as FragmentActivity?) != null) {
                    registration.c_2 = SmsBroadcastReceiver()
                    val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
                    // Registered as exported, but only senders holding the given permission can
                    // deliver the broadcast. The receiver is stored in c_2 before registration.
                    ContextCompat.registerReceiver(
                        registration.d_2 as FragmentActivity, registration.c_2 as SmsBroadcastReceiver, filter,
                        "com.google.android.gms.auth.api.phone.permission.SEND", null, ContextCompat.RECEIVER_EXPORTED
                    )
                    // The subscriber is kept on the holder and also subscribed to
                    // "sms_receiver_finish". Calling e() again registers another receiver and
                    // replaces both stored references.
                    val subscriber = EngineEventListener(registration, 1)
                    registration.smsSubscriber = subscriber
                    Dispatcher.subscribe("sms_receiver_finish", subscriber)
                }
            }
            else -> {
                // b is the camera engine's callback (the camera view's); it logs
                // "dispatchOnCameraClosed" and runs the listeners through its handler's queue, not on
                // the calling thread.
                val callback = b as CameraEngine.Callback
                callback.dispatchOnCameraClosed()
            }
        }
    }

    /**
     * Kind 1 made with a function (the floating menu's dismiss listener that f sets) runs it; a
     * null function does nothing.
     */
    override fun onDismiss() {
        // The as? cast yields null when b is not a function, so any other b also makes this a
        // no-op.
        @Suppress("UNCHECKED_CAST")
        (b as? (() -> Unit))?.invoke()
    }

    override fun setOnDismissListener(function: (() -> Unit)?) {
        when (kind) {
            0 -> {
                val sheet = b as DropdownBottomSheet?
                    ?: throw UninitializedPropertyAccessException("lateinit property bottomSheet has not been initialized")
                // The sheet gets a wrapping lambda, so a null function is accepted and simply does
                // nothing on dismiss.
                sheet.setOnDismissListener { function?.invoke() }
            }
            else -> {
                val menu = b as FloatingMenu?
                    ?: throw UninitializedPropertyAccessException("lateinit property floatingMenu has not been initialized")
                // The menu's dismiss listener is a new kind-1 instance holding the function, and
                // that instance's onDismiss invokes it.
                menu.onDismissListener = com.datadog.android.rum.internal.KindCallback(function, 1)
            }
        }
    }

    override fun setOnShowListener(function: (() -> Unit)?) {
        when (kind) {
            0 -> {
                val sheet = b as DropdownBottomSheet?
                    ?: throw UninitializedPropertyAccessException("lateinit property bottomSheet has not been initialized")
                sheet.setOnShowListener { function?.invoke() }
            }
            else -> {
                val menu = b as FloatingMenu?
                    ?: throw UninitializedPropertyAccessException("lateinit property floatingMenu has not been initialized")
                // The show listener wraps the function in a KindTaskListener with kind 1, and
                // nothing here invokes the function directly.
                menu.onShowListener = KindTaskListener(function, 1)
            }
        }
    }

    /**
     * Returns b as the component for every kind and ignores the container, so the supplied
     * instance is whatever the constructor received.
     */
    override fun create(container: com.google.firebase.components.ComponentContainer): Any? {
        return when (kind) {
            0 -> b
            else -> b
        }
    }

    override fun show(view: View) {
        when (kind) {
            0 -> {
                val sheet = b as DropdownBottomSheet?
                    ?: throw UninitializedPropertyAccessException("lateinit property bottomSheet has not been initialized")
                sheet.show()
            }
            else -> {
                val menu = b as FloatingMenu?
                    ?: throw UninitializedPropertyAccessException("lateinit property floatingMenu has not been initialized")
                // Showing is posted to the view's message queue, so the menu appears on a later
                // pass of the view's thread rather than inside this call.
                view.post(FloatingMenuRunnable(menu, view, 1))
            }
        }
    }

    /**
     * Kinds 0 and 1 turn any error into a snack-bar validation on the view model and drop the
     * throwable. Other kinds deliver the error downstream as a wrapped value and then complete,
     * without calling the observer's onError for the original error.
     */
    override fun onError(error: Throwable) {
        when (kind) {
            0 -> {
                val action = androidx.navigation.j("general_place", "show_error_snack_bar")
                action.a = 1
                val validation = ValidationMessage(action)
                val viewModel: OuBaseViewModel = b as StoreChallengeViewModel
                viewModel.postValidations(arrayOf(validation))
            }
            1 -> {
                val action = androidx.navigation.j("general_place", "show_error_snack_bar")
                action.a = 1
                val validation = ValidationMessage(action)
                val viewModel: OuBaseViewModel = b as StoreChallengeViewModel
                viewModel.postValidations(arrayOf(validation))
            }
            else -> {
                // If wrapping or delivery throws, the observer's onError receives that exception
                // and onComplete is skipped. If onError itself throws, the rethrowFatal check runs
                // first, then both exceptions go to OnboardingDataSource.onError as one
                // CompositeException.
                try {
                    val observer = b as Observer<Any?>
                    Objects.requireNonNull(error, "error == null")
                    observer.onNext(retrofit2.adapter.rxjava2.f(null, error))
                } catch (outer: Throwable) {
                    try {
                        (b as Observer<Any?>).onError(outer)
                        return
                    } catch (inner: Throwable) {
                        AddressesFloxUtils.rethrowFatal(inner)
                        OnboardingDataSource.onError(CompositeException(outer, inner))
                        return
                    }
                }
                (b as Observer<Any?>).onComplete()
            }
        }
    }

    /**
     * Kind 0 posts false to the state and then publishes the predictions, which may be null. Kind
     * 1 publishes the raw json and then its parsed Place. Other kinds wrap a non-null response for
     * the observer in b.
     */
    override fun onNext(value: Any) {
        var place: Place? = null
        when (kind) {
            0 -> {
                val predictions = value as PredictionsList?
                (b as StoreChallengeViewModel).stateLiveData.postValue(false)
                (b as StoreChallengeViewModel).resultLiveData.postValue(predictions)
            }
            1 -> {
                val json = value as com.google.gson.JsonObject?
                (b as StoreChallengeViewModel).validationLiveData.postValue(json)
                // A null or malformed json leaves place null, and optionLiveData then receives
                // null; the raw json above is posted either way.
                try {
                    place = com.google.gson.Gson().fromJson(json, Place::class.java)
                } catch (e: NullPointerException) {
                } catch (e: JsonSyntaxException) {
                }
                (b as StoreChallengeViewModel).optionLiveData.postValue(place)
            }
            else -> {
                val response = value as Response<Any?>?
                val observer = b as Observer<Any?>
                // A null response throws NullPointerException here, before the observer receives
                // anything.
                Objects.requireNonNull(response, "response == null")
                observer.onNext(retrofit2.adapter.rxjava2.f(response, null))
            }
        }
    }

    /**
     * Routes by kind: kinds 0 and 1 call library methods through reflection, kind 2 ignores the
     * result, kind 4 resumes a coroutine, and every other kind runs e().
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            0 -> {
                val messaging = b as FirebaseMessaging
                // result is the library's topics subscriber (a package-private class): with
                // auto-init enabled, its pending topic operations start syncing at once unless a
                // sync is already scheduled or running.
                if (messaging.isAutoInitEnabled) {
                    // result!! throws on a null result. getDeclaredMethod searches only the
                    // runtime class itself, not its superclasses, so the method must be declared
                    // on that exact class.
                    val startSync = result!!.javaClass.getDeclaredMethod("startTopicsSyncIfNecessary")
                    startSync.isAccessible = true
                    startSync.invoke(result)
                }
            }
            1 -> {
                // The performance monitor's own fetch-and-activate success step (a private lambda of
                // the library): it syncs the activated remote config values.
                val onActivated = RemoteConfigManager::class.java.getDeclaredMethod(
                    "lambda\$triggerFirebaseRemoteConfigFetchAndActivateOnSuccessfulFetch\$0",
                    Boolean::class.javaObjectType
                )
                onActivated.isAccessible = true
                // The result is passed as a boxed Boolean, matching the parameter type used in the
                // lookup above.
                onActivated.invoke(b as RemoteConfigManager?, result as Boolean?)
            }
            2 -> {}
            3 -> {
                e()
            }
            4 -> {
                // Only success resumes the continuation, with the response's token as the value.
                val response = result as com.google.android.play.core.integrity.IntegrityTokenResponse
                (b as Continuation<Any?>).resumeWith(Result.success(response.token()))
            }
            else -> {
                // Kinds above 4, and negative ones, reach e()'s camera-closed branch because e()
                // special-cases only 3; for example, kind 5 dispatches camera-closed.
                e()
            }
        }
    }

    /**
     * Kinds 0 and 1 ignore completion; other kinds forward it to the observer in b, completing the
     * stream that onNext and onError feed.
     */
    override fun onComplete() {
        when (kind) {
            0, 1 -> return
            else -> (b as Observer<Any?>).onComplete()
        }
    }

    /**
     * As with onComplete, kinds 0 and 1 drop the disposable, and other kinds hand it to the
     * observer in b.
     */
    override fun onSubscribe(disposable: io.reactivex.disposables.Disposable) {
        when (kind) {
            0, 1 -> return
            else -> (b as Observer<Any?>).onSubscribe(disposable)
        }
    }
}

package com.quanerex.android.liveness_detection.liveness.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.viewbinding.ViewBinding
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.presentation.widgets.behaviours.SnackbarCloseCallback
import com.quanerex.android.andesui.snackbar.Snackbar
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.commons.utils.intent.SafeIntent
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.tracking.LivenessTracker
import com.quanerex.android.liveness_detection.liveness.views.LivenessBaseView
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity
import java.util.HashMap

/**
 * AbstractActivity is an abstract class for activities with view binding support. It implements the LivenessBaseView interface and provides methods for showing errors, exiting to deeplinks, and handling resumed and paused states.
 *
 * @param B the view binding class for the activity
 * @param V the liveness base view class for the activity
 * @param P the liveness presenter class for the activity
 * @param T the liveness tracker class for the activity
 */
abstract class AbstractActivity<B : ViewBinding, V : LivenessBaseView, P : AbstractLivenessPresenter, T : LivenessTracker> :
    MvpAbstractActivity<V, P>(), LivenessBaseView {

    /**
     * This is the view binding for the given activity.
     *
     */
    lateinit var binding: B

    public override fun onResume() {
        super.onResume()
        // Gives focus to the flow's root view on every resume. Nothing happens when that id does
        // not exist.
        getRootView()?.requestFocus()
    }

    fun showError(message: String?) {
        // The default text is only loaded when no message is given.
        var mess: String? = null
        if (message == null) {
            mess = resources.getString(R.string.ld_default_error_message)
        }
        // Without a root view no snackbar is shown and the error is silently dropped.
        getRootView()?.let { parent ->
            val snackbar = Snackbar(applicationContext, parent, AndesSnackbarType.ERROR,
                message ?: mess!!,
                AndesSnackbarDuration.NORMAL)
            snackbar.addCallback(SnackbarCloseCallback(this, 1))
            snackbar.show()
        }
    }

    fun exitToDeeplink(deeplink: String?) {

        val tracker : LivenessTracker = (delegate.presenter as AbstractLivenessPresenter).tracker
        val tracks : HashMap<String, String?> = HashMap()
        // The target deeplink is tracked under the tracker's key before leaving. A null deeplink
        // is stored as a null value.
        tracks[tracker.deeplinkKey] = deeplink
        tracker.sendTrack(tracker.redirectPath, tracks)


        // The presenter builds the URL from the ld scheme. The original deeplink travels as the
        // "exit_deeplink" extra.
        val intent : Intent = SafeIntent(baseContext, Uri.parse((delegate.presenter as AbstractLivenessPresenter).buildUrl(getString(R.string.ld_scheme))))
        intent.putExtra("exit_deeplink", deeplink)
        // If an instance of the target is already in the task, the activities above it are
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
    }

    abstract fun getFlowPrefix(): String

    /**
     * Looks up the root view named "ld_<flow prefix>_root"; null when no such id exists.
     */
    fun getRootView(): View? {
        // getIdentifier returns 0 for an unknown name, for example prefix "face" looks up
        // "ld_face_root". The package comes from getContext(), so overriding it changes where the
        // id is resolved.
        val identifier = resources.getIdentifier("ld_${getFlowPrefix()}_root", "id", getContext().packageName)
        return if (identifier != 0) findViewById<View>(identifier) else null
    }


    /**
     * Open so subclasses can supply another context. The default is the application context.
     */
    open fun getContext(): Context {
        return getApplicationContext()
    }

    val lock = retrofit2.a()

    public override fun onPause() {
        super.onPause()
    }

}

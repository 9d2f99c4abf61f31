/*
 * A shared base activity for recovery screens. In onCreate it inflates the subclass's view
 * binding, creates a spinner and then calls initViews. A subclass must call attachSpinner before
 * it uses showSpinner or showContent, because attachSpinner sets the content container that those
 * two methods toggle. validateInternetConnection runs an action only when there is a usable
 * network, and otherwise shows an error screen whose retry checks the network again. handleResult
 * sends a Resource to a success callback, to a dedicated screen for codes 410 and 403, or to an
 * error callback.
 */
package com.quanerex.android.accountrecovery.commons.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.viewbinding.ViewBinding
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.data.Resource
import com.quanerex.android.accountrecovery.ui.internal.on_hold.activity.RecoveryOnHoldActivity
import com.quanerex.android.accountrecovery.ui.internal.timeout.activity.TimeoutActivity
import com.quanerex.android.collaborators.behaviours.CollaboratorsShieldBehaviour
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.behaviour.login.SessionLessComponent
import com.quanerex.android.ui.widgets.MeliSpinner

/**
 * When backPressEnabled is false, onBackPressed swallows the back press and the screen stays open.
 */
abstract class AccountRecoveryBaseActivity<VB : ViewBinding>(protected var backPressEnabled: Boolean = true) :
    AbstractActivity() {

    private var _binding: VB? = null
    /**
     * Throws IllegalArgumentException if read before onCreate assigns _binding, or if
     * inflateBinding returned null.
     */
    val binding get() = requireNotNull(_binding)

    lateinit var meliSpinner: MeliSpinner
    private lateinit var uiContainer: ViewGroup

    override fun onBackPressed() {
        if (backPressEnabled) super.onBackPressed()
    }

    /**
     * Marked final so subclasses cannot reorder the steps: initViews runs last, so it can already
     * use binding and meliSpinner.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = inflateBinding(layoutInflater)
        setContentView(_binding?.root)
        meliSpinner = MeliSpinner(this).apply {
            // The spinner needs a real id because ConstraintSet attaches constraints by view id.
            id = View.generateViewId()
        }
        initViews()
    }

    /**
     * If the shield behaviour is registered, it is told to support operators; if it is absent, the
     * safe call does nothing.
     */
    final override fun initBehaviours(behaviourRegistry: BehaviourRegistry?) {
        (behaviourRegistry as BehaviourManager)
            .apply {
                (findBehaviour(CollaboratorsShieldBehaviour::class.java) as CollaboratorsShieldBehaviour?)
                    ?.supportOperators(true)
                if ("ML" == "MP") {
                    this@AccountRecoveryBaseActivity.getBehaviour(SessionLessComponent::class.java)
                        ?.onSessionLess()
                }
            }
    }

    /**
     * Called once at the end of onCreate, after the binding and the spinner exist.
     */
    abstract fun initViews()

    /**
     * The returned value becomes _binding, so returning null makes every later read of binding
     * throw.
     */
    abstract fun inflateBinding(layoutInflater: LayoutInflater): VB?

    abstract fun showError(code: Int, message: String, listener: View.OnClickListener? = null)

    /**
     * Call once per activity, because adding the same spinner view a second time fails when it
     * already has a parent. rootContainer must be a ConstraintLayout, or the cast in applyTo
     * throws.
     */
    fun attachSpinner(rootContainer: ViewGroup, uiContainerLayout: ViewGroup) {
        uiContainer = uiContainerLayout
        rootContainer.addView(meliSpinner)
        ConstraintSet().apply {
            // Pinning all four edges to the parent with zero margins spans the spinner across the
            // whole root.
            connect(meliSpinner.id, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT, 0)
            connect(meliSpinner.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
            connect(meliSpinner.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, 0)
            connect(meliSpinner.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
        }.applyTo(rootContainer as ConstraintLayout)
        // The spinner starts hidden until showSpinner is called.
        meliSpinner.visibility = View.GONE
    }

    fun validateInternetConnection(
        root: ViewGroup,
        function: () -> Unit
    ) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
        // No active network, or null capabilities, gives false. A network with Wi-Fi, cellular,
        // Bluetooth or Ethernet transport counts as connected.
        val isConnected = capabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } ?: false

        if (isConnected) {
            function()
        } else {
            // Offers a retry that checks the connection again before running the action
            ScreenHelpers.showErrorScreenMasked(root, { validateInternetConnection(root) { function() } }, null, 4)
        }
    }

    fun showSpinner() {
        // Each of these two methods makes the spinner and uiContainer mutually exclusive. Both
        // throw if attachSpinner has not run yet, because uiContainer is lateinit.
        meliSpinner.visibility = View.VISIBLE
        uiContainer.visibility = View.GONE
    }

    fun showContent() {
        meliSpinner.visibility = View.GONE
        uiContainer.visibility = View.VISIBLE
    }


    /**
     * Example: an ERROR with code 410 opens TimeoutActivity, with searchId and callbackUri stored
     * under string-resource keys, and onError is not called. An ERROR with code 500 goes to
     * onError.
     */
    fun handleResult(
        res: Resource,
        onSuccess: (Resource) -> Unit,
        onError: (Resource) -> Unit,
        searchId: String?,
        callbackUri: String?
    ) {
        when (res.status) {
            Resource.Status.SUCCESS -> {
                onSuccess(res)
            }
            Resource.Status.ERROR -> {
                when (res.code) {
                    410 -> {
                        val intent = Intent(this, TimeoutActivity::class.java).apply {
                            putExtra(getString(R.string.accountrecovery_transaction_id_key), searchId)
                            putExtra(getString(R.string.accountrecovery_callback_key), callbackUri)
                        }
                        // Both redirects use the same request code, 4.
                        startActivityForResult(intent, 4)
                    }
                    403 -> {
                        val intent = Intent(this, RecoveryOnHoldActivity::class.java).apply {
                            putExtra(getString(R.string.accountrecovery_transaction_id_key), searchId)
                            putExtra(getString(R.string.accountrecovery_callback_key), callbackUri)
                        }
                        startActivityForResult(intent, 4)
                    }
                    else -> {
                        onError.invoke(res)
                    }
                }
            }
        }
    }
}

package com.quanerex.android.login

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.tortadex.android.components.event.command.AnimatorUpdateDispatcher
import com.tortadex.android.components.ui.modal.ViewTouchHandler
import com.google.android.material.snackbar.Snackbar
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.FocusChangeListener
import com.quanerex.android.andesui.textfield.state.AndesTextfieldState
import com.quanerex.android.authentication.tracking.LoginEventTracker
import com.quanerex.android.login.activities.AbstractLoginActivity
import com.quanerex.android.login.databinding.LoginToolbarBinding
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar

/**
 * Drives the login form: accent colors, toolbar styling, dimming, errors and keyboard.
 */
class LoginViewController(
        val viewBinding: LoginViewComponents,
        val mActivity: AbstractLoginActivity,
        val platform: Platform) {

    var styled: Boolean = false
    var ready: Boolean = false
    var retryCount: Int = 0
    /** The error snackbar on screen, if any. */
    var snackbar: ErrorSnackbar? = null
    val tracker: LoginEventTracker = LoginEventTracker()
    /**
     * Supported platforms get the blue accent, all others the yellow one; applyStyling picks
     * toolbar colors by the same test.
     */
    val accentColor: Int = ContextCompat.getColor(mActivity.applicationContext,
            if (PlatformConstants.supportedPlatforms.contains(platform))
                R.color.login_mp_blue
            else
                R.color.login_meli_yellow)

    val backgroundColor: Int = ContextCompat.getColor(mActivity.applicationContext,
            R.color.login_background
    )

    init {
        // The scroll view can take focus itself, ahead of its children, and its touches go to
        // ViewTouchHandler.
        viewBinding.scrollView.isFocusableInTouchMode = true
        viewBinding.scrollView.descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        viewBinding.scrollView.setOnTouchListener(ViewTouchHandler(this, 4))
    }

    /**
     * Animate a color change between the two given colors
     */
    fun animateColor(fromColor: Int, toColor: Int) {
        // ArgbEvaluator interpolates each color channel separately; plain Int interpolation would
        // pass through unrelated colors.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor)
        colorAnimation.duration = COLOR_ANIMATION_TIME
        colorAnimation.addUpdateListener(AnimatorUpdateDispatcher(this, 3))
        colorAnimation.start()
    }

    /**
     * Apply the appropriate styling to the text colors and icon.
     * If it is already styled it won't execute anything more
     */
    fun applyStyling() {
        val backgroundColor = backgroundColor
        val accentColor = accentColor
        // Runs once: styled stays true afterwards, so later calls neither restart the animation
        // nor reset the toolbar.
        if (!styled) {
            animateColor(backgroundColor, accentColor)
            // White toolbar text and back icon on supported platforms, dark gray text and the
            // default icon elsewhere.
            val toolbarTextColor = if(PlatformConstants.supportedPlatforms.contains(platform))
                ContextCompat.getColor(mActivity.applicationContext, R.color.ui_meli_white)
            else
                ContextCompat.getColor(mActivity.applicationContext, R.color.login_gray_dark)
            val drawable = if (PlatformConstants.supportedPlatforms.contains(platform)) {
                R.drawable.login_navigation_menu_back_white
            } else {
                R.drawable.login_navigation_menu_back
            }
            mActivity.toolbar.setTitleTextColor(toolbarTextColor)
            mActivity.toolbar.setNavigationIcon(drawable)
            styled = true
            (mActivity.binding.firstChild as LoginToolbarBinding).contentFrame.visibility = View.VISIBLE
        }
    }

    /**
     * Close input method (software keyboard)
     */
    fun hideKeyboard() {
        // A missing input method service is skipped instead of failing.
        val iMM = mActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        iMM?.hideSoftInputFromWindow(viewBinding.inputField.windowToken, 0)
    }

    /**
     * Display an error with a message, re-enable the buttons and close the input method.
     *
     * @param errorMessage to be displayed
     */
    fun showError(errorMessage: String) {
        // Re-enable backButton and continueButton
        viewBinding.continueButton?.isEnabled = true
        viewBinding.backButton?.isEnabled = true

        // Show the error next to the input field
        viewBinding.inputField.state = AndesTextfieldState.ERROR
        viewBinding.inputField.setHelper(errorMessage)
        // Screen readers announce the message, since the helper text alone may not be read aloud.
        viewBinding.container.announceForAccessibility(errorMessage)
        // Hide keyboard
        hideKeyboard()
    }

    /**
     * Display the form and enable the input field.
     *
     * @param needsFadeAnimation whether to dim the form.
     */
    fun showInput(needsFadeAnimation: Boolean) {
        viewBinding.container.visibility = View.VISIBLE
        viewBinding.inputField.isEnabled = true
        if (needsFadeAnimation) {
            // With animate false the fade uses the animator's default duration rather than
            // DIM_ANIMATION.
            dimForm(false)
        }
        // This listener scrolls the form whenever the scroll view's bottom edge changes.
        viewBinding.scrollView.addOnLayoutChangeListener(LayoutChangeListener(this, LayoutChangeListener.FLAVOR_LOGIN_VIEW))
        viewBinding.inputField.onFocusChangeListener = FocusChangeListener(this, 1)
    }

    /**
     * Dim the form by changing the alpha of the views and display the spinner.
     */
    fun dimForm(animate: Boolean) {
        viewBinding.run {
            setEnabledDeep(container, false)
            // Fades the container to 30% opacity; over 500 ms when animated.
            val animation: ViewPropertyAnimator = container.animate().alpha(DIM_ALPHA)
            if (animate) {
                animation.duration = DIM_ANIMATION
            }
            animation.start()
            // The spinner appears at once, without waiting for the fade to finish.
            loadingSpinner.visibility = View.VISIBLE
        }
    }

    fun dismissSnackbar() {
        (snackbar?.delegate as Snackbar?)?.dismiss()
        snackbar = null
    }

    /** Dims the form behind the spinner while a request runs; the spinner goes when it ends. */
    fun setLoading(loading: Boolean) {
        if (loading) {
            dimForm(true)
        } else {
            viewBinding.loadingSpinner.visibility = View.GONE
        }
    }

    /** A screen recreated while its request runs keeps its buttons off and the form dimmed. */
    fun setRequestInProgress(inProgress: Boolean) {
        if (inProgress) {
            viewBinding.continueButton?.isEnabled = false
            viewBinding.secondaryButton?.isEnabled = false
            setLoading(true)
        }
    }

    fun setInputListener(listener: TextView.OnEditorActionListener) {
        viewBinding.inputField.textComponent.setOnEditorActionListener(listener)
    }

    fun setVisibility(visibility: Int) {
        viewBinding.container.visibility = visibility
    }

    /**
     * Returns inputField text
     *
     * @return string from inputField
     */
    val inputText: String?
        get() = viewBinding.inputField.text

    companion object {
        private const val COLOR_ANIMATION_TIME: Long = 250

        const val DIM_ALPHA = 0.3f

        const val DIM_ANIMATION: Long = 500

        /** Enables or disables the view and every view inside it, so a dimmed form takes no input. */
        @JvmStatic
        fun setEnabledDeep(view: View, enabled: Boolean) {
            view.isEnabled = enabled
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    setEnabledDeep(view.getChildAt(i), enabled)
                }
            }
        }
    }
}

/*
 * Wraps a Material snackbar made for the container view, and keeps its type colour, text,
 * duration, action and error code in step through property setters. One Material callback,
 * registered in init, passes show and dismiss events to every added SnackbarCallback in the order
 * they were added. On dismiss it also calls the single dismiss callback. Snackbar and c are
 * subclasses with the same constructor, and c adds m() as another name for show.
 */
package com.quanerex.android.andesui.snackbar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.quanerex.android.andesui.snackbar.action.AndesSnackbarAction
import com.quanerex.android.andesui.snackbar.callback.AndesSnackbarCallback
import com.quanerex.android.andesui.snackbar.callback.SnackbarCallback
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.tortadex.driver.R
import com.google.android.material.snackbar.Snackbar as MaterialSnackbar

/** What a shown message offers its holder. */
interface SnackbarView {
    fun show()
    fun dismiss()
    fun isShown(): Boolean
}

/**
 * The design system's snackbar: a message at the bottom of the container, coloured by its type,
 * shown for its duration, with an optional action button. Built on the Material snackbar.
 */
open class AndesSnackbar @JvmOverloads constructor(
    val activity: Context,
    val container: View,
    type: AndesSnackbarType,
    text: String,
    duration: AndesSnackbarDuration,
    action: AndesSnackbarAction? = null
) : SnackbarView {

    /**
     * Created first so that the setters and init can write to it. Text and duration are passed in
     * here directly, because their setters do not run during construction.
     */
    private val snackbar: MaterialSnackbar = MaterialSnackbar.make(container, text, duration.duration)
    private val callbacks = ArrayList<SnackbarCallback>()
    private var dismissCallback: AndesSnackbarCallback? = null

    var type: AndesSnackbarType = type
        set(value) {
            field = value
            // Replaces the view's background with the flat colour of the type.
            snackbar.view.setBackgroundColor(ContextCompat.getColor(activity, value.backgroundColorRes))
        }

    var text: String = text
        set(value) {
            field = value
            // Keeps any error code already set. For example, text "Failed" with code "500" shows
            // "Failed\n500".
            snackbar.setText(if (errorCode == null) value else value + "\n" + errorCode)
        }

    var duration: AndesSnackbarDuration = duration
        set(value) {
            field = value
            // INFINITE passes Material's indefinite length, so the snackbar then stays until it is
            // dismissed.
            snackbar.duration = value.duration
        }

    /**
     * Starts as null. Init then assigns the constructor's action through this setter.
     */
    var action: AndesSnackbarAction? = null
        @JvmName("setActionValue") set(value) {
            field = value
            if (value == null) {
                // The cast selects the CharSequence overload. A null text and a null listener
                // remove the button.
                snackbar.setAction(null as CharSequence?, null)
            } else {
                // Wrapped so that the Material listener calls the action's own listener with the
                // tapped view.
                snackbar.setAction(value.text) { view -> value.listener.onClick(view) }
            }
        }

    init {
        // Reassigns the type through its setter, because the property initializer alone does not
        // colour the view.
        this.type = type
        // The action text is white for every type.
        snackbar.setActionTextColor(ContextCompat.getColor(activity, R.color.andes_white))
        this.action = action
        snackbar.addCallback(object : BaseTransientBottomBar.BaseCallback<MaterialSnackbar>() {
            override fun onShown(transientBottomBar: MaterialSnackbar?) {
                callbacks.forEach { it.onShow() }
            }

            override fun onDismissed(transientBottomBar: MaterialSnackbar?, event: Int) {
                // Material calls this for every dismissal, whatever its cause. The event code is
                // not read.
                callbacks.forEach { it.onDismiss() }
                dismissCallback?.onDismiss()
            }
        })
    }

    /** The layout parameters of the snackbar's view in its container (its margins). */
    var layoutParams: ViewGroup.LayoutParams
        get() = snackbar.view.layoutParams
        set(value) {
            snackbar.view.layoutParams = value
        }

    fun setAction(action: AndesSnackbarAction?) {
        this.action = action
    }

    /** The code of the error the snackbar reports, shown on a line under its text; null shows none. */
    var errorCode: String? = null
        /**
         * Only setErrorCode changes it, and that method also rewrites the shown text.
         */
        private set

    fun setErrorCode(errorCode: String?) {
        this.errorCode = errorCode
        // A null code removes the extra line, leaving the text alone.
        snackbar.setText(if (errorCode == null) text else text + "\n" + errorCode)
    }

    fun addCallback(callback: SnackbarCallback) {
        // Duplicates are kept, so a callback added twice is told twice.
        callbacks.add(callback)
    }

    fun setCallback(callback: AndesSnackbarCallback?) {
        // Replaces any earlier dismiss callback. null removes it.
        dismissCallback = callback
    }

    override fun show() = snackbar.show()

    override fun dismiss() = snackbar.dismiss()

    override fun isShown(): Boolean = snackbar.isShown
}

/** The snackbar under the name some callers use. */
class Snackbar @JvmOverloads constructor(
    activity: Context,
    container: View,
    type: AndesSnackbarType,
    text: String,
    duration: AndesSnackbarDuration,
    action: AndesSnackbarAction? = null
) : AndesSnackbar(activity, container, type, text, duration, action)

/** The snackbar under its short name; m() shows it. */
class c @JvmOverloads constructor(
    activity: Context,
    container: View,
    type: AndesSnackbarType,
    text: String,
    duration: AndesSnackbarDuration,
    action: AndesSnackbarAction? = null
) : AndesSnackbar(activity, container, type, text, duration, action) {
    /**
     * m() only calls show().
     */
    fun m() = show()
}

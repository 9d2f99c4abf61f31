/*
 * Radio button for the addresses forms whose tint follows a three-value state and which can show
 * an icon on each side. The constructor sets the padding, button drawable, text color and
 * RadioGroup layout params with equal top and bottom margins. Setting state, directly or through
 * setEnabled, swaps the button tint. setIcons runs loadIcon once per side and passes each loaded
 * drawable to setDrawables for that side alone; setDrawables fills the other sides from the weak
 * references of the drawables already set.
 */
package com.quanerex.android.addresses.core.presentation.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.IconBrickData
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import java.lang.ref.WeakReference

class AddressesRadioButton : AppCompatRadioButton {
    /**
     * Each constant holds a color resource id, resolved to a color state list only when the state
     * setter applies it as the button tint.
     */
    enum class State(internal val color: Int) {
        NORMAL(R.color.addresses_radio_group_normal),
        ERROR(R.color.andes_feedback_color_negative),
        DISABLED(R.color.andes_text_color_disabled),
    }

    /**
     * These references are read back as the default arguments of setDrawables, so setting one side
     * keeps the drawables already set on the others.
     */
    private var leftIconRef: WeakReference<Drawable>? = null
    private var topIconRef: WeakReference<Drawable>? = null
    private var rightIconRef: WeakReference<Drawable>? = null
    private var bottomIconRef: WeakReference<Drawable>? = null
    var state = State.NORMAL
        set(value) {
            field = value
            buttonTintList = ContextCompat.getColorStateList(context, value.color)
        }

    companion object {
        /**
         * Each callback names only its own side, so an icon loaded later does not wipe one set
         * earlier. Null icon data leaves that side untouched.
         */
        fun setIcons(
            button: AddressesRadioButton,
            leftIcon: IconBrickData?,
            topIcon: IconBrickData?,
            rightIcon: IconBrickData?,
            bottomIcon: IconBrickData?,
        ) {
            button.loadIcon(leftIcon) {
                button.setDrawables(
                    leftDrawable = it,
                )
            }
            button.loadIcon(topIcon) {
                button.setDrawables(
                    topDrawable = it,
                )
            }
            button.loadIcon(rightIcon) {
                button.setDrawables(
                    rightDrawable = it,
                )
            }
            button.loadIcon(bottomIcon) {
                button.setDrawables(
                    bottomDrawable = it,
                )
            }
        }
    }

    constructor(context: Context) : this(context, null, com.tortadex.driver.R.attr.radioButtonStyle)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attrs, defStyleAttr) {
        // Padding
        val buttonPadding = resources
            .getDimensionPixelSize(R.dimen.addresses_radio_group_button_padding)
        // Only the left padding is replaced; top, right and bottom keep what the style set. The
        // same value separates the text from the compound drawables.
        setPadding(buttonPadding, paddingTop, paddingRight, paddingBottom)
        compoundDrawablePadding = buttonPadding

        // Button drawable
        setButtonDrawable(R.drawable.addresses_radio_button)

        // Layout params
        layoutParams = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        ).apply {
            // These params are set before the view is added, so a RadioGroup.addView(view) call
            // without params keeps the margins. For example, a separation of 8px gives 16px
            // between neighbouring buttons.
            bottomMargin = resources
                .getDimensionPixelSize(R.dimen.addresses_radio_group_button_vertical_separation)
            topMargin = bottomMargin
        }

        // Text color
        setTextColor(ContextCompat.getColorStateList(context, R.color.addresses_primary_text_color))
    }

    // Any drawable left out keeps the one currently set on that side
    fun setDrawables(
        leftDrawable: Drawable? = leftIconRef?.get(),
        topDrawable: Drawable? = topIconRef?.get(),
        rightDrawable: Drawable? = rightIconRef?.get(),
        bottomDrawable: Drawable? = bottomIconRef?.get(),
    ) {
        // A null argument clears that side's reference, so passing null explicitly removes the
        // icon from that side.
        leftIconRef = leftDrawable?.let { WeakReference(it) }
        topIconRef = topDrawable?.let { WeakReference(it) }
        rightIconRef = rightDrawable?.let { WeakReference(it) }
        bottomIconRef = bottomDrawable?.let { WeakReference(it) }

        // setCompoundDrawables uses each drawable's existing bounds, which is why loadIcon sets
        // the bounds before handing a drawable over.
        setCompoundDrawables(leftDrawable, topDrawable, rightDrawable, bottomDrawable)
    }

    fun loadIcon(
        data: IconBrickData?,
        onRender: (Drawable) -> Unit,
    ) {
        (data?.name ?: return).let {
            // Nothing happens when data, its name or its type is null. Otherwise the drawable is
            // handed to a callback rather than returned.
            data?.type?.loadInto(it, this) { drawable ->
                val iconSize = context.resources
                    .getDimensionPixelSize(R.dimen.addresses_radio_group_icon_size)
                // Every icon is squared to the same size: a 24px dimension gives bounds
                // (0,0)-(24,24), whatever the drawable's own size.
                drawable.setBounds(0, 0, iconSize, iconSize)

                // Bounds are now set
                onRender(drawable)
            }
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        try {
            // A ClassCastException from the platform restore is reported to CrashReporter and
            // swallowed, so the button keeps its current state instead of crashing.
            super.onRestoreInstanceState(state)
        } catch (classCastException: ClassCastException) {
            CrashReporter.reportException(
                TrackableException(
                    "Unable to restore instance of AddressesRadioButton: ClassCastException" +
                        "${classCastException.message}State:$state",
                    classCastException,
                ),
            )
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Enabling always resets the state to NORMAL, so a button in ERROR loses the error tint on
        // setEnabled(true) until its state is set again.
        state = if (enabled) State.NORMAL else State.DISABLED
    }
}

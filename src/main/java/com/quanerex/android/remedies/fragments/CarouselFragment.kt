package com.quanerex.android.remedies.fragments

import android.animation.AnimatorSet
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.facebook.drawee.view.SimpleDraweeView
import com.google.firebase.ml.modeldownloader.internal.createTranslationAnimator
import com.google.firebase.ml.modeldownloader.internal.createValueAnimator
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.tortadex.driver.R
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.notifications_helpers.notifications_permissions.databinding.PermissionsLayoutBinding
import com.quanerex.android.remedies.models.dto.customcamera.CarouselModel
import com.quanerex.android.remedies.utils.DrawAssetUtils.Side
import kotlin.math.min

/**
 * Fragment that handles the carousel view.
 */
class CarouselFragment : Fragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    var binding: PermissionsLayoutBinding? = null

    /** Carousel focused item text color. */
    var focusedTextColor = 0

    /** Carousel unfocused item text color. */
    var unfocusedTextColor = 0

    /** Index of the current carousel element. */
    var currentElementIndex = INITIAL_INDEX

    /** Current carousel model with models for each carousel item. */
    var carouselModel = CarouselModel()

    /**
     * Moves the carousel so that the given element is centered on the screen width.
     *
     * @param x index of the carousel element to center.
     * @param animDuration animation duration.
     */
    fun scrollCarouselTo(x: Int, animDuration: Long) {
        // Stays 0 when detached, so the carousel animates back to no translation.
        var positionX = 0F
        if (activity != null && view != null) {
            val itemWidth = view?.context?.resources
                ?.getDimension(R.dimen.iv_carousel_item_focus_image_width)!!
            // Centre of item x measured from the container start: width*x + width/2 + focus margin
            // + unfocused margin*x. With width 100, x 2, focus margin 10 and unfocused margin 5:
            // 200 + 50 + 10 + 10 = 270.
            val canvasPosition = (
                itemWidth * x) +
                (itemWidth / 2) +
                view?.context?.resources
                    ?.getDimension(R.dimen.iv_carousel_item_focus_margins)!! +
                (
                    view?.context?.resources
                        ?.getDimension(R.dimen.iv_carousel_item_unfocused_margins)!! * x
                    )
            // side is always X here, so only the width branch is taken.
            val side = Side.X
            val screenSize = Point().also { requireActivity().windowManager.defaultDisplay.getSize(it) }
            val screenLength = when (side) {
                Side.X -> screenSize.x
                Side.Y -> screenSize.y
                else -> min(screenSize.x, screenSize.y)
            }
            // screenLength is an Int, so halving truncates (1081 gives 540). With a 1080 width and
            // the example above, the shift is 540 - 270 = 270.
            positionX = screenLength / 2 - canvasPosition
        }
        binding?.actionView
            ?.animate()
            ?.translationX(positionX)
            ?.setDuration(animDuration)
            ?.start()
    }

    /**
     * Centers the carousel focus line.
     */
    fun centerCarousel() {
        if (activity != null) {
            fadeOutWithDelay(
                binding!!.titleView,
                "center",
                0
            )
        }
    }

    /**
     * Moves the carousel towards the element at the given offset, one item at a time.
     *
     * @param position carousel element offset to transition to.
     * @param focused whether the left item is marked as sent.
     */
    fun scrollToElement(position: Int, focused: Boolean) {
        // Does nothing when detached. runOnUiThread runs inline when already on the UI thread, so
        // the recursive steps in CarouselRunnable happen in one call.
        activity?.runOnUiThread(CarouselRunnable(this, position, focused, 0))
    }

    /**
     * Shows the ticked animation when a carousel item is marked as focused.
     *
     * @param position carousel element offset to transition to.
     * @param focused carousel item ticked property.
     */
    fun updateTickAnimation(position: Int, focused: Boolean) {
        activity?.runOnUiThread(CarouselRunnable(this, position, focused, 1))
    }

    /**
     * Marks the element at the given offset from the model's current element as sent (tick shown)
     * or not (tick hidden).
     */
    fun selectPage(position: Int, sent: Boolean) {
        updateTickAnimation(position, sent)
    }

    /**
     * Brings the element at the given offset from the model's current element to the center:
     * animated, one item at a time with the passed items marked as sent, or at once.
     */
    fun goToPage(position: Int, animated: Boolean) {
        if (animated) {
            scrollToElement(position, true)
        } else {
            scrollCarouselTo(carouselModel.getActualElement() + position, 0L)
        }
    }

    /**
     * Animates a carousel item to its unfocused size.
     *
     * @param returning whether the item keeps its left margin instead of its right one.
     * @param carouselItem current carousel element.
     */
    fun animateItemLayout(carouselItem: LinearLayout, returning: Boolean) {
        val imageItemContainer: RelativeLayout = carouselItem
            .findViewById(R.id.iv_carousel_item_image_container)
        val imageItemContainerAnim = createTranslationAnimator(
                imageItemContainer,
                imageItemContainer.width,
                resources.getDimension((R.dimen.iv_carousel_item_unfocused_image_width)).toInt()
            )
        // A returning item keeps the unfocused margin on its left and drops the right one;
        // otherwise the reverse. Only one side keeps a gap.
        val imageItemContainerMarginLeftAnim = createValueAnimator(
                carouselItem,
                (carouselItem.layoutParams as LinearLayout.LayoutParams).leftMargin,
                (
                    if (returning) {
                        resources.getDimension((R.dimen.iv_carousel_item_unfocused_margins)).toInt()
                    } else {
                        0
                    }
                    ),
                "left"
            )
        val imageItemContainerMarginRightAnim = createValueAnimator(
                carouselItem,
                (carouselItem.layoutParams as LinearLayout.LayoutParams).rightMargin,
                (
                    if (!returning) {
                        resources.getDimension((R.dimen.iv_carousel_item_unfocused_margins)).toInt()
                    } else {
                        0
                    }
                    ),
                "right"
            )
        // Played together so width and margins change in step.
        val itemAnim = AnimatorSet()
        itemAnim.playTogether(
            imageItemContainerAnim,
            imageItemContainerMarginLeftAnim,
            imageItemContainerMarginRightAnim
        )
        itemAnim.start()
    }

    /**
     * Animates a carousel item to its focused size.
     *
     * @param carouselItem current carousel element.
     */
    fun animateFocus(carouselItem: LinearLayout) {
        val imageItemContainer: RelativeLayout = carouselItem
            .findViewById(R.id.iv_carousel_item_image_container)
        val imageItemContainerAnim = createTranslationAnimator(
                imageItemContainer,
                imageItemContainer.width,
                resources.getDimension((R.dimen.iv_carousel_item_focus_image_width)).toInt()
            )
        // A focused item gets the focus margin on both sides.
        val imageItemContainerMarginLeftAnim = createValueAnimator(
                carouselItem,
                (carouselItem.layoutParams as LinearLayout.LayoutParams).leftMargin,
                resources.getDimension((R.dimen.iv_carousel_item_focus_margins)).toInt(),
                "left"
            )
        val imageItemContainerMarginRightAnim = createValueAnimator(
                carouselItem,
                (carouselItem.layoutParams as LinearLayout.LayoutParams).rightMargin,
                resources.getDimension((R.dimen.iv_carousel_item_focus_margins)).toInt(),
                "right"
            )

        val itemAnim = AnimatorSet()
        itemAnim.playTogether(
            imageItemContainerAnim,
            imageItemContainerMarginLeftAnim,
            imageItemContainerMarginRightAnim
        )
        itemAnim.start()
    }

    /**
     * Handles the animation when an element is selected or unselected.
     *
     * @param nextElementIndex next carousel index to switch.
     * @param isSend whether the current item was sent.
     */
    fun switchCarouselItem(nextElementIndex: Int, isSend: Boolean) {
        try {
            // Item containers are looked up with their carousel index as view id.
            val currentElementContainer: LinearLayout = binding!!
                .actionView
                .findViewById(currentElementIndex)
            val nextElementContainer: LinearLayout = binding!!
                .actionView
                .findViewById(nextElementIndex)
            // Holds the model of the outgoing item at currentElementIndex, whose unfocused image
            // is set below.
            val nextElement = carouselModel
                .getCarouselElements()[currentElementIndex]
            // Items that are not sent lose both tick badges, shrinking after a 300 ms delay.
            if (!isSend) {
                currentElementContainer
                    .findViewById<RelativeLayout>(R.id.iv_carousel_item_tick_container)
                    .animate()
                    .scaleX(0F)
                    .scaleY(0F)
                    .setDuration(500)
                    .setStartDelay(300)
                    .start()
                nextElementContainer
                    .findViewById<RelativeLayout>(R.id.iv_carousel_item_tick_container)
                    .animate()
                    .scaleX(0F)
                    .scaleY(0F)
                    .setDuration(500)
                    .setStartDelay(300)
                    .start()
            }
            animateItemLayout(currentElementContainer, isSend)
            animateFocus(nextElementContainer)
            currentElementContainer.findViewById<SimpleDraweeView>(R.id
                .iv_carousel_item_image_focused)
                .animate()
                .alpha(0F)
                .setDuration(300)
                .start()
            // The outgoing item shows the sent or pending image depending on isSend.
            currentElementContainer.findViewById<SimpleDraweeView>(R.id
                .iv_carousel_item_image_unfocused)
                .apply {
                    this.setImageURI(
                        if (isSend) {
                            nextElement.getUrlSend()
                        } else {
                            nextElement.getUrlPending()
                        }
                    )
                }
                .animate()
                .alpha(1F)
                .setDuration(300)
                .start()
            nextElementContainer.findViewById<SimpleDraweeView>(R.id.iv_carousel_item_image_focused)
                .animate()
                .alpha(1F)
                .setDuration(300)
                .start()
            nextElementContainer.findViewById<View>(R.id.iv_carousel_item_image_unfocused)
                .animate()
                .alpha(0F)
                .setDuration(300)
                .start()
            // Text colors are swapped halfway (150 ms) through the 300 ms image fades.
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                CarouselTextColorRunnable(
                    this,
                    currentElementContainer,
                    nextElementContainer
                ),
                300L / 2
            )
        } catch (exception: IllegalStateException) {
            exception.message
            // Only IllegalStateException is caught and reported; other exceptions propagate.
            CrashReporter.reportException(
                TrackableException("carousel_fragment", exception)
            )
        }
    }

    /** [Fragment] overrides. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.iv_fragment_carousel, container, false)
        // Tracks the view being looked up, so the exception names the first missing one.
        var id = R.id.iv_carousel_horizontal_scroll
        val horizontalScroll: HorizontalScrollView? = rootView
            .findViewById(R.id.iv_carousel_horizontal_scroll)
        if (horizontalScroll != null) {
            id = R.id.iv_carousel_item_focus_line
            val focusLine: RelativeLayout? = rootView
                .findViewById(R.id.iv_carousel_item_focus_line)
            if (focusLine != null) {
                id = R.id.iv_carousel_linear_container
                val linearContainer: LinearLayout? = rootView
                    .findViewById(R.id.iv_carousel_linear_container)
                if (linearContainer != null) {
                    // The root is passed to the binding twice, as its root and as one of its
                    // views.
                    val containerLayout = rootView as RelativeLayout
                    id = R.id.iv_sub_container
                    val subContainer: RelativeLayout? = rootView.findViewById(R.id.iv_sub_container)
                    if (subContainer != null) {
                        val newBinding = PermissionsLayoutBinding(
                            containerLayout,
                            horizontalScroll,
                            focusLine,
                            linearContainer,
                            containerLayout,
                            subContainer,
                            2
                        )
                        binding = newBinding
                        return newBinding.getRootLayout()
                    }
                }
            }
        }
        val missingId = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}

/*
 * Runs the carousel transitions a CarouselFragment posts, picking the work by mode and sharing the
 * fragment's currentElementIndex. Mode 0 walks toward the target one item per pass, re-posting
 * itself through scrollToElement until the target is adjacent. It then scrolls and schedules a
 * mode 2 runnable, which switches focus and stores the new index. Mode 1 scales the target item's
 * tick in or out.
 */
package com.quanerex.android.remedies.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import com.tortadex.driver.R

/**
 * Runnable that performs the carousel transitions.
 *
 * @property carousel [CarouselFragment] associated with the current instance.
 * @property position carousel element offset or index to transition to.
 * @property focused carousel item ticked property.
 * @property mode running mode: 0 : [CarouselFragment.scrollToElement]
 *                              1 : [CarouselFragment.updateTickAnimation]
 *                              2 : switches to the element once the carousel is scrolled
 */
class CarouselRunnable(
    val carousel: CarouselFragment,
    val position: Int,
    val focused: Boolean,
    val mode: Int
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val newTargetElement = carousel.carouselModel.getActualElement() + position
                // Example: actual element 2 and position 3 give target 5; with currentElementIndex
                // 1 the difference is 4, so the first branch steps to item 2.
                val indexDifference = newTargetElement - carousel.currentElementIndex
                if (indexDifference > 1) {
                    carousel.switchCarouselItem(carousel.currentElementIndex + 1, focused)
                    carousel.updateTickAnimation(1 - indexDifference, focused)
                    // Incremented only after switchCarouselItem, which reads currentElementIndex
                    // as the item being left.
                    carousel.currentElementIndex++
                    carousel.scrollToElement(position, focused)
                } else if (indexDifference < -1) {
                    carousel.switchCarouselItem(carousel.currentElementIndex - 1, focused)
                    carousel.currentElementIndex--
                    carousel.scrollToElement(position, focused)
                } else if (carousel.currentElementIndex != newTargetElement) {
                    // Reached only for an adjacent target, with a difference of -1 or 1.
                    carousel.scrollCarouselTo(newTargetElement, 800)
                    val handler = Handler(Looper.getMainLooper())
                    // The focus switch fires at 500 ms, while the 800 ms scroll is still running.
                    handler.postDelayed(
                        CarouselRunnable(carousel, newTargetElement, focused, 2), 500
                    )
                }
            }
            1 -> {
                val newTargetElement = carousel.carouselModel.getActualElement() + position
                // Item views are looked up by their element index used as the view id.
                carousel.binding!!.actionView
                    .findViewById<View>(newTargetElement)
                    .findViewById<RelativeLayout>(R.id.iv_carousel_item_tick_container)
                    .animate()
                    .scaleX(if (focused) 1F else 0F)
                    .scaleY(if (focused) 1F else 0F)
                    .setDuration(500)
                    .setStartDelay(400)
                    .start()
            }
            else -> {
                // Here position holds an absolute index, passed in by mode 0.
                carousel.switchCarouselItem(position, focused)
                carousel.currentElementIndex = position
            }
        }
    }
}

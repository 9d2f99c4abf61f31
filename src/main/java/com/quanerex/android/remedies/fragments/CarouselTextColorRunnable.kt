package com.quanerex.android.remedies.fragments

import android.widget.LinearLayout
import android.widget.TextView
import com.tortadex.driver.R

/**
 * Runnable that updates the text colors of the carousel items.
 *
 * @property mode running mode: 0 : posts the color update on the UI thread
 *                              1 : updates the item text colors
 * @property carousel [CarouselFragment] associated with the current instance.
 * @property actualItemContainer actual carousel item.
 * @property nextItemContainer next carousel item.
 */
class CarouselTextColorRunnable private constructor(
    val mode: Int,
    val carousel: CarouselFragment,
    val actualItemContainer: LinearLayout,
    val nextItemContainer: LinearLayout
) : Runnable {
    /**
     * The two constructors differ only in argument order. This one gives mode 0, for the delayed
     * post; the one below gives mode 1, which does the update.
     */
    constructor(carousel: CarouselFragment, actualItemContainer: LinearLayout, nextItemContainer:
    LinearLayout) : this(0, carousel, actualItemContainer, nextItemContainer)

    constructor( actualItemContainer: LinearLayout, carousel: CarouselFragment,
        nextItemContainer: LinearLayout) : this(1, carousel, actualItemContainer, nextItemContainer)

    override fun run() {
        when (mode) {
            0 -> {
                // A detached fragment drops the color update.
                if (carousel.activity != null) {
                    carousel.activity?.runOnUiThread(
                        CarouselTextColorRunnable(
                            actualItemContainer,
                            carousel,
                            nextItemContainer
                        )
                    )
                }
            }
            else -> {
                // Colors are read from the fragment when this runs, not when it was posted.
                actualItemContainer
                .findViewById<TextView>(R.id.iv_carousel_item_text)
                .setTextColor(carousel.focusedTextColor)
                nextItemContainer
                    .findViewById<TextView>(R.id.iv_carousel_item_text)
                    .setTextColor(carousel.unfocusedTextColor)
            }
        }
    }
}

package com.quanerex.android.andesui.carousel.utils

import androidx.recyclerview.widget.RecyclerView

/** The owner of a carousel's items: the carousel's adapter reads and binds them through it. */
interface AndesCarouselDelegate

/** Chooses the layouts of a carousel's items. */
interface AndesCarouselViewTypeDelegate

/** The holder of one carousel item. */
class CarouselItemViewHolder(view: android.view.View) : RecyclerView.ViewHolder(view)

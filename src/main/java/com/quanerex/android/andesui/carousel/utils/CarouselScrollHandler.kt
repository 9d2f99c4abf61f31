package com.quanerex.android.andesui.carousel.utils

import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.carousel.factory.CarouselConfig
import kotlinx.coroutines.Job

/**
 * Drives a carousel's automatic scrolling: given the running scroll job, moves [recyclerView] to
 * [index] while [function] allows it, and returns the job that keeps scrolling (or null).
 */
interface CarouselScrollHandler {
    fun autoScroll(job: Job?, config: CarouselConfig, recyclerView: RecyclerView, index: Int, function: (() -> Boolean)?): Job?
}

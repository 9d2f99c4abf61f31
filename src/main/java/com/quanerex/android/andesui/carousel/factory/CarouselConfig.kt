package com.quanerex.android.andesui.carousel.factory

/** The resolved settings a carousel is laid out and scrolled with. */
interface CarouselConfig

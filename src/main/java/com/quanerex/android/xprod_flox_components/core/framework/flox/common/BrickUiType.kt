package com.quanerex.android.xprod_flox_components.core.framework.flox.common

/** Declares the brick ui type a component view builder draws; the registration reads it. */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class BrickUiType(val uiType: String)

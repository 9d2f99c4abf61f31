package com.quanerex.android.addresses.core.framework.flox.bricks.data

/** Data of an input whose value is also what the form sends. */
interface AutoCompleteInputContract

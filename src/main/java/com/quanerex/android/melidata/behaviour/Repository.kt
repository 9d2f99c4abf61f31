package com.quanerex.android.melidata.behaviour

/**
 * Holds the data source a screen's tracking reads from; the screen casts it back to the source
 * type it gave.
 */
class Repository(@JvmField val source: Any)

package com.tortadex.android.components.ui

import androidx.lifecycle.Observer

/**
 * Forwards every observed value to the callback; kind tells the observing sites apart.
 */
class FunctionObserver(val callback: (Any?) -> Unit, val kind: Int) : Observer<Any?> {
    /**
     * Null values are forwarded unchanged.
     */
    override fun onChanged(value: Any?) {
        callback(value)
    }
}

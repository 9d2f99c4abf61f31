package com.quanerex.android.andesui.textview.color

import android.content.Context

/** A text colour resolved against a context. */
interface AndesTextViewColorInterface {
    fun getColor(context: Context): Int
}

/** The colour an AndesTextView is given; every colour object implements the interface. */
typealias AndesTextViewColor = AndesTextViewColorInterface

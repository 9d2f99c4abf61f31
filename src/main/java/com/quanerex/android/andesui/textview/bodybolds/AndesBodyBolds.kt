/*
 * Wraps a list of BodyBoldRange segments as one value with data-class equality.
 */
package com.quanerex.android.andesui.textview.bodybolds

data class AndesBodyBolds(val segments: List<BodyBoldRange>)

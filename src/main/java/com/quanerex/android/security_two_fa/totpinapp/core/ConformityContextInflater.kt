package com.quanerex.android.security_two_fa.totpinapp.core

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.quanerex.android.security_two_fa.totpinapp.model.ConformityViewContext

/**
 * Shows a challenge's context on the conformity screens: the title goes to [titleView], and each
 * labelled entry of the context (operation, browser, location, time) becomes a label and its
 * value in [container], in the labels' order. Entries without a value are left out.
 */
internal fun inflateConformityContext(
    inflater: LayoutInflater,
    container: LinearLayout,
    titleView: TextView,
    viewContext: ConformityViewContext
) {
    titleView.text = viewContext.title
    val context = inflater.context
    for ((key, label) in viewContext.labels) {
        val value = viewContext.data[key]?.toString()
        if (value.isNullOrEmpty()) {
            continue
        }
        container.addView(TextView(context).apply { text = label })
        container.addView(TextView(context).apply { text = value })
    }
}

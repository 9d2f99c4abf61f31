package com.quanerex.android.andesui.dropdown.type

import android.content.Context
import android.view.View
import com.quanerex.android.andesui.floatingmenu.width.FloatingMenuWidth
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.searchbox.AndesSearchbox

/**
 * How a dropdown shows its options: [c] builds the menu from the list (and search box, title and
 * width), [i] opens it at a view, [d] closes it, [f] and [g] set what runs on close and on open.
 */
interface AndesDropdownMenuType2 {
    fun c(context: Context?, list: RecyclerView?, searchbox: AndesSearchbox?, text: String?, width: FloatingMenuWidth)
    fun d()
    fun f(function: (() -> Unit)?)
    fun g(function: (() -> Unit)?)
    fun i(view: View)
}

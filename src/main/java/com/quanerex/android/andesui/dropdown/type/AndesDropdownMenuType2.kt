package com.quanerex.android.andesui.dropdown.type

import android.content.Context
import android.view.View
import com.quanerex.android.andesui.floatingmenu.width.FloatingMenuWidth
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.searchbox.AndesSearchbox

/**
 * How a dropdown shows its options: [buildMenu] builds the menu from the list (and search box, title
 * and width), [show] opens it at a view, [dismiss] closes it, [setOnDismissListener] and
 * [setOnShowListener] set what runs on close and on open.
 */
interface AndesDropdownMenuType2 {
    fun buildMenu(context: Context?, list: RecyclerView?, searchbox: AndesSearchbox?, text: String?, width: FloatingMenuWidth)
    fun dismiss()
    fun setOnDismissListener(function: (() -> Unit)?)
    fun setOnShowListener(function: (() -> Unit)?)
    fun show(view: View)
}

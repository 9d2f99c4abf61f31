/*
 * Turns a list of header menu models into platform menu entries and routes their clicks to a
 * shared single-event LiveData as EventTrigger posts. Callers set menuItems and eventName first;
 * addMenuItems then adds one entry per model. A styled model gets an inflated action view with a
 * clickable label, and an unstyled one gets a MenuItemClickHandler and an enlarged title.
 * Observers of eventBus receive the triggers posted by dispatchEventClick and by
 * MenuItemClickHandler.
 */
package com.tortadex.android.components.ui.header

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.RelativeSizeSpan
import android.view.Menu
import android.widget.TextView
import com.google.firebase.ml.modeldownloader.internal.n
import com.tortadex.android.charlie_toolkit.model.SingleEventLiveData
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.util.applyBackground
import com.tortadex.android.components.util.applyText
import com.tortadex.delta_components.model.header.MenuItem
import com.tortadex.driver.R

class HeaderManager {

  var menuItems: List<MenuItem>? = null

  var eventName: String? = null

  val eventBus: SingleEventLiveData<EventTrigger> = SingleEventLiveData()

  /**
   * Posts only when eventName is set, and reports whether it did, so a null eventName returns
   * false and nothing is emitted.
   */
  fun dispatchEventClick(): Boolean {
    var value = false
    eventName?.let {
      eventBus.postValue(
        EventTrigger(
          componentId = "HeaderManager",
          eventId = it,
          extras = null
        )
      )
      value = true
    }

    return value
  }

  /**
   * A null menuItems returns the menu unchanged; otherwise entries are appended in list order.
   */
  fun addMenuItems(context: Context, menu: Menu): Menu {
    menuItems?.forEach { menuItem ->
      val item = menu.add(menuItem.label)

      menuItem.apply {

        item.apply {
          title = label
          // Display types other than VISIBLE and IF_FIT fall back to SHOW_AS_ACTION_WITH_TEXT.
          setShowAsActionFlags(
            when (displayType) {
              MenuItem.MenuDisplayType.VISIBLE -> android.view.MenuItem.SHOW_AS_ACTION_ALWAYS
              MenuItem.MenuDisplayType.IF_FIT -> android.view.MenuItem.SHOW_AS_ACTION_IF_ROOM
              else -> android.view.MenuItem.SHOW_AS_ACTION_WITH_TEXT
            }
          )

          // The icon is a drawable resource name resolved at runtime against the app's own
          // package.
          menuItem.icon?.let { setIcon(context.resources.getIdentifier(it, "drawable", context.packageName)) }
        }

        // Style picks the path: a custom action view handles its own clicks, and otherwise the
        // menu item listener does.
        if (style != null) {
          item.setActionView(R.layout.components_menu_item_action)

          val labelView = item.actionView?.findViewById<TextView>(R.id.components_menu_item_label)

          if (labelStyleable == null) {
            labelView?.text = label
          } else {
            labelView?.applyText(labelStyleable)
          }

          labelView?.setOnClickListener(CommandClickListener(this@HeaderManager, this, 2))

          style?.apply {

            background?.let { labelView?.applyBackground(it) }

            // Requires the inflated layout to contain the label view, otherwise the non-null
            // assertion throws.
            n.c(labelView!!, padding)
            n.b(labelView, margin)
          }
        }
        else {

          item.setOnMenuItemClickListener(MenuItemClickHandler(this@HeaderManager, this))

          val icon = SpannableString(item.title.toString())
          // Spans the whole title at 1.2 times its size, so 16sp text renders at 19.2sp.
          icon.setSpan(RelativeSizeSpan(1.2f), 0, icon.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
          item.title = icon
        }
      }
    }
    return menu
  }
}

/*
 * Forwards an unstyled menu item's click to HeaderManager's eventBus as an EventTrigger keyed by
 * the item's label and eventClick, returning true to mark it handled.
 */
package com.tortadex.android.components.ui.header

import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.delta_components.model.header.MenuItem

internal class MenuItemClickHandler(
  private val manager: HeaderManager,
  private val menuItem: MenuItem
) : android.view.MenuItem.OnMenuItemClickListener {
  override fun onMenuItemClick(item: android.view.MenuItem): Boolean {
    manager
      .eventBus
      .postValue(
        EventTrigger(
          componentId = menuItem.label,
          eventId = menuItem.eventClick,
          extras = null
        )
      )
    return true
  }
}

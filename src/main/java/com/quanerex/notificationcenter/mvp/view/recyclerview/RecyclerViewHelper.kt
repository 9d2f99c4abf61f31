package com.quanerex.notificationcenter.mvp.view.recyclerview

import androidx.recyclerview.widget.RecyclerView

/**
 * Set up on the notification list: its rows can be swiped away (SwipeTextTouchCallback), and
 * [refreshLocked] tells the pagination whether the next page may be asked for now
 * (NotifScrollListener locks and unlocks it).
 */
class RecyclerViewHelper(recyclerView: RecyclerView) {

    var refreshLocked = false

    val swipeCallback = SwipeTextTouchCallback(recyclerView)
}

/*
 * Lets notification rows be swiped sideways and paints a hint string in the space the row uncovers
 * as it moves. The constructor attaches an ItemTouchHelper to the given RecyclerView, so creating
 * the object is enough to turn swiping on. A finished swipe does not remove the row here. Instead
 * it posts a NotificationCenterSwipeRequest on the default EventBus, carrying the row's
 * notification and position. While a row is active, drawing lifts it above its siblings once per
 * gesture and then offsets it by the swipe distance.
 */
package com.quanerex.notificationcenter.mvp.view.recyclerview

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.ItemTouchHelper
import com.tortadex.driver.R
import com.quanerex.notificationcenter.events.NotificationCenterSwipeRequest
import com.quanerex.notificationcenter.mvp.view.viewholders.NotifAbstractViewHolder
import de.greenrobot.event.EventBus

class SwipeTextTouchCallback(recyclerView: RecyclerView) : ItemTouchHelper.Callback() {

    /**
     * Every swipe frame reuses this Rect to hold the text's measured box, so drawing allocates no
     * new Rect.
     */
    private val textBounds = Rect()
    /**
     * Colour and size are read once from the list's context when the callback is built.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = recyclerView.context.resources.getColor(R.color.notifcenter_row_text)
        textSize = kotlin.jvm.internal.dpToPx(recyclerView.context).toFloat()
    }
    /**
     * Gap between the hint text and the row edge it is drawn against.
     */
    private val textMargin = kotlin.jvm.internal.dpToPx(recyclerView.context)
    private val swipeText: String = recyclerView.context.resources.getString(R.string.notifcenter_swipe_text)
    private var swiping = false

    init {
        // Creates a touch helper driven by this callback and attaches it to the list
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    /**
     * Notification rows can be swiped to either side; the loading row cannot move.
     */
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        if (viewHolder is NotifAbstractViewHolder) makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT) else 0

    /**
     * Rows are never reordered: getMovementFlags gives no drag flags, and returning false reports
     * that no move took place.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    /**
     * A swiped row asks the presenter to remove its notification (it offers an undo first).
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // Holders bound to any other adapter type are ignored.
        val adapter = boundAdapter(viewHolder) ?: return
        // bindingAdapterPosition is NO_POSITION (-1) when the holder has no current binding. The
        // range check drops that case and any index past the end of notifs, so a stale holder
        // posts nothing.
        val position = viewHolder.bindingAdapterPosition
        if (position in adapter.notifs.indices) {
            EventBus.getDefault().post(NotificationCenterSwipeRequest(adapter.notifs[position], position))
        }
    }

    private fun boundAdapter(viewHolder: RecyclerView.ViewHolder): RecyclerViewNotifAdapter? =
        viewHolder.bindingAdapter as? RecyclerViewNotifAdapter

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // ItemTouchHelper's action state 1 is ACTION_STATE_SWIPE. In the idle and drag states no
        // text is drawn.
        when (actionState) {
            // Swipe state: draw the hint text beside the moving row
            1 -> {
                val itemView = viewHolder.itemView
                val textWidth = textPaint.measureText(swipeText)
                textPaint.getTextBounds(swipeText, 0, swipeText.length, textBounds)
                // The text sits on the side the row has moved away from. With dX > 0 it starts
                // textMargin in from the left edge. Otherwise its right end stops textMargin short
                // of the right edge: right 1080, margin 16 and width 200 give x = 864.
                val x = if (dX > 0) itemView.left + textMargin.toFloat() else
                    itemView.right - textMargin - textWidth
                // The baseline is the row's vertical centre plus half the text height, using
                // integer division. For example, top 300, height 120 and text height 30 give 300 +
                // 60 + 15 = 375.
                val y = itemView.top + itemView.height / 2 + textBounds.height() / 2

                canvas.drawText(swipeText, x, y.toFloat(), textPaint)
            }
        }
        val itemView = viewHolder.itemView
        // The tag marks a row already lifted in this gesture, so only the first active frame scans
        // the siblings and raises the elevation.
        if (isCurrentlyActive && itemView.getTag(com.tortadex.driver.R.id.item_touch_helper_previous_elevation) == null) {
            val originalElevation = ViewCompat.getElevation(itemView)
            var maxElevation = 0f
            // Finds the highest elevation among all other attached children, so the moving row is
            // drawn above every one of them.
            for (i in 0 until recyclerView.childCount) {
                val child = recyclerView.getChildAt(i)
                if (child != itemView) {
                    val elevation = ViewCompat.getElevation(child)
                    if (elevation > maxElevation) {
                        maxElevation = elevation
                    }
                }
            }
            ViewCompat.setElevation(itemView, maxElevation + 1f)
            // Keeps the row's own elevation under the tag; its presence also stops the lift from
            // repeating on later frames.
            itemView.setTag(com.tortadex.driver.R.id.item_touch_helper_previous_elevation, originalElevation)
        }
        // The superclass drawing is not called, so these two assignments are what actually move
        // the row with the finger.
        itemView.translationX = dX
        itemView.translationY = dY
    }
}

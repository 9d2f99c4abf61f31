/*
 * Shows a tooltip bubble with a title, message and action, and listens on the default EventBus for
 * its confirmation. show fills the views, remembers the tooltip's eventToPost and registers the
 * view. When a ConfirmTooltipActionDTO is posted, onEvent reposts that event's type and value as a
 * TooltipWasReadEvent, starts the confirmation's tracking and unregisters. show must run before a
 * confirmation arrives, because onEvent dereferences eventToPost with !!.
 */
package com.tortadex.driver.view.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.driver.R
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.action.ConfirmTooltipActionDTO
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO
import com.tortadex.driver.model.tooltip.TooltipDTO
import com.tortadex.driver.tracking.PageEventTracker
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.action.ActionComponentLayout
import de.greenrobot.event.EventBus

class TooltipLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleView by lazyFindViewById<TextView>(R.id.melidriver_tooltip_title)
    private val messageView by lazyFindViewById<TextView>(R.id.melidriver_tooltip_message)
    private val actionView by lazyFindViewById<ActionComponentLayout>(R.id.melidriver_tooltip_action)

    /**
     * Null until show runs, and null afterwards if the tooltip carries none, in which case onEvent
     * throws NullPointerException.
     */
    private var eventToPost: ComponentPostedEventDTO? = null

    private val title: TextView
        get() = titleView

    private val message: TextView
        get() = messageView

    private val action: ActionComponentLayout
        get() = actionView

    init {
        LayoutInflater.from(context).inflate(R.layout.melidriver_tooltip, this)

        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL

        visibility = View.GONE
    }

    fun show(tooltip: TooltipDTO, todo: Boolean) {
        visibility = View.VISIBLE

        // The guard keeps repeated show calls from calling EventBus.getDefault().register(this) again for this
        // view.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ViewUtils.setHtmlText(title, tooltip.title)
        ViewUtils.setHtmlText(message, tooltip.message)
        action.renderData(tooltip.action?.data)

        eventToPost = tooltip.eventToPost

        val drawable = if (todo) R.drawable.melidriver_tooltip_left_background else R.drawable.melidriver_tooltip_right_background

        background = ContextCompat.getDrawable(context, drawable)
    }

    /**
     * While this view is registered, the default EventBus delivers each posted
     * ConfirmTooltipActionDTO here by the onEvent name and parameter type.
     */
    fun onEvent(confirmTooltipActionDTO: ConfirmTooltipActionDTO) {
        EventBus.getDefault().post(TooltipWasReadEvent(eventToPost!!.type, eventToPost!!.value))

        PageEventTracker().startEventTracking(context, confirmTooltipActionDTO.tracks)
        // Mirrors the guard in show, so a second confirmation skips EventBus.getDefault().unregister(this).
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}

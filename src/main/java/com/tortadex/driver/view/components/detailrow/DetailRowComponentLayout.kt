/*
 * Renders one row of server-driven detail data: an icon, an HTML title and subtitle, optional call
 * and message buttons, an optional delivery status, a divider and a chevron for clickable rows.
 * bind is the entry point. It first may overwrite the message action label from stored
 * notification status. It then hides the action and status views and registers a global layout
 * listener for each action or status that is present. Divider anchoring and padding depend on
 * whether any action exists and on the row's position in its list. The companion exposes the
 * private action and status views as static methods.
 */
package com.tortadex.driver.view.components.detailrow

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.driver.R
import com.tortadex.driver.model.components.action.ActionComponentDataDTO
import com.tortadex.driver.model.components.detailrow.DetailRowComponentDTO
import com.tortadex.driver.model.components.detailrow.DetailRowComponentDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.view.components.detailrow.DeliveryStatusLayoutListener
import com.tortadex.driver.util.ClickableViewUtils
import com.tortadex.driver.util.DriverSharedPreferences
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.components.ComponentBinder
import com.tortadex.driver.view.components.ImageCircularBadgeView

class DetailRowComponentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentBinder {

    /**
     * Each lookup is lazy, so it runs on first use, which comes after init has inflated the
     * layout. The cast throws if the inflated layout lacks the id or holds a view of another type.
     */
    private val deliveryStatus by lazy {
        findViewById<View>(R.id.melidriver_component_detail_row_delivery_status) as TextView
    }

    private val divider by lazy { findViewById<View>(R.id.melidriver_component_detail_row_divider) as View }

    private val icon by lazy { findViewById<View>(R.id.melidriver_component_detail_row_icon) as ImageView }

    private val title by lazy { findViewById<View>(R.id.melidriver_component_detail_row_title) as TextView }

    private val subtitle by lazy { findViewById<View>(R.id.melidriver_component_detail_row_subtitle) as TextView }

    private val callAction by lazy {
        findViewById<View>(R.id.melidriver_first_action) as ImageCircularBadgeView
    }

    private val messageAction by lazy {
        findViewById<View>(R.id.melidriver_secondary_action) as ImageCircularBadgeView
    }

    private val chevron by lazy { findViewById<View>(R.id.melidriver_component_detail_row_chevron) as ImageView }

    init {
        // Inflating with this as root attaches the row's children directly to this
        // ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_detail_row, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        setBackgroundResource(R.color.melidriver_background)
    }

    /**
     * Only present actions get a layout listener. Divider placement is chosen from the same two
     * action fields.
     */
    private fun setupActions(dto: DetailRowComponentDataDTO) {
        dto.actionCall?.let { setUpActionCall(it) }

        dto.actionMessage?.let { setUpActionMessage(it) }

        // With no action, the divider is re-anchored and gets a medium top margin. With any
        // action, only its top margin changes to small, and its anchor stays as the layout defines
        // it.
        if (dto.actionMessage == null && dto.actionCall == null) {
            divider?.run {
                // Without actions the divider hangs below the subtitle, or below the title if there is none
                val idResource = if (dto.subtitle?.isNotBlank() == true) {
                    R.id.melidriver_component_detail_row_subtitle
                } else {
                    R.id.melidriver_component_detail_row_title
                }
                (this.layoutParams as LayoutParams).topMargin = resources.getDimension(
                    R.dimen.melidriver_layout_margin_medium
                ).toInt()
                (this.layoutParams as LayoutParams).topToBottom = idResource
                // Changing layout params in place needs requestLayout for the new constraint and
                // margin to apply.
                requestLayout()
            }
        } else {
            divider?.run {
                (this.layoutParams as LayoutParams).topMargin = resources.getDimension(
                    R.dimen.melidriver_layout_margin_small
                ).toInt()
                requestLayout()
            }
        }
    }

    /**
     * Horizontal padding is always the large margin. The position flags choose the top padding,
     * the bottom padding and whether the divider shows.
     */
    private fun setupSpacing(dto: DetailRowComponentDataDTO) {
        val margin = resources.getDimension(R.dimen.melidriver_layout_margin_large).toInt()
        val topMargin = resources.getDimension(
            R.dimen.melidriver_component_detail_row_components_space
        ).toInt()
        // For the first row, top padding is large when there are no actions and the small size
        // otherwise, with no bottom padding.
        if (dto.isFirstPosition()) {
            divider?.visibility = View.VISIBLE
            this.setPadding(
                margin, if (dto.actionMessage == null && dto.actionCall == null) {
                    resources.getDimension(R.dimen.melidriver_layout_margin_large)
                } else {
                    resources.getDimension(R.dimen.melidriver_small_size)
                }.toInt(), margin, 0
            )
        } else if (dto.isLastPosition()) {
            // The last row hides its divider and takes a large bottom padding instead.
            val marginBottom = resources.getDimension(R.dimen.melidriver_layout_margin_large).toInt()
            divider?.visibility = View.GONE
            this.setPadding(margin, topMargin, margin, marginBottom)
        } else {
            // Middle rows use the component spacing on top and no bottom padding.
            divider?.visibility = View.VISIBLE
            this.setPadding(margin, topMargin, margin, 0)
        }
    }

    override fun bind(dto: ComponentDTO<*>) {
        // The cast throws ClassCastException for any other component type.
        val detailData = dto as DetailRowComponentDTO
        val context = this.context
        val data = detailData.data
        val orderConditions = detailData.orderConditions
        // Conditions run in the given order, so when several switch ids are found in the stored
        // map, the last one wins. For example, with orderConditions [a, b] and both ids stored,
        // the label ends up as the value for b's id. A stored null value also replaces the label.
        orderConditions?.forEach { conditionId ->
            detailData.switchDataConditions?.get(conditionId)?.let { switchCondition ->
                val applyActionMessageLabel: (value: String?) -> Unit = {
                    detailData.data.actionMessage?.label = it
                }
                DriverSharedPreferences.getNotificationStatus(context)?.let { value ->
                    val id = switchCondition.data?.id
                    if (value.containsKey(id)) {
                        applyActionMessageLabel(value[id])
                    }
                }
            }
        }

        // Set Icon image
        ViewUtils.setImageById(icon, data.imageId)

        // Set Title and subtitle
        ViewUtils.setHtmlText(title, data.title)
        ViewUtils.setHtmlText(subtitle, data.subtitle)

        // Init controls
        messageAction.visibility = View.GONE
        callAction.visibility = View.GONE
        deliveryStatus.visibility = View.GONE

        setupActions(data)

        // Set Delivery Status and Start layout listener
        val isEmpty: Boolean = TextUtils.isEmpty(data.deliveryStatus)
        // A null or empty status registers no listener, so the status view stays GONE.
        if (isEmpty.not()) setUpStatus(data.deliveryStatus)

        //Spacing and line
        setupSpacing(data)

        //Clickable row
        if (data.connection.isNullOrEmpty()) {
            // A null or empty connection removes any earlier click listener and hides the chevron,
            // so the row stops being clickable.
            this.setOnClickListener(null)
            chevron.visibility = View.GONE
        } else {
            this.setOnClickListener(ClickableViewUtils.getClickListener(data.connection))
            chevron.visibility = View.VISIBLE
        }
    }

    fun setUpActionCall(action: ActionComponentDataDTO) {
        // Every call adds another listener to the view tree observer. The third argument is 0 here
        // and 1 for the message action.
        callAction.viewTreeObserver.addOnGlobalLayoutListener(
            DetailRowLayoutListener(this, action, 0)
        )
    }

    fun setUpActionMessage(action: ActionComponentDataDTO) {
        messageAction.viewTreeObserver.addOnGlobalLayoutListener(
            DetailRowLayoutListener(this, action, 1)
        )
    }

    fun setUpStatus(status: String?) {
        deliveryStatus.viewTreeObserver.addOnGlobalLayoutListener(
            DeliveryStatusLayoutListener(this, status)
        )
    }

    companion object {
        /** The call action view, for DetailRowLayoutListener. */
        @JvmStatic
        fun accessCallAction(layout: DetailRowComponentLayout): ImageCircularBadgeView = layout.callAction

        /** The message action view, for DetailRowLayoutListener. */
        @JvmStatic
        fun accessMessageAction(layout: DetailRowComponentLayout): ImageCircularBadgeView = layout.messageAction

        /** The delivery status view, for DeliveryStatusLayoutListener. */
        @JvmStatic
        fun accessDeliveryStatus(layout: DetailRowComponentLayout): TextView = layout.deliveryStatus
    }
}

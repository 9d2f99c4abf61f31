/*
 * Renders a collapsible bottom-sheet list of scanned rows inside the component framework. onBind
 * casts the incoming data and passes it to bind, which builds a fresh adapter, shows a success,
 * error or count header, sets visibility from the adapter's item count and reapplies list
 * decorators. Once the view is attached to a window, it looks up its BottomSheetBehavior, and each
 * click toggles between collapsed and expanded. A toggle reshapes the header guideline, rotates
 * the toggle arrow and fires the data's ON_EXPAND or ON_COLLAPSE event. The adapter is shared
 * state: bind must run before any header, visibility or error method, because each of them reads
 * adapter.itemCount.
 */
package com.tortadex.scan.ui

import com.google.gson.reflect.TypeToken
import com.quanerex.android.commons.serialization.SerializationManager
import kotlin.math.roundToInt
import android.content.Context
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.setStyledText
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.component.list.ComponentListAdapter
import com.tortadex.android.components.ui.component.list.DecoratorHelper
import com.tortadex.delta_components.model.component.FontFamily
import com.tortadex.delta_components.model.component.TextSize
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.list.ListRow
import com.tortadex.delta_components.model.component.list.ParagraphRowData
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import com.tortadex.scan.ScanModule
import com.tortadex.scan.model.ScannedListComponentData
import com.tortadex.scan.model.ShowErrorMessageEvent

@ComponentConfiguration(
    dataType = ScannedListComponentData::class,
    uiType = "scanned_bottom_list_component"
)
class ScannedListComponentLayout(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr), ComponentRenderer<ComponentDataProtocol> {
    /**
     * toggleExpanded switches its guideBegin between the xxxxxxlarge spacing (when expanding) and
     * the xxxxlarge spacing (when collapsing).
     */
    private val guideLine by lazyFindViewById<Guideline>(R.id.flex_scan_label_scanned_list_guideline)
    private val headerText by lazyFindViewById<TextView>(R.id.flex_scan_label_scanned_list_header)
    private val lineSeparator by lazyFindViewById<View>(R.id.flex_scan_label_scanned_line_separator)

    private val toggleableView by lazyFindViewById<View>(R.id.flex_scan_label_scanned_list_toggle)
    private val labelList by lazyFindViewById<RecyclerView>(R.id.flex_scan_label_scanned_list_recyclerview)
    private val bottomShadow by lazyFindViewById<View>(R.id.flex_scanned_label_shadow)

    /**
     * Stays null until onAttachedToWindow; while it is null, toggleExpanded does nothing.
     */
    internal var bottomSheet: BottomSheetBehavior<*>? = null
    /**
     * True only when the last visibility pass (setItems or updateVisibility) made the view
     * VISIBLE; showErrorState reads it to decide whether to hide the toggle.
     */
    private var itemsVisible: Boolean = false

    var data: ScannedListComponentData? = null
    private lateinit var componentId: String
    private var listener: ActionTrigger? = null
    /**
     * Recreated on every bind. It is lateinit, so any method that reads itemCount before the first
     * bind throws UninitializedPropertyAccessException.
     */
    internal lateinit var adapter: ComponentListAdapter

    /**
     * These colours are public and mutable; each state method reads the current value at the
     * moment it runs.
     */
    var defaultColor: Int = ContextCompat.getColor(context, R.color.flex_scanned_list_default)
    var successColor: Int = ContextCompat.getColor(context, R.color.flex_scanned_list_success)
    var errorColor: Int = ContextCompat.getColor(context, R.color.flex_scanned_list_error)

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    /**
     * Inflates the layout into this view and starts it GONE. The scroll watcher is registered
     * once, with the same layout manager the list uses, and bind never replaces it.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.flex_scan_scanned_list_view, this)
        setBackgroundResource(R.color.flex_scanned_list_background)
        val layoutManager = LinearLayoutManager(context)
        labelList.layoutManager = layoutManager
        this.visibility = GONE

        labelList.addOnScrollListener(ScannedListScrollWatcher(this, layoutManager, 0))
    }

    fun bind(id: String, data: ScannedListComponentData, triggerListener: ActionTrigger) {
        this.data = data
        this.componentId = id
        this.listener = triggerListener

        val items = data.values

        // The adapter is built before any header or visibility step, because those steps read
        // adapter.itemCount.
        adapter = ComponentListAdapter(
            items,
            eventListener = triggerListener,
            listManager = ScanModule.getFluxClient().listHolder
        )
        labelList.adapter = adapter

        // Only the first non-empty label takes effect, in the order success, error, header. With
        // none of them set, the header text keeps whatever it showed before.
        when {
            !data.successLabel.isNullOrEmpty() -> showSuccessState(data.successLabel!!)
            !data.errorLabel.isNullOrEmpty() -> showErrorState(data.errorLabel!!)
            !data.headerLabel.isNullOrEmpty() -> updateCountHeader()
        }

        // Runs after the header branch, so it sets visibility last in this sequence: with an empty
        // adapter the view ends GONE, even after a success or error state was shown.
        updateVisibility()

        // Null or empty values skip setItems, which leaves the visibility chosen by
        // updateVisibility.
        data.values?.takeIf { it.isNotEmpty() }?.run {
            setItems(this)
        }

        // Removes the decorators from the previous bind so they don't stack on the reused
        // RecyclerView.
        while (labelList.itemDecorationCount > 0) {
            labelList.removeItemDecorationAt(0)
        }

        data.style?.decorator?.let {
            DecoratorHelper.getDecorator(context, it, true)?.let { decorator ->
                labelList.addItemDecoration(decorator)
            }
        }
    }

    /**
     * An empty list hides both this view and the toggle; otherwise both become VISIBLE.
     * itemsVisible records which case applied.
     */
    private fun setItems(items: List<ListRow>) {
        val visibility = if (items.isEmpty()) {
            GONE
        } else {
            defaultVisibility
        }

        this.visibility = visibility

        toggleableView.visibility = visibility

        adapter.addItems(items)

        itemsVisible = visibility == defaultVisibility
    }

    /**
     * Rotates the view about its own centre (pivot 0.5, 0.5 relative to itself) over 300 ms.
     * fillAfter keeps the end angle, so after an expand (0 to 180) the arrow stays flipped until a
     * collapse animates it from 180 back to 0.
     */
    fun rotateView(view: View, fromDegrees: Float, toDegrees: Int) {
        val rotate = RotateAnimation(
            fromDegrees,
            toDegrees.toFloat(),
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        rotate.interpolator = AccelerateDecelerateInterpolator()
        rotate.duration = 300
        rotate.fillAfter = true

        view.startAnimation(rotate)
    }

    /**
     * Uses singularTitle only when the adapter holds exactly one item, so 0 and 3 items both take
     * pluralTitle; with 3 items, every occurrence of placeHolder becomes "3". It also resets the
     * colour to defaultColor and clears any success or error icon. Nothing changes when data has
     * no header.
     */
    fun updateCountHeader() {
        show()
        val header = data?.header
        if (header != null) {
            val itemCount = adapter.itemCount
            val title = if (itemCount == 1) {
                header.singularTitle.replace(
                    header.placeHolder,
                    itemCount.toString()
                )
            } else {
                header.pluralTitle.replace(
                    header.placeHolder,
                    itemCount.toString()
                )
            }
            headerText.setStyledText(title)
            headerText.setTextColor(defaultColor)
            headerText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * Only STATE_COLLAPSED counts as collapsed; any other state, such as expanded, dragging,
     * settling or hidden, takes the collapse branch.
     */
    fun toggleExpanded() {
        bottomSheet?.let {
            if (it.state == BottomSheetBehavior.STATE_COLLAPSED) {
                val params = guideLine.layoutParams as LayoutParams
                params.guideBegin =
                    resources.getDimensionPixelSize(R.dimen.components_layout_spacing_xxxxxxlarge)
                guideLine.layoutParams = params
                setFontFamily(headerText, FontFamily.REGULAR)
                setTextSizeStyle(headerText, TextSize.X_SMALL)
                rotateView(toggleableView, 0f, 180)
                it.state = BottomSheetBehavior.STATE_EXPANDED
                // The event fires only when postableEvents has an ON_EXPAND entry and a listener
                // was set by bind.
                data?.postableEvents?.let { postableEvents ->
                    postableEvents["ON_EXPAND"]?.let {
                        listener?.trigger(EventTrigger(componentId, it, null))
                    }
                }
            } else {
                val params = guideLine.layoutParams as LayoutParams
                params.guideBegin =
                    resources.getDimensionPixelSize(R.dimen.components_layout_spacing_xxxxlarge)
                guideLine.layoutParams = params
                setFontFamily(headerText, FontFamily.REGULAR)
                setTextSizeStyle(headerText, TextSize.X_SMALL)
                rotateView(toggleableView, 180f, 0)
                it.state = BottomSheetBehavior.STATE_COLLAPSED
                data?.postableEvents?.let { postableEvents ->
                    postableEvents["ON_COLLAPSE"]?.let {
                        listener?.trigger(EventTrigger(componentId, it, null))
                    }
                }
            }
            // Runs after either branch and replaces any success or error message still shown with
            // the count header.
            updateCountHeader()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        ScannedListBehavior(context, null)
        // BottomSheetBehavior.from requires this view's layout params to be CoordinatorLayout
        // params that hold a BottomSheetBehavior; otherwise it throws IllegalArgumentException.
        bottomSheet = BottomSheetBehavior.from(this)
        // The whole view acts as the click target for expanding and collapsing.
        setOnClickListener {
            toggleExpanded()
        }
    }

    /**
     * Show error state
     */
    fun showErrorState(message: String) {
        show()
        headerText.setStyledText(message)
        headerText.setTextColor(errorColor)
        headerText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.flex_scan_fail_icon_dynamic,
            0,
            0,
            0
        )

        // If the adapter is empty and no items were marked visible, the toggle is hidden and the
        // delayed task gets 0; otherwise it gets 1. Either task runs 2000 ms later through this
        // view's message queue.
        if (adapter.itemCount < 1 && !itemsVisible) {
            toggleableView.hide()
            postDelayed(ScannedListLayoutTask(this, 0), 2000)
        } else {
            postDelayed(ScannedListLayoutTask(this, 1), 2000)
        }
    }

    /**
     * Show success state
     */
    fun showSuccessState(message: String) {
        show()
        headerText.setStyledText(message)
        headerText.setTextColor(successColor)
        headerText.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.flex_scan_success_icon_dynamic,
            0,
            0,
            0
        )

        // Unlike the error state, this always posts the task with 1, whatever the item count.
        postDelayed(ScannedListLayoutTask(this, 1), 2000)
    }

    /**
     * Update visibility
     */
    fun updateVisibility() {
        // Follows the same rule as setItems, but reads the adapter's current itemCount instead of
        // an incoming list.
        val visibility =
            if (adapter.itemCount < 1) {
                GONE
            } else {
                defaultVisibility
            }
        this.visibility = visibility
        toggleableView.visibility = visibility

        itemsVisible = defaultVisibility == visibility
    }

    /**
     * Each string becomes one paragraph_row whose id is the string itself, so equal strings
     * produce equal ids. A non-null paragraphRow serves as a template that is copied with only its
     * text replaced; when it is null, a new ParagraphRowData(text = it) is used.
     */
    fun buildParagraphRows(
        rows: List<String>,
        paragraphRow: ParagraphRowData?
    ): List<ListRow> {
        return rows.map {
            val paragraphData = paragraphRow?.run {
                copy(text = it)
            } ?: ParagraphRowData(text = it)

            ListRow(
                id = it,
                uiType = "paragraph_row",
                // The row carries its data as a map, the form the server sends rows in.
                data = SerializationManager.getParser().deserialize<Map<String, Any?>>(
                    SerializationManager.getParser().serialize(paragraphData),
                    object : TypeToken<Map<String, Any?>>() {}.type
                )
            )
        }
    }

    override fun getType(): Class<ScannedListComponentData> {
        return ScannedListComponentData::class.java
    }

    /**
     * The cast is unconditional, so any other protocol type throws ClassCastException.
     */
    override fun onBind(id: String, protocol: ComponentDataProtocol, action: ActionTrigger) {
        bind(id, protocol as ScannedListComponentData, action)
    }

    /**
     * Narrows the framework's result to ScannedListComponentData and throws ClassCastException if
     * super returns a different type.
     */
    override fun applyData(id: String, view: View, map: Map<String, Any?>?, action: ActionTrigger): ComponentDataProtocol =
        super.applyData(id, view, map, action) as ScannedListComponentData

    override fun applyBasicStyle(view: View, styleProtocol: ComponentStyleProtocol?) =
        super.applyBasicStyle(view, styleProtocol)

    override fun applyData(
        id: String,
        view: View,
        protocol: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) = super.applyData(id, view, protocol, triggerListener)

    override fun applyInitialState(view: View, state: ComponentState?) =
        super.applyInitialState(view, state)

    /**
     * Beyond the framework's handling, only ShowErrorMessageEvent is acted on here; its message is
     * shown as an error header.
     */
    override fun onEventPosted(view: View, eventProtocol: ComponentEvent?, propertiesMap: Map<String, Any?>?) {
        super.onEventPosted(view, eventProtocol, null)
        if (eventProtocol is ShowErrorMessageEvent) {
            showErrorState(eventProtocol.message)
        }
    }

    /**
     * Caps this view's height at 80% of the offered height before measuring. For example, a 2000
     * px spec gives a 1600 px maximum, and roundToInt turns 1399.5 into 1400.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMaxHeight((MeasureSpec.getSize(heightMeasureSpec) * 0.8).roundToInt())

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        /**
         * setItems and updateVisibility use this value for a non-empty list, and compare against
         * it to set itemsVisible.
         */
        const val defaultVisibility = VISIBLE

        /**
         * These static accessors let code outside the class reach the otherwise private shadow and
         * separator views.
         */
        @JvmStatic
        fun getBottomShadowView(layout: ScannedListComponentLayout): View {
            return layout.bottomShadow
        }

        @JvmStatic
        fun getLineSeparatorView(layout: ScannedListComponentLayout): View {
            return layout.lineSeparator
        }
    }
}

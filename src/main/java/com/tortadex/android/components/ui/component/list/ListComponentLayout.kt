/*
 * Renders a list component as a RecyclerView inside a ConstraintLayout, turning bound
 * ListComponentData into a layout manager, adapter, style, scroll listeners and a pull-to-refresh
 * indicator. onBind must run before the other members are used: it stores the data and the parent
 * ActionTrigger that outgoing events are sent through, seeds the selection and replaces the scroll
 * listeners added by the previous bind. Row events come back through trigger, which updates the
 * selection set that getOutput reports. onEventPosted handles incoming list events such as
 * scrolling, pagination, row refreshes and refresh status. The loading flag is shared: the swipe
 * gesture sets it when a refresh starts, and SwipeRefreshStatusEvent sets or clears it.
 */
package com.tortadex.android.components.ui.component.list

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.firebase.ml.modeldownloader.internal.n
import com.quanerex.android.commons.serialization.SerializationManager
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.android.components.ui.ComponentConfiguration
import com.tortadex.android.components.ui.ComponentRenderer
import com.tortadex.android.components.ui.EventTrigger
import com.tortadex.android.components.ui.ListRowTypeRegistry
import com.tortadex.android.components.ui.RecyclerViewExtension
import com.tortadex.android.components.ui.ScrollListener
import com.tortadex.android.components.ui.component.OutputProvider
import com.tortadex.delta_components.model.component.NO_SPACING
import com.tortadex.delta_components.model.component.base.ComponentDataProtocol
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol
import com.tortadex.delta_components.model.component.list.ChangeItemStatus
import com.tortadex.delta_components.model.component.list.ListComponentData
import com.tortadex.delta_components.model.component.list.ListComponentStyle
import com.tortadex.delta_components.model.component.list.ListFocusNextEvent
import com.tortadex.delta_components.model.component.list.ListPageLoadingEvent
import com.tortadex.delta_components.model.component.list.ListPageResponse
import com.tortadex.delta_components.model.component.list.ListSelectionMode
import com.tortadex.delta_components.model.component.list.ListType
import com.tortadex.delta_components.model.component.list.NewItemsPaginatedEvent
import com.tortadex.delta_components.model.component.list.Orientation
import com.tortadex.delta_components.model.component.list.PaginationMetadata
import com.tortadex.delta_components.model.component.list.RefreshAllRows
import com.tortadex.delta_components.model.component.list.RefreshRowWithId
import com.tortadex.delta_components.model.component.list.ScrollToItemListEvent
import com.tortadex.delta_components.model.component.list.ScrollToPositionListEvent
import com.tortadex.delta_components.model.component.list.SwipeRefreshStatusEvent
import com.tortadex.delta_components.model.component.list.ToggleGroup
import com.tortadex.delta_components.model.component.list.ValidateSelection
import com.tortadex.delta_components.model.component.states.ComponentState
import com.tortadex.delta_components.model.event.ComponentEvent
import com.tortadex.driver.R
import kotlin.math.absoluteValue

/**
 * Passes itself to ComponentListAdapter as the adapter's ActionTrigger, so row events pass through
 * trigger before reaching the parent listener. listManager must be set before onBind, because the
 * adapter is built only when it is non-null.
 */
@ComponentConfiguration(dataType = ListComponentData::class, uiType = "list_component")
class ListComponentLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    var listManager: ListRowTypeRegistry? = null
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentRenderer<ComponentDataProtocol>, OutputProvider, ActionTrigger {

    /**
     * Parent listener captured in onBind; it stays null until then, so events raised earlier are
     * dropped by the safe calls.
     */
    private var eventTrigger: ActionTrigger? = null

    /**
     * Read by trigger for unselectedEvents and postableEvents, so trigger must not run before
     * onBind assigns it.
     */
    private lateinit var listData: ListComponentData

    /**
     * True while a refresh runs; it blocks the swipe gesture from moving the indicator or starting
     * a second refresh.
     */
    private var loading = false
    private var outputKey: String? = null
    /**
     * Replaced on bind and on each NewItemsPaginatedEvent; the reach-bottom listener reads this
     * field on every callback rather than a captured copy, so new page metadata takes effect at
     * once.
     */
    private var paginationMetadata: PaginationMetadata? = null

    /**
     * Holds component ids of selected rows; mutableSetOf keeps insertion order, which is the order
     * getOutput joins them in.
     */
    private val selection: MutableSet<String> = mutableSetOf()
    private var selectionMode: ListSelectionMode = ListSelectionMode.SINGLE
    /**
     * Last position reported by the first-item event, or reached by a scroll event; -1 means none
     * yet.
     */
    private var lastItemFocusedPosition = -1
    private val snapHelper = PagerSnapHelper()
    /**
     * Tracks only listeners added through addBoundScrollListener so the next onBind can remove
     * them; listeners passed to addScrollListener are not tracked and survive rebinds.
     */
    private val boundScrollListeners: MutableList<RecyclerView.OnScrollListener> = mutableListOf()

    /**
     * Resolved lazily from the inflated layout, so these views are only touched after the inflate
     * call in init.
     */
    private val recyclerView: RecyclerViewExtension by lazyFindViewById(R.id.components_recycler)
    private val swipeImage: ImageView by lazyFindViewById(R.id.components_swipe_image)
    private val swipeContainer: View by lazyFindViewById(R.id.components_swipe_container)

    /**
     * Baseline y of the refresh indicator; every drag offset and slide-back animation is measured
     * from it.
     */
    private var originalSwipeTop: Float = 0f


    init {
        inflate(context, R.layout.components_list, this)

        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        // Turning off clipping on both the list and this layout lets rows and item decorations
        // draw into the padding and beyond the bounds.
        recyclerView.clipToPadding = false
        recyclerView.clipChildren = false
        clipToPadding = false
        clipChildren = false
        this.layoutParams = layoutParams
        setBackgroundColor(Color.TRANSPARENT)
        // Read after inflation so the indicator's position from the layout becomes the rest
        // position.
        originalSwipeTop = swipeContainer.y
    }


    /**
     * Attaches paging snap behaviour and a bound idle listener that fires
     * FIRST_ITEM_ALL_VIEW_EVENT when the first visible item changes, then rebinds the leading
     * items as their heights grow.
     */
    private fun addHorizontalBehavior(id: String, data: ListComponentData) {
        snapHelper.attachToRecyclerView(recyclerView)

        // Local to this bind, starts at 0, and is captured by the listener; a rebind creates a
        // fresh listener with a fresh maximum.
        var maxHeightSize = 0

        addBoundScrollListener(object : RecyclerView.OnScrollListener() {

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // All work runs only after the list settles, so one fling produces at most one
                // event.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val currentFocusedItem = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                    if (currentFocusedItem != lastItemFocusedPosition) {
                        // Returning here when the adapter has no id for the position also skips
                        // the height handling below for that idle callback.
                        val itemId = (recyclerView.adapter as ComponentListAdapter).getItemIdWithPosition(currentFocusedItem)
                            ?: return

                        // The event carries the item id and the position as a string; with the
                        // first visible item at 3 the values are the id of row 3 and "3".
                        data.postableEvents?.get("FIRST_ITEM_ALL_VIEW_EVENT")?.let { postableEvent ->
                            eventTrigger?.trigger(
                                EventTrigger(
                                    id,
                                    postableEvent,
                                    mapOf(
                                        ITEM_ID to itemId,
                                        POSITION to currentFocusedItem.toString()
                                    )
                                )
                            )
                        }

                        // Updated only after a change, so settling again on the same item sends
                        // nothing.
                        lastItemFocusedPosition = currentFocusedItem
                    }

                    // Rebinds the first visible items while they are at least as tall as the stored maximum
                    val firstVisiblePosition = (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1
                    val view = (recyclerView.layoutManager as? LinearLayoutManager)?.findViewByPosition(firstVisiblePosition)
                    val viewHeight = view?.height ?: 0

                    // Elvis binds tighter than !=, so the position is compared with the item
                    // count, or with -2 when there is no adapter. Example: maximum 0 and a view
                    // 300 tall at position 3 rebinds positions 3 and 4, then stores the height
                    // that position 3's view reports right after the call.
                    if (firstVisiblePosition != recyclerView.adapter?.itemCount ?: -2 && maxHeightSize <= viewHeight) {
                        recyclerView.adapter?.notifyItemRangeChanged(firstVisiblePosition, 2)
                        maxHeightSize = (recyclerView.layoutManager as? LinearLayoutManager)
                            ?.findViewByPosition(firstVisiblePosition)?.height ?: 0
                    } else if (maxHeightSize <= viewHeight) {
                        // Reached only when the position equals that count (or -2 without an
                        // adapter), and rebinds just that single position.
                        recyclerView.adapter?.notifyItemChanged(firstVisiblePosition)

                        maxHeightSize = (recyclerView.layoutManager as? LinearLayoutManager)
                            ?.findViewByPosition(firstVisiblePosition)?.height ?: 0
                    }
                }
            }

        })

    }

    /**
     * Applies size, spacing and decorations; it runs on every bind that has a style.
     */
    private fun applyStyle(style: ListComponentStyle) {
        val fullScreen = style.fullScreen

        // Only switches to full screen; a false value leaves whatever layout params are already
        // set, such as those from init.
        if (fullScreen) {
            layoutParams = layoutParams.apply {
                height = ViewGroup.LayoutParams.MATCH_PARENT
                width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

        // A null viewAsCard takes this branch as well; the card branch differs only by skipping
        // the n.b calls.
        if (style.viewAsCard != true) {
            n.c(this, NO_SPACING)
            n.b(this, NO_SPACING)
            n.c(recyclerView, style.spacing)
            n.b(recyclerView, style.outerSpacing)
        } else {
            n.c(this, NO_SPACING)
            n.c(recyclerView, style.spacing)
        }

        // Clears every existing decoration first so rebinding does not stack decorators on top of
        // each other.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }

        style.decorator?.let { decoratorKey ->

            val orientation = style.orientation
            // Horizontal lists pass false so the helper is told not to treat the last item
            // specially.
            val shouldConsiderLastItem = orientation != Orientation.HORIZONTAL
            val itemDecoration =
                DecoratorHelper.getDecorator(context, decoratorKey, shouldConsiderLastItem)

            // An unknown decorator key yielding null simply leaves the list without decorations.
            itemDecoration?.let {
                recyclerView.addItemDecoration(it)
            }

        }

    }

    /**
     * Sets up pull-to-refresh only when SWIPE_TO_REFRESH is configured; the gesture data comes
     * from RecyclerViewExtension's scrollAnimListener.
     */
    private fun configSwipeRefresh(id: String, data: ListComponentData) {
        data.postableEvents?.get("SWIPE_TO_REFRESH")?.let { postable ->
            recyclerView.scrollAnimListener = object : ScrollListener {
                // Moves and spins the indicator in proportion to the drag. Example: scroll 30
                // gives an offset of 69, so the indicator sits 69 below its baseline and rotates
                // 69 × 100 / 90 ≈ 76.7 degrees.
                override fun onScrollChange(scroll: Int) {
                    if (!loading) {
                        swipeContainer.show()
                        if (scroll > 0) {
                            val a = SCROLL_PERCENT_OFFSET * scroll
                            swipeContainer.y = (originalSwipeTop + a)
                            swipeContainer.rotation = (a * FULL_PERCENT / ROTATION_ANGLE)
                        } else if (scroll == 0) {
                            // A drag back to 0 slides the indicator home over 100 ms, resets its
                            // rotation and hides it when the slide ends.
                            swipeContainer.animate().translationY(originalSwipeTop)
                                .withEndAction { swipeContainer.hide() }.setDuration(100)
                            swipeContainer.animate().rotation(0f).setDuration(100)
                        }
                    }
                }

                // A finished drag whose magnitude is exactly 100 starts a refresh; any other value
                // springs the indicator back.
                override fun onScrollFinish(scroll: Int) {
                    if (!loading) {

                        if (scroll.absoluteValue != 100) {
                            stopRefreshAnimation()
                        } else {
                            startRefreshAnimation()
                            // Sets loading after sending the event, so later gestures are ignored
                            // until a SwipeRefreshStatusEvent with isRefreshing false clears it.
                            eventTrigger?.trigger(EventTrigger(id, postable, null))
                            loading = true
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the indicator 100 below its baseline over 200 ms and spins its image a full turn every
     * 750 ms.
     */
    private fun startRefreshAnimation() {
        swipeContainer.animate().translationY(originalSwipeTop + ANIMATION_START_TRANSLATION_OFFSET)
            .setDuration(ANIMATION_TRANSLATION_DURATION)
        val rotateAnimation: Animation = RotateAnimation(
            ANIMATION_FROM_DEGREES,
            ANIMATION_TO_DEGREES,
            RotateAnimation.RELATIVE_TO_SELF,
            ANIMATION_PIVOT,
            RotateAnimation.RELATIVE_TO_SELF,
            ANIMATION_PIVOT
        )
        rotateAnimation.duration = ANIMATION_ROTATION_DURATION
        // Repeats without end; stopRefreshAnimation does not cancel this spin on the image.
        rotateAnimation.repeatCount = Animation.INFINITE
        swipeImage.startAnimation(rotateAnimation)
    }

    /**
     * Slides the container back to its baseline and zero rotation over 200 ms and hides it at the
     * end of the slide.
     */
    private fun stopRefreshAnimation() {
        swipeContainer.animate().translationY(originalSwipeTop)
            .withEndAction { swipeContainer.hide() }.setDuration(ANIMATION_TRANSLATION_DURATION)
        swipeContainer.animate().rotation(0f)
            .setDuration(ANIMATION_TRANSLATION_DURATION)
    }

    /**
     * Pairs the configured output key with the selected ids joined by ", "; an empty selection
     * gives an empty string.
     */
    override fun getOutput(): Pair<String?, String> {
        return outputKey to selection.joinToString()
    }

    override fun getType(): Class<ListComponentData> = ListComponentData::class.java

    /**
     * Looks up the adapter position for a row id and returns that row's view, or null when the id
     * is unknown or the row is not currently laid out.
     */
    fun getRowView(rowId: String): View? {
        val id = (recyclerView.adapter as ComponentListAdapter).getPositionItem(rowId)

        if (id < 0)
            return null

        return recyclerView.layoutManager?.findViewByPosition(id)
    }

    override fun onBind(
        id: String,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        // Narrows the generic data to ListComponentData; any other data type throws a
        // ClassCastException here.
        onBind(id, data as ListComponentData, triggerListener)
    }

    /**
     * Dispatches list events sent to this component; every branch after the first works through
     * the current adapter, which most branches cast to ComponentListAdapter.
     */
    override fun onEventPosted(view: View, event: ComponentEvent, values: Map<String, Any>?) {
        // The super call receives null instead of the values, which are only used by the branches
        // below.
        super.onEventPosted(view, event, null)

        when (event) {
            is ListFocusNextEvent -> {
                // Falls back to -1 when the manager is not linear, so the next item becomes
                // position 0.
                val currentFocusedItem =
                    (recyclerView.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: -1

                val itemCount = (recyclerView.adapter as ComponentListAdapter).itemCount
                // Clamps to the last row. Example: first visible 4 with 5 rows gives 5, clamped to
                // 4, so the list stays at the end.
                val newFocusedItem = (currentFocusedItem + 1).let {
                    if (it > itemCount - 1) itemCount - 1
                    else it
                }

                if (event.animateScroll) recyclerView.smoothScrollToPosition(newFocusedItem) else recyclerView.scrollToPosition(
                    newFocusedItem
                )
            }

            is ListPageLoadingEvent -> {
                (recyclerView.adapter as ComponentListAdapter).setLoading(event.showLoading)
            }

            is NewItemsPaginatedEvent -> {

                (recyclerView.adapter as ComponentListAdapter).setLoading(false)
                // Round-trips the values map through the serializer to turn the untyped map into a
                // ListPageResponse.
                val listPageResponse =
                    SerializationManager.getParser().deserialize(
                        SerializationManager.getParser().serialize(values),
                        ListPageResponse::class.java
                    ) as ListPageResponse
                // Storing the new metadata lets the reach-bottom listener compare against the next
                // page's offset, limit and count.
                paginationMetadata = listPageResponse.paginationMetadata
                val values = listPageResponse.values

                if (values != null) {
                    (recyclerView.adapter as ComponentListAdapter).addItems(values)
                }
            }

            is ScrollToPositionListEvent -> {
                // The position on the event wins; otherwise the value under POSITION in the map is
                // used, and a missing or non-numeric value ends the handling.
                val position = event.position?.toIntOrNull()
                    ?: values?.get(POSITION)?.toString()?.toIntOrNull()
                    ?: return

                // Throws when no adapter is set.
                val maxSize = recyclerView.adapter?.itemCount!!

                // Example: with 10 rows, positions 0 to 9 scroll; 10 or -1 are ignored.
                if (position >= 0 && maxSize > position) {
                    // Recording the target keeps the horizontal idle listener from re-sending the
                    // first-item event when the list settles there.
                    lastItemFocusedPosition = position
                    if (event.animateScroll) recyclerView.smoothScrollToPosition(position) else recyclerView.scrollToPosition(position)
                }

            }

            is ScrollToItemListEvent -> {
                // The event's item id wins over the one in the values map; with neither, nothing
                // happens.
                val itemId = event.itemId ?: values?.get(ITEM_ID)?.toString() ?: return

                val position =
                    (recyclerView.adapter as ComponentListAdapter).getPositionItem(itemId)

                // An id the adapter does not know leaves the scroll position and focus untouched.
                if (position == -1) return

                lastItemFocusedPosition = position
                if (event.animateScroll) recyclerView.smoothScrollToPosition(position) else recyclerView.scrollToPosition(position)
            }

            is RefreshRowWithId -> {
                // Same id lookup as the scroll-to-item branch, but only rebinds the matching row.
                val itemId = event.itemId ?: values?.get(ITEM_ID)?.toString() ?: return

                val adapterPosition =
                    (recyclerView.adapter as ComponentListAdapter).getPositionItem(itemId)

                if (adapterPosition == -1) return

                (recyclerView.adapter as ComponentListAdapter).notifyItemChanged(
                    adapterPosition

                )
            }

            is ToggleGroup -> {
                (recyclerView.adapter as ComponentListAdapter).toggleGroup(event.groupId)
            }

            is RefreshAllRows -> {
                // Rebinds every row without changing the data or the selection.
                recyclerView.adapter?.notifyDataSetChanged()
            }

            is ChangeItemStatus -> {
                (recyclerView.adapter as ComponentListAdapter).notifyNewStatuses(event.statuses)
            }

            is SwipeRefreshStatusEvent -> {
                // Lets the host start or stop the indicator from outside the gesture, for example
                // to end a refresh started by a swipe.
                if (event.isRefreshing) {
                    startRefreshAnimation()
                } else {
                    stopRefreshAnimation()
                }

                // Assigned after the animation call; false re-enables the swipe gesture.
                loading = event.isRefreshing
            }

            is ValidateSelection -> {
                // Sends one of two configured events depending on whether anything is selected;
                // the trigger id is the event type joined to the chosen event by an underscore.
                if (selection.isEmpty()) {
                    eventTrigger?.trigger(
                        EventTrigger(
                            "${event.eventType}_${event.eventOnEmpty}", event.eventOnEmpty, null
                        )
                    )
                } else {
                    eventTrigger?.trigger(
                        EventTrigger(
                            "${event.eventType}_${event.eventOnSelection}",
                            event.eventOnSelection,
                            null
                        )
                    )
                }
            }

        }
    }

    /**
     * Receives row events from the adapter, updates the selection according to the mode, and
     * always forwards an event to the parent, possibly replaced.
     */
    override fun trigger(event: EventTrigger) {
        var newEvent = event

        val unselectedEventList = listData.unselectedEvents
        // Events listed in unselectedEvents pass straight through without touching the selection.
        val isEventToUnselect =
            !unselectedEventList.isNullOrEmpty() && unselectedEventList.contains(event.eventId)

        if (!isEventToUnselect) {
            when (selectionMode) {
                // Replaces the selection with the sender's id and tells the adapter which row is
                // now selected.
                ListSelectionMode.SINGLE -> {
                    selection.clear()
                    selection.add(newEvent.componentId)

                    (recyclerView.adapter as ComponentListAdapter).setSelection(event.componentId)
                }
                // Toggles the sender's id: a second event from the same row deselects it.
                ListSelectionMode.MULTIPLE -> {

                    if (selection.contains(newEvent.componentId)) {
                        selection.remove(newEvent.componentId)
                    } else {
                        selection.add(newEvent.componentId)
                    }

                    (recyclerView.adapter as ComponentListAdapter).setSelection(
                        selection.toList(),
                        newEvent.componentId
                    )

                    // When NO_ITEMS_SELECTED or HAS_ITEMS_SELECTED is configured, the row's event
                    // is swapped for it. Example: row "a" deselected last, with NO_ITEMS_SELECTED
                    // "x", sends id "a_x" with event "x".
                    if (selection.isEmpty()) {
                        val outsideListEventId = listData.postableEvents?.get("NO_ITEMS_SELECTED")
                        if (outsideListEventId != null) {
                            newEvent = EventTrigger("${newEvent.componentId}_${outsideListEventId}", outsideListEventId, null)
                        }
                    } else {
                        val outsideListEventId =
                            listData.postableEvents?.get("HAS_ITEMS_SELECTED")
                        if (outsideListEventId != null) {
                            newEvent = EventTrigger("${newEvent.componentId}_${outsideListEventId}", outsideListEventId, null)
                        }
                    }

                }
                // Records the sender like SINGLE but never updates the adapter's selection.
                ListSelectionMode.NONE -> {
                    selection.clear()
                    selection.add(newEvent.componentId)
                }
            }
        }
        // Without a configured replacement the original row event is forwarded unchanged.
        eventTrigger?.trigger(newEvent)
    }

    /**
     * Delegates to the default and only narrows the result type.
     */
    override fun applyData(
        id: String,
        component: View,
        values: Map<String, Any>?,
        triggerListener: ActionTrigger
    ): ListComponentData {
        return super.applyData(id, component, values, triggerListener) as ListComponentData
    }

    /**
     * Rebuilds everything from the data; calling it again on the same view replaces the layout
     * manager, adapter, style and bound listeners.
     */
    fun onBind(id: String, data: ListComponentData, triggerListener: ActionTrigger) {
        // Removing the previous bind's listeners first stops rebinding from doubling scroll
        // events.
        boundScrollListeners.forEach { recyclerView.removeOnScrollListener(it) }
        boundScrollListeners.clear()
        eventTrigger = triggerListener
        listData = data
        val isHorizontal = data.style?.orientation == Orientation.HORIZONTAL
        val orientation = if (isHorizontal) {
            RecyclerView.HORIZONTAL
        } else {
            RecyclerView.VERTICAL
        }
        val reverse = data.style?.reverse ?: false
        val spanCount = data.style?.spanCount ?: 1
        // A missing list type means LINEAR; spanCount defaults to 1 and reverse to false.
        recyclerView.layoutManager = when (data.style?.listType ?: ListType.LINEAR) {
            ListType.LINEAR -> {
                LinearLayoutManager(context, orientation, reverse)
            }
            ListType.GRID -> {
                GridLayoutManager(context, spanCount, orientation, reverse)
            }
            ListType.STAGGERED_GRID -> {
                // The staggered manager receives no reverse flag, so reverse has no effect here.
                StaggeredGridLayoutManager(spanCount, orientation)
            }
        }

        // Selection starts from preSelection, or empty when there is none.
        selection.clear()
        data.preSelection?.let {
            selection.addAll(it.toList())
        }


        // Becomes null when listManager is unset, leaving the list without an adapter.
        recyclerView.adapter = listManager?.let {
            ComponentListAdapter(
                data.values,
                data.groups,
                data.preSelection,
                this,
                it
            )
        }

        data.style?.let {
            applyStyle(it)
        }

        // SINGLE is the default when the data sets no mode.
        this.selectionMode = data.selectionMode ?: ListSelectionMode.SINGLE

        outputKey = data.output

        // Horizontal lists: no change animations, snapping and first item events
        if (data.style?.orientation == Orientation.HORIZONTAL) {
            // The cast expects the list's item animator to be a SimpleItemAnimator; disabling
            // change animations keeps the rebinds from the horizontal listener from cross-fading
            // rows.
            val itemAnimator = (recyclerView.itemAnimator as SimpleItemAnimator)
            itemAnimator.supportsChangeAnimations = false
            addHorizontalBehavior(id, data)
        }
        // Pagination metadata from the data replaces whatever a previous page event stored.
        paginationMetadata = data.paginationMetadata
        data.postableEvents?.get("REACH_BOTTOM")?.let { reachBottomEvent ->
            addBoundScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(view, newState)

                    // Without metadata the reach-bottom event is never sent.
                    paginationMetadata?.let {
                        // Compared against the adapter's item count.
                        // Example: itemCount 10 and reachBottomOffset 2 give a threshold of 8.
                        val lastVisibleItemThreshold =
                            (view.adapter?.itemCount ?: 0)
                                .minus(it.reachBottomOffset ?: 0)

                        // Example: offset 0, limit 20, count 45 gives 20 < 45, so another page
                        // exists.
                        val hasMore = it.offset + it.limit < it.count

                        val isLoading =
                            (view.adapter as ComponentListAdapter).isLoading()

                        // Grid managers extend LinearLayoutManager and work here; a staggered
                        // manager yields -1, which passes only when the threshold is -1 or lower.
                        val currentLastVisibleItem =
                            (view.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1

                        // The isLoading check stops repeated requests while a page is loading;
                        // ListPageLoadingEvent and NewItemsPaginatedEvent set and clear that
                        // state.
                        if (currentLastVisibleItem >= lastVisibleItemThreshold && !isLoading && hasMore)
                            eventTrigger?.trigger(
                                EventTrigger(
                                    id,
                                    reachBottomEvent,
                                    it.nextPageParams
                                )
                            )
                    }
                }
            })
        }

        // Distance scrolled since the last scroll-direction event, kept across callbacks by the
        // listener closure.
        var scrollby = 0
        (data.postableEvents?.get("SCROLLING_DOWN")
            ?: data.postableEvents?.get("SCROLLING_UP"))?.let { event ->
            addBoundScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(rv, dx, dy)

                    val one =
                        (rv.layoutManager as? LinearLayoutManager)

                    // Scrolling up while the first row is visible fires at once, without waiting
                    // for the threshold.
                    val invoke =
                        one != null && one.findFirstVisibleItemPosition() == 0 && dy < 0

                    // The check runs before adding the current dy. Example: steps of 100 reach 300
                    // after three callbacks and 400 after four, so the fifth fires.
                    if (invoke || scrollby.absoluteValue > SCROLL_THRESHOLD) {

                        // Direction comes from this callback's dy alone; zero counts as up. The
                        // listener is added when either key exists, but only the matching key's
                        // event is sent.
                        val eventFromHierarchy = if (dy > 0) {
                            data.postableEvents?.get("SCROLLING_DOWN")
                        } else {
                            data.postableEvents?.get("SCROLLING_UP")
                        }

                        eventFromHierarchy?.let {
                            triggerListener.trigger(EventTrigger(id, it, null))
                        }
                        // After firing, the count restarts with the current dy added below.
                        scrollby = 0
                    }
                    scrollby += dy
                }
            })
        }

        // Runs last and installs the swipe gesture only when SWIPE_TO_REFRESH is configured.
        configSwipeRefresh(id, data)
    }

    /**
     * Delegates to the default implementation unchanged.
     */
    override fun applyData(
        id: String,
        component: View,
        data: ComponentDataProtocol,
        triggerListener: ActionTrigger
    ) {
        super.applyData(id, component, data, triggerListener)
    }

    /**
     * Adds a caller-owned listener; onBind does not remove it, so callers remove it with
     * removeScrollListener.
     */
    fun addScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.addOnScrollListener(listener)
    }

    override fun applyBasicStyle(component: View, otherStyle: ComponentStyleProtocol?) {
        super.applyBasicStyle(component, otherStyle)
    }

    override fun applyInitialState(component: View, state: ComponentState?) {
        super.applyInitialState(component, state)
    }

    fun removeScrollListener(listener: RecyclerView.OnScrollListener) {
        recyclerView.removeOnScrollListener(listener)
    }

    /**
     * Registers a listener that belongs to the current bind and is removed at the start of the
     * next onBind.
     */
    private fun addBoundScrollListener(listener: RecyclerView.OnScrollListener) {
        boundScrollListeners.add(listener)
        recyclerView.addOnScrollListener(listener)
    }

    companion object {
        /**
         * Accumulated dy, in pixels, that must be exceeded before a scroll-direction event fires.
         */
        private const val SCROLL_THRESHOLD = 300

        private const val ROTATION_ANGLE = 90

        private const val FULL_PERCENT = 100L

        /**
         * Multiplier from swipe scroll to indicator offset; the offset is also divided by
         * ROTATION_ANGLE and scaled by FULL_PERCENT to give the rotation.
         */
        private const val SCROLL_PERCENT_OFFSET = 2.3f

        const val ANIMATION_FROM_DEGREES = 0.0f

        const val ANIMATION_TO_DEGREES = 360.0f

        const val ANIMATION_PIVOT = 0.5f

        const val ANIMATION_ROTATION_DURATION = 750L

        /**
         * Distance below the baseline where the indicator rests while a refresh runs.
         */
        const val ANIMATION_START_TRANSLATION_OFFSET = 100L

        const val ANIMATION_TRANSLATION_DURATION = 200L

        /**
         * Keys shared between outgoing event values and incoming values maps, so a scroll event
         * can reuse the values of the first-item event.
         */
        private const val POSITION = "position"

        private const val ITEM_ID = "item_id"

        /** Hides the layout's pull-to-refresh indicator, as its slide-back animations do at their end. */
        @JvmStatic
        fun hideSwipeContainer(layout: ListComponentLayout) = layout.swipeContainer.hide()
    }

}

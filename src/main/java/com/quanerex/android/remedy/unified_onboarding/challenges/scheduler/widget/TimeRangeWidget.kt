/*
 * Lets the user pick a daily opening and closing time from two dropdowns of half-hour slots, or an
 * all-day option, and has a button that removes the range. The model holds the chosen range.
 * updateDropdowns rebuilds both option lists from the model, with each list limited by the other
 * bound. setupViews sets the labels, wires the remove button and attaches one
 * TimeRangeDropdownListener to each dropdown. A selection replaces the model, calls
 * updateDropdowns again and posts a ListenerNotifier. The child views are looked up lazily from a
 * layout that is inflated the first time it is touched, so whichever of the state setter or
 * setupViews runs first inflates it.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import com.tortadex.driver.R
import com.quanerex.android.andesui.dropdown.AndesDropDownForm
import com.quanerex.android.andesui.dropdown.state.AndesDropdownState
import com.quanerex.android.andesui.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeState
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeWordings
import java.util.UUID

/**
 * Only the two code constructors below exist, and there is none that takes an attribute set.
 */
@SuppressLint("ViewConstructor")
class TimeRangeWidget : ConstraintLayout {

    /*
     ****************************************************************************************
     *                          PUBLIC VARS AND PROPERTIES
     ****************************************************************************************
     */
    var wordings: TimeRangeWordings? = null

    /**
     * Set in both constructors before setupViews runs. Assigning a new model does not refresh the
     * lists by itself, so callers must run updateDropdowns afterwards.
     */
    var model: TimeRangeModel

    /**
     * Copies the state onto both dropdowns. Setting the current value returns early, so the
     * default NORMAL reaches the dropdowns only after the state has first been changed to
     * something else.
     */
    var state: TimeRangeState = TimeRangeState.NORMAL
        set(value) {
            if (field == value) return
            when (value) {
                TimeRangeState.NORMAL -> {
                    field = value
                    openingDropdown.state = AndesDropdownState.ENABLED
                    closingDropdown.state = AndesDropdownState.ENABLED
                }

                TimeRangeState.ERROR -> {
                    field = value
                    openingDropdown.state = AndesDropdownState.ERROR
                    closingDropdown.state = AndesDropdownState.ERROR
                }

                TimeRangeState.DISABLED -> {
                    field = value
                    openingDropdown.state = AndesDropdownState.DISABLED
                    closingDropdown.state = AndesDropdownState.DISABLED
                }
            }
        }

    /**
     * Receives onTimeRangeUpdated through ListenerNotifier. The remove button only does something
     * when this listener is a ScheduleCardWidget.
     */
    var listener: ScheduleItemListener? = null

    /**
     * Backed by the model's id, so setting it replaces the model with a copy that carries the new
     * id.
     */
    var widgetId: UUID
        get() = model.id
        set(value) { model = model.copy(id = value) }

    /**
     * The setter shows or hides the button immediately, and updateDropdowns applies the same value
     * again.
     */
    var removeHourVisible: Boolean = true
        set(value) {
            field = value
            removeHourButton.visibility = if (value) View.VISIBLE else View.GONE
        }
    /*
     ****************************************************************************************
     *                          PRIVATE VARS AND PROPERTIES
     ****************************************************************************************
     */
    private val layout: View by lazy {
        // Inflating with this widget as root attaches the layout's views to it and returns the
        // widget, so findViewById searches its own children.
        LayoutInflater.from(context)
            .inflate(R.layout.remedy_widget_ou_time_range, this)
    }

    /**
     * Internal so that TimeRangeDropdownListener can read the items of the selected option.
     */
    internal val openingDropdown: AndesDropDownForm by lazy {
        layout.findViewById(R.id.openingDropdown)
    }

    internal val closingDropdown: AndesDropDownForm by lazy {
        layout.findViewById(R.id.closingDropdown)
    }

    private val removeHourButton: View by lazy {
        layout.findViewById(R.id.removeHourButton)
    }

    /**
     * availableHours is built once and shared by every widget. It holds 24 hours with slots at
     * minute 0 and minute 30, giving 48 TimeModels from TimeModel(0,0) to TimeModel(23,30) in
     * ascending order.
     */
    companion object {
        /*
         ****************************************************************************************
         *                             COMPANION DECLARATIONS
         ****************************************************************************************
         */
        private val availableHours: Lazy<List<TimeModel>> = lazy {
            (0..23)
                .map { hour -> (0..59 step 30)
                        .map { min -> TimeModel(hour, min) }
                }
                .flatten()
        }
    }
    /*
     ****************************************************************************************
     *                                  INIT DECLARATION
     ****************************************************************************************
     */
    constructor(context: Context) : super(context) {
        // The default range is 9:00 to 18:00. The state stays NORMAL and wordings stay null, so
        // setupViews sets no labels and loads no icon.
        model = TimeRangeModel(opening = TimeModel(9, 0), closing = TimeModel(18, 0), allDay = false)
        setupViews()
    }

    constructor(
        context: Context,
        opening: TimeModel,
        closing: TimeModel,
        status: TimeRangeState,
        allDay: Boolean,
        wordings: TimeRangeWordings?
    ) : super(context) {
        model = TimeRangeModel(opening = opening, closing = closing, allDay = allDay)
        // Assigned before setupViews, so the setter's first access to a dropdown inflates the
        // layout; a NORMAL status hits the early return.
        state = status
        this.wordings = wordings
        setupViews()
    }

    /*
     ****************************************************************************************
     *                          INITIALIZATION AND SETUP
     ****************************************************************************************
     */
    fun setupViews(){
        // When wordings is null, the labels and the remove icon stay as the layout defines them.
        wordings?.let { wordings ->
            openingDropdown.setLabel(wordings.openingTitle)
            closingDropdown.setLabel(wordings.closingTitle)
            ScreenHelpers.loadIcon(
                context,
                wordings.removeIconODR,
                layout.findViewById<ImageView>(R.id.removeHourIcon),
                null,
                null
            )
        }
        openingDropdown.menuType = AndesDropdownMenuType.FLOATINGMENU
        closingDropdown.menuType = AndesDropdownMenuType.FLOATINGMENU

        // Removal is handed to the card. With a listener of any other type, the click does
        // nothing.
        removeHourButton.setOnClickListener {
            listener?.let { listener ->
                if (listener is ScheduleCardWidget)
                    listener.removeTimeRange(this)
            }
        }
        // The options are filled in before the delegates are attached.
        updateDropdowns()
        openingDropdown.setDelegate(TimeRangeDropdownListener(this, 0))
        closingDropdown.setDelegate(TimeRangeDropdownListener(this, 1))
    }

    /*
     ****************************************************************************************
     *                                     UPDATE INSTANCE
     ****************************************************************************************
     */
    fun updateDropdowns(){
        // The fixed fallback title is used when wordings supplies no all-day title.
        val allDay = com.quanerex.android.andesui.dropdown.AndesDropdownItem().apply { title = wordings?.allDayTitle ?: "24 hs." }
        // A midnight closing time leaves every opening time available
        val opening = availableHours.value
            .run {
                // Otherwise only slots strictly before closing remain. For example, closing
                // TimeModel(18,0) leaves 36 slots, from 0:00 through 17:30.
                if (model.closing.isMidnight()) this
                else filter { it < model.closing }
            }
            .map {
                com.quanerex.android.andesui.dropdown.AndesDropdownItem().apply { setTitle(it.toString()) }
            }
        val openingItems = listOf(allDay) + opening
        // Index 0 is the all-day item, so each real time sits one place further on. An opening
        // whose text matches no slot title gives -1.
        val openingIndex = if (model.allDay) 0 else openingItems.indexOfFirst { it.title == model.opening.toString()}

        openingDropdown.setOptions(
            openingItems,
            openingIndex
        )

        // Closing slots lie strictly after opening, and this list is built even in all-day mode.
        // For example, opening TimeModel(9,0) leaves 29 slots, from 9:30 through 23:30.
        val closing = availableHours.value
            .filter { it > model.opening }
            .map { com.quanerex.android.andesui.dropdown.AndesDropdownItem().apply { setTitle(it.toString()) } }

        closingDropdown.setOptions(
            closing,
            closing.indexOfFirst { it.title == model.closing.toString() }
        )

        // All-day mode hides the closing choice but leaves model.closing unchanged, so it returns
        // when all-day is turned off.
        closingDropdown.visibility = if (model.allDay) View.GONE else View.VISIBLE
        removeHourButton.visibility = if (removeHourVisible) View.VISIBLE else View.GONE
    }
}

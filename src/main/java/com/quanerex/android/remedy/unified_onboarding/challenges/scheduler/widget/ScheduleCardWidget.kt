/*
 * Renders one schedule card made of a row of day toggles, a list of time-range rows, add and
 * delete buttons, and an error badge with its message. The init block inflates the layout and
 * builds one day widget for each supplied day. It then sets the day states, builds the card and
 * range rows, and shows the error, in that order. Taps and range edits are not applied here: each
 * is forwarded to ScheduleCardCallback with the card's id. The view changes only when updateModel
 * is called or when syncDaysViewBetweenCards re-reads the shared list of (day id, card id) pairs.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.TextViewCompat
import com.tortadex.driver.R
import com.quanerex.android.andesui.badge.AndesBadgeIconPill
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.DayItemModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel.State
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeState
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeWordings
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.ScheduleErrorMessages
import java.util.UUID

/**
 * Both model and globalSelectedDaysModel are public vars, but changing them has no visible effect
 * until updateModel, updateCard or syncDaysViewBetweenCards runs.
 */
class ScheduleCardWidget(
    context: Context,
    var model: ScheduleCardModel,
    var globalSelectedDaysModel: List<Pair<String, UUID>>,
    private val wordings: Wordings,
    val delegate: ScheduleCardCallback,
    daysOfTheWeek: List<DayItemModel>
) : ConstraintLayout(context), ScheduleItemListener, DayItemListener {

    private val titleView: TextView
    private val holidayDividerLine: View
    private val daysContainer: LinearLayout
    private val hourContainer: LinearLayout
    private val addHoursButton: AndesButton
    private val deleteCardButton: AndesButton
    private val dividerLine: View
    private val errorHoursView: TextView
    private val errorBadge: AndesBadgeIconPill
    /**
     * Holds the day widgets in daysOfTheWeek order, which is also the order they appear in
     * daysContainer.
     */
    private val dayWidgets: List<DayItemWidget>
    /**
     * Maps each day id to its model, so a widget's tag finds its day again. If two days share an
     * id, associateBy keeps the last one.
     */
    private val dayWidgetsByTag: Map<String, DayItemModel>

    init {
        inflate(context, R.layout.remedy_widget_ou_card_scheduler, this)
        titleView = findViewById(R.id.titleView)
        holidayDividerLine = findViewById(R.id.dividerLineHoliday)
        daysContainer = findViewById(R.id.daysContainer)
        hourContainer = findViewById(R.id.hourContainer)
        addHoursButton = findViewById(R.id.addHoursView)
        deleteCardButton = findViewById(R.id.deleteCard)
        dividerLine = findViewById(R.id.dividerLine)
        errorHoursView = findViewById(R.id.ErrorHoursView)
        errorBadge = findViewById(R.id.errorBadge)

        // Every day widget gets width 0 and weight 1, so the day row is split evenly. For example,
        // seven days each get one seventh of the width.
        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        dayWidgets = daysOfTheWeek.toList().map { dayItem ->
            DayItemWidget(context).apply {
                tag = dayItem.id
                listener = this@ScheduleCardWidget
                // Each widget's tag stores the day id, which syncDaysViewBetweenCards later reads
                // back as a String.
                setOnClickListener(ErrorSnackbarClickDispatcher(this, 23))
                daysContainer.addView(this, layoutParams)
            }
        }

        dayWidgetsByTag = daysOfTheWeek.associateBy { it.id }

        addHoursButton.setText(wordings.addTimeRange)
        addHoursButton.setOnClickListener {
            addTimeRange()
        }

        deleteCardButton.setOnClickListener {
            removeScheduleCard()
        }

        // The day states are set first, then updateCard(true) builds every range row from the
        // model, then the error badge and message reflect the starting state.
        syncDaysViewBetweenCards()
        updateCard(true)
        updateErrorState()
    }

    fun syncDaysViewBetweenCards() {
        dayWidgets.forEach { dayWidget ->
            val dayItem = dayWidgetsByTag[dayWidget.tag as String] ?: return@forEach

            val dayId = dayItem.id
            val currentCardId = model.id

            val isSelectedInCurrentCard = globalSelectedDaysModel.any { (id, cardId) ->
                id == dayId && cardId == currentCardId
            }

            // A day already taken by another card cannot be picked here
            val isDisabled = globalSelectedDaysModel.any { (id, cardId) ->
                id == dayId && cardId != currentCardId
            }

            // The first matching branch wins. DAYS_ERROR marks every day "error", even days held
            // by other cards. A day held by another card shows "blocked" even if this card also
            // lists it. For example, the pairs ("2", other) and ("2", this card) give day "2" the
            // state "blocked".
            val state = when {
                model.state == State.DAYS_ERROR -> "error"
                isDisabled -> "blocked"
                isSelectedInCurrentCard -> "selected"
                else -> "normal"
            }

            // Only the state changes; the copy keeps the day's id, label and order.
            dayWidget.setData(dayItem.copy(state = state))
        }
    }

    /**
     * Only DAYS_ERROR and RANGES_ERROR show the badge and text. Each uses its own message from
     * errorWordings, and every other state hides both.
     */
    fun updateErrorState() {
        when (model.state) {
            State.DAYS_ERROR -> {
                errorBadge.setVisibility(View.VISIBLE)
                errorHoursView.text = wordings.errorWordings.daysError
                errorHoursView.setVisibility(View.VISIBLE)
            }

            State.RANGES_ERROR -> {
                errorBadge.setVisibility(View.VISIBLE)
                errorHoursView.text = wordings.errorWordings.timeRangeError
                errorHoursView.setVisibility(View.VISIBLE)
            }

            else -> {
                errorBadge.setVisibility(View.GONE)
                errorHoursView.setVisibility(View.GONE)
            }
        }
    }

    /**
     * The title, delete label and visibility of the day row always follow isHoliday. Range rows
     * are rebuilt only when resetHours is true. Rows that are kept still show the ERROR or NORMAL
     * state they were built with.
     */
    fun updateCard(resetHours: Boolean) {
        if (model.isHoliday) {
            titleView.text = wordings.holidayCardTitle
            TextViewCompat.setTextAppearance(titleView, R.style.MLFont_Bold_Semi)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.ui_fontsize_small))
            deleteCardButton.text = wordings.deleteHolidayCardTitle
            daysContainer.setVisibility(View.GONE)
            holidayDividerLine.setVisibility(View.VISIBLE)
        } else {
            titleView.text = wordings.regularCardTitle
            TextViewCompat.setTextAppearance(titleView, R.style.MLFont_Regular)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.ui_fontsize_xsmall))
            deleteCardButton.text = wordings.deleteRegularCardTitle
            daysContainer.setVisibility(View.VISIBLE)
            holidayDividerLine.setVisibility(View.GONE)
        }
        // Rebuilding clears every row and makes one TimeRangeWidget for each range, in model
        // order.
        if (resetHours) {
            hourContainer.removeAllViews()
            model.timeRanges.forEach {
                val timeRangeView = TimeRangeWidget(
                    context,
                    it.opening,
                    it.closing,
                    if (model.state == State.RANGES_ERROR) TimeRangeState.ERROR else TimeRangeState.NORMAL,
                    it.allDay,
                    wordings = TimeRangeWordings(
                        openingTitle = wordings.opening,
                        closingTitle = wordings.closing,
                        allDayTitle = wordings.allDayLabel,
                        removeIconODR = wordings.removeRangeImage
                    )
                )
                // The remove control appears only when the card has at least two ranges, so a lone
                // range has no remove control.
                timeRangeView.removeHourVisible = model.timeRanges.size > 1
                timeRangeView.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    setMargins(0, resources.getDimensionPixelSize(R.dimen.ui_1_25m), 0, 0)
                }
                // Through the listener and widgetId, the row's edits come back to
                // onTimeRangeUpdated with the range id that the delegate receives.
                timeRangeView.listener = this
                timeRangeView.widgetId = it.id
                hourContainer.addView(timeRangeView)
            }
        }
        // The add button shows only when no range covers the whole day and there are fewer ranges
        // than delegate.getDayCount(). For example, with a count of 3 and 3 ranges, the button is
        // hidden.
        addHoursButton.setVisibility(
            if (!model.hasAllDayRange && model.timeRanges.size < delegate.getDayCount()) VISIBLE else GONE
        )
        // A holiday card always allows deletion; a regular card does only when the delegate's
        // isSelectable is true. INVISIBLE keeps the divider's space when it is hidden, while GONE
        // removes the button's space.
        val canBeSelectable = model.isHoliday || delegate.isSelectable
        deleteCardButton.setVisibility(if (canBeSelectable) View.VISIBLE else View.GONE)
        dividerLine.setVisibility(if (canBeSelectable) View.VISIBLE else View.INVISIBLE)
    }

    private fun addTimeRange() {
        // Adding a range is not done here: the card's id is passed to the delegate's onDayClicked.
        delegate.onDayClicked(model.id)
    }

    private fun removeScheduleCard() {
        // The delete button passes the card's id to the delegate's onDayLongClicked.
        delegate.onDayLongClicked(model.id)
    }

    /** The row's remove control was tapped: the card drops that range. */
    fun removeTimeRange(timeRangeWidget: TimeRangeWidget) {
        // The row's widgetId was set to the range id during the rebuild in updateCard.
        delegate.onRangeRemoved(model.id, timeRangeWidget.widgetId)
    }

    /**
     * Range rows are rebuilt only when the old and new timeRanges lists are not equal. Otherwise
     * the existing rows stay in place. The day widgets are not refreshed here, so
     * syncDaysViewBetweenCards must be called separately.
     */
    fun updateModel(newModel: ScheduleCardModel) {
        val resetHours = model.timeRanges != newModel.timeRanges
        model = newModel
        updateCard(resetHours)
        updateErrorState()
    }

    override fun onTimeRangeUpdated(timeRangeWidget: TimeRangeWidget) {
        // Sends the row's current model, keyed by this card's id and the row's range id.
        delegate.updateRange(model.id, timeRangeWidget.widgetId, timeRangeWidget.model)
    }

    /**
     * Builds a card from only a Context, filling every other argument from the companion defaults.
     */
    constructor(context: Context): this(
        context = context,
        model = defaultModel,
        globalSelectedDaysModel = defaultSelectedDays,
        wordings = defaultWordings,
        delegate = emptyDelegate,
        daysOfTheWeek = defaultDaysOfTheWeek
    )

    /**
     * Holds the card's texts. The four range-row fields are copied into a TimeRangeWordings for
     * each row, and errorWordings supplies both error messages.
     */
    @Model
    data class Wordings(
        val holidayCardTitle: String,
        val regularCardTitle: String,
        val deleteHolidayCardTitle: String,
        val deleteRegularCardTitle: String,
        val addTimeRange: String,
        val opening: String,
        val closing: String,
        val allDayLabel: String,
        val removeRangeImage: String,
        val errorWordings: ScheduleErrorMessages
    )

    /**
     * These values are used only by the Context-only constructor.
     */
    companion object {
        private val emptyDelegate: ScheduleCardCallback = com.facebook.cache.common.e()
        private val defaultModel = ScheduleCardModel()
        // Gives two days with ids "1" and "2", both in the "normal" state.
        private val defaultDaysOfTheWeek = listOf(
            DayItemModel(
                id = "1",
                state = "normal",
                label = "L",
                order = 1
            ),
            DayItemModel(
                id = "2",
                state = "normal",
                label = "M",
                order = 2
            )
        )
        // With no pairs, syncDaysViewBetweenCards marks no day as selected or blocked unless the
        // model is in DAYS_ERROR.
        private val defaultSelectedDays = emptyList<Pair<String, UUID>>()
        // Sets fixed Spanish texts for every label and for both error messages.
        private val defaultWordings = Wordings(
            holidayCardTitle = "Feriados",
            regularCardTitle = "Días",
            deleteHolidayCardTitle = "Eliminar horario para feriados",
            deleteRegularCardTitle = "Eliminar dia y horario",
            addTimeRange = "Agregar franja horaria",
            opening = "Apertura",
            closing = "Cierre",
            allDayLabel = "24 hs.",
            removeRangeImage = "ou_time_slot_delete",
            errorWordings = ScheduleErrorMessages(
                timeRangeError = "Hay horarios que se estan solapando",
                daysError = "Debes seleccionar al menos un día"
            )
        )
    }
}

/*
 * Turns a schedule challenge into editable opening-hours cards and keeps the user's edits until
 * they are sent. createChallenge maps the OUSchedule response into an OUSchedulerModel holding the
 * wordings, a default time range, the initial day cards and an optional holiday card, and getModel
 * later reads that model through the lazily resolved initializedModel. Day cards live in one
 * mutable map keyed by UUID, and LiveData derived from it drive the card list, the day-only list
 * and whether another day card fits. The holiday card is held apart in mutableSelectedCard.
 * addOrUpdateCard stores a card and then refreshCards passes every card to the schedule component
 * and reruns validation.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import androidx.constraintlayout.widget.ScreenHelpers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.DayItemModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.SchedulerWordings
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardWidget
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSchedule
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine
import java.util.UUID

/**
 * All constructor arguments except modelManager go straight to MiddleBaseViewModel; modelManager
 * is the only one kept as a property here.
 */
class SchedulerViewModel(
        challengeResponse: ChallengeResponse,
        validationEngine: ValidationEngine,
        internal val modelManager: com.google.mlkit.common.sdkinternal.KindWrapper,
        melidataEvent: MelidataEvent2,
        trackingFilter: TrackingFilter,
        extSideEffects: Map<String, Any?>
) :
        MiddleBaseViewModel(challengeResponse, validationEngine, melidataEvent, trackingFilter, extSideEffects) {

    /**
     * Resolved on first access, which must come after the base class has set `currentChallenge`.
     * Any other model type throws `ClassCastException`.
     */
    internal val initializedModel: OUSchedulerModel by lazy(InitializedModelProvider(this))

    private var currentStep: Int = 1
    /**
     * Built by CardWordingsProvider on first read only; later reads return that same object.
     */
    val cardWordings: ScheduleCardWidget.Wordings by lazy(CardWordingsProvider(this))

    internal val mutableTitle = MutableLiveData("")
    /**
     * title is the same MutableLiveData object as mutableTitle, not a read-only view, so a value
     * set through either reaches observers of both; subtitle works the same way.
     */
    val title = mutableTitle
    internal val mutableSubtitle = MutableLiveData("")
    val subtitle = mutableSubtitle

    /**
     * Only addOrUpdateCard's day branch writes here, and it mutates this map in place before
     * setting it again, so the same map object is emitted every time.
     */
    val mutableCardsById = MutableLiveData(mutableMapOf<UUID, ScheduleCardModel>())
    /**
     * mutableMapOf keeps insertion order, so cards appear in the order they were first added;
     * replacing a card with an existing id keeps its original position.
     */
    val cardsLiveData: LiveData<List<ScheduleCardModel>> = mutableCardsById.map { it.values.toList() }
    /**
     * Holds the single holiday card despite its name; null means there is no holiday card yet.
     */
    val mutableSelectedCard = MutableLiveData<ScheduleCardModel?>(null)
    val selectedCard = mutableSelectedCard
    /**
     * Same values as cardsLiveData with any holiday-flagged card filtered out.
     */
    val dayCards: LiveData<List<ScheduleCardModel>> = mutableCardsById.map { it.filterValues { c -> !c.isHoliday }.values.toList() }
    /**
     * Recomputed only when the held holiday card changes, never when day cards change.
     */
    val canAddHoliday: LiveData<Boolean> = selectedCard.map(CanAddHolidayCardPredicate)

    /**
     * True while some day of the week is on no card: a day card needs a day of its own, since a day
     * is on one card at most.
     */
    val canAddRegularCard: LiveData<Boolean> = mutableCardsById.map { cards ->
        cards.values.flatMap { it.days }.distinct().size < getModel().days.size
    }

    /**
     * The cast throws ClassCastException for any challenge that is not an OUSchedule, matching the
     * class returned by getChallengeClass.
     */
    override fun createChallenge(ouChallenge: OUChallenge): OUSchedulerModel =
            (ouChallenge as OUSchedule).run {
                // Wordings are copied field by field from the response's schedule, with no
                // defaults filled in.
                val schedulerWordings = schedule.run {
                    SchedulerWordings(
                            daysCardTitle = this.daysTitle,
                            holidayCardTitle = this.holidayTitle,
                            openDropdownLabel = this.openTitle,
                            closeDropdownLabel = this.closeTitle,
                            deleteTimeButtonODRImage = this.deleteTimeButtonImage,
                            addTimeRangeButtonTitle = this.addTimeButton,
                            deleteCardButtonTitle = this.deleteButton,
                            deleteHolidayCardButtonTitle = this.deleteHolidayButton,
                            openAllDayTitle = this.openAllDayTitle,
                            saveButtonTitle = this.saveButtonTitle,
                            cancelButtonTitle = this.cancelButtonTitle,
                            addHolidaysButtonTitle = this.addHolidayButton,
                            addRegularDaysButtonTitle = this.addDayButton,
                            openAllDayDropdownValue = this.openAllDayValue,
                            timeFormat = this.timeFormat
                    )
                }

                // A missing default open or close falls back on its own side, so a response with
                // only defaultOpen "08:00" gives 08:00 to 18:00.
                val defaultTimeRange = TimeRangeModel(
                        opening = TimeModel.parse(schedule.defaultOpen ?: "09:00"),
                        closing = TimeModel.parse(schedule.defaultClose ?: "18:00")
                )

                // Cards without hours or open all day fall back to the default range
                val initialHolidayCard = schedule.selectedSchedules?.holidays
                        ?.let {
                            // Null hours count as empty, so such a card takes the all-day branch
                            // below.
                            val hours = it.hours ?: emptyList()
                            ScheduleCardModel(
                                    isHoliday = true,
                                    timeRanges = if (hours.isEmpty() || it.openAllDay) {
                                        // This single range is marked all day even when openAllDay
                                        // is false; for example, hours null with openAllDay false
                                        // still yields one all-day range with the default times.
                                        listOf(
                                                TimeRangeModel(
                                                        opening = defaultTimeRange.opening,
                                                        closing = defaultTimeRange.closing,
                                                        allDay = true
                                                )
                                        )
                                    } else {
                                        // Reached only with non-empty hours and openAllDay false,
                                        // so every range built here has allDay false; a missing
                                        // open or close is filled from the default separately.
                                        hours.map { hour ->
                                            TimeRangeModel(
                                                    opening = hour.open?.let { open -> TimeModel.parse(open) }
                                                            ?: defaultTimeRange.opening,
                                                    closing = hour.close?.let { close -> TimeModel.parse(close) }
                                                            ?: defaultTimeRange.closing,
                                                    allDay = it.openAllDay
                                            )
                                        }
                                    }
                            )
                        }

                // Day cards are sorted before mapping, so `initialDayCards` follow their
                // ordinal order, not the response order.
                val initialDayCards = schedule.selectedSchedules?.normalDays
                        ?.sortedBy { it.ordinal }
                        ?.map { schedule ->
                            val hours = schedule.hours ?: emptyList()
                            // Built like the holiday card, plus selectedDays taken from the card's
                            // day ids; null days give an empty list.
                            ScheduleCardModel(
                                    isHoliday = false,
                                    timeRanges = if (hours.isEmpty() || schedule.openAllDay) {
                                        listOf(
                                                TimeRangeModel(
                                                        opening = defaultTimeRange.opening,
                                                        closing = defaultTimeRange.closing,
                                                        allDay = true
                                                )
                                        )
                                    } else {
                                        // As for the holiday card, this branch only runs when
                                        // openAllDay is false, so allDay is always false here.
                                        hours.map { hour ->
                                            TimeRangeModel(
                                                    opening = hour.open?.let { open -> TimeModel.parse(open) }
                                                            ?: defaultTimeRange.opening,
                                                    closing = hour.close?.let { close -> TimeModel.parse(close) }
                                                            ?: defaultTimeRange.closing,
                                                    allDay = schedule.openAllDay
                                            )
                                        }
                                    },
                                    selectedDays = schedule.days?.map { it.id } ?: emptyList()
                            )
                        } ?: emptyList()

                // The days list keeps the response order and every day starts in state "normal",
                // whereas initialDayCards above are sorted by ordinal.
                OUSchedulerModel(
                        token = token,
                        trackId = this.trackId,
                        trackInitiative = trackInitiative,
                        last = isLastChallenge,
                        validations = LoginUtils.mapValidationsWithEngines(validations),
                        errors = mapErrors(errors),
                        progress = ScreenHelpers.progressModel(progress),
                        explanation = explanation,
                        action = mainAction,
                        scheduleId = schedule.id,
                        schedulerWordings = schedulerWordings,
                        scheduleErrors = schedule.errorMessages,
                        maxTimePeriods = schedule.maxTimePeriods,
                        defaultTimeRange = defaultTimeRange,
                        initialDayCards = initialDayCards,
                        initialHolidayCard = initialHolidayCard,
                        days = schedule.days.map { day ->
                            DayItemModel(
                                    id = day.id,
                                    order = day.ordinal,
                                    label = day.title,
                                    state = "normal"
                            )
                        }
                )
            }

    /**
     * The callback runs only when currentChallenge is set; a set challenge of another model type
     * makes the cast throw.
     */
    override fun initWidgets() {
        (currentChallenge as OUSchedulerModel?)?.let(InitWidgetsCallback(this))
    }

    /**
     * Same null and cast rule as initWidgets.
     */
    override fun registerUserComponents() {
        (currentChallenge as OUSchedulerModel?)?.let(RegisterUserComponentsCallback(this))
    }

    override fun onClicked(payload: TrackingPayload) {
        // Base click handling runs before the cards are re-checked and handed on.
        super.onClicked(payload)
        // Re-checks the current day cards on click. The holiday card is not included here, unlike
        // `refreshCards`.
        cardsLiveData.value?.let { cards -> getModel().scheduleComponent.onItemsChange(cards) }
        // The cards are the answer sent.
        mutableCardsById.value?.let(OnClickedCallback(this))
    }

    /**
     * Stores a card from the editor; the isHoliday flag alone chooses where it goes.
     */
    fun addOrUpdateCard(card: ScheduleCardModel) {
        if (card.isHoliday) {
            // Holiday cards never go into `mutableCardsById`. Only one is held at a time, and saving
            // another replaces it.
            mutableSelectedCard.value = card
        } else {
            // Day cards are keyed by id, so saving a card with an existing id replaces it in
            // place. The `!!` relies on `mutableCardsById` starting with a map and never being set to
            // null.
            mutableCardsById.value!!.put(card.id, card)
            // Re-emit the same map so observers see the change
            mutableCardsById.value = mutableCardsById.value
        }
        // Runs after either branch so the schedule component and validation always see the card
        // just saved.
        refreshCards()
    }

    /**
     * Hands day cards and the holiday card to the schedule component together, then reruns the
     * model's validations.
     */
    fun refreshCards() {
        // A null map is treated as no day cards rather than failing.
        val cards = mutableCardsById.value?.values ?: listOf()
        val selected = mutableSelectedCard.value

        // Day cards come first in map order and the holiday card, if any, is added last.
        val days = mutableListOf<ScheduleCardModel>().apply {
            addAll(cards)
            selected?.let(::add)
        }
        getModel().scheduleComponent.onItemsChange(days)
        validate(getModel().validations)
    }

    override fun getChallengeClass() = OUSchedule::class.java

    /**
     * Looks for the id on the holiday card first, then among day cards; returns null when neither
     * holds it.
     */
    fun findCardById(cardId: UUID): ScheduleCardModel? {
        return when (cardId) {
            // With no holiday card this branch value is null, which never equals a UUID, so lookup
            // falls through to the map.
            mutableSelectedCard.value?.id -> {
                mutableSelectedCard.value
            }
            else -> {
                // The !! assumes the map was never set to null, as in addOrUpdateCard.
                mutableCardsById.value!!.get(cardId)
            }
        }
    }

    /**
     * The first call triggers the lazy resolution; every later call returns the same model
     * instance.
     */
    fun getModel(): OUSchedulerModel {
        return initializedModel
    }

    /**
     * Gives a new TimeRangeModel on each call with only opening and closing copied, so allDay and
     * any other field take the constructor defaults.
     */
    fun defaultTimeRange(): TimeRangeModel {
        return TimeRangeModel(
                opening = getModel().defaultTimeRange.opening,
                closing = getModel().defaultTimeRange.closing
        )
    }

    companion object
}

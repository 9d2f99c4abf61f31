package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import androidx.constraintlayout.widget.s
import androidx.coordinatorlayout.widget.h
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.google.firebase.ml.modeldownloader.internal.r
import com.quanerex.android.login.LoginUtils
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.DayItemModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.OUSchedulerModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.SchedulerWordings
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.MiddleBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.core.mapErrors
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUChallenge
import com.quanerex.android.remedy.unified_onboarding.dtos.challenge.OUSchedule
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingFilter
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload
import com.quanerex.android.remedy.unified_onboarding.validations.handlers.ValidationEngine
import java.util.UUID

class SchedulerViewModel(
        challengeResponse: ChallengeResponse,
        validationEngine: ValidationEngine,
        private val modelManager: com.google.mlkit.common.sdkinternal.b,
        melidataEvent: MelidataEvent2,
        trackingFilter: TrackingFilter,
        extSideEffects: Map<String, Any>
) :
        MiddleBaseViewModel(challengeResponse, validationEngine, melidataEvent, trackingFilter, extSideEffects) {

    /**
     * Resolved on first access, which must come after the base class has set `challengeModel`. Any
     * other model type throws `ClassCastException`.
     */
    private val initializedModel: OUSchedulerModel by lazy { challengeModel as OUSchedulerModel }

    /**
     * Never changed in this class, so error components are always stored under step 1.
     */
    private var currentStep: Int = 1
    val cardWordings by lazy { getModel().schedulerWordings }

    private val _title = MutableLiveData("")
    val title = _title
    private val _subtitle = MutableLiveData("")
    val subtitle = _subtitle

    private val cardsById = MutableLiveData(mutableMapOf<UUID, ScheduleCardModel>())
    /**
     * `mutableMapOf` keeps insertion order, so cards list in the order first added. Updating an
     * existing id keeps its position.
     */
    val cardsLiveData: LiveData<List<ScheduleCardModel>> = cardsById.map { it.values.toList() }
    private val _selectedCard = MutableLiveData<ScheduleCardModel?>(null)
    val selectedCard = _selectedCard
    val dayCards: LiveData<List<ScheduleCardModel>> = cardsById.map { it.filterValues { c -> !c.isHoliday }.values.toList() }
    /**
     * True only while no holiday card is held, which keeps at most one in the schedule.
     */
    val canAddHolidayCard: LiveData<Boolean> = selectedCard.map { it == null }

    val holidayCards: LiveData<List<ScheduleCardModel>> = cardsById.map { it.filterValues { c -> c.isHoliday }.values.toList() }

    override fun buildModel(ouChallenge: OUChallenge): OUSchedulerModel =
            (ouChallenge as OUSchedule).run {
                val schedulerWordings = schedule.run {
                    SchedulerWordings(
                            daysTitle = this.daysTitle,
                            holidayTitle = this.holidayTitle,
                            openTitle = this.openTitle,
                            closeTitle = this.closeTitle,
                            deleteTimeButtonImage = this.deleteTimeButtonImage,
                            addTimeButton = this.addTimeButton,
                            deleteButton = this.deleteButton,
                            deleteHolidayButton = this.deleteHolidayButton,
                            openAllDayTitle = this.openAllDayTitle,
                            saveButtonTitle = this.saveButtonTitle,
                            cancelButtonTitle = this.cancelButtonTitle,
                            addHolidayButton = this.addHolidayButton,
                            addDayButton = this.addDayButton,
                            openAllDayValue = this.openAllDayValue,
                            timeFormat = this.timeFormat
                    )
                }

                // Missing backend defaults become 09:00–18:00.
                val defaultTimeRange = TimeRangeModel(
                        opening = TimeModel.parse(schedule.defaultOpen ?: "09:00"),
                        closing = TimeModel.parse(schedule.defaultClose ?: "18:00")
                )

                // Cards without hours or open all day fall back to the default range
                val initialHolidayCard = schedule.selectedSchedules?.holidays
                        ?.let {
                            val hours = it.hours ?: emptyList()
                            ScheduleCardModel(
                                    isHoliday = true,
                                    timeRanges = if (hours.isEmpty() || it.openAllDay) {
                                        listOf(
                                                TimeRangeModel(
                                                        opening = defaultTimeRange.opening,
                                                        closing = defaultTimeRange.closing,
                                                        openAllDay = true
                                                )
                                        )
                                    } else {
                                        // `open` and `close` fall back separately. Only this
                                        // branch sees `openAllDay` false, so these ranges are
                                        // never all-day.
                                        hours.map { hour ->
                                            TimeRangeModel(
                                                    opening = hour.open?.let { open -> TimeModel.parse(open) }
                                                            ?: defaultTimeRange.opening,
                                                    closing = hour.close?.let { close -> TimeModel.parse(close) }
                                                            ?: defaultTimeRange.closing,
                                                    openAllDay = it.openAllDay
                                            )
                                        }
                                    }
                            )
                        }

                // Day cards are sorted before mapping, so `initialDayCards` follow that
                // comparator's order, not the response order.
                val initialDayCards = schedule.selectedSchedules?.normalDays
                        ?.sortedWith(h(15))
                        ?.map { schedule ->
                            val hours = schedule.hours ?: emptyList()
                            ScheduleCardModel(
                                    isHoliday = false,
                                    timeRanges = if (hours.isEmpty() || schedule.openAllDay) {
                                        listOf(
                                                TimeRangeModel(
                                                        opening = defaultTimeRange.opening,
                                                        closing = defaultTimeRange.closing,
                                                        openAllDay = true
                                                )
                                        )
                                    } else {
                                        // Same per-field fallback as the holiday card.
                                        // `openAllDay` is always false here.
                                        hours.map { hour ->
                                            TimeRangeModel(
                                                    opening = hour.open?.let { open -> TimeModel.parse(open) }
                                                            ?: defaultTimeRange.opening,
                                                    closing = hour.close?.let { close -> TimeModel.parse(close) }
                                                            ?: defaultTimeRange.closing,
                                                    openAllDay = schedule.openAllDay
                                            )
                                        }
                                    },
                                    selectedDays = schedule.days?.map { it.id } ?: emptyList()
                            )
                        } ?: emptyList()

                OUSchedulerModel(
                        token = token,
                        trackId = this.trackId,
                        trackInitiative = trackInitiative,
                        last = isLastChallenge,
                        validations = LoginUtils.mapValidationsWithEngines(validations),
                        errors = errors.mapErrors(),
                        progress = s.Y(progress),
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
                                    ordinal = day.ordinal,
                                    name = day.title,
                                    status = "normal"
                            )
                        }
                )
            }

    override fun initWidgets() {
        r.g0(challengeData) {
            super.durationWidget(it.progress)
            super.widgets(it.views)
        }
    }

    override fun registerUserComponents() {
        r.g0(challengeData) { storeUserErrorComponents(it.errors, currentStep) }
    }

    override fun onClicked(payload: TrackingPayload?) {
        super.onClicked(payload)
        if (getModel().scheduleComponent.isEnabled) {
            // Re-sends the current day cards on click only while the component is enabled. The
            // holiday card is not included here, unlike `refreshCards`.
            cardsLiveData.value?.let { cards -> getModel().scheduleComponent.onItemsChange(cards) }
        }
    }

    fun addOrUpdateCard(card: ScheduleCardModel) {
        if (card.isHoliday) {
            // Holiday cards never go into `cardsById`. Only one is held at a time, and saving
            // another replaces it.
            _selectedCard.value = card
        } else {
            // Day cards are keyed by id, so saving a card with an existing id replaces it in
            // place. The `!!` relies on `cardsById` starting with a map and never being set to
            // null.
            cardsById.value!!.put(card.id, card)
            // Re-emit the same map so observers see the change
            cardsById.value = cardsById.value
        }
        // Runs for both card kinds, so validations are re-checked after every save.
        refreshCards()
    }

    fun refreshCards() {
        val cards = cardsById.value?.values ?: listOf()
        val selected = _selectedCard.value

        // The component receives all day cards followed by the holiday card, if one is held, as
        // the last item.
        val days = mutableListOf<ScheduleCardModel>().apply {
            addAll(cards)
            selected?.let(::add)
        }
        getModel().scheduleComponent.onItemsChange(days)
        handleValidations(getModel().validations)
    }

    override fun getChallengeClass() = OUSchedule::class.java

    fun findCardById(cardId: UUID): ScheduleCardModel? {
        return when (cardId) {
            // When no holiday card is held this branch compares against null, which a UUID never
            // equals, so lookup falls through to the day-card map.
            _selectedCard.value?.id -> {
                _selectedCard.value
            }
            else -> {
                // Returns null for an unknown id.
                cardsById.value!!.get(cardId)
            }
        }
    }

    fun getModel(): OUSchedulerModel {
        return initializedModel
    }

    fun defaultTimeRange(): TimeRangeModel {
        // Builds a new range object on each call, but the opening and closing `TimeModel` values
        // are the ones held by the model.
        return TimeRangeModel(
                opening = getModel().defaultTimeRange.opening,
                closing = getModel().defaultTimeRange.closing
        )
    }

    companion object
}

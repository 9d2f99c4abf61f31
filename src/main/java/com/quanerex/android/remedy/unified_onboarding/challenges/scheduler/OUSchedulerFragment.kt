/*
 * Shows schedule cards in two vertical containers, regular cards and a holiday card, and keeps
 * them matched to the SchedulerViewModel's LiveData. Each card widget carries its card UUID as its
 * view tag, and every lookup, update and replacement finds widgets by that tag. Container and
 * button views are looked up on first use and then cached in nullable fields. Widget callbacks
 * build a copied card and send it to the view model through addOrUpdateCard, or through a new map
 * in mutableCardsById followed by refreshCards. The observers then redraw the widgets, so state
 * goes from the widgets to the view model and back through LiveData.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.scheduler

import androidx.lifecycle.ViewModelProvider

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.AddressesViewModelFactory
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.ScheduleCardModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.model.TimeRangeModel
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardCallback
import com.quanerex.android.remedy.unified_onboarding.challenges.scheduler.widget.ScheduleCardWidget
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment
import java.util.UUID

class OUSchedulerFragment : OUMiddleBaseFragment<SchedulerViewModel>(), ScheduleCardCallback {

    /**
     * These fields stay null until an observer first finds the view in rootView, and later
     * emissions reuse them.
     */
    private var regularCardContainer: LinearLayout? = null
    private var holidayCardContainer: LinearLayout? = null
    private var addRegularCardButton: AndesButton? = null
    private var addHolidayCardButton: AndesButton? = null

    /**
     * Lazy because resources need an attached fragment. The result is full width and wrap height,
     * with only a top margin of ui_3m, and replaceCardView passes this one instance for every
     * card.
     */
    private val cardMargin by lazy {
        LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(DEFAULT_ZERO, resources.getDimensionPixelSize(com.tortadex.driver.R.dimen.ui_3m), DEFAULT_ZERO, DEFAULT_ZERO)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.remedy_fragment_ou_business_schedule
    }

    override fun createViewModel(response: ChallengeResponse): OuBaseViewModel {
        val factory = AddressesViewModelFactory(response, 2)
        // The view model is scoped to this fragment's viewModelStore, so repeated calls return the
        // same SchedulerViewModel while that store lives.
        return ViewModelProvider(viewModelStore, factory).get(SchedulerViewModel::class.java)
    }

    override fun observeViewModel() {
        // A null card empties and hides the holiday container. A card that already has a widget is
        // updated in place. Otherwise a new widget is built with no occupied slots.
        viewModel.selectedCard.observe(viewLifecycleOwner) { holidayCard ->
            if (isAdded) run {
                // return@run leaves only the run block, so nothing happens when the container
                // isn't in the layout.
                val holidayContainer = holidayCardContainer ?: rootView.findViewById<LinearLayout>(R.id.holidayCardContainer)?.also { holidayCardContainer = it } ?: return@run
                if (holidayCard != null) {
                    if (holidayContainer.alreadyContainsCard(holidayCard.id)) {
                        holidayContainer.findCardWidget(holidayCard.id).updateModel(holidayCard)
                    } else {
                        // A detached fragment has no context, and then no widget is added.
                        val context = context ?: return@run
                        holidayContainer.replaceCardView(createCardWidget(holidayCard, context, emptyList()), holidayCard.id)
                        holidayContainer.visibility = View.VISIBLE
                    }
                } else {
                    holidayContainer.removeAllViews()
                    holidayContainer.visibility = View.GONE
                }
            }
        }

        viewModel.mutableCardsById.observe(viewLifecycleOwner) { state ->
            if (isAdded) run {
                val container = regularCardContainer ?: rootView.findViewById<LinearLayout>(R.id.regularCardContainer)?.also { regularCardContainer = it } ?: return@run

                // Ids still left here after the pass have no widget yet
                val existingIds = state.keys.toMutableSet()
                // children is a lazy sequence. partition collects it into lists before any
                // removeView, so the removals below don't change the sequence while it is walked.
                val widgets = container.children.mapNotNull { it as? ScheduleCardWidget }

                // Categorizing widgets in one pass
                val (toUpdate, toRemove) = widgets.partition {
                    // Every ScheduleCardWidget child must carry a UUID tag, which replaceCardView
                    // sets. Any other tag fails this cast.
                    existingIds.remove(it.tag as UUID)
                    state.containsKey(it.tag as UUID)
                }

                toRemove.forEach { container.removeView(it) }

                toUpdate.forEach { widget ->
                    state[widget.tag as UUID]?.let { model ->
                        container.findCardWidget(model.id).updateModel(model)
                    }
                }

                // Example: card A has days [mon, tue] and card B has [wed], which gives [(mon, A),
                // (tue, A), (wed, B)]. Only newly built widgets get this list here. Existing
                // widgets get theirs from the dayCards observer.
                val allOccupied = state.values.flatMap { card -> card.days.map { day -> day to card.id } }

                existingIds.forEach { id ->
                    state[id]?.let { model ->
                        val context = context
                        if (context != null) {
                            container.replaceCardView(createCardWidget(model, context, allOccupied), model.id)
                        }
                    }
                }
            }
        }

        // Unlike the other observers, this one doesn't check isAdded. Each regular widget gets the
        // same flattened day-to-card list, then syncs its day views and recomputes its error
        // state.
        viewModel.dayCards.observe(viewLifecycleOwner) { updatedDays ->
            val container = regularCardContainer ?: rootView.findViewById<LinearLayout>(R.id.regularCardContainer)?.also { regularCardContainer = it } ?: return@observe
            container.children.mapNotNull { it as? ScheduleCardWidget }.forEach { widget ->
                widget.globalSelectedDaysModel = updatedDays.flatMap { card -> card.days.map { day -> day to card.id } }
                widget.syncDaysViewBetweenCards()
                widget.updateErrorState()
            }
        }

        viewModel.title.observe(viewLifecycleOwner) {
            if (isAdded) run {
                val addHolidayButton = addHolidayCardButton ?: rootView.findViewById<AndesButton>(R.id.addHolidayCardButton)?.also { addHolidayCardButton = it }
                addHolidayButton?.let { btn ->
                    btn.text = it
                    // The listener is set again on each emission, with 0 for the holiday button
                    // and 1 for the regular button below.
                    btn.setOnClickListener(AddCardClickListener(this@OUSchedulerFragment, 0))
                }
            }
        }

        viewModel.subtitle.observe(viewLifecycleOwner) {
            if (isAdded) run {
                val addRegularButton = addRegularCardButton ?: rootView.findViewById<AndesButton>(R.id.addRegularCardButton)?.also { addRegularCardButton = it }
                addRegularButton?.let { btn ->
                    btn.text = it
                    btn.setOnClickListener(AddCardClickListener(this@OUSchedulerFragment, 1))
                }
            }
        }

        viewModel.canAddRegularCard.observe(viewLifecycleOwner) { canAddRegular ->
            if (isAdded) run {
                val addRegularButton = addRegularCardButton ?: rootView.findViewById<AndesButton>(R.id.addRegularCardButton)?.also { addRegularCardButton = it }
                addRegularButton?.let { btn ->
                    btn.isVisible = canAddRegular
                }
            }
        }

        viewModel.canAddHoliday.observe(viewLifecycleOwner) { canAddHoliday ->
            if (isAdded) run {
                val addHolidayButton = addHolidayCardButton ?: rootView.findViewById<AndesButton>(R.id.addHolidayCardButton)?.also { addHolidayCardButton = it }
                addHolidayButton?.let { btn ->
                    btn.isVisible = canAddHoliday
                }
            }
        }

    }

    private fun LinearLayout.replaceCardView(view: View, cardUUID: UUID) {
        view.tag = cardUUID
        // An old widget with the same tag is removed and the new one is appended at the end, so a
        // replaced card moves to the bottom of the container.
        children.firstOrNull { it.tag == cardUUID }?.let { removeView(it) }
        addView(view, cardMargin)
    }

    private fun createCardWidget(cardModel: ScheduleCardModel, context: Context, slots: List<Pair<String, UUID>>): ScheduleCardWidget {
        return ScheduleCardWidget(context, cardModel, slots, viewModel.cardWordings, this@OUSchedulerFragment, viewModel.getModel().days)
    }

    private fun LinearLayout.alreadyContainsCard(cardUUID: UUID): Boolean {
        return children.any { it.tag == cardUUID }
    }

    /**
     * The caller must make sure a child with this tag exists. A missing one gives null, and the
     * cast then throws.
     */
    private fun LinearLayout.findCardWidget(cardUUID: UUID): ScheduleCardWidget {
        return children.firstOrNull { it.tag == cardUUID } as ScheduleCardWidget
    }

    override fun isSelectable(): Boolean {
        // A card can be selected only while more than one regular card exists. The !! throws if
        // the map was never set.
        return viewModel.mutableCardsById.value!!.entries.size > 1
    }


    override fun onDayClicked(cardId: UUID) {
        val card = viewModel.findCardById(cardId)
        // New ranges are added only while the card has fewer than maxTimePeriods.
        if (card != null && card.timeRanges.size < viewModel.getModel().maxTimePeriods) {
            viewModel.addOrUpdateCard(card.copy(timeRanges = card.timeRanges + viewModel.defaultTimeRange()))
        }
    }

    override fun onDayLongClicked(cardId: UUID) {
        // A long click on the holiday card clears it. On any other card, that card is removed from
        // a new map. Assigning a copy instead of changing the map in place makes observers get a
        // new value.
        if(viewModel.selectedCard.value?.id == cardId){
            viewModel.mutableSelectedCard.value = null
            viewModel.refreshCards()
        }else{
            viewModel.mutableCardsById.value?.let { cards ->
                viewModel.mutableCardsById.value = cards.toMutableMap().also { it.remove(cardId) }
                viewModel.refreshCards()
            }
        }
    }

    override fun updateRange(cardId: UUID, rangeId: UUID, newValue: TimeRangeModel) {
        val card = viewModel.findCardById(cardId)
        if (card != null) {
            // An all-day range replaces every other range of the card
            val ranges = if (newValue.allDay) {
                listOf(newValue)
            } else {
                // An unknown rangeId leaves the list unchanged, but the card is still sent to
                // addOrUpdateCard.
                card.timeRanges.map { if (it.id == rangeId) newValue else it }
            }
            viewModel.addOrUpdateCard(card.copy(timeRanges = ranges))
        }
    }

    override fun onRangeRemoved(cardId: UUID, rangeId: UUID) {
        val card = viewModel.findCardById(cardId)
        // The last remaining range is never removed.
        if (card != null && card.timeRanges.size > 1) {
            viewModel.addOrUpdateCard(card.copy(timeRanges = card.timeRanges.filter { it.id != rangeId }))
        }
    }

    override fun getDayCount(): Int {
        // This returns the same maxTimePeriods limit that onDayClicked checks.
        return viewModel.getModel().maxTimePeriods
    }

    override fun updateDayState(cardId: UUID, dayId: String) {
        val cards = viewModel.mutableCardsById.value!!
        // The day is toggled on the given card and taken off every other card
        viewModel.mutableCardsById.value = cards.values.map { card ->
            val contains = card.days.contains(dayId)
            // Example: A has [mon] and B has [tue]. updateDayState(A, tue) gives A [mon, tue] and
            // B []. Calling updateDayState(A, mon) then gives A [tue], because a day already on
            // the target card is toggled off.
            card.copy(selectedDays = if (card.id == cardId && !contains) card.days + dayId else card.days - dayId)
        }.associateBy { it.id }.toMutableMap()
        viewModel.refreshCards()
    }

    companion object {
        /**
         * Used for the left, right and bottom margins in cardMargin.
         */
        const val DEFAULT_ZERO = 0
    }
}

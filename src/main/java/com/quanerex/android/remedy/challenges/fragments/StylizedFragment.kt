/*
 * Base for challenge error and congrats screens that a subclass supplies through
 * loadChallengeError. getLayoutId loads challengeError and picks between the subclass's blocker
 * layout and a feedback container. onViewCreated then follows the same split. It either binds the
 * blocker layout's preset title, description, icon and buttons, announcing texts to accessibility,
 * or builds an AndesFeedbackScreenView in code through setupScreen. Blocker buttons send their
 * action through submitAction to an activity-scoped ActionViewModel set in onActivityCreated.
 * Feedback-screen buttons use StylizedActionClickListener instead. The accessibility manager comes
 * from onCreateView and must exist before onViewCreated announces anything.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.remedy.utils.ModalUtils
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider

import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.buttongroup.AndesButtonGroup
import com.quanerex.android.andesui.buttongroup.distribution.AndesButtonGroupDistribution
import com.quanerex.android.andesui.card.AndesCard
import com.quanerex.android.andesui.card.bodyPadding.AndesCardBodyPadding
import com.quanerex.android.andesui.card.hierarchy.AndesCardHierarchy
import com.quanerex.android.andesui.card.padding.AndesCardPadding
import com.quanerex.android.andesui.card.style.AndesCardStyle
import com.quanerex.android.andesui.card.type.AndesCardType
import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenActions
import com.quanerex.android.andesui.feedback.screen.color.AndesFeedbackScreenColor
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText
import com.quanerex.android.andesui.feedback.screen.header.FeedbackTextDescription
import com.quanerex.android.andesui.feedback.screen.type.ColorFeedbackScreenType
import com.quanerex.android.andesui.feedback.screen.type.CongratsFeedbackScreenType
import com.quanerex.android.andesui.feedback.screen.type.FeedbackScreenType
import com.quanerex.android.authchallenges.commons.ui.activity.OdrImageCallback
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.on.demand.resources.core.RemoteResources
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.ChallengeError
import com.quanerex.android.remedy.dtos.types.BlockerStyleType
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.widgets.LinkableLabel

abstract class StylizedFragment : BaseFragment() {

    /**
     * Scoped to the activity, so every fragment of that activity shares one instance. As a
     * lateinit, reading it before onActivityCreated throws UninitializedPropertyAccessException.
     */
    lateinit var mSharedChallengeViewModel: ActionViewModel
    private lateinit var accessibilityManager: AccessibilityManager
    protected lateinit var challengeError: ChallengeError
    private lateinit var andesFeedbackScreen: AndesFeedbackScreenView
    private lateinit var feedbackHeader: FeedbackHeader
    /**
     * Stays null when the error has none of its three buttons; the feedback screen is then built
     * without actions.
     */
    private var feedbackActions: AndesFeedbackScreenActions? = null
    /**
     * Holds the feedback screen's buttons in primary, secondary, tertiary order, skipping null
     * actions; its size chooses the group distribution.
     */
    private var buttons: ArrayList<AndesButton> = arrayListOf()
    /**
     * Only set when setupScreen is asked for a card; otherwise the feedback screen gets null.
     */
    private var card: AndesCard? = null

    //region protected methods
    abstract fun getBlockerLayout(): Int

    /**
     * Called on every getLayoutId call, so it may run more than once per fragment.
     */
    abstract fun loadChallengeError(): ChallengeError

    /**
     * Reading the layout id is what loads challengeError, and it calls loadChallengeError on every
     * call. onViewCreated uses challengeError without loading it, so this must be called first.
     */
    final override fun getLayoutId(): Int {
        challengeError = loadChallengeError()
        // Only a DEFAULT style with isCongrats not true selects the blocker layout.
        return if (BlockerStyleType.DEFAULT == challengeError.style &&
            challengeError.isCongrats != true
        ) getBlockerLayout()
        else R.layout.remedy_feedback_fragment_container
    }
    //endregion

    //region private methods
    private fun setupFeedbackScreen(
        context: Context,
        type: AndesFeedbackScreenColor?
    ) {
        // A null color means congrats. For example, isCongrats true passes null and gets
        // CongratsFeedbackScreenType, while WARNING passes ORANGE and gets
        // ColorFeedbackScreenType(ORANGE).
        val andesType: FeedbackScreenType = type?.let { ColorFeedbackScreenType(it) } ?: CongratsFeedbackScreenType
        // This reads feedbackHeader, card and feedbackActions as they stand, so setupScreen sets
        // all three before calling it.
        andesFeedbackScreen = AndesFeedbackScreenView(
            context,
            andesType,
            feedbackHeader,
            card,
            feedbackActions
        )
    }

    /**
     * Open so a subclass can change what a blocker-layout button does; by default the action is
     * posted to the shared view model.
     */
    open fun submitAction(action: Action) {
        mSharedChallengeViewModel.postAction(action)
    }

    /**
     * A null action adds nothing, so the list ends with zero to three buttons.
     */
    private fun addActionButton(action: Action?) {
        action?.also {
            val button = AndesButton(
                requireContext(),
                text = it.label
            )
            // This listener gets 2, while the close-button listener in setupScreen gets 1.
            button.setOnClickListener(
                StylizedActionClickListener(
                    this,
                    action,
                    2
                )
            )
            button.setHierarchy(ModalUtils().getButtonHierarchy(action.viewType))
            buttons.add(button)
        }
    }

    private fun setupScreen(hasCard: Boolean) {
        // setupScreen is only reached with DEFAULT style when isCongrats is true. Other styles
        // show just the title in the header, since their description may go into the card.
        val feedbackText = if (BlockerStyleType.DEFAULT != challengeError.style) {
            FeedbackText(
                challengeError.title.orEmpty()
            )
        } else {
            FeedbackText(
                challengeError.title.orEmpty(),
                FeedbackTextDescription(challengeError.description ?: "")
            )
        }
        feedbackHeader = FeedbackHeader(feedbackText, null)
        if (hasCard) {
            // The card wraps a single 16sp LinkableLabel that shows the description with small
            // body padding.
            card = AndesCard(
                requireContext(),
                CoordinatorLayout(requireContext()),
                AndesCardType.NONE,
                AndesCardPadding.NONE,
                AndesCardStyle.ELEVATED,
                AndesCardHierarchy.PRIMARY
            ).also {
                val tv = LinkableLabel(requireContext())
                tv.setTextAppearance(R.style.MLFont_Regular)
                tv.textSize = 16f
                tv.text = challengeError.description
                it.bodyPadding = AndesCardBodyPadding.SMALL
                it.setCardView(tv)
            }
        }
        // Actions exist only if at least one of the three buttons is set; a close button alone
        // does not create them.
        if (challengeError.primaryButton != null ||
            challengeError.secondaryButton != null ||
            challengeError.tertiaryButton != null
        ) {
            addActionButton(challengeError.primaryButton)
            addActionButton(challengeError.secondaryButton)
            addActionButton(challengeError.tertiaryButton)

            // Three buttons use MIXED; one or two use VERTICAL.
            val distribution =
                if (buttons.size > 2) AndesButtonGroupDistribution.MIXED else AndesButtonGroupDistribution.VERTICAL
            val andesButtonGroup = AndesButtonGroup(requireContext(), buttons, distribution)
            // This is null when the error has no close button.
            val menuClickListener = challengeError.closeButton?.let {
                StylizedActionClickListener(this, it, 1)
            }
            feedbackActions = AndesFeedbackScreenActions(
                andesButtonGroup,
                if (challengeError.closeButton == null && challengeError.isCongrats == false) {
                    ErrorSnackbarClickDispatcher(this, 20)
                } else menuClickListener
            )
        }

        // Congrats takes precedence over the style's color.
        if (challengeError.isCongrats == true) {
            setupFeedbackScreen(requireContext(), null)
        } else {
            when (challengeError.style) {
                BlockerStyleType.SUCCESS -> {
                    setupFeedbackScreen(requireContext(), AndesFeedbackScreenColor.GREEN)
                }
                BlockerStyleType.WARNING -> {
                    setupFeedbackScreen(requireContext(), AndesFeedbackScreenColor.ORANGE)
                }
                BlockerStyleType.DANGER -> {
                    setupFeedbackScreen(requireContext(), AndesFeedbackScreenColor.RED)
                }
                else -> { // Default
                }
            }
        }
        val context = requireContext()
        // The icon name gets a feedback_ prefix; for example, icon "lock" becomes "feedback_lock"
        // before ScreenHelpers.iconName resolves it.
        val iconls = "feedback_${challengeError.icon}"
        val feedbackScreen = andesFeedbackScreen
        // The screen is added to the container below without waiting for this image listener.
        RemoteResources.newImageLoader()
            .addResourceName(androidx.constraintlayout.widget.ScreenHelpers.iconName(iconls, context))
            .withListener(OdrImageCallback(context, feedbackScreen, 1))
            .start()
        // Every path into setupScreen comes from a case where getLayoutId chose
        // remedy_feedback_fragment_container, which is where this container is looked up.
        requireView().findViewById<ConstraintLayout>(R.id.feedback_container).addView(andesFeedbackScreen)
    }

    /**
     * Reveals and binds one preset blocker button; a null action leaves that button as the layout
     * defines it.
     */
    private fun bindActionButton(action: Action?, id: Int) {
        action?.also {
            val button: AndesButton = requireView().findViewById(id)
            button.visibility = View.VISIBLE
            button.text = it.label
            button.setHierarchy(ModalUtils().getButtonHierarchy(it.viewType))
            // Going through submitAction lets a subclass override what the tap does.
            button.setOnClickListener { _ -> submitAction(action) }
        }
    }

    /**
     * Does nothing when accessibility is off; otherwise a screen reader announces the message
     * once.
     */
    protected fun announceAccessibility(message: String?) {
        if (accessibilityManager.isEnabled) {
            val newEvent = AccessibilityEvent.obtain()
            newEvent.eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
            newEvent.text.add(message)
            accessibilityManager.sendAccessibilityEvent(newEvent)
        }
    }
    //endregion

    //region lifecycle method overrides
    final override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // ViewModelProvider on the activity returns the same ActionViewModel to each fragment of
        // that activity.
        mSharedChallengeViewModel =
            ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
    }

    final override fun hasNavbar(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Set before super.onCreateView, so it exists when onViewCreated announces the title and
        // description.
        accessibilityManager =
            requireActivity().getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // DEFAULT without congrats uses the blocker layout's fixed views; DEFAULT with congrats,
        // and every other style, build the feedback screen.
        if (BlockerStyleType.DEFAULT == challengeError.style) {
            if (challengeError.isCongrats == true) {
                setupScreen(false)
            } else {
                val context = requireContext()
                val icon = challengeError.icon
                val iconView: ImageView = view.findViewById(R.id.remedy_fragment_blocker_icon)
                // Both trailing arguments are passed as null.
                androidx.constraintlayout.widget.ScreenHelpers.loadIcon(context, icon, iconView, null, null)
                view.findViewById<TextView>(R.id.remedy_fragment_blocker_title)
                    .apply {
                        text = challengeError.title
                        // The title is announced as soon as it is shown, and the description
                        // follows if present.
                        announceAccessibility(challengeError.title)
                    }
                challengeError.description?.also {
                    val label = view.findViewById<LinkableLabel>(R.id.remedy_fragment_blocker_description)
                    label.visibility = View.VISIBLE
                    label.text = it
                    announceAccessibility(it)
                }

                bindActionButton(challengeError.primaryButton, R.id.remedy_fragment_blocker_primary_button)
                bindActionButton(challengeError.secondaryButton, R.id.remedy_fragment_blocker_secondary_button)
                bindActionButton(challengeError.tertiaryButton, R.id.remedy_fragment_blocker_tertiary_button)
            }
        } else {
            // For example, WARNING with isCongrats false and no description gets no card. The same
            // error with isCongrats null gets a card whose text is the null description.
            if (challengeError.isCongrats == false && challengeError.description == null) {
                setupScreen(false)
            } else {
                setupScreen(true)
            }
        }
    }
    //endregion

    companion object {
        const val DEFAULT_STYLE = 0
    }
}

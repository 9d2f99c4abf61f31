/*
 * Runs one RecyclerView adapter class for many different list screens, each instance picking a
 * numeric variant that is fixed at construction. Every constructor stores that variant and fills
 * two untyped slots, data and extra. What each slot holds depends on the variant: sometimes the
 * items are in data and the listener in extra, and sometimes the other way round. Each adapter
 * callback switches on the variant and casts the slots back to the types that constructor stored.
 * onCreateViewHolder builds the variant's holder, onBindViewHolder fills it from the item at the
 * position, and getItemCount reads the size from whichever slot holds the list. onCheckboxChanged
 * writes a toggled checkbox back into the model and then notifies the listener or view model.
 */
package com.quanerex.android.addresses.core.framework.flox.bricks.builders

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.charlie_toolkit.extension.setStyledText
import com.tortadex.android.charlie_toolkit.ui.helper.CallbackClickListener
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.carousel.utils.ItemClickListener
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.databinding.AndesLandingButtonsBinding
import com.quanerex.android.andesui.list.utils.ClickDispatcher
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.hub.ui.activity.landing.LandingViewHolder
import com.quanerex.android.hub.ui.activity.landing.model.CheckboxItem
import com.quanerex.android.remedy.adapters.BulletViewHolder
import com.quanerex.android.remedy.adapters.CheckboxListener
import com.quanerex.android.remedy.adapters.LinkTextViewHolder
import com.quanerex.android.remedy.adapters.ListItemAdapter
import com.quanerex.android.remedy.adapters.SimpleViewHolder
import com.quanerex.android.remedy.extensions.setAlignedText
import com.quanerex.android.remedy.adapters.SpinnerViewHolder
import com.quanerex.android.remedy.challenges.card_list.CardListItemViewHolder
import com.quanerex.android.remedy.challenges.card_list.CardListViewModel
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CardItem
import com.quanerex.android.remedy.dtos.Checkbox
import com.quanerex.android.remedy.dtos.FilteredItemRow
import com.quanerex.android.remedy.dtos.StepAction
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedy.dtos.types.AlignType
import com.quanerex.android.remedy.holders.ActionHolder
import com.quanerex.android.remedy.holders.BeneficiaryHolder
import com.quanerex.android.remedy.holders.ClickActionListener
import com.quanerex.android.remedy.holders.FormActionHandler
import com.quanerex.android.remedy.holders.StepActionHolder
import com.quanerex.android.remedy.interfaces.ActionEventListener
import com.quanerex.android.remedy.listeners.StepActionListener
import com.quanerex.android.remedy.widgets.ActionLinkListener
import com.quanerex.android.remedy.widgets.BeneficiaryItemView
import com.quanerex.android.remedy.widgets.InputActionClickListener
import com.quanerex.android.remedy.widgets.InputListListener
import com.quanerex.android.remedy.widgets.LinkableLabel
import com.quanerex.android.user_blocker.adapters.BlockerAdapter
import com.quanerex.android.user_blocker.holders.UserBlockerViewHolder
import com.quanerex.android.user_blocker.dtos.Action as UserBlockerAction

/**
 * Adapter whose view holders and binding depend on [adapterType];
 * [data] and [extra] hold the items and the listener of that variant.
 */
public class DynamicListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every callback switches on this value. Values 0, 1, 3, 5, 6, 7, 8, 9 and 10 come from
     * dedicated constructors, while 2, 4 and any other value only arrive through the
     * three-argument constructor. Any value outside 0 to 9 falls into the user-blocker branches.
     */
    val adapterType: Int
    /**
     * Read back only through casts, so if its content does not match adapterType, the first
     * callback that casts it throws ClassCastException. It holds the item list in most variants,
     * but the InputListListener in variant 3, the CardListViewModel in variant 9 and a
     * MutableLiveData in variant 1.
     */
    var data: Any? = null
    /**
     * Holds a listener or the Flox instance in most variants, but the item list in variants 1, 3
     * and 9 and an optional symbol String in variant 4; the no-argument constructor leaves it
     * null.
     */
    var extra: Any? = null

    /**
     * Variant 0: each row is a Flox brick, and the Flox instance is kept in extra for building and
     * rebinding.
     */
    constructor(flox: Flox, data: List<FloxBrick<*>>?) {
        this.adapterType = 0
        this.data = data
        this.extra = flox
    }

    /**
     * Variant 3 stores its slots reversed: the listener goes to data and the rows to extra, which
     * is the layout that onCreateViewHolder, onBindViewHolder and getItemCount read.
     */
    constructor(data: ArrayList<FilteredItemRow>, inputListListener: InputListListener) {
        this.adapterType = 3
        this.data = inputListListener
        this.extra = data
    }

    /**
     * Variant 5: the list reference is stored as given, so onCheckboxChanged changes isChecked on
     * the caller's own Checkbox objects.
     */
    constructor(data: List<Checkbox>, footerListener: CheckboxListener) {
        this.adapterType = 5
        this.data = data
        this.extra = footerListener
    }

    /**
     * This differs from the ActionEventListener overload only by listener type: an
     * ActionLinkListener (the form screen) selects variant 6.
     */
    constructor(data: List<Action>, actionListener: ActionLinkListener) {
        this.adapterType = 6
        this.data = data
        this.extra = actionListener
    }

    /**
     * Generic entry for variants without a dedicated constructor, such as 2 (actions in data with
     * an optional FormActionHandler in extra) and 4 (an optional list of String labels with an
     * optional symbol String). The caller must pass data and extra of the types that the chosen
     * branches cast to.
     */
    constructor(data: List<*>?, extra: Any?, adapterType: Int) {
        this.adapterType = adapterType
        this.data = data
        this.extra = extra
    }

    /**
     * Variant 10: extra is cast to a non-null BlockerAdapter when holders are created, and data is
     * cast to a non-null List in getItemCount, so both must be set before the list is shown.
     */
    constructor(actions: List<UserBlockerAction>?, listener: BlockerAdapter?) {
        this.adapterType = 10
        this.data = actions
        this.extra = listener
    }

    /**
     * Variant 8: the listener may be null and is handed as is to each row's CommandClickListener.
     */
    constructor(data: List<Action>?, onActionClickListener: ActionEventListener?) {
        this.adapterType = 8
        this.data = data
        this.extra = onActionClickListener
    }

    /**
     * Variant 1: the rows live in extra and must be non-null for getItemCount, while data receives
     * a new MutableLiveData.
     */
    constructor(items: ArrayList<CheckboxItem>?) {
        this.adapterType = 1
        this.extra = items
        this.data = androidx.lifecycle.MutableLiveData<Any?>()
    }

    /**
     * Variant 9: the view model goes to data because onCheckboxChanged posts through it; a null
     * card list yields zero items.
     */
    constructor(cardList: ArrayList<CardItem>?, viewModel: CardListViewModel?) {
        this.adapterType = 9
        this.data = viewModel
        this.extra = cardList
    }

    /**
     * Variant 7 starts with an empty mutable StepAction list and a null extra, so rows appear only
     * after the caller changes data and refreshes.
     */
    constructor() {
        this.adapterType = 7
        this.data = ArrayList<StepAction>()
    }

    /**
     * All rows of one adapter share a single view type. Only variants 2 and 7 return a layout id,
     * which their onCreateViewHolder branches pass to AppHelpers.inflate; every other variant
     * returns 0 and ignores viewType.
     */
    override fun getItemViewType(position: Int): Int =
        when (this.adapterType) {
            2 -> R.layout.remedy_actions_bottom_sheet_item
            7 -> R.layout.remedy_item_option
            else -> 0
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.adapterType) {
            0 -> {
                // Builds the view tree of the first brick only, and each position's brick is later
                // handed to rebindBrickTree in onBindViewHolder. A null or empty list gives a
                // blank View on the Flox context.
                val flox = this.extra as Flox
                val brick = (this.data as List<FloxBrick<*>>).firstOrNull()
                val rootView = brick?.let { flox.buildBrick(it) } ?: View(flox.currentContext)
                BrickTagViewHolder(flox, brick, rootView)
            }
            1 -> {
                val landingViewItem = LayoutInflater.from(parent.context).inflate(R.layout.hub_checkbox, parent, false)
                // missingId always holds the id currently being looked up, so the exception below
                // names the first of button, checkbox and checkboxTv that is absent from the
                // inflated layout.
                var missingId = R.id.button
                val button = androidx.viewbinding.ViewBindings.findChildViewById<View>(landingViewItem, R.id.button) as AndesButton?
                if (button != null) {
                    missingId = com.tortadex.driver.R.id.checkbox
                    val checkbox = androidx.viewbinding.ViewBindings.findChildViewById<View>(landingViewItem, com.tortadex.driver.R.id.checkbox) as AndesCheckbox?
                    if (checkbox != null) {
                        missingId = R.id.checkboxTv
                        val checkboxText = androidx.viewbinding.ViewBindings.findChildViewById<View>(landingViewItem, R.id.checkboxTv) as AppCompatTextView?
                        if (checkboxText != null) {
                            val binding = AndesLandingButtonsBinding(landingViewItem as ConstraintLayout, button, checkbox, checkboxText, 2)
                            return LandingViewHolder(binding)
                        }
                    }
                }
                // Reached only when one of the three lookups returns null; the message carries the
                // resource name of that missing view.
                throw NullPointerException("Missing required view with ID: " + landingViewItem.resources.getResourceName(missingId))
            }
            2 -> {
                // viewType here is the action sheet layout id returned by getItemViewType, and the
                // handler taken from extra may be null.
                val view = com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.inflate(parent, viewType, parent, false)
                val actionHandler = this.extra as FormActionHandler?
                ActionHolder(view, actionHandler)
            }
            3 -> {
                // The row view is built in code instead of being inflated. The listener comes from
                // data, matching the swapped slots of the variant 3 constructor.
                val beneficiaryItemView = BeneficiaryItemView(parent.context, null, 0)
                val inputListActionListener = this.data as InputListListener
                BeneficiaryHolder(beneficiaryItemView, inputListActionListener)
            }
            4 -> {
                val bulletItemView = LayoutInflater.from(parent.context).inflate(R.layout.remedy_bullet_item, parent, false)
                BulletViewHolder(bulletItemView)
            }
            5 -> {
                val footerCheckBoxItem = LayoutInflater.from(parent.context).inflate(R.layout.remedy_item_footer_checkbox, parent, false)
                SimpleViewHolder(this, footerCheckBoxItem)
            }
            6 -> {
                val actionOptionItem = LayoutInflater.from(parent.context).inflate(R.layout.remedy_action_list_item, parent, false)
                SpinnerViewHolder(actionOptionItem)
            }
            7 -> {
                // extra is null after the no-argument constructor, so the holder gets a
                // StepActionListener only if extra was assigned before holders are created.
                val view = com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.inflate(parent, viewType, parent, false)
                val actionStepHandler = this.extra as StepActionListener?
                StepActionHolder(view, actionStepHandler)
            }
            8 -> {
                val inflater = LayoutInflater.from(parent.context)
                LinkTextViewHolder(inflater, parent)
            }
            9 -> {
                val cardListItemView = LayoutInflater.from(parent.context).inflate(R.layout.remedy_item_checkbox_action, parent, false)
                CardListItemViewHolder(cardListItemView)
            }
            else -> {
                // Every variant not matched above, including 10, uses the user-blocker link row.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.user_blocker_item_link, parent, false)
                val listener = extra as BlockerAdapter
                UserBlockerViewHolder(view, listener)
            }
        }
    }

    /**
     * Views are recycled, so a branch that shows something only for some items also clears it in
     * the other case, as variants 1 and 3 do.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.adapterType) {
            0 -> {
                val flox = this.extra as Flox
                // The brick for this position is applied to the holder's existing view tree
                // instead of building a new tree for each row.
                val brick = (this.data as List<FloxBrick<*>>)[position]
                (holder as BrickTagViewHolder).rebindBrickTree(flox, brick, holder.itemView)
            }
            1 -> {
                val landingHolder = holder as LandingViewHolder
                // extra must be a non-null CheckboxItem list here, as getItemCount also requires.
                val item = (extra as ArrayList<CheckboxItem>)[position]
                (landingHolder.binding.secondaryButton as AppCompatTextView).text = item.text
                (landingHolder.binding.secondaryButton as AppCompatTextView).movementMethod = LinkMovementMethod.getInstance()
                (landingHolder.binding.layout as AndesCheckbox).setupCallback(ClickDispatcher(this, position, landingHolder, 1))

                // The primary button is shown only when both text and callback are present.
                // Otherwise it is hidden and its listener cleared, so a recycled row never keeps
                // the previous item's button.
                val buttonText = item.buttonText
                val buttonCallback = item.buttonCallback
                if (buttonText != null && buttonCallback != null) {
                    (landingHolder.binding.primaryButton as AndesButton).visibility = View.VISIBLE
                    (landingHolder.binding.primaryButton as AndesButton).text = buttonText
                    (landingHolder.binding.primaryButton as AndesButton).setOnClickListener(CallbackClickListener(buttonCallback, 7))
                } else {
                    (landingHolder.binding.primaryButton as AndesButton).visibility = View.GONE
                    (landingHolder.binding.primaryButton as AndesButton).setOnClickListener(null)
                }
            }
            2 -> {
                val actionHolder = holder as ActionHolder
                val action = (data as List<Action>)[position]

                actionHolder.actionLabel.text = action.label

                // A null icon falls back to the bundled action sheet drawable; any other icon goes
                // through ScreenHelpers.loadIcon.
                if (action.icon == null) {
                    actionHolder.actionIcon.setImageResource(R.drawable.remedy_ic_action_sheet_icon)
                } else {
                    androidx.constraintlayout.widget.ScreenHelpers.loadIcon(actionHolder.itemView.context, action.icon, actionHolder.actionIcon)
                }

                // The bound Action is stored on the holder; this branch sets no click listener
                // itself.
                actionHolder.action = action
            }
            3 -> {
                val beneficiaryHolder = holder as BeneficiaryHolder
                val beneficiary = (extra as ArrayList<FilteredItemRow>)[position]
                val item = beneficiaryHolder.itemView as BeneficiaryItemView
                val inputListActionListener = beneficiaryHolder.listener

                // A new nested ListItemAdapter and LinearLayoutManager are created on every bind,
                // and a null text list gives an empty inner list.
                val adapter = ListItemAdapter(beneficiary.filteredTextList.orEmpty(), 1)
                item.findViewById<RecyclerView>(R.id.text_row_recycler).apply {
                    visibility = View.VISIBLE

                    this@apply.adapter = adapter
                    layoutManager = LinearLayoutManager(context)
                }

                // Both action slots are cleared first, so a row with fewer than two input actions
                // keeps no label or click from the previous beneficiary. For example, an
                // inputAction list of size 1 fills only the first slot and leaves the second
                // empty.
                item.findViewById<TextView>(R.id.item_first_action).text = null
                item.findViewById<TextView>(R.id.item_first_action).setOnClickListener(null)
                item.findViewById<TextView>(R.id.item_second_action).text = null
                item.findViewById<TextView>(R.id.item_second_action).setOnClickListener(null)
                beneficiary.inputAction?.let {
                    // Index 0 fills the first slot and index 1 the second, and the trailing 0 or 1
                    // given to InputActionClickListener is that same index; actions past the
                    // second are not bound.
                    it.getOrNull(0)?.let { action ->
                        item.findViewById<TextView>(R.id.item_first_action).text = action.label
                        item.findViewById<TextView>(R.id.item_first_action).setOnClickListener(InputActionClickListener(inputListActionListener, position, beneficiary, 0))
                    }

                    it.getOrNull(1)?.let { action ->
                        item.findViewById<TextView>(R.id.item_second_action).text = action.label
                        item.findViewById<TextView>(R.id.item_second_action).setOnClickListener(InputActionClickListener(inputListActionListener, position, beneficiary, 1))
                    }
                }
            }
            4 -> {
                val bulletHolder = holder as BulletViewHolder
                val label = bulletHolder.itemView.findViewById<TextView>(R.id.remedy_bullet_item_label)
                val symbol = bulletHolder.itemView.findViewById<TextView>(R.id.remedy_bullet_item_symbol)
                // A null data list leaves the label null instead of throwing, and the symbol is
                // styled only when extra holds a String.
                label.text = (data as List<String>?)?.get(position)
                (extra as String?)?.let { symbol.setStyledText(it) }
            }
            5 -> {
                val footerHolder = holder as SimpleViewHolder
                with(footerHolder.itemView) {
                    val footerCheckwrapper = findViewById<ConstraintLayout>(R.id.remedy_item_footer_checkbox_container)
                    // Both the container click and the checkbox callback below go through
                    // ClickDispatcher, each carrying this adapter and the row position.
                    footerCheckwrapper.setOnClickListener(ClickDispatcher(footerCheckwrapper, this@DynamicListAdapter, position, 2))

                    val footerText = findViewById<LinkableLabel>(R.id.remedy_item_footer_checkbox_text)
                    footerText.text = (data as List<Checkbox>)[position].text
                    footerText.setTextColor(ContextCompat.getColor(footerText.context, R.color.remedy_gray_text))

                    val footerCheckbox = findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox)

                    // The status is set from the model in both directions, so a recycled checkbox
                    // always shows the bound item's state.
                    if ((data as List<Checkbox>)[position].isChecked)
                        footerCheckbox.status = AndesCheckboxStatus.SELECTED
                    else
                        footerCheckbox.status = AndesCheckboxStatus.UNSELECTED

                    footerCheckbox.setupCallback(ClickDispatcher(this@DynamicListAdapter, position, footerCheckbox, 3))
                }
            }
            6 -> {
                val listActionHolder = holder as SpinnerViewHolder
                val actionButton = listActionHolder.itemView.findViewById<AndesButton>(R.id.action_item_list)
                actionButton.visibility = View.VISIBLE
                actionButton.text = (data as List<Action>)[position].label
                actionButton.hierarchy = com.facebook.imagepipeline.nativecode.c.F((data as List<Action>)[position].viewType)
                // Each button gets an ItemClickListener built with this adapter and the row
                // position.
                actionButton.setOnClickListener(ItemClickListener(this, position, 3))
            }
            7 -> {
                val actionStepHolder = holder as StepActionHolder
                val actionStep = (data as List<StepAction>)[position]
                actionStepHolder.optionLabel.text = actionStep.label
                // Only the label and the StepAction are bound here; the holder received its
                // listener when it was created.
                actionStepHolder.stepAction = actionStep
            }
            8 -> {
                val it = holder as LinkTextViewHolder
                val item = (data as List<Action>)[position]
                val listener = extra as ActionEventListener?
                it.textView.text = item.label
                // The click handler carries the optional listener together with this row's Action.
                it.itemView.setOnClickListener(CommandClickListener(listener, item, 20))
            }
            9 -> {
                val item = holder as CardListItemViewHolder
                with(item.itemView) {
                    val footerCheckwrapper = findViewById<ConstraintLayout>(R.id.remedy_item_footer_checkbox_container)
                    footerCheckwrapper.setOnClickListener(ClickDispatcher(footerCheckwrapper, this@DynamicListAdapter, position, 4))

                    val footerText = item.itemView.findViewById<TextView>(R.id.remedy_item_footer_checkbox_text)
                    // Card items are read from extra with null-safe access, so a card without a
                    // checkbox gives null labels instead of an error.
                    footerText.setAlignedText(TextArrayAlign(AlignType.START, (extra as ArrayList<CardItem>?)?.get(position)?.checkbox?.labelsList))

                    val footerCheckbox = findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox)

                    // Only an explicit true selects the box; a null anywhere in the chain shows it
                    // unselected.
                    if ((extra as ArrayList<CardItem>?)?.get(position)?.checkbox?.isChecked == true)
                        footerCheckbox.status = AndesCheckboxStatus.SELECTED
                    else
                        footerCheckbox.status = AndesCheckboxStatus.UNSELECTED

                    footerCheckbox.setupCallback(ClickDispatcher(this@DynamicListAdapter, position, footerCheckbox, 5))

                    // The button's label and hierarchy come from the card's action, and both
                    // become null-derived when the card has no action.
                    item.itemView.findViewById<AndesButton>(R.id.item_button).text = (extra as ArrayList<CardItem>?)?.get(position)?.action?.label
                    item.itemView.findViewById<AndesButton>(R.id.item_button).hierarchy = com.facebook.imagepipeline.nativecode.c.F((extra as ArrayList<CardItem>?)?.get(position)?.action?.viewType)
                    item.itemView.findViewById<AndesButton>(R.id.item_button).setOnClickListener(ItemClickListener(this@DynamicListAdapter, position, 5))
                }
            }
            else -> {
                val it = holder as UserBlockerViewHolder
                val action = (data as List<UserBlockerAction>)[position]
                // The click listener is built from the holder itself and the bound user-blocker
                // action.
                holder.itemView.findViewById<TextView>(R.id.shieldLinkTitle).text = action.label
                holder.itemView.findViewById<ConstraintLayout>(R.id.shieldLinkContainer).setOnClickListener(ClickActionListener(it, action, 8))
            }
        }
    }

    /**
     * Variants 1 and 3 require a non-null extra list. Variants 0, 4 and 9 report 0 when their list is
     * null. Every other variant requires data to be a non-null List.
     */
    override fun getItemCount(): Int {
        return when (this.adapterType) {
            0 -> (this.data as List<*>?)?.size ?: 0
            1 -> (this.extra as ArrayList<*>).size
            3 -> (this.extra as ArrayList<*>).size
            4 -> (this.data as List<*>?)?.size ?: 0
            9 -> (this.extra as ArrayList<*>?)?.size ?: 0
            else -> (this.data as List<*>).size
        }
    }

    /**
     * Sets the stored flag to the widget's current status rather than flipping it, so repeated
     * calls with the same status leave the same state. Variant 5 has its own branch, and every
     * other variant is handled as the card list.
     */
    public fun onCheckboxChanged(position: Int, checkbox: AndesCheckbox) {
        when (this.adapterType) {
            // The new state is written into the shared Checkbox first, and that same object is
            // then passed to the listener, so the listener sees the updated isChecked.
            5 -> {
                (this.data as List<Checkbox>)[position].isChecked = checkbox.status ==
                        AndesCheckboxStatus.SELECTED

                (this.extra as CheckboxListener).onCheckboxChanged((this.data as List<Checkbox>)[position])
            }

            else -> {
                (this.extra as ArrayList<CardItem>?)?.get(position)?.checkbox?.apply {
                    // The card's checkbox takes the widget's state. A null list, card or checkbox
                    // skips this write, but the view model below is still notified, and data must
                    // be a CardListViewModel or the cast throws.
                    isChecked = checkbox.status ==
                            AndesCheckboxStatus.SELECTED
                }

                (this.data as CardListViewModel).apply {
                    // After any card changes, one (index, areAllChecked) pair is posted for every
                    // action of the challenge. Posting nothing means the challenge has no actions.
                    this.challengeReceived.actions?.forEachIndexed { index, action ->
                        this.checkboxLiveData.setValue(mapOf(index to this.areAllChecked(action.id)))
                    }
                }
            }
        }
    }
}

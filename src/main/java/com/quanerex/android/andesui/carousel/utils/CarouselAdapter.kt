/*
 * Drives a RecyclerView for six unrelated lists, picking its behaviour from the integer kind that
 * each constructor stores. Every constructor fills the same three untyped slots, data, delegate
 * and extra. Each override switches on kind and casts those slots back to the types that
 * constructor stored, so a slot's meaning depends entirely on kind. Kind 0 shows blank modal pages
 * read from a BlankModalFragment, 1 a ZxingResult, 2 footer items, 3 group items, 4 card list
 * actions and 5 multiple option actions. RecyclerView calls getItemCount and getItemViewType
 * first, then onCreateViewHolder with that view type, then onBindViewHolder; a bound modal page's
 * footer builds a nested kind 2 adapter of this same class.
 */
package com.quanerex.android.andesui.carousel.utils

import android.content.ContentResolver
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.carousel.AndesCarousel
import com.quanerex.android.remedy.adapters.ItemAdapterMarkerJ
import com.quanerex.android.remedy.adapters.GroupItemCommunication
import com.quanerex.android.remedy.adapters.LinkableFooterViewHolder
import com.quanerex.android.remedy.adapters.BaseViewHolder
import com.quanerex.android.remedy.challenges.fragments.BlankModalFragment
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.FooterItem
import com.quanerex.android.remedy.dtos.GroupItem
import com.quanerex.android.remedy.dtos.GroupListItem
import com.quanerex.android.remedy.dtos.TextArrayAlign
import com.quanerex.android.remedy.dtos.types.AlignType
import com.quanerex.android.remedy.dtos.types.Behaviours
import com.quanerex.android.remedy.dtos.types.FooterType
import com.quanerex.android.remedy.dtos.types.GroupStyle
import com.quanerex.android.remedy.widgets.LinkableLabel
import com.quanerex.android.remedy.extensions.setAlignedText
import com.quanerex.android.remedy.challenges.card_list.CardListViewModel
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsViewModel
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionViewHolder
import com.quanerex.android.remedy.challenges.card_list.CardListHeaderViewHolder
import com.quanerex.android.remedy.interfaces.ActionEventListener
import com.quanerex.android.maps.filter.screen.list.FilterScreenViewHolder
import com.quanerex.android.maps.filter.screen.list.FilterSectionViewHolder
import com.quanerex.android.maps.filter.screen.list.FilterTitleViewHolder
import com.quanerex.android.barcode.internal.provider.zxing.ZxingResult
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.remedy.adapters.GroupItemViewHolder
import com.quanerex.android.remedy.adapters.FooterViewHolder
import com.quanerex.android.remedy.adapters.ItemViewHolder
import com.quanerex.android.remedy.adapters.ListItemAdapter
import com.quanerex.android.andesui.carousel.accessibility.CarouselAccessibilityDelegate
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher
import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.work.KindViewTypeDelegate

/**
 * One adapter class serves all six kinds and nothing in the type system ties a kind to its slot
 * types, so a mismatched slot only fails at runtime with a ClassCastException when RecyclerView
 * first calls an override.
 */
@Suppress("DEPRECATION")
class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Selects the branch every override takes: 0 blank modal, 1 ZxingResult, 2 footer list, 3
     * group list, 4 card list, 5 multiple options. Any other value falls into the blank modal
     * branches of getItemCount, onBindViewHolder and onCreateViewHolder.
     */
    @JvmField
    var kind: Int = 0

    /**
     * Holds the list or model whose size getItemCount reports; for kind 0 it holds the
     * AndesCarousel, which the branches only type-check and never read.
     */
    @JvmField
    var data: Any? = null

    /**
     * Holds the collaborator for the kind: the carousel delegate, the footer ItemAdapterMarkerJ,
     * the GroupItemCommunication or a view model. The kind 0 branches cast it to
     * BlankModalFragment and read modalList from it, and kind 1 leaves it null.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Holds the third constructor argument: a view type delegate, an ActionEventListener, a
     * ContentResolver, or the LifecycleOwner that kinds 4 and 5 observe their LiveData with. Kind
     * 1 leaves it null.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Builds a kind 0 adapter whose default view type delegate is a KindViewTypeDelegate created
     * with 1; onCreateViewHolder reads it back from extra.
     */
    constructor(
        carousel: AndesCarousel,
        carouselDelegate: AndesCarouselDelegate?
    ) : super() {
        kind = 0
        data = carousel
        delegate = carouselDelegate
        extra = KindViewTypeDelegate(1)
    }

    /**
     * Runs the two-argument constructor first and then overwrites extra, so the given view type
     * delegate replaces the default one.
     */
    constructor(
        carousel: AndesCarousel,
        carouselDelegate: AndesCarouselDelegate?,
        viewTypeDelegate: AndesCarouselViewTypeDelegate
    ) : this(carousel, carouselDelegate) {
        extra = viewTypeDelegate
    }

    /**
     * Builds a kind 2 adapter with one row per footer item, each row typed by its FooterType
     * ordinal.
     */
    constructor(
        items: List<FooterItem>?,
        adapter: ItemAdapterMarkerJ?,
        listener: ActionEventListener?
    ) : super() {
        kind = 2
        data = items
        delegate = adapter
        extra = listener
    }

    /**
     * Builds a kind 3 adapter with one row per entry of listItem.items, each row typed by its
     * GroupStyle ordinal.
     */
    constructor(
        listItem: GroupListItem,
        communication: GroupItemCommunication,
        contentResolver: ContentResolver?
    ) : super() {
        kind = 3
        data = listItem
        delegate = communication
        extra = contentResolver
    }

    /**
     * Builds a kind 4 adapter showing one button per action. onCreateViewHolder subscribes to the
     * view model's checkboxState using lifecycleOwner, so both are cast as non-null by the time
     * holders are created.
     */
    constructor(
        actionList: List<Action>,
        viewModel: CardListViewModel?,
        lifecycleOwner: LifecycleOwner?
    ) : super() {
        kind = 4
        data = actionList
        delegate = viewModel
        extra = lifecycleOwner
    }

    /**
     * Builds a kind 5 adapter, which works like kind 4 but observes enabledLiveData instead of
     * checkboxState and resolves each button through a conditions registry.
     */
    constructor(
        actionList: List<Action>,
        viewModel: MultipleOptionsViewModel?,
        lifecycleOwner: LifecycleOwner?
    ) : super() {
        kind = 5
        data = actionList
        delegate = viewModel
        extra = lifecycleOwner
    }

    /**
     * Builds a kind 1 adapter around a fresh ZxingResult and leaves delegate and extra null.
     */
    constructor() : super() {
        kind = 1
        data = ZxingResult()
    }

    /**
     * Counts rows from data for kinds 1 to 5 and from the fragment's modalList for kind 0; for
     * example, a list of three footer items gives 3, and three group items inside a GroupListItem
     * also give 3.
     */
    override fun getItemCount(): Int {
        return when (kind) {
            4 -> (data as List<Action>).size
            5 -> (data as List<Action>).size
            2 -> (data as List<FooterItem>).size
            3 -> (data as GroupListItem).items.size
            // For kind 1 the count is 1 when the result has no points, which is the single row at
            // position 0.
            1 -> {
                val iterator = (data as ZxingResult).points.iterator()
                if (iterator.hasNext()) {
                    java.util.Objects.requireNonNull(iterator.next())
                    throw NullPointerException()
                }
                1
            }
            else -> {
                // A null modalList still yields one row, and onBindViewHolder then binds that row
                // with every page field null, hiding each optional section.
                val fragment = delegate as BlankModalFragment
                data as AndesCarousel
                fragment.modalList?.size ?: 1
            }
        }
    }

    /**
     * Maps a position to the int that onCreateViewHolder later receives. Kinds 2 and 3 use the
     * row's enum ordinal, which onCreateViewHolder turns back with values()[viewType], so both
     * sides follow the enum's declaration order together.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            0 -> {
                // The cast only checks that extra is a view type delegate; every kind 0 row shares
                // view type 0, as do kinds 4 and 5 through the else branch.
                extra as AndesCarouselViewTypeDelegate
                0
            }
            // Example: a footer row whose type is the second declared FooterType constant gets
            // view type 1, which onCreateViewHolder resolves back to that constant.
            2 -> (data as List<FooterItem>)[position].type.ordinal
            3 -> (((data as GroupListItem).items)[position]).style.ordinal
            1 -> {
                // Position 0 is the only valid row for kind 1, matched by view type 0 in
                // onCreateViewHolder.
                if (position == 0) {
                    0
                } else {
                    val iterator = (data as ZxingResult).points.iterator()
                    if (iterator.hasNext()) {
                        java.util.Objects.requireNonNull(iterator.next())
                        throw NullPointerException()
                    }
                    throw IllegalArgumentException("Invalid position, cannot obtain view type for position: $position")
                }
            }
            else -> 0
        }
    }

    /**
     * Fills a holder that onCreateViewHolder made for the same kind. Each branch casts holder to
     * the class that the matching onCreateViewHolder branch returns, so the two switches have to
     * stay aligned.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            4 -> {
                val actionHolder = holder as CardListHeaderViewHolder
                val button = actionHolder.itemView.findViewById<AndesButton>(R.id.action_item_list)
                val action = (data as List<Action>)[position]
                // The button is enabled only when the view model reports every checkbox checked
                // for this action's id.
                button.isEnabled = (delegate as CardListViewModel).areAllChecked(action.id)
                button.visibility = View.VISIBLE
                button.text = (data as List<Action>)[position].label
                button.setHierarchy(com.facebook.imagepipeline.nativecode.c.F((data as List<Action>)[position].viewType))
                // Each branch passes its own int to AdapterItemClickListener along with the
                // adapter and position: 4 here, 7 for kind 5 and 0 for modal pages.
                button.setOnClickListener(AdapterItemClickListener(this, position, 4))
            }
            5 -> {
                val optionHolder = holder as MultipleOptionViewHolder
                val button = optionHolder.itemView.findViewById<AndesButton>(R.id.action_item_list)
                val action = (data as List<Action>)[position]
                val vm = delegate as MultipleOptionsViewModel
                // Enabled and visible states are each resolved by the view model's
                // conditionsRegistry from the action's conditionalBehaviour and the button's
                // present state. A recycled view's previous state therefore goes into each call.
                val conditionalBehaviour = action.conditionalBehaviour
                val enabled = button.isEnabled
                val conditionalMapper = vm.conditionsRegistry
                button.isEnabled = conditionalMapper.isEnabled(
                    Behaviours.ENABLED,
                    conditionalBehaviour,
                    enabled
                )
                val vm1 = delegate as MultipleOptionsViewModel
                val conditionalBehaviour1 = action.conditionalBehaviour
                val visible = button.visibility == View.VISIBLE
                val visibilityMapper = vm1.conditionsRegistry
                // A false result hides the button with GONE, so it takes no space in the row
                // rather than leaving a blank gap.
                button.visibility = if (visibilityMapper.isEnabled(
                        Behaviours.VISIBLE,
                        conditionalBehaviour1,
                        visible
                    )
                ) View.VISIBLE else View.GONE
                button.text = (data as List<Action>)[position].label
                button.setHierarchy(com.facebook.imagepipeline.nativecode.c.F((data as List<Action>)[position].viewType))
                button.setOnClickListener(AdapterItemClickListener(this, position, 7))
            }
            2 -> {
                // Footer rows hand all binding to the holder, whichever footer holder class
                // onCreateViewHolder chose for the row's FooterType.
                val footerHolder = holder as ItemViewHolder
                footerHolder.bind((data as List<FooterItem>)[position])
            }
            3 -> {
                val groupHolder = holder as BaseViewHolder
                val groupItem = (data as GroupListItem).items[position]
                val groupItemHolder = groupHolder as GroupItemViewHolder

                // Both view types bind the same way. The holder's viewType, 0 for PRIMARY and 1
                // for SECONDARY as set in onCreateViewHolder, only chose which layout was
                // inflated.
                when (groupItemHolder.viewType) {
                    0 -> {
                        groupItemHolder.bindItem(groupItem, this@CarouselAdapter)
                    }
                    else -> {
                        groupItemHolder.bindItem(groupItem, this@CarouselAdapter)
                    }
                }
            }
            1 -> {
                val filterHolder = holder as FilterScreenViewHolder
                // Position 0 is bound with the result's text.
                if (position == 0) {
                    filterHolder.bind((data as ZxingResult).text)
                } else {
                    val iterator = (data as ZxingResult).points.iterator()
                    if (iterator.hasNext()) {
                        java.util.Objects.requireNonNull(iterator.next())
                        throw NullPointerException()
                    }
                    throw IllegalArgumentException("Invalid position, cannot bind view for position: $position")
                }
            }
            else -> {
                // Blank modal carousel item
                val carouselHolder = holder as CarouselItemViewHolder
                // data is only type-checked here; all page content comes from fragment.modalList
                // at this position.
                data as AndesCarousel
                val itemView = carouselHolder.itemView
                val fragment = delegate as BlankModalFragment
                // Each field is read through modalList?.get(position)?, so a null list or a null
                // field leaves that section hidden or empty instead of throwing.
                val icon = fragment.modalList?.get(position)?.icon

                if (icon != null) {
                    val icon1 = fragment.modalList?.get(position)?.icon

                    if (icon1 != null) {
                        val displayMetrics = fragment.requireContext().resources.displayMetrics
                        // The icon size is scaled to the screen density
                        val dpiMultiplier = displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
                        // Example: with densityDpi 320 the multiplier is 320 / 160 = 2, so an imageSize
                        // of 24 gives 48.0 before conversion. densityDpi is the logical density bucket,
                        // not the physical pixels per inch across the screen.
                        val baseIconSize = icon1.imageSize.imageSize
                        // The rounded pixel height is applied to both the shimmer and the image,
                        // so the placeholder takes the same space as the loaded icon.
                        val iconSize = com.google.firebase.MergedHelpers.roundPx(dpiMultiplier * baseIconSize)

                        // The shimmer is shown while the image loads
                        val waitingLoadingIcon = itemView.findViewById<ShimmerFrameLayout>(R.id.remedy_fragment_blankmodal_shimmer)
                        waitingLoadingIcon.layoutParams.height = iconSize
                        waitingLoadingIcon.visibility = View.VISIBLE
                        // requestLayout is needed because changing layoutParams.height alone does
                        // not start a new measure pass.
                        waitingLoadingIcon.requestLayout()

                        val imgIcon = itemView.findViewById<ImageView>(R.id.remedy_fragment_blankmodal_icon)
                        imgIcon.layoutParams.height = iconSize
                        imgIcon.requestLayout()

                        // The load uses the icon's src and the fragment's context. The fragment
                        // and the shimmer are passed too, and this method does not change the
                        // shimmer's visibility again after making it visible.
                        ScreenHelpers.loadIcon(
                            fragment.requireContext(),
                            icon1.src,
                            itemView.findViewById<ImageView>(R.id.remedy_fragment_blankmodal_icon),
                            fragment,
                            itemView.findViewById<ShimmerFrameLayout>(R.id.remedy_fragment_blankmodal_shimmer)
                        )
                    }
                } else {
                    // With no icon the shimmer is hidden and no load starts; the ImageView is not
                    // touched in this branch.
                    itemView.findViewById<ShimmerFrameLayout>(R.id.remedy_fragment_blankmodal_shimmer).visibility = View.GONE
                }

                val modalTitle =
                    itemView.findViewById<TextView>(R.id.remedy_fragment_blankmodal_title)
                // A null title sets the text to null, clearing any title a recycled view showed
                // for an earlier page.
                modalTitle.text = fragment.modalList?.get(position)?.title

                // Gravity changes only when titleProperties exist; otherwise the title keeps the
                // gravity it already had.
                fragment.modalList?.get(position)?.titleProperties?.let {
                    itemView.findViewById<TextView>(R.id.remedy_fragment_blankmodal_title).gravity =
                        it.align.gravity
                }
                // Without a description an empty, centered one is used
                itemView.findViewById<LinkableLabel>(R.id.remedy_fragment_blankmodal_description).setAlignedText(
                    fragment.modalList?.get(position)?.description ?: TextArrayAlign(
                        AlignType.CENTER,
                        listOf("")
                    )
                )

                // Each optional section below follows one pattern. When present, its nested
                // RecyclerView is shown, gets a vertical LinearLayoutManager and a new adapter,
                // and has nested scrolling off so the outer page scrolls as a whole. When absent,
                // it is set to GONE so a recycled view does not show another page's section.
                fragment.modalList?.get(position)?.styledItems?.let {
                    with(itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_icon_item_recycler)) {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        isNestedScrollingEnabled = false
                        visibility = View.VISIBLE
                        layoutManager = LinearLayoutManager(
                            fragment.requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        adapter = ListItemAdapter(it, 0)
                    }
                } ?: run {
                    itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_icon_item_recycler).visibility = View.GONE
                }

                fragment.modalList?.get(position)?.bulletList?.let {
                    with(itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_bullet_item_recycler)) {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        isNestedScrollingEnabled = false
                        visibility = View.VISIBLE
                        layoutManager = LinearLayoutManager(
                            fragment.requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        adapter = DynamicListAdapter(it.labels, it.symbol, 4)
                    }
                } ?: run {
                    itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_bullet_item_recycler).visibility = View.GONE
                }

                fragment.modalList?.get(position)?.links?.let {
                    with(itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_linkrecycler)) {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        visibility = View.VISIBLE
                        isNestedScrollingEnabled = false
                        // The divider is added only when none exists, because this runs on every
                        // bind and the same RecyclerView can be rebound many times; without the
                        // check, dividers would pile up.
                        if (itemDecorationCount == 0) addItemDecoration(
                            DividerItemDecoration(
                                fragment.requireContext(),
                                RecyclerView.VERTICAL
                            )
                        )
                        layoutManager = LinearLayoutManager(
                            fragment.requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        adapter = DynamicListAdapter(it, fragment.listener)
                    }
                } ?: run {
                    itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_linkrecycler).visibility = View.GONE
                }

                fragment.modalList?.get(position)?.footer?.let {
                    with(itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_footer)) {
                        overScrollMode = View.OVER_SCROLL_NEVER
                        visibility = View.VISIBLE
                        isNestedScrollingEnabled = false
                        layoutManager = LinearLayoutManager(
                            fragment.requireContext(),
                            LinearLayoutManager.VERTICAL,
                            false
                        )
                        // The footer gets a nested kind 2 CarouselAdapter, with the fragment as
                        // its ItemAdapterMarkerJ and the fragment's listener as its
                        // ActionEventListener.
                        adapter = CarouselAdapter(it, fragment, fragment.listener)
                        it.forEach { item ->
                            val list = fragment.modalList
                            // Checkbox footers are registered as required, with their target and
                            // checked value, only when the modal has exactly one page. For
                            // example, one page with two checkbox footers registers two entries,
                            // while a two-page modal registers none.
                            if (null != list && list.size == 1 && FooterType.CHECKBOX == item.type) {
                                fragment.checkboxMap.addRequiredButton(
                                    item.target, item.isCheckedValue
                                )
                            }
                        }
                    }
                } ?: run {
                    itemView.findViewById<RecyclerView>(R.id.remedy_fragment_blankmodal_footer).visibility = View.GONE
                }

                holder.itemView.also {
                    // Each page is marked important for accessibility and gets a
                    // CarouselAccessibilityDelegate built from its position.
                    it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    it.accessibilityDelegate = CarouselAccessibilityDelegate(
                        position
                    )
                }
                // A click anywhere on the page reaches AdapterItemClickListener with 0 and the
                // page position.
                holder.itemView.setOnClickListener(AdapterItemClickListener(this, position, 0))
            }
        }
    }

    /**
     * Inflates the layout for a kind and view type. For kinds 2 and 3 viewType is an enum ordinal,
     * so a value outside the enum throws ArrayIndexOutOfBoundsException from values()[viewType].
     */
    override fun onCreateViewHolder(group: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (kind) {
            // Each onCreateViewHolder call registers a new ObserverDispatcher on the view model's
            // LiveData, bound to the LifecycleOwner stored in extra; kind 5 does the same with
            // enabledLiveData.
            4 -> {
                (delegate as CardListViewModel).checkboxState.observe(
                    extra as LifecycleOwner,
                    ObserverDispatcher(this, 14)
                )
                val view = LayoutInflater.from(group.context).inflate(
                    R.layout.remedy_action_list_item,
                    group, false
                )
                CardListHeaderViewHolder(view)
            }
            5 -> {
                (delegate as MultipleOptionsViewModel).enabledLiveData.observe(
                    extra as LifecycleOwner,
                    ObserverDispatcher(this, 15)
                )
                val view = LayoutInflater.from(group.context).inflate(
                    R.layout.remedy_multiple_options_action_list_item,
                    group,
                    false
                )
                MultipleOptionViewHolder(view)
            }
            2 -> {
                // The when covers every FooterType constant, which Kotlin requires of a when used
                // as an expression, so it needs no else.
                when (FooterType.values()[viewType]) {
                    FooterType.TEXT_LINKABLE -> {
                        val v = LayoutInflater.from(group.context).inflate(R.layout.remedy_item_footer_linkable, group, false)
                        LinkableFooterViewHolder(v)
                    }
                    FooterType.CHECKBOX -> {
                        val v = LayoutInflater.from(group.context).inflate(R.layout.remedy_item_footer_checkbox, group, false)
                        // Checkbox and spinner rows share FooterViewHolder, told apart by the
                        // trailing 0 or 1, and both receive this adapter.
                        FooterViewHolder(this, v, 0)
                    }
                    FooterType.SPINNER -> {
                        val v = LayoutInflater.from(group.context).inflate(R.layout.remedy_item_footer_spinner, group, false)
                        FooterViewHolder(this, v, 1)
                    }
                }
            }
            3 -> {
                when (GroupStyle.values()[viewType]) {
                    GroupStyle.PRIMARY -> {
                        val view = LayoutInflater.from(group.context).inflate(R.layout.remedy_item_groupitem_primary, group, false)
                        GroupItemViewHolder(this, view, 0)
                    }
                    GroupStyle.SECONDARY -> {
                        val view = LayoutInflater.from(group.context).inflate(R.layout.remedy_item_groupitem_secondary, group, false)
                        GroupItemViewHolder(this, view, 1)
                    }
                }
            }
            1 -> {
                val layoutInflater = LayoutInflater.from(group.context)
                // Kind 1 accepts view types 0 to 2, and 0 and 1 both build a FilterTitleViewHolder
                // from different layouts; getItemViewType only produces 0 for this kind.
                when (viewType) {
                    0 -> {
                        val viewFilter = layoutInflater.inflate(
                            R.layout.maps_item_filter_screen_title, group, false
                        )
                        FilterTitleViewHolder(viewFilter)
                    }
                    1 -> {
                        val viewFilter = layoutInflater.inflate(
                            R.layout.maps_item_filter_screen_section_title, group, false
                        )
                        FilterTitleViewHolder(viewFilter)
                    }
                    2 -> {
                        FilterSectionViewHolder(layoutInflater, group)
                    }
                    else ->
                        throw IllegalArgumentException("View type not supported: $viewType")
                }
            }
            else -> {
                // Blank modal carousel item
                val viewTypeDelegate = extra as AndesCarouselViewTypeDelegate
                data as AndesCarousel
                // -1 means the view type delegate gives no custom layout
                val customLayout: Int? = when ((viewTypeDelegate as? KindViewTypeDelegate)?.kind) {
                    0 -> -1
                    else -> -1
                }.takeIf { it != -1 }
                // When no custom layout id comes through, the page uses remedy_blank_modal_item,
                // and delegate is type-checked as BlankModalFragment on that path before
                // inflating.
                val layoutId = customLayout ?: run {
                    delegate as BlankModalFragment
                    R.layout.remedy_blank_modal_item
                }
                CarouselItemViewHolder(
                    LayoutInflater.from(group.context).inflate(layoutId, group, false)
                )
            }
        }
    }

}

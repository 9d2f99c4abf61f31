/*
 * Shows one or more blank modals as a carousel, with up to two action buttons, an optional close
 * button and an optional footer text. onCreateView gathers this data from the fragment arguments,
 * or from the challenge in the activity-scoped MainViewModel when neither modal argument is set.
 * It then merges a single modal into the carousel list, and onViewCreated builds the views from
 * those fields. Button clicks go through handleAction, which either posts values to MainViewModel
 * or passes a deeplink to the ActionEventListener. That listener comes from the host context, or
 * else from ActionViewModel.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.remedy.extensions.setTextSize
import com.quanerex.android.remedy.utils.ModalUtils
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.carousel.AndesCarousel
import com.quanerex.android.andesui.carousel.margin.AndesCarouselMargin
import com.quanerex.android.andesui.carousel.utils.AndesCarouselDelegate
import com.quanerex.android.remedy.adapters.ItemAdapterMarkerJ
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.BlankModal
import com.quanerex.android.remedy.dtos.CheckboxMap
import com.quanerex.android.remedy.dtos.FooterText
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.types.FooterType
import com.quanerex.android.remedy.interfaces.ActionEventListener
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import com.quanerex.android.remedy.widgets.PageIndicator
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener
import com.quanerex.android.uicomponents.shimmer.ShimmerFrameLayout
import okio.Source

class BlankModalFragment : BaseFragment(), ItemAdapterMarkerJ, ViewLoadListener,
    AndesCarouselDelegate {
    /**
     * Set in onAttach when the host context implements ActionEventListener; otherwise
     * onViewCreated fills it with ActionViewModel.
     */
    var listener: ActionEventListener? = null
    var blankModal: BlankModal? = null
    var modalList: ArrayList<BlankModal>? = null
    var actions: ArrayList<Action>? = null
    /**
     * Assigned only on the view-model path of onCreateView; with modal arguments it stays null, so
     * hasNavbar returns false and footerText stays null.
     */
    var mainViewModel: MainViewModel? = null
    var footerText: FooterText? = null
    /**
     * getBoolean returns false for an absent key, so this is null only when the fragment has no
     * arguments at all.
     */
    var hideCloseAction: Boolean? = null
    val checkboxMap = CheckboxMap()

    override fun getLayoutId(): Int {
        return R.layout.remedy_fragment_blankmodal
    }

    override fun hasNavbar(): Boolean {

        val navbar =
            mainViewModel?.challengeLiveData?.value?.challenge?.navbar

        // A navbar is reported only when the challenge read through mainViewModel defines one,
        // which the base class uses to show the action bar.
        return navbar != null

    }

    /**
     * Returns true when a list exists and either the target is null or there is more than one
     * modal. Otherwise it searches the first modal's footer for an unchecked checkbox aimed at
     * this target. For example, with one modal and a footer checkbox targeting "a" left unchecked,
     * target "a" gives false; once checked, it gives true.
     */
    fun isActionEnabled(target: String?) : Boolean {
        if (modalList != null && (target == null || modalList!!.size > 1)) {
            return true
        }

        //Carga que botón debe deshabilitar
        val disabledButton = modalList?.get(0)?.footer?.find {
            // A null or empty target never matches, so it never disables a button.
            !target.isNullOrEmpty() && it.type == FooterType.CHECKBOX
                    && target == it.target && !it.isCheckedValue
        }
        return disabledButton == null
    }

    /**
     * Copies into a new ArrayList; a null input gives an empty list.
     */
    fun toActionList(list: List<Action>?): ArrayList<Action> {
        val actionList = ArrayList<Action>()
        list?.forEach { actionList.add(it) }
        return actionList
    }

    fun handleAction(action: Action) {
        when {
            "post-value".equals(action.type, ignoreCase = true) -> {
                // post-value actions must carry a value, since the !! throws on null.
                mainViewModel?.setSelectedValue(action.value!!)
            }
            "post-challenge".equals(action.type, ignoreCase = true) -> {
                val challengeBodyList = ArrayList<ChallengeBody>()
                // Only the checkbox footers of blankModal are sent, each as its id with "true" or
                // "false", plus an empty third field; carousel modals are not read.
                this.blankModal?.footer?.forEach {
                    if (it.type == FooterType.CHECKBOX) {
                        challengeBodyList.add(
                            ChallengeBody(it.id,
                                it.isCheckedValue.toString(),
                                ""
                            )
                        )
                    }
                }
                mainViewModel?.setValueList(challengeBodyList)
            }
            else -> if (this.listener != null) {
                // Any other type is treated as a deeplink built from the type and link; without a
                // listener, the action is dropped.
                val deeplink = DeeplinkData(action.type, action.link)
                listener!!.onLinkClosed(Linkable(deeplink))
            }
        }
    }

    //Quita el evento del shimmer
    override fun onSuccess(resourceName: String, view: View?, source: Source?) {
        // Looked up in the current view; if the view or shimmer is absent, nothing changes.
        val shimmer = getView()?.findViewById<ShimmerFrameLayout>(R.id.remedy_fragment_blankmodal_shimmer)
        if (shimmer != null) {
            shimmer.visibility = View.GONE
            // Disabling auto start keeps the hidden shimmer from starting its animation again.
            shimmer.setAutoStart(false)
        }
    }

    override fun onFailure(resourceName: String, view: View?, cause: Throwable) {
        //Sin uso por ahora.
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as? ActionEventListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The view model is used only when both modal keys are missing.
        if(arguments?.getParcelable<BlankModal>("BlankModalKey") == null
            && arguments?.getParcelableArrayList<BlankModal>("BlankModalCarouselKey") == null)
        {
            mainViewModel = ViewModelProvider(requireActivity()).get(MainViewModel::class.java)
            val response = mainViewModel?.challengeLiveData?.value
            blankModal = response?.challenge?.blankModal
            modalList = response?.challenge?.blankModalCarousel
            actions = toActionList(response?.challenge?.actions)
        } else {
            blankModal = arguments?.getParcelable("BlankModalKey")
            modalList = arguments?.getParcelableArrayList("BlankModalCarouselKey")
            actions = arguments?.getParcelableArrayList("BlankModalActionsKey")
        }

        hideCloseAction = arguments?.getBoolean("BlankModalHideCloseActionKey")
        if(hideCloseAction == null) {
            val response = mainViewModel?.challengeLiveData?.value
            hideCloseAction = response?.challenge?.hideCloseAction
        }
        // From here on, modalList is non-null, even when both sources were empty.
        modalList = modalList ?: arrayListOf()
        // A single modal is appended after any carousel items, and its buttons replace the action
        // list. For example, two carousel modals plus blankModal give three pages, with
        // blankModal's buttons.
        blankModal?.let {
            modalList?.add(it)
            actions = toActionList(it.buttons)
        }
        val response = mainViewModel?.challengeLiveData?.value
        footerText = response?.challenge?.footerText

        // The parent inflates only now, since hasNavbar needs mainViewModel to be set already.
        return super.onCreateView(inflater, container, savedInstanceState)


    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (listener == null) {
            val viewModel =
                ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
            listener = viewModel
        }

        // The close button is shown unless hideCloseAction is true; tapping it finishes the whole
        // activity.
        if(hideCloseAction == null || !hideCloseAction!!) {
            val closeBtn = requireView().findViewById<ImageView>(R.id.remedy_fragment_blankmodal_close)
            closeBtn.visibility = View.VISIBLE
            closeBtn.setOnClickListener { activity?.finish() }
        }

        val carouselView = requireView().findViewById<AndesCarousel>(R.id.blank_modal_carousel)
        // The carousel gets its pages through this fragment as its delegate.
        carouselView.setDelegate(this)
        carouselView.setCenter(true)
        carouselView.setMargin(AndesCarouselMargin.NONE)

        modalList?.let {
            // Page dots appear only for two or more pages, one inflated circle per page, with the
            // first one selected.
            if(it.size > 1) {
                val pageIndicator = requireView().findViewById<PageIndicator>(R.id.page_indicator)
                pageIndicator.visibility = View.VISIBLE
                pageIndicator.mViews = arrayOfNulls(it.size)
                for (i in 0 until it.size) {
                    val circleView = LayoutInflater.from(pageIndicator.context).inflate(
                        R.layout.remedy_widget_page_circle_indicator, pageIndicator, false
                    ) as ImageView
                    pageIndicator.addView(circleView)
                    pageIndicator.mViews[i] = circleView
                }
                pageIndicator.setSelected(0)

                // Listener de estados del carousel
                val listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // When scrolling settles, the first fully visible item becomes the
                        // selected dot; if no item is fully visible, the dot stays as it was.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val position = (recyclerView.layoutManager as? LinearLayoutManager)
                                ?.findFirstCompletelyVisibleItemPosition() ?: RecyclerView.NO_POSITION
                            if (position != RecyclerView.NO_POSITION) {
                                // The view is looked up again, so a destroyed view is simply
                                // skipped.
                                getView()?.findViewById<PageIndicator>(R.id.page_indicator)?.setSelected(position)
                            }
                        }
                    }
                }
                val carouselView = requireView().findViewById<AndesCarousel>(R.id.blank_modal_carousel)
                carouselView.recyclerView.addOnScrollListener(listener)
            }
        }

        actions?.let { actions ->

            if(actions.isNotEmpty()){
                // The button container appears only when at least one action exists.
                requireView().findViewById<ConstraintLayout>(R.id.remedy_fragment_blankmodal_buttoncontainer).visibility = View.VISIBLE
            }

            // Only the first two actions get buttons, index 0 primary and index 1 secondary; later
            // actions are ignored.
            actions.forEachIndexed { index, action ->
                if (index == 0) {
                    val primaryBtn =
                        requireView().findViewById<AndesButton>(R.id.remedy_fragment_blankmodal_primarybutton)
                    primaryBtn.text = action.label

                    primaryBtn.visibility = View.VISIBLE

                    primaryBtn.setHierarchy(ModalUtils().getButtonHierarchy(action.viewType))

                    // The enabled state is computed once here, from the checkbox states at bind
                    // time.
                    primaryBtn.isEnabled = isActionEnabled(action.id)

                    primaryBtn.setOnClickListener { handleAction(action) }

                } else if (index == 1) {
                    val secondaryBtn =
                        requireView().findViewById<AndesButton>(R.id.remedy_fragment_blankmodal_secondarybutton)
                    secondaryBtn.text = action.label
                    secondaryBtn.visibility = View.VISIBLE
                    secondaryBtn.setHierarchy(ModalUtils().getButtonHierarchy(action.viewType))

                    secondaryBtn.isEnabled = isActionEnabled(action.id)
                    secondaryBtn.setOnClickListener { handleAction(action) }
                }

            }

        }

        if(footerText != null) {
            val footerTextView =requireView().findViewById<TextView>(R.id.footer_text)
            footerTextView.visibility = View.VISIBLE
            footerTextView.text = footerText!!.label
            if(footerText?.align != null)
                footerTextView.gravity = footerText!!.align!!.gravity
            if(footerText?.color != null)
                // The color string must be something Color.parseColor accepts, or it throws
                // IllegalArgumentException.
                footerTextView.setTextColor(Color.parseColor(footerText!!.color))
            else
                footerTextView.setTextColor(ContextCompat.getColor(footerTextView.context, R.color.andes_gray_550))
            // A size is applied only when the footer gives one.
            footerText!!.size?.let { footerTextView.setTextSize(it) }
        }

    }

    companion object

}

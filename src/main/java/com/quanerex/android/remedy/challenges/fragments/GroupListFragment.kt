/*
 * Drives a challenge screen that shows up to two lists of items, stores the files picked for each
 * item, and uploads those files before posting the challenge. onCreateView creates the view
 * models. onViewCreated reads the challenge from mainViewModel, binds the lists and action
 * buttons, and registers each item's target in checkboxMap. When files arrive through
 * onItemsLoaded, the item is updated in its adapter and the matching action button is enabled or
 * disabled through setActionEnabled, which finds the button view from the action's position in the
 * actions list. submitSelections then either posts the challenge at once or first uploads every
 * stored file.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.quanerex.android.remedy.utils.ModalUtils
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.driver.R
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter
import com.quanerex.android.andesui.message.AndesMessage
import com.quanerex.android.andesui.message.hierarchy.AndesMessageHierarchy
import com.quanerex.android.andesui.message.type.AndesMessageType
import com.quanerex.android.remedy.adapters.GroupItemCommunication
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.CheckboxMap
import com.quanerex.android.remedy.dtos.GroupList
import com.quanerex.android.remedy.dtos.GroupListItem
import com.quanerex.android.remedy.dtos.UploadFile
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.IVViewModel
import com.quanerex.android.remedy.utils.FileUtils
import com.quanerex.android.remedy.utils.KycPreferences
import com.quanerex.android.remedy.widgets.ProgressButton
import java.util.ArrayList
import java.util.LinkedHashMap

class GroupListFragment : ChallengeBaseFragment(), GroupItemCommunication, ItemsListener {
    /**
     * Read together with selectedAdapter in onItemsLoaded to find the item that receives the
     * loaded files, so it must be a valid index into that adapter's items.
     */
    var selectedIndex: Int = 0
    lateinit var selectedAdapter: CarouselAdapter
    private lateinit var ivViewModel: IVViewModel
    /**
     * Files keyed by item id, in insertion order. An entry marks the item as already counted, and
     * submitSelections uploads every entry.
     */
    var uploadedUris: LinkedHashMap<String?, List<Uri>> = LinkedHashMap()
    private lateinit var challengeId: String
    var uploadFile: UploadFile? = null
    internal lateinit var activityViewModel: ActionViewModel
    var postChallengeButton: ProgressButton? = null
    val checkboxMap = CheckboxMap()
    /**
     * Optional item ids for each action target. However many there are, the whole group adds only
     * one registration in checkboxMap.
     */
    val optionalIdsByTarget = mutableMapOf<String?, MutableList<String?>>()
    /**
     * Optional item ids per target that already have files. It is created only together with an
     * optionalIdsByTarget entry, and while it is empty the next optional upload still counts.
     */
    val remainingIdsByTarget = mutableMapOf<String?, MutableList<String?>>()
    lateinit var groupList: GroupList

    override fun getLayoutId(): Int {
        return R.layout.remedy_fragment_grouplist
    }

    override fun hasNavbar(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Initialize ViewModels
        // kycData is set on the factory before the provider asks it for a view model.
        val factory = ViewModelFactory().apply { initialProperty = KycPreferences.getInstance(requireContext()).kycData }
        ivViewModel = ViewModelProvider(this, factory).get(IVViewModel::class.java)

        // Scoped to the activity, so other fragments of the same activity share this instance.
        activityViewModel = ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    @Suppress("CyclomaticComplexMethod", "ComplexMethod", "LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val challenge = mainViewModel.challengeLiveData.value?.challenge
        if (challenge != null) {
            with(challenge) {
                // Throws if the challenge has no group list or id. groupList must be set here,
                // because the code below reads it even when no challenge was found.
                this@GroupListFragment.groupList = this.groupList!!
                challengeId = this.id!!
                uploadFile = this.groupList?.uploadFileModal?.uploadFile
            }
        }

        // Subscribe to upload events
        ivViewModel.uploadLiveData.observe(
            viewLifecycleOwner,
            GroupListObserver(
                this,
                0
            )
        )

        // Subscribe to view model responses
        ivViewModel.liveData.observe(
            viewLifecycleOwner,
            GroupListObserver(
                this,
                1
            )
        )

        bindHeader(null)

        // Bind the first list and register the buttons its items require
        if (groupList.lists.isNotEmpty()) {
            bindListSection(
                requireView().findViewById(R.id.remedy_fragment_grouplist_first_list),
                requireView().findViewById(R.id.remedy_fragment_grouplist_first_title),
                groupList.lists[0],
                requireView().findViewById(R.id.remedy_fragment_grouplist_first_message)
            )
            // Registration walks every list, not only the bound ones. Each required item adds one
            // registration for its target, and each target with optional items adds exactly one
            // more. For example, target A with required items r1 and r2 and optional items o1 and
            // o2 gets three registrations.
            groupList.lists.forEach { list ->
                list.items.forEach { item ->
                    if (item.optional == true) {
                        if (!optionalIdsByTarget.containsKey(item.target)) {
                            optionalIdsByTarget[item.target] = mutableListOf()
                            remainingIdsByTarget[item.target] = mutableListOf()
                        }
                        optionalIdsByTarget[item.target]?.add(item.id)
                    } else {
                        checkboxMap.addRequiredButton(item.target)
                    }
                }
            }
            optionalIdsByTarget.keys.forEach { target ->
                checkboxMap.addRequiredButton(target)
            }
        }

        // Only the first two lists get views. Any further list is registered above but not shown.
        if (groupList.lists.size > 1) {
            bindListSection(
                requireView().findViewById(R.id.remedy_fragment_grouplist_second_list),
                requireView().findViewById(R.id.remedy_fragment_grouplist_second_title),
                groupList.lists[1],
                requireView().findViewById(R.id.remedy_fragment_grouplist_second_message)
            )
        }

        // Bind buttons
        with(mainViewModel.challengeLiveData.value?.challenge?.actions) {
            if (this != null && this.isNotEmpty()) {
                requireView().findViewById<ConstraintLayout>(R.id.remedy_fragment_grouplist_buttoncontainer).visibility =
                    View.VISIBLE
                // Actions map to buttons by index. Every action from the third on binds the
                // tertiary button, so the last one wins.
                this.forEachIndexed { index, action ->
                    when (index) {
                        0 -> {
                            bindButton(
                                requireView().findViewById(R.id.remedy_fragment_grouplist_primarybutton),
                                action
                            )
                        }

                        1 -> {
                            bindButton(
                                requireView().findViewById(R.id.remedy_fragment_grouplist_secondarybutton),
                                action
                            )
                        }

                        else -> {
                            bindButton(
                                requireView().findViewById(R.id.remedy_fragment_grouplist_tertiarybutton),
                                action
                            )
                        }
                    }
                }
            }
        }
    }

    @Suppress("NestedBlockDepth")
    override fun onItemsLoaded(uris: List<Uri>) {
        val item =
            (selectedAdapter.data as GroupListItem).items[selectedIndex]

        // Button state changes only on the first load of files for an item. Loading again after
        // that just overwrites the stored list.
        if (uploadedUris[item.id].isNullOrEmpty()) {
            val target = item.target
            var shouldEnableButton = checkboxMap.getCurrentValue(target)

            // Each required item counts once toward its target, on its first load.
            if (item.optional != true) shouldEnableButton = checkboxMap.shouldEnableButton(target, true)

            if (optionalIdsByTarget.containsKey(target)) {
                if (item.id in optionalIdsByTarget[target].orEmpty()) {
                    // An optional item counts only when the button is still off and no optional
                    // item of the target has files yet. Later ones are only recorded. In the r1,
                    // r2, o1, o2 example, loading all four makes three counting calls, one for
                    // each registration.
                    if (!shouldEnableButton && remainingIdsByTarget[target]?.size == 0) {
                        shouldEnableButton = checkboxMap.shouldEnableButton(target, true)
                    }
                    remainingIdsByTarget[target]?.add(item.id)
                }
            }
            setActionEnabled(target, shouldEnableButton)
        }
        // The files are stored and also copied onto the item, so the adapter row can redraw with
        // them.
        uploadedUris[item.id] = uris
        (selectedAdapter.data as GroupListItem).items[selectedIndex] = item.apply {
            this.uris = uris.toMutableList()
        }
        selectedAdapter.notifyItemChanged(selectedIndex)
    }

    fun bindButton(
        actionButton: ProgressButton,
        action: Action,
    ) {
        actionButton.setHierarchy(ModalUtils().getButtonHierarchy(action.viewType))

        // The button starts disabled when checkboxMap contains the action id, and enabled
        // otherwise.
        val enabled = checkboxMap.containsKey(action.id)

        val text = action.label
        // The loading text comes from the upload modal, so it is empty when the group list has no
        // upload file.
        val loadingText = uploadFile?.loading

        actionButton.originalText = text ?: ""
        actionButton.loadingText = loadingText ?: ""
        actionButton.button.text = text ?: ""

        actionButton.setVisibility(View.VISIBLE)

        actionButton.isEnabled = !enabled
        actionButton.setOnClickListener(
            CommandClickListener(
                this,
                action,
                22,
            )
        )

        // The post-challenge button is kept so that submitSelections can show upload progress on
        // it.
        if ("post-challenge" == action.type) {
            postChallengeButton = actionButton
        }
    }

    @Suppress("LongParameterList")
    fun bindListSection(
        recycler: RecyclerView,
        txtTitle: TextView,
        section: GroupListItem,
        andesMessage: AndesMessage,
    ) {
        // An empty title leaves the title view at its layout visibility.
        if (section.title.isNotEmpty()) {
            txtTitle.text = section.title
            txtTitle.visibility = View.VISIBLE
        }

        val makeMeAdapter = CarouselAdapter(
            section,
            this,
            requireContext().contentResolver
        )

        val divider = DividerItemDecoration(context, LinearLayoutManager.VERTICAL)
        recycler.addItemDecoration(divider)
        recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)

        // Adapter
        recycler.visibility = View.VISIBLE
        recycler.adapter = makeMeAdapter

        // Message
        section.message?.let {
            // Shown only when the section has a message. Hierarchy and type are passed to the
            // Andes enums by name.
            andesMessage.visibility = View.VISIBLE
            andesMessage.body = it.body
            andesMessage.title = it.title
            andesMessage.hierarchy = AndesMessageHierarchy.from(it.hierarchy.name)
            andesMessage.type = AndesMessageType.from(it.type.name)
        }
    }

    fun submitChallenge() {
        val values = ArrayList<ChallengeBody>()
        // Sends a single value, the identity from the upload modal, which is null when the group
        // list has no upload file.
        values.add(ChallengeBody("identity_id", uploadFile?.identity, null))
        mainViewModel.sendChallengeMultiple(
            ChallengeMultipleBody(challengeId, mainViewModel.challengeLiveData.value?.challenge?.type, values),
        )
    }

    fun submitSelections() {
        // First re-evaluates every action button with shouldEnableButton(id, false), before any
        // upload starts.
        mainViewModel.challengeLiveData.value?.challenge?.actions?.forEach { action ->
            setActionEnabled(
                action.id,
                checkboxMap.shouldEnableButton(
                    action.id, false
                )
            )
        }
        // With no files picked, the challenge is posted at once. Otherwise the upload runs first.
        if (uploadedUris.isEmpty()) {
            submitChallenge()
        } else {
            requireView().findViewById<LinearLayout>(R.id.remedy_fragment_grouplist_loader).visibility =
                View.VISIBLE
            postChallengeButton?.let {
                // Enabled even if the loop above disabled it.
                it.isEnabled = true
                val contentResolver = requireContext().contentResolver
                // The total size of all selected files becomes the progress maximum.
                it.startProgress(FileUtils.getTotalFileSizeMb(contentResolver, uploadedUris.values.flatten()))
            }
            // Null item ids become empty keys. If both a null id and an empty id are present,
            // mapKeys keeps the entry inserted later.
            ivViewModel.uploadFileMap(
                requireContext(),
                uploadedUris.mapKeys { it.key.orEmpty() },
                challengeId
            )
        }
    }

    fun setActionEnabled(id: String?, enabled: Boolean) {
        // Null or empty ids, such as a missing item target, are ignored. An id that matches no
        // action changes nothing.
        if (id.isNullOrEmpty()) return

        mainViewModel.challengeLiveData.value?.challenge?.actions?.forEachIndexed { index, action ->
            if (id == action.id) {
                // Uses the same index-to-button mapping as onViewCreated, so the two must stay in
                // step.
                when (index) {
                    0 -> {
                        requireView()
                            .findViewById<ProgressButton>(R.id.remedy_fragment_grouplist_primarybutton)
                            .isEnabled = enabled
                    }

                    1 -> {
                        requireView()
                            .findViewById<ProgressButton>(R.id.remedy_fragment_grouplist_secondarybutton)
                            .isEnabled = enabled
                    }

                    else -> {
                        requireView()
                            .findViewById<ProgressButton>(R.id.remedy_fragment_grouplist_tertiarybutton)
                            .isEnabled = enabled
                    }
                }
            }
        }
    }

    companion object
}

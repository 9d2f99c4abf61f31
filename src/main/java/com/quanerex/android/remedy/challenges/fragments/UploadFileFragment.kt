/*
 * Lets the user pick, gallery-select or photograph files for an upload challenge, validates them,
 * lists them, uploads them through a view model and then submits the challenge. onViewCreated
 * reads the current challenge from mainViewModel. It uses the modal upload settings when the
 * challenge_modal argument is true and the challenge's uploadFileResponse otherwise, then wires up
 * the list, the checkboxes, the bottom sheet and the observers. Picked or captured URIs return
 * through onActivityResult and pass through validateAndAddUri, after which updateUploadState sets
 * visibility and the continue button. Continue is enabled only when eventManager reports all
 * registered events complete: the file event plus any checkbox whose target is the action.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import com.tortadex.android.charlie_toolkit.extension.setStyledText
import com.quanerex.android.remedy.utils.ModalUtils
import androidx.lifecycle.ViewModelProvider

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.get
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tortadex.driver.R
import com.tortadex.android.charlie_toolkit.ui.helper.CallbackClickListener
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.andesui.bottomsheet.state.AndesBottomSheetState
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.list.type.AndesListType
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.devices_sdk.devices.features.SortComparator
import com.quanerex.android.remedy.adapters.CheckboxListener
import com.quanerex.android.remedy.adapters.FileUploadAdapter
import com.quanerex.android.remedy.adapters.ItemAdapterMarkerF
import com.quanerex.android.remedy.adapters.SimpleViewHolder
import com.quanerex.android.remedy.core.dialogs.DialogableFragment
import com.quanerex.android.remedy.core.tracking.RemedyTracker
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.ChallengeHeader
import com.quanerex.android.remedy.dtos.Checkbox
import com.quanerex.android.remedy.dtos.EnableActionEventManager
import com.quanerex.android.remedy.dtos.UploadFile
import com.quanerex.android.remedy.dtos.ValueError
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.bodies.ChallengeMultipleBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.mvvm.viewmodels.IVViewModel
import com.quanerex.android.remedy.utils.FileUtils
import com.quanerex.android.remedy.utils.KycPreferences
import com.quanerex.android.remedy.widgets.ProgressButton
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.TimerTask

/**
 * Serves as its own checkbox listener and as the delegate of the bottom sheet's AndesList, so the
 * list callbacks below re-read the app selector actions from mainViewModel on every call.
 */
class UploadFileFragment : ChallengeBaseFragment(), ItemAdapterMarkerF, CheckboxListener,
    com.quanerex.android.andesui.list.utils.AndesListCallbacks {

    /**
     * Assigned only inside onViewCreated's challenge block; every later method reads limits, mime
     * types, validations and texts from it, so it must be set before any of them runs.
     */
    internal lateinit var uploadFile: UploadFile
    /**
     * Its value caps how many URIs may be held, and its errorNessage is the text shown when a
     * selection would go past that cap.
     */
    internal lateinit var maxUploads: ValueError
    private lateinit var challengeId: String
    private lateinit var adapter: FileUploadAdapter
    /**
     * Set in onAttach to the parent fragment when the parent implements ItemsListener, and null
     * otherwise.
     */
    var callback: ItemsListener? = null
    private var action: Action? = null
    var showAsModal: Boolean = false
    internal lateinit var uploaderView: View
    /**
     * Filled by UploadSuccessAction just before it schedules the task on a Timer.
     */
    internal var postDelayTask: TimerTask? = null
    internal lateinit var recyclerView: RecyclerView
    /**
     * Renaming the generated getter avoids a JVM signature clash with the explicit
     * getAndesBottomSheet() method further down.
     */
    @get:JvmName("andesBottomSheetValue")
    lateinit var andesBottomSheet: AndesBottomSheet
    lateinit var mContext: Context
        private set
    /**
     * Given to FileUploadAdapter and read for duplicate checks, count limits, total size and the
     * upload payload; in modal mode it starts with the URIs from the challenge_urilist argument.
     */
    var uploadedUris = arrayListOf<Uri>()
    /**
     * Shown when a file's size comes back negative; it stays empty when the challenge has no
     * upload error message.
     */
    private var uploadErrorMessage = ""
    /**
     * Holds the required events; the continue button is enabled only when
     * areRequiredEventsCompleted returns true.
     */
    internal val eventManager = EnableActionEventManager()

    private lateinit var viewModel: IVViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast leaves callback null instead of throwing when there is no parent or the
        // parent does not implement ItemsListener.
        callback = parentFragment as? ItemsListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The factory is seeded with the stored KYC data before the provider creates IVViewModel;
        // scoping it to this fragment's viewModelStore means later calls get the same instance.
        val factory = ViewModelFactory().apply { initialProperty = KycPreferences.getInstance(requireContext()).kycData }
        viewModel = ViewModelProvider(viewModelStore, factory).get(IVViewModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setMContext(requireContext())

        // Every assignment of uploadFile sits inside the null check below, so a missing challenge
        // leaves it unset and reading uploadFile.maxUpload afterwards throws.
        val challenge = mainViewModel.challengeLiveData.value?.challenge

        challenge?.let {
            // A null id becomes an empty string, which is later sent as the challenge id for both
            // the upload and the submission.
            challengeId = it.id ?: ""
            uploadErrorMessage = it.uploadFileResponse?.uploadErrorMessage.orEmpty()
            if (arguments?.getBoolean("challenge_modal") == true) {
                showAsModal = true
                // The !! operators throw when the group list has no uploadFileModal or that modal
                // has no uploadFile.
                uploadFile = it.groupList?.uploadFileModal!!.uploadFile!!
                // URIs chosen before the modal opened are preloaded, so they appear in the list
                // and count toward the maximum.
                uploadedUris.addAll(
                    arguments?.getParcelableArrayList<Uri>("challenge_urilist").orEmpty()
                )
                bindHeader(arguments?.getParcelable<ChallengeHeader>("challenge_header"))
                action = it.groupList.uploadFileModal.action
                // Tapping close dismisses the parent, and the cast requires that parent to be a
                // DialogableFragment; any other parent throws ClassCastException on tap.
                val onClickListener: () -> Unit = {
                    (parentFragment as DialogableFragment).dismiss()
                }
                with(requireView().findViewById<ImageView>(R.id.remedy_header_close)) {
                    visibility = View.VISIBLE
                    setOnClickListener(
                        CallbackClickListener(
                            onClickListener,
                            9
                        )
                    )
                }
            } else {
                // Non-modal mode requires uploadFileResponse to be present and takes the button
                // action from the challenge itself.
                uploadFile = it.uploadFileResponse!!
                action = mainViewModel.challengeLiveData.value?.challenge?.action
                bindHeader(null)
            }
        }
        maxUploads = uploadFile.maxUpload

        // Continue starts disabled; only updateUploadState and onCheckboxChanged turn it on later.
        requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue).isEnabled =
            false

        uploaderView = requireView().findViewById(R.id.remedy_fragment_upload_uploader)
        getUploaderView().setOnClickListener(
            UploadFileClickListener(
                this,
                1
            )
        )
        requireView().findViewById<TextView>(R.id.remedy_fragment_upload_uploadpoder).setStyledText(uploadFile.title.orEmpty())
        requireView().findViewById<TextView>(R.id.remedy_fragment_upload_uploaddescription)
            .setText(uploadFile.description)
        requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue).apply {
            // Without an action the button keeps its layout text and never gets a click listener,
            // because setContinueListener is only called here.
            action?.let {
                setHierarchy(ModalUtils().getButtonHierarchy(it.viewType))
                val label = it.label.orEmpty()
                val loading = uploadFile.loading.orEmpty()
                originalText = label
                loadingText = loading
                button.text = label
                setContinueListener()
            }
        }
        recyclerView = requireView().findViewById(R.id.remedy_fragment_upload_list)
        // validateAndAddUri later inserts accepted URIs through this adapter's uris list.
        adapter = FileUploadAdapter(
            uploadedUris,
            this,
            uploadFile.inputAction,
            uploadFile.itemIcon
        )
        with(getRecyclerView()) {
            addItemDecoration(
                DividerItemDecoration(
                    this@UploadFileFragment.context,
                    DividerItemDecoration.VERTICAL
                )
            )
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            adapter = this@UploadFileFragment.adapter
        }
        // The checkbox list is shown only when the config has checkboxes. Of those, only
        // checkboxes whose target equals the action id become required events, each seeded with
        // its current checked state.
        uploadFile.checkbox?.let { checkboxes ->
            val checkboxAdapter = DynamicListAdapter(checkboxes, this)
            with(requireView().findViewById<RecyclerView>(R.id.checkbox_list_container)) {
                visibility = View.VISIBLE
                setAdapter(checkboxAdapter)
                layoutManager = LinearLayoutManager(context)
                isNestedScrollingEnabled = false
            }

            for (checkbox in checkboxes) {
                if (checkbox.target == action?.id) {
                    eventManager.addRequiredEventForEnableAction(
                        CHECKBOX_CHECKED,
                        checkbox.isChecked
                    )
                }
            }
        }
        // The file event is registered last and starts as not done, so continue stays disabled
        // until at least one file has been accepted.
        eventManager.addRequiredEventForEnableAction(
            FILE_UPLOADED,
            false
        )
        // Files restored from the arguments count once every required event is registered.
        updateUploadState()

        // The sheet is added collapsed inside the upload container, and it only gets content, a
        // title and visibility when appSelector exists.
        andesBottomSheet = AndesBottomSheet(requireContext())
        getAndesBottomSheet().layoutParams =
            CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        getAndesBottomSheet().state = AndesBottomSheetState.COLLAPSED

        requireView().findViewById<ConstraintLayout>(R.id.upload_container)
            .addView(getAndesBottomSheet())

        // Both observers are bound to viewLifecycleOwner, so they are removed when this view is
        // destroyed.
        viewModel.uploadLiveData.observe(
            viewLifecycleOwner,
            UploadFileObserver(
                this,
                0
            )
        )
        viewModel.liveData.observe(
            viewLifecycleOwner,
            UploadFileObserver(
                this,
                1
            )
        )

        // A preset error from the config is shown as soon as the view is ready, without a retry
        // action.
        if (uploadFile.errorMessage.isNotEmpty()) {
            showErrorSnackbar(uploadFile.errorMessage, false)
        }

        val actionSelector = mainViewModel.challengeLiveData.value?.challenge?.uploadFileResponse?.appSelector

        // The AndesList pulls its rows through the getItemCount and createListItem delegate calls
        // below.
        actionSelector?.let {
            val andesList = AndesList(
                requireContext(),
                AndesListViewItemSize.MEDIUM,
                AndesListType.SIMPLE
            )
            andesList.setDelegate(this)
            getAndesBottomSheet().setContent(andesList)
            getAndesBottomSheet().setTitleText(it.title)
            getAndesBottomSheet().setVisibility(View.VISIBLE)
        }
    }

    /**
     * If appSelector or its actions are null at call time, the !! throws, so the list only works
     * while the challenge still carries the selector.
     */
    override fun getItemCount(andesList: AndesList): Int {
        val appSelector =
            mainViewModel.challengeLiveData.value?.challenge?.uploadFileResponse?.appSelector

        return appSelector?.actions!!.size
    }

    /**
     * Runs the tapped action's type, skipping rows whose type is null, then calls collapse on the
     * sheet either way.
     */
    override fun onItemClick(list: AndesList, position: Int) {
        val appSelector =
            mainViewModel.challengeLiveData.value?.challenge?.uploadFileResponse?.appSelector
        val actions = appSelector?.actions!!
        if (actions.isNotEmpty() && actions[position]?.type != null) {
            actions[position]?.type?.let { handleSelectorAction(it, mContext) }
        }
        getAndesBottomSheet().collapse()
    }

    /**
     * Builds the row for a position from the same actions list, using an empty label when the
     * action or its label is null.
     */
    override fun createListItem(
        list: AndesList,
        view: View,
        position: Int
    ): com.quanerex.android.andesui.list.a {

        val appSelector =
            mainViewModel.challengeLiveData.value?.challenge?.uploadFileResponse?.appSelector
        val actions = appSelector?.actions!!

        return com.quanerex.android.andesui.list.c(
            requireContext(),
            actions[position]?.label ?: "",
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.remedy_fragment_upload_file
    }

    override fun hasNavbar(): Boolean {
        return true
    }

    fun setMContext(t: Context) {
        mContext = t
    }

    /**
     * Maps the selector type to an intent, and an unknown or null type does nothing. The file and
     * gallery pickers share request code 1712, so onActivityResult handles both the same way. The
     * camera returns under 1111 through startCameraCapture. Without permission, the camera path
     * first asks under code 2222, which onRequestPermissionsResult handles.
     */
    fun handleSelectorAction(optionType: String?, context: Context) {
        var intent: Intent
        when (optionType) {
            "open_file_selector" -> {
                intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                setMimeTypeFilter(intent, false)
                startActivityForResult(intent, 1712)
            }
            "open_gallery" -> {
                intent = Intent(Intent.ACTION_PICK)
                setMimeTypeFilter(intent, true)
                startActivityForResult(intent, 1712)
            }
            "open_camera" -> {
                if (hasCameraPermission(context)) {
                    val iCamera =
                        Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    startCameraCapture(iCamera, context)
                } else {
                    requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        2222
                    )
                }
            }
        }
    }

    /**
     * Holds the FileProvider URI of the latest capture file and is read when request 1111 returns;
     * it keeps its previous value if no file could be created.
     */
    private var photoUri: Uri = "".toUri()
    fun startCameraCapture(
        intent: Intent,
        context: Context?
    ) {
        // Ensure that there's a Camera activity to handle the intent
        intent.resolveActivity(requireActivity().packageManager)?.also {
            // Create the File where the photo should go
            val photoFile: File? = try {
                createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                null
            }
            // Continue only if the File was successfully created
            photoFile?.also {
                // The output file is attached only when a context is passed; otherwise the camera
                // starts without EXTRA_OUTPUT and photoUri is not updated.
                if (context != null) {
                    // The authority is the package name followed by .provider, which must match a
                    // FileProvider declared for this app, or getUriForFile throws.
                    photoUri = FileProvider.getUriForFile(
                        requireContext(),
                        "${requireContext().packageName}.provider",
                        it)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                }
            }
            // This call still runs when file creation failed, and only the output extra is
            // missing; nothing starts at all when no camera activity resolves.
            startActivityForResult(intent, 1111)
        }
    }

    fun hasCameraPermission(context: Context): Boolean {
        val permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        return permission == PackageManager.PERMISSION_GRANTED
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            2222 -> {
                val iCamera =
                    Intent(MediaStore.ACTION_IMAGE_CAPTURE)

                // A denial, or a cancelled request with empty results, leaves the camera unopened
                // and gives no feedback.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCameraCapture(iCamera, requireContext())
                }
            }
            else -> {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    @Throws(IOException::class)
    fun createImageFile(): File {
        // The pattern yyyyMMdd_HHmmss, combined with createTempFile's own random suffix, keeps
        // file names unique even for two captures in the same second.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // When this is null, File.createTempFile falls back to the default temporary-file
        // directory.
        val storageDir: File? = requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            storageDir)
    }

    fun setMimeTypeFilter(intent: Intent, useImagesOnly: Boolean) {
        if (useImagesOnly) {
            intent.type = "image/*"
        } else {
            val singleMimeTypes =
                if (uploadFile.mimetypes.size == 1)
                    uploadFile.mimetypes[0]
                else "*/*"
            intent.type = singleMimeTypes
        }

        if (uploadFile.mimetypes.isNotEmpty()) {
            intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                uploadFile.mimetypes.toTypedArray()
            )
        }
        if (maxUploads.value > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        }
        requireContext()
        RemedyTracker.INSTANCE.track("UPLOAD_FILE/OPEN_FILES", null, null as Map<*, *>?)
    }
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (requestCode == 1712 && resultCode == Activity.RESULT_OK) {
            val clipData = data?.clipData
            if (clipData != null) {
                // Multi-selection is all or nothing: with 2 files held, a maximum of 3 and 2 new
                // picks, 2 + 2 = 4 > 3, so the snackbar shows and neither pick is added.
                val totalUris = clipData.itemCount
                if (uploadedUris.size + totalUris > maxUploads.value) {
                    showErrorSnackbar(maxUploads.errorNessage.orEmpty(), false)
                } else {
                    for (i in 0 until totalUris) {
                        val uri = clipData.getItemAt(i).uri
                        validateAndAddUri(uri)
                    }
                }
            } else {
                // A single pick arrives in data instead of clipData, and no count check is made
                // here before validation.
                data?.data?.let {uri ->
                    validateAndAddUri(uri)
                }
            }
            // The state is refreshed even after a rejection, so the list and the button reflect
            // whatever was accepted.
            updateUploadState()
        } else if (requestCode == 1111 && resultCode == Activity.RESULT_OK) {
            // The camera path refuses the photo only at exactly the maximum, and shows its
            // snackbar only when an error text exists, unlike the picker path.
            if (uploadedUris.size == maxUploads.value) {
                val errorMessage = maxUploads.errorNessage
                if (!errorMessage.isNullOrEmpty()) {
                    showErrorSnackbar(maxUploads.errorNessage.orEmpty(), false)
                }
            } else {
                validateAndAddUri(photoUri)
            }
            updateUploadState()
        }
    }

    /**
     * URIs already in uploadedUris are ignored silently. Validations are sorted by priority, and
     * each one compares the file size against its data.max, stopping at the first failure, whose
     * message is shown instead of adding the URI. An accepted URI is inserted at the front of the
     * adapter list, so the newest appears first.
     */
    fun validateAndAddUri(uri: Uri) {
        if (!uploadedUris.contains(uri)) {
            val contentResolver = requireContext().contentResolver

            var errorMessage = ""
            val formatValidations = uploadFile.formatValidations

            // Collections.sort reorders the list in place using the priority comparator before any
            // check runs.
            Collections.sort(formatValidations, SortComparator.formatValidationPriorityComparator)

            for (formatValidation in formatValidations) {
                when (formatValidation.type) {
                    "allowed_file_formats" -> {
                    }
                    "file_max_size" -> {
                    }
                }
                val fileSizeMB =
                    FileUtils.getFileSizeMb(contentResolver, uri)
                // A validation with no max never fails on size, but data itself must be non-null
                // or !! throws. For example, a max of 5 with a size of 7 gives 7 > 5, and that
                // validation's message is shown.
                val maxFileSize =
                    formatValidation.data!!.max?.toLong() ?: Long.MAX_VALUE

                if (fileSizeMB > maxFileSize) {
                    errorMessage = formatValidation.errorMessage
                    break
                }
                // a negative size stops the checks with the generic upload error
                if (fileSizeMB < 0L) {
                    errorMessage = uploadErrorMessage
                    break
                }
            }
            if (errorMessage.isNotEmpty()) {
                showErrorSnackbar(errorMessage, false)
            } else {
                adapter.uris.add(0, uri)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Does nothing while no URI is held. Once one exists, it shows the list and hides the picker
     * and divider when the count reaches maxUploads; these are never shown again here. It then
     * marks the file event and sets continue from eventManager.
     */
    fun updateUploadState() {
        if (uploadedUris.isNotEmpty()) {
            getRecyclerView().visibility = View.VISIBLE
            val isUploadMaxReached = uploadedUris.size >= maxUploads.value
            if (isUploadMaxReached) {
                getUploaderView().visibility = View.GONE
                requireView().findViewById<View>(R.id.remedy_fragment_upload_divider).visibility =
                    View.GONE
            }
            // The file event is reported only while some required event is still open.
            if (!eventManager.areRequiredEventsCompleted()) {
                eventManager.manageEventCounter(FILE_UPLOADED, true)
            }
            requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue).isEnabled =
                eventManager.areRequiredEventsCompleted()
        }
    }

    /**
     * Locks the checkboxes, starts the button progress with the total size of all held URIs, shows
     * the loader, and hands the URIs, challenge id and uploadFile id to the view model, whose
     * LiveData are observed in onViewCreated.
     */
    fun startUpload() {
        setCheckboxesEnabled(false)
        requireContext()
        RemedyTracker.INSTANCE.track(
            "UPLOAD_FILE/UPLOAD_START",
            null,
            mapOf(Pair("amount", uploadedUris.size.toString()))
        )
        requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue)
            .startProgress(FileUtils.getTotalFileSizeMb(requireContext().contentResolver, uploadedUris))
        requireView().findViewById<LinearLayout>(R.id.remedy_fragment_upload_loader).visibility =
            View.VISIBLE
        viewModel.uploadFiles(
            requireContext(),
            uploadedUris,
            challengeId,
            uploadFile.id
        )
    }

    /**
     * Builds the body list with identity_id first, then one entry per checkbox holding its checked
     * state as true or false. With useCommandAction the list is stored via setValueList; otherwise
     * it is sent at once together with the challenge id and type.
     */
    fun submitChallenge(useCommandAction: Boolean) {
        val mappedCheckboxes = mutableListOf<ChallengeBody>()
        mappedCheckboxes.add(
            ChallengeBody(
                "identity_id",
                uploadFile.identity,
                null
            )
        )
        // For example, two checkboxes with only the first checked give three entries: identity_id,
        // then the first id with true and the second id with false.
        if (!uploadFile.checkbox.isNullOrEmpty()) {
            uploadFile.checkbox?.let { checkboxList ->
                for (checkbox in checkboxList) {
                    mappedCheckboxes.add(
                        ChallengeBody(
                            checkbox.id,
                            checkbox.isChecked.toString(),
                            ""
                        )
                    )
                }
            }
        }
        if (useCommandAction) {
            mainViewModel.setValueList(mappedCheckboxes)
        } else {
            mainViewModel.sendChallengeMultiple(
                ChallengeMultipleBody(challengeId, mainViewModel.challengeLiveData.value?.challenge?.type, mappedCheckboxes)
            )
        }
    }

    fun getAndesBottomSheet(): AndesBottomSheet {
        return andesBottomSheet
    }

    /**
     * Only checkboxes aimed at the action change the counter, but the button is re-evaluated on
     * every change.
     */
    override fun onCheckboxChanged(checkbox: Checkbox) {
        if (checkbox.target == action?.id)
            eventManager.manageEventCounter(
                CHECKBOX_CHECKED,
                checkbox.isChecked
            )

        requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue)
            .isEnabled = eventManager.areRequiredEventsCompleted()
    }

    /**
     * The error snackbar is anchored on the continue button; a retry action is attached only when
     * isRetry is true and the config has a retry label.
     */
    fun showErrorSnackbar(message: String, isRetry: Boolean) {
        val snackbar = com.quanerex.android.andesui.snackbar.c(
            requireContext(),
            requireView().findViewById(R.id.remedy_fragment_upload_continue),
            AndesSnackbarType.ERROR,
            message,
            AndesSnackbarDuration.SHORT
        )
        if (isRetry) {
            uploadFile.retry?.let {
                snackbar.setAction(
                    com.quanerex.android.andesui.snackbar.action.a(
                        it,
                        UploadFileClickListener(this, 0)
                    )
                )
            }
        }
        snackbar.m()
    }

    fun setContinueListener(){
        requireView().findViewById<ProgressButton>(R.id.remedy_fragment_upload_continue)
            .setOnClickListener(
                UploadFileClickListener(
                    this,
                    2
                )
            )
    }

    /**
     * Walks the checkbox RecyclerView's children by index, one per checkbox, and toggles each
     * AndesCheckbox. It assumes every checkbox row is laid out as a child, since get(index) throws
     * IndexOutOfBoundsException otherwise.
     */
    fun setCheckboxesEnabled(isEnabled: Boolean) {
        uploadFile.checkbox?.let { checkboxes ->
            for ((index, _) in checkboxes.withIndex()) {
                val checkboxContainer = requireView().findViewById<RecyclerView>(R.id.checkbox_list_container)
                val listView = requireView().findViewById<ViewGroup>(R.id.checkbox_list_container)
                val childAt = listView[index]
                val viewHolder = checkboxContainer.getChildViewHolder(childAt) as SimpleViewHolder
                val checkboxView = viewHolder.itemView.findViewById<AndesCheckbox>(R.id.remedy_item_footer_checkbox_checkbox)
                checkboxView.isEnabled = isEnabled
            }
        }
    }
    fun getRecyclerView(): RecyclerView {
        return recyclerView
    }

    fun getUploaderView(): View {
        return uploaderView
    }

    fun getMaxUploads(): ValueError {
        return maxUploads
    }

    /**
     * The same keys must be used both when registering events and when reporting them to
     * eventManager.
     */
    companion object {
        private const val CHECKBOX_CHECKED = "event_user_checked_checkbox"
        private const val FILE_UPLOADED = "event_user_upload_file"
    }
}

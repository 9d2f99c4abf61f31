/*
 * Shows one manual-input field of a challenge step and decides whether the step may go on.
 * onViewCreated reads an Input from the arguments, sets up the KycTextField from it (prefix, mask,
 * label, input type, accessory), and picks a validator from its validationType and type. Deletes,
 * visibility changes, accessory toggles, progress changes and ValidationViewModel's liveData all
 * lead to applyValidation or submitIfValid, which tell the presenter whether the step can proceed.
 * submit and submitInput send a ChallengeBody to the ValidationViewModel while the accessory shows
 * progress, and the answer comes back on errorLiveData. textField exists only after onViewCreated,
 * and presenter must be set before any of these callbacks run.
 */
package com.quanerex.android.remedy.challenges.fragments

import com.quanerex.android.hub.ui.viewmodel.ViewModelFactory
import androidx.lifecycle.ViewModelProvider

import android.os.Bundle
import android.os.Handler
import android.text.Selection
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.tortadex.driver.R
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.remedy.dtos.Input
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.interfaces.ChallengeBodyProvider
import com.quanerex.android.remedy.mvvm.viewmodels.ActionViewModel
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel
import com.quanerex.android.remedy.core.utils.DeeplinkData
import com.quanerex.android.remedy.core.utils.Linkable
import com.quanerex.android.remedy.mvvm.viewmodels.ValidationViewModel
import com.quanerex.android.remedy.utils.KycPreferences
import com.quanerex.android.remedy.validators.remedy.FieldValidator
import com.quanerex.android.remedy.validators.remedy.validators.ManualInputValidator
import com.quanerex.android.remedy.validators.remedy.validators.MaskValidator
import com.quanerex.android.remedy.validators.remedy.validators.PhoneValidator
import com.quanerex.android.remedy.widgets.AccessoryListener
import com.quanerex.android.remedy.widgets.KycTextField

/**
 * Open, so it can be subclassed. The fragment passes itself as the FieldValidator to every
 * validator it builds, as the accessory listener of the text field, and as the owner of the text
 * watcher.
 */
open class ItemManualInputFragment : ChallengeBaseFragment(), View.OnKeyListener, FieldValidator,
    AccessoryListener, ChallengeBodyProvider {

    //region Properties

    @JvmField
    var validator: com.google.android.material.floatingactionbutton.InputValidator? = null

    /**
     * The same inner edit text as textField.editText, set in onViewCreated; until then it is null,
     * and onKey and setEditText would throw.
     */
    var editText: AndesTextfield? = null

    /**
     * Holds the last value reported to onProgressChanged; while it is true, submitIfValid always
     * takes its hideProgress branch.
     */
    var inProgress = false

    /**
     * Every delayed call is posted here, so onStop can drop any that are still pending.
     */
    val handler: Handler = Handler()

    /**
     * The challenge id taken from the activity's MainViewModel; submitInput puts it in its bodies,
     * while getChallengeBody reads the "extra_body_id" argument instead.
     */
    var bodyId: String? = null

    /**
     * Scoped to this fragment's own ViewModelStore, not the activity's.
     */
    var viewModel: ValidationViewModel? = null

    //endregion

    //region Public methods

    fun onRetry() = presenter.showProgress()

    override fun onDismiss() = Unit

    /**
     * Throws if the fragment was created without arguments; the id can be null when newInstance
     * was given a null bodyId.
     */
    override fun getChallengeBody() =
        ChallengeBody(arguments!!.getString("extra_body_id"), textField.getText(), null)

    override fun hasNavbar() = false

    override fun getLayoutId() = R.layout.remedy_fragment_item_manual_input

    //endregion

    //region Overrides

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The factory is seeded with the KYC data stored in KycPreferences before the view model
        // is created.
        val factory = ViewModelFactory().apply { initialProperty = KycPreferences.getInstance(requireContext()).kycData }
        viewModel = ViewModelProvider(viewModelStore, factory).get(ValidationViewModel::class.java)
        // The emitted value is ignored: any emission on liveData only re-runs submitIfValid.
        viewModel!!.liveData.observe(viewLifecycleOwner, Observer<Any?> {
            submitIfValid()
        })
        val model = viewModel!!
        // errorLiveData is created only when absent, so a view model that already holds one keeps
        // it and its last value.
        if (model.errorLiveData == null) {
            model.errorLiveData = MutableLiveData()
        }
        // The validation's answer (posted under errorLiveData): the page is done, the step goes on.
        model.errorLiveData!!.observe(viewLifecycleOwner, ItemManualInputObserver(this, 1))
    }

    /**
     * Only the delete key is handled; every other key returns false and goes on as usual.
     */
    override fun onKey(v: View, i: Int, keyEvent: KeyEvent): Boolean {
        when (i) {
            KeyEvent.KEYCODE_DEL -> {
                textField.editText.setTextWatcher(null)
                val currentValidator = validator
                textField.getText()
                Selection.getSelectionStart(editText!!.text)
                // When n() is true the delete is consumed by returning true; otherwise it falls
                // through, returns false and the delete reaches the field.
                if (currentValidator!!.n()) {
                    textField.editText.setTextWatcher(textWatcher)
                    return true
                }
                textField.editText.setTextWatcher(textWatcher)
            }
            else -> return false
        }
        return false
    }

    override fun onStop() {
        super.onStop()

        // A null token removes every pending callback and message, including the delayed
        // validations and submits.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        retainInstance = true
        // newInstance always supplies "item_manual_input"; a fragment built any other way fails
        // here.
        if (arguments == null || !arguments!!.containsKey("item_manual_input")) {
            throw IllegalStateException("Missing EXTRA_MULTIPLE_MANUAL_INPUT.")
        }

        // The first assignment of the lateinit textField; any earlier access throws.
        textField = view.findViewById(R.id.remedy_fragment_item_manual_input_textfield)
        textField.accesoryListener = this
        editText = textField.editText

        // Throws if the activity's MainViewModel holds no challenge yet, because null cannot be
        // cast to ChallengeResponse.
        bodyId = ViewModelProvider(requireActivity()).get(MainViewModel::class.java).challengeLiveData.value.let { it as ChallengeResponse }
            .challenge.id

        val inputData = arguments!!.getParcelable("item_manual_input") as Input
        textField.mInput = com.quanerex.android.remedy.dtos.InputModel(inputData)

        textField.setUpPrefix(inputData.prefix)
        textField.setPlaceHolder(inputData.placeholder)
        textField.setHelperText(inputData.hint)
        textField.setLabel(inputData.title)
        inputData.mask?.let {
            textField.setMask(it)
        }
        // Decimal numbers, or text without suggestions and with capitalized sentences
        val inputType =
            if ("numeric".equals(inputData.inputType, ignoreCase = true)) 8194
            else 16529
        textField.setInputType(inputType)

        val context = context
        // Can be null; it is passed on only for CUIL and CUIT documents.
        val countryCode = CountryConfigManager.getCurrentCountryConfig(context)?.countryId

        // An "external" validationType takes precedence over type. Unknown types and unknown
        // identity documents both fall back to ManualInputValidator with 4.
        validator =
        // Validacion externa
        if ("external".equals(inputData.validationType, ignoreCase = true)) {
            // The comparison ignores case, so "External" takes this branch even when type is
            // "phone".
            ManualInputValidator(context, inputData, this, 5)
        } else when (inputData.type) {
            "identity" -> {
                // With no prefix the document type is "", which takes the ManualInputValidator fallback.
                val documentType = if (inputData.prefix == null) "" else inputData.prefix.itemSelected.type
                when (documentType) {
                    "CPF" -> MaskValidator(context, inputData, this)
                    "CUIL",
                    "CUIT" -> PhoneValidator(context, inputData, this, countryCode)
                    else -> ManualInputValidator(context, inputData, this, 4)
                }
            }
            "address_zip" -> ManualInputValidator(context, inputData, this, 6)
            "phone" -> PhoneValidator(context, inputData, this)
            "birthdate" -> ManualInputValidator(context, inputData, this, 3)
            "address_name" -> ManualInputValidator(context, inputData, this, 1)
            "address_number" -> ManualInputValidator(context, inputData, this, 2)
            "address_additional_info" -> ManualInputValidator(context, inputData, this, 0)
            else -> ManualInputValidator(context, inputData, this, 4)
        }

        // Without an accessory the field gets the "none" accessory with an empty title, unchecked.
        if (inputData.accessory == null) {
            textField.setUpAccesory("none", "", false)
        } else {
            textField.setUpAccesory(inputData.accessory.viewType, inputData.accessory.title, inputData.accessory.isChecked)
        }
        textField.setMaxCharacters(validator?.e() ?: 0)
        // The initial text is the validator's f_2 as a string, or "" when f_2 is null.
        textField.setText(validator!!.f_2?.toString().orEmpty())
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Attached only after super has restored the view's saved state, so restoring the previous
        // text does not pass through the watcher.
        textField.editText.setTextWatcher(textWatcher)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Becoming visible re-runs validation on the current text, and becoming hidden re-checks
        // submission; both wait 100 ms and are cancelled by onStop.
        if (isVisibleToUser) {
            handler.postDelayed({ applyValidation() }, 100L)
        } else {
            handler.postDelayed({ submitIfValid() }, 100L)
        }
    }

    //endregion

    //region Helpers

    val textWatcher = com.google.android.material.textfield.KindTextWatcher(this, 5)

    /**
     * Example: with inProgress true the condition is false whatever the text, so only hideProgress
     * is called.
     */
    fun submitIfValid() {
        // This local name hides the textField property; it holds the edit text's contents.
        val textField = textField.editText.text
        // Input counts as valid once the validator finds it complete (f is true while it is not) and
        // only while no validation is in progress.
        if (!validator!!.f(textField.orEmpty(), textField.orEmpty().length) && !inProgress) {
            presenter.showEmptyState()
        } else {
            presenter.hideProgress()
        }
    }

    /** Sends the page's answer (the typed text) to validation: the screen's next button. */
    fun submit() = submitInput(textField.getText(), null)

    /**
     * The accessory switches to "progress" before the request, and the result arrives through the
     * errorLiveData observer set in onActivityCreated.
     */
    fun submitInput(cardId: String?, cardType: String?) {
        textField.setUpAccesory("progress", "", false)
        viewModel!!.validateInput(ChallengeBody(bodyId, cardId, cardType))
    }

    /**
     * Every "%@" is replaced with the field's type, or with "" when it has none: "Invalid %@" with
     * type "CPF" becomes "Invalid CPF".
     */
    fun showError(error: CharSequence) {
        var spanError = error.toString()
        if (spanError.contains("%@")) {
            spanError = error.toString().replace("%@", textField.getType().orEmpty())
        }
        textField.setError(spanError)
    }

    /**
     * The accessory and progress handlers pass "" as the id.
     */
    fun notifyPresenter(id: String) = presenter.showErrorMessage(id)

    fun applyValidation() {
        // d is refreshed from the field's type just before m is called with the current text.
        validator!!.d = textField.getType()
        validator!!.m(textField.getText())
    }

    //endregion

    //region Factory

    companion object {

        /**
         * Stores bodyId under "extra_body_id", where getChallengeBody reads it.
         */
        @JvmStatic
        fun newInstance(childInput: Input, bodyId: String?) =
            ItemManualInputFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("item_manual_input", childInput)
                    putString("extra_body_id", bodyId)
                }
            }
    }

    //endregion

    //region Properties

    lateinit var textField: KycTextField

    /**
     * Nothing in this class assigns presenter; any callback that runs before it is set throws.
     */
    lateinit var presenter: ManualInputView

    //endregion

    fun setEditText(editable: CharSequence) = editText!!.setText(editable.toString())

    /**
     * A checked accessory ("I don't have one") disables the field and lets the step go on with an
     * empty value; unchecking enables it again and checks what is typed.
     */
    override fun onAccessoryCheckedChanged(checked: Boolean) {
        if (checked) {
            textField.setDisabled()
            notifyPresenter("")
            presenter.showEmptyState()
        } else {
            textField.setIdle()
            submitIfValid()
        }
    }

    /** The accessory's link is handed to the activity's ActionViewModel, which opens it. */
    override fun onAccessoryLinkClicked() {
        val accessory = (arguments!!.getParcelable("item_manual_input") as Input).accessory
        ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
            .postResult(Linkable(DeeplinkData(accessory?.type, accessory?.link)))
    }

    /**
     * When progress ends, validation runs again after 100 ms through the handler.
     */
    override fun onProgressChanged(inProgress: Boolean) {
        this.inProgress = inProgress
        if (inProgress) {
            notifyPresenter("")
            presenter.hideProgress()
        } else {
            presenter.showEmptyState()

            handler.postDelayed({ applyValidation() }, 100L)
        }
    }
}

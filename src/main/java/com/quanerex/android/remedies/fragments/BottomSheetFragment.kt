package com.quanerex.android.remedies.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import com.tortadex.driver.R
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet
import com.quanerex.android.andesui.bottomsheet.AndesBottomSheetCallback
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.login.databinding.LoginExternalActivityBinding
import com.quanerex.android.remedies.models.dto.ButtonActionModel
import com.quanerex.android.remedies.models.dto.customcamera.BottomSheetValueModel
import com.quanerex.android.remedies.models.dto.customcamera.VanillaConfigurationModel

/**
 * Registers itself as the sheet's listener in onViewCreated, so the four overrides at the end are
 * driven by the sheet.
 */
class BottomSheetFragment : Fragment(), AndesBottomSheetCallback {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Non-null only between onCreateView and onDestroyView; reading it outside that window with !!
     * throws.
     */
    var binding: LoginExternalActivityBinding? = null

    /** Bottom sheet visibility status. */
    var sheetVisible = false

    /** Callback that will be used to send responses from the bottomsheet. */
    var callback: ((action: String?, enabled: Boolean, label: String?) -> Unit)? = null

    /** Current bottomsheet configuration data. */
    var configurationModel = VanillaConfigurationModel()

    /** Current bottomsheet selected value. */
    var selectedValue: BottomSheetValueModel? = null

    /** Continue button, enabled once a value is selected. */
    var continueButton: AndesButton? = null

    /**
     * Handles actions triggered from the bottom sheet.
     *
     * @param model model with the information of the action to trigger.
     * @param selected value selected in the bottom sheet, if any.
     */
    fun handleBottomSheetAction(model: ButtonActionModel?, selected: BottomSheetValueModel?) {
        // Picking a value only records it and enables continue; nothing reaches the callback until
        // the continue action.
        if (model?.action == "bottom_sheet_value") {
            selectedValue = selected
            continueButton?.isEnabled = true
        } else if (model?.action == "bottom_sheet_continue") {
            // Reports the stored selection. If nothing was selected, the callback gets a null
            // action, false and a null label.
            callback?.invoke(selectedValue?.getAction()?.action, selectedValue?.getAction()?.isEnabled == true, selectedValue?.getAction()?.label)
        } else {
            // Any other action, including a null model, is forwarded as is; a null model yields
            // (null, false, null).
            callback?.invoke(model?.action, model?.isEnabled == true, model?.label ?: null)
        }
    }

    /** [Fragment] overrides. */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.iv_fragment_bottom_sheet, container, false)
        val bottomSheet = rootView.findViewById<AndesBottomSheet>(R.id.iv_bottom_sheet)
        // Fail fast with the resource name, so a layout without the sheet is reported by name
        // instead of failing later on a null binding.
        if (bottomSheet == null) {
            val missingId = rootView.resources.getResourceName(R.id.iv_bottom_sheet)
            throw NullPointerException("Missing required view with ID: $missingId")
        }
        // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
        val newBinding = LoginExternalActivityBinding(rootView as RelativeLayout, bottomSheet, 3)
        binding = newBinding
        return newBinding.getRelativeRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep the destroyed view alive.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // binding is set in onCreateView, which always runs before this.
        super.onViewCreated(view, savedInstanceState)
        (binding!!.secondaryView as AndesBottomSheet).setBottomSheetListener(this)
    }

    /* Bottom sheet listener. */
    override fun onExpanded() {
        sheetVisible = true
    }

    /* Bottom sheet listener. */
    override fun onCollapsed() {
        sheetVisible = false
    }

    /* Bottom sheet listener. */
    override fun onHalfExpanded() {
    }

    /* Bottom sheet listener. */
    override fun onHidden() {
    }
}

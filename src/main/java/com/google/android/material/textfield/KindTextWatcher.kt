package com.google.android.material.textfield

import android.text.Editable
import android.text.TextWatcher
import com.quanerex.android.authchallenges.phonevalidation.ui.activity.PVCodeValidationActivity
import com.quanerex.android.remedy.challenges.fragments.ItemManualInputFragment
import com.quanerex.android.remedy.unified_onboarding.dtos.Option
import com.quanerex.android.remedy.unified_onboarding.widgets.search_dialog.SearchDialogFragment

/**
 * Text watcher whose work is picked by [kind], on the screen [target]. One constructor form per role:
 * - 3: `KindTextWatcher(PVCodeValidationActivity, 3)`, the phone validation's code field: a complete code is
 *   verified.
 * - 5: `KindTextWatcher(ItemManualInputFragment, 5)`, the manual input field: each change is checked by the
 *   fragment's validator, which tells the step whether it may go on.
 * - 6: `KindTextWatcher(SearchDialogFragment, 6)`, the search dialog's field: the options whose title holds the
 *   typed text are shown.
 */
class KindTextWatcher(@JvmField val target: Any?, @JvmField val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable?) {
        when (kind) {
            3 -> (target as PVCodeValidationActivity).onCodeChanged(s?.toString().orEmpty())
            5 -> {
                val fragment = target as ItemManualInputFragment
                // The validator may write reformatted text back; the watcher is off meanwhile so
                // that write does not come back here.
                fragment.textField.editText.setTextWatcher(null)
                fragment.submitIfValid()
                fragment.textField.editText.setTextWatcher(this)
            }
            6 -> {
                val viewModel = (target as SearchDialogFragment).viewModel
                val query = s?.toString().orEmpty()
                viewModel.searchText = query
                @Suppress("UNCHECKED_CAST")
                val options = viewModel.allOptions as List<Option>
                viewModel.visibleOptions = options.filter { it.title.orEmpty().contains(query, ignoreCase = true) }
                viewModel.onOptionsLoaded(viewModel.visibleOptions)
            }
            else -> throw IllegalArgumentException("No text watcher role $kind")
        }
    }
}

/*
 * Shows a multi-input challenge by adding one input widget per model below the explanation widget
 * inside a ConstraintLayout. The fragment gets its MultiInputViewModel from its own store and
 * observes inputsData. For each emitted list it stacks widgets top to bottom by chaining each
 * widget's top to the previous view's bottom. After the widgets are registered it asks the view
 * model to show challenge errors, and on every resume it runs validation again.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.multi_input

import androidx.lifecycle.ViewModelProvider

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse
import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.AddressesViewModelFactory
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment
import com.quanerex.android.remedy.unified_onboarding.widgets.ExplanationWidget
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget

class OUMultiInputFragment : OUMiddleBaseFragment<MultiInputViewModel>() {

    companion object {
        fun onInputsChanged(fragment: OUMultiInputFragment, inputs: List<SingleInputUserModel>) {
            // A fragment that is not added ignores the list. The view work is posted to the UI
            // thread because Android views may only be changed there.
            if (fragment.isAdded) {
                fragment.activity?.runOnUiThread {
                    // The first widget hangs under the explanation widget with a 32 dp gap. After
                    // each widget, this becomes that widget's id and the gap becomes 24 dp.
                    var previousId: Int =
                        fragment.view!!.findViewById<ExplanationWidget>(R.id.explanationWidget).id
                    var variableDp = 32
                    inputs.forEach { model ->
                        UserInputWidget(fragment.context).apply {
                            // A fresh id lets the ConstraintSet below, and the next widget, refer
                            // to this view.
                            id = View.generateViewId()
                            tag = model.id.orEmpty()
                            layoutParams = ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            data = model
                            bindListener(MultiInputCallback(fragment, 0))
                        }.run {
                            // Index 0 puts each new widget first among the container's children,
                            // but the constraints, not the child order, decide where it appears.
                            fragment.view!!.findViewById<ConstraintLayout>(R.id.componentContainer)
                                .addView(this, 0)
                            // Constraint sides: 3 top, 4 bottom, 6 start, 7 end
                            ConstraintSet().apply {
                                // Cloning after addView captures the container's current
                                // constraints, including the new child, before this widget's own
                                // constraints are added and applied.
                                clone(fragment.view!!.findViewById<ConstraintLayout>(R.id.componentContainer))
                                connect(id, 3, previousId, 4, fragment.dpToPx(variableDp))
                                connect(
                                    id,
                                    6,
                                    fragment.view!!.findViewById<ConstraintLayout>(R.id.componentContainer).id,
                                    6,
                                    fragment.dpToPx(20)
                                )
                                connect(
                                    id,
                                    7,
                                    fragment.view!!.findViewById<ConstraintLayout>(R.id.componentContainer).id,
                                    7,
                                    fragment.dpToPx(20)
                                )
                                applyTo(fragment.view!!.findViewById(R.id.componentContainer))
                            }
                            fragment.registerWidget(this)
                            previousId = this.id
                            variableDp = 24
                        }
                    }
                    // Runs once per emitted list, after every widget in it has been added and
                    // registered.
                    fragment.viewModel.showChallengeErrors()
                }
            }

        }
    }

    override fun createViewModel(
        challengeResponse: ChallengeResponse
    ): MultiInputViewModel {
        return ViewModelProvider(viewModelStore, AddressesViewModelFactory(challengeResponse, 1)).get(MultiInputViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.inputsData.observe(viewLifecycleOwner) { onInputsChanged(this, it) }
    }

    override fun getLayoutId(): Int = R.layout.remedy_fragment_ou_multi_component

    /**
     * Validation runs again on each resume; with no current challenge nothing is validated.
     */
    override fun onResume() {
        super.onResume()
        viewModel.apply {
            (currentChallenge as MultiInputChallenge?)?.run {
                validate(validations)
            }
        }
    }

    /**
     * Uses the system display density and truncates the result; at density 2.625, 32 dp gives 84
     * px and 20 dp gives 52 px.
     */
    fun dpToPx(value: Int): Int = (value * Resources.getSystem().displayMetrics.density).toInt()
}

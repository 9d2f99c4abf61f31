/*
 * Shows a full-screen dialog that hosts an InputFormFragment for filling in or editing a row of
 * inputs. onViewCreated reads its arguments, sets the title, and builds a fresh bundle for the
 * child. The bundle holds the row's own inputs when editing and the modal's inputs otherwise, plus
 * any dynamic inputs, the modal action, a modal-mode flag, the editing flag and the counter. The
 * child is swapped into the frame with replace and registers the dialog as its modalListener, and
 * the close button dismisses the dialog.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.commit
import com.tortadex.driver.R
import com.quanerex.android.remedy.dtos.Input
import com.quanerex.android.remedy.dtos.Modal
import java.util.ArrayList

class InputFormDialog : DialogFragment(), ChallengeFlag {
    var formHandler: FragmentFlag? = null
    var position: Int = -1
    private var counter: Int = 1
    var forEditing: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set in onCreate so that the style is applied when the dialog is created.
        setStyle(STYLE_NORMAL, R.style.FullScreenModal)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read the dialog arguments
        val modal = arguments?.getParcelable<Modal>("modal")
        val rowInputs = arguments?.getParcelableArrayList<Input>("rowInputs")
        // Bundle.getInt returns 0 for a missing key, so the fallbacks of -1 and 1 apply only when
        // there are no arguments at all.
        position = arguments?.getInt("position") ?: position
        counter = arguments?.getInt("counter") ?: counter
        forEditing = arguments?.getBoolean("isForEditing") ?: false

        requireView().findViewById<TextView>(R.id.modal_title).text = modal?.title

        val fragment = InputFormFragment()
        fragment.modalListener = this

        val bundle = Bundle()

        if (forEditing) {
            bundle.putParcelableArrayList(
                "inputs",
                rowInputs
            )
        } else {
            // When not editing, the modal's inputs must be a non-null ArrayList, or this cast
            // throws.
            val inputs = modal?.inputs as ArrayList
            bundle.putParcelableArrayList("inputs", inputs)
        }

        val dynamicInputs = modal?.dynamicInputs
        // The dynamic_inputs key is left out when the modal has none.
        if (!dynamicInputs.isNullOrEmpty()) {
            val dynamicInputList = dynamicInputs as ArrayList
            bundle.putParcelableArrayList("dynamic_inputs", dynamicInputList)
        }

        bundle.putParcelable("modal_action", modal?.action)
        bundle.putBoolean("is_modal_mode", true)
        bundle.putBoolean("isForEditing", forEditing)
        bundle.putInt("counter", counter)

        fragment.arguments = bundle

        childFragmentManager.commit {
            replace(R.id.modal_frame, fragment)
        }

        requireView().findViewById<ImageView>(R.id.remedy_fragment_blocker_close_button)
            .setOnClickListener { dismiss() }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return inflater.inflate(
            R.layout.remedy_fragment_dialog_input_form,
            container,
            false
        )
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}

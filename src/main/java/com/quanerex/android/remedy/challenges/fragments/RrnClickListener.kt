/*
 * Click listener for the dialog that asks for an RRN, where kind selects the action. Kind 0 only
 * dismisses the dialog. Any other kind reads the typed RRN. If the text is empty, it shows a toast
 * and leaves the dialog open. Otherwise it switches the fragment's listener into rester mode: it
 * retints the menu, stores the mode and the RRN in DebugModePreferences, installs new interceptors
 * on both service providers, then dismisses.
 */
package com.quanerex.android.remedy.challenges.fragments

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import com.tortadex.driver.R
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.core.networking.interceptors.DebugModeInterceptor
import com.quanerex.android.remedy.utils.DebugModePreferences
import com.quanerex.android.ui.widgets.MeliDialog

class RrnClickListener(
    val fragment: RRNDialogFragment,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // The fragment must also be a MeliDialog, or this cast throws.
                val fragment = fragment as MeliDialog
                fragment.dismiss()
            }
            else -> {
                val fragment = fragment
                // The fragment's view must exist and hold an EditText with this id, or the cast
                // throws.
                val insertedRrn = (fragment.view?.findViewById<View>(R.id.rrn_edittext) as EditText).text.toString()
                // Only a zero-length string is rejected; input of just spaces, such as " ", passes
                // and is stored as the RRN.
                if (insertedRrn.isEmpty()) {
                    Toast.makeText(fragment.context, "Tienes que completar con algún RRN", Toast.LENGTH_SHORT).show()
                } else {
                    val it = fragment.listener
                    // Logica el cambiar de modo con menu
                    val debugModeBehaviour = it as DebugModeBehaviour
                    debugModeBehaviour.apply {
                        menu?.getItem(previousMode).tintMenuTitles(menu?.findItem(
                            R.id.rester_mode)
                        )
                        // Mode 0 goes with "rester", as DialogClickHandler pairs mode 1 with
                        // "mock"; previousMode is read above before this assignment.
                        mode = 0
                        DebugModePreferences.getInstance(context as Context)
                            .putString("mode", "rester")
                        DebugModePreferences.getInstance(context as Context)
                            .putString("rester_rrn", insertedRrn)
                        NetworkingUtils.remoteServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                        NetworkingUtils.localServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                    }
                    // The dialog is dismissed only once the new mode is stored, so an empty entry
                    // keeps it open for another try.
                    fragment.dismiss()
                }
            }
        }
    }
}

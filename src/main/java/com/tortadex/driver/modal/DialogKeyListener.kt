/*
 * One Back-key handler shared by three dialog types, chosen by index: 0 for
 * BackgroundPermissionDialog, 1 for the splash PermissionDialog, and any other value for the scan
 * PermissionDialog. In each case, releasing Back on a dialog not yet dismissed dismisses it, runs
 * its dismissAction and consumes the key.
 */
package com.tortadex.driver.modal

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import com.quanerex.android.ui.widgets.MeliDialog
import com.tortadex.driver.mvvm.splash.PermissionDialog

class DialogKeyListener(
        val dialog: MeliDialog,
        val view: View,
        val index: Int
) : DialogInterface.OnKeyListener {

    override fun onKey(dialogInterface: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // The dialog must match its index, because each branch casts it and a mismatch throws
        // ClassCastException.
        return when (index) {
            0 -> {
                val c = dialog as BackgroundPermissionDialog

                // Checking ACTION_UP lets the key-down pass and acts once per press; returning
                // false leaves other keys to the default handling.
                if (!c.dismissed2 && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    c.dismiss()
                    c.dismissAction()
                    true
                } else {
                    false
                }
            }

            1 -> {
                val c = dialog as PermissionDialog

                if (!c.isDismissed && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    c.dismiss()
                    c.dismissAction()
                    true
                } else {
                    false
                }
            }

            else -> {
                val c = dialog as com.tortadex.scan.ui.PermissionDialog

                if (!(c as com.quanerex.android.ui.widgets.MeliDialog).dismissed && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    c.dismiss()
                    c.dismissAction()
                    true
                } else {
                    false
                }
            }
        }
    }

}

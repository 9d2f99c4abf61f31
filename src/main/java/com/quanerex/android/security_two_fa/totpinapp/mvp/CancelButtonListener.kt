package com.quanerex.android.security_two_fa.totpinapp.mvp

import android.view.View

/**
 * Maps a button index of the cancel screen to its action: 0 is the primary button (check the
 * account's security), any other value the second one (not now).
 */
class CancelButtonListener(
    private val activity: QrCancelActivity,
    private val buttonIndex: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (buttonIndex == 0) {
            activity.primaryOnClick(v)
        } else {
            activity.secondOnClick(v)
        }
    }
}

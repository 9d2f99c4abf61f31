/*
 * Finishes the activity on a navigation click unless the ActionListener's performEvents returns
 * true. Case 1 and case 0 behave the same, and any other case value ignores the click.
 */
package com.quanerex.android.action.bar

import android.view.View
import androidx.appcompat.app.AppCompatActivity

internal class NavigationClickListener(
    private val view: ActionListener?,
    private val activity: AppCompatActivity,
    private val case: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (case) {
            1 -> {
                if (view?.performEvents() == true) return
                activity.finish()
            }

            0 -> {
                if (view?.performEvents() == true) return
                activity.finish()
            }
        }
    }
}

package com.quanerex.android.mlwebkit.page.interceptors.navigation.command

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit

class ActivityCloser(private val activity: FragmentActivity) {

    fun closeScreen() {
        val fragmentManager = activity.supportFragmentManager
        // With one fragment or none left, the activity is finished. Otherwise the last fragment
        // is removed.
        if (fragmentManager.fragments.size <= 1) {
            activity.finish()
        } else {
            fragmentManager.commit {
                remove(fragmentManager.fragments.last())
            }
            // Applies the removal synchronously, before closeScreen returns.
            fragmentManager.executePendingTransactions()
        }
    }
}

/*
 * Activity base that runs SplitCompat once the base context is attached; final keeps subclasses
 * from skipping it.
 */
package com.quanerex.android.dynamic.utils

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat
import com.quanerex.android.commons.core.AbstractActivity

abstract class BaseSplitActivity : AbstractActivity() {

    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
        SplitCompat.installActivity(this)
    }
}

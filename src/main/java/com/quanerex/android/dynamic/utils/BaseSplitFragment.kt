package com.quanerex.android.dynamic.utils

import android.content.Context
import androidx.fragment.app.Fragment
import com.google.android.play.core.splitcompat.SplitCompat

abstract class BaseSplitFragment : Fragment() {

    /**
     * Enables the support of SplitCompat
     * @param context Context
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs after super.onAttach on every attach, installing split code and resources into the
        // given context.
        SplitCompat.installActivity(context)
    }
}

/*
 * Runs the restriction gate with the fragment's host activity each time a fragment resumes in any
 * fragment manager this object is registered on.
 */
package com.tortadex.android.gorgory.registers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.tortadex.android.gorgory.GorgoryRestrictionGate
import com.tortadex.android.gorgory.domain.Restriction

class GorgoryFragmentCallbacks(var restrictions: Set<Restriction>) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        GorgoryRestrictionGate.showRestrictions(restrictions, f.requireActivity())
    }
}

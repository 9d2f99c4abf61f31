package com.quanerex.android.addresses.core.presentation.widgets.extensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * The fragment of the back stack entry [offset] places from the top (-1 is the top entry), found
 * by the entry's name, which the addresses flow uses as the fragment's tag; null when there is no
 * such entry or no fragment under that tag.
 */
fun FragmentManager.fragmentFromBackStack(offset: Int): Fragment? {
    val index = backStackEntryCount + offset
    if (index < 0 || index >= backStackEntryCount) return null
    return findFragmentByTag(getBackStackEntryAt(index).name)
}

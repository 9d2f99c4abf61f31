package com.quanerex.android.mlwebkit.page.navigation

/**
 * An activity that navigates webkit pages itself; the page module hands its navigation to it
 * instead of the default navigator.
 */
interface NavigableHost

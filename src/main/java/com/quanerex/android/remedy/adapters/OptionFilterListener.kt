package com.quanerex.android.remedy.adapters

/**
 * The screen an options list filters for: the list adapter shows its empty state in it when no
 * option matches.
 */
interface OptionFilterListener

package com.quanerex.android.remedy.widgets

/**
 * The text field (RemedyTextField) a prefix dropdown (RemedyAutoComplete) belongs to.
 */
interface RemedyFieldListener

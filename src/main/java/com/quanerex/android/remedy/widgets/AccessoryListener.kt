package com.quanerex.android.remedy.widgets

/** Told when the accessory of a text field is checked or unchecked, or its link is tapped. */
interface AccessoryListener {

    fun onAccessoryCheckedChanged(checked: Boolean)

    fun onAccessoryLinkClicked()
}

package com.quanerex.android.addresses.core.presentation.view.core

/**
 * Represents an [AddressesFloxView.Event] for when a new content has arrived.
 */
data class NewContentArrivedEvent(val floxId: String, val brickId: String) : AddressesFloxView.Event() {

    override fun toString(): String = "OnNewContentArrived(floxId=$floxId, brickId=$brickId)"
}

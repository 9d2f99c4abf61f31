/*
 * Lists three modal view kinds; TypedModalParams parcels them by name.
 */
package com.quanerex.android.notifications_helpers.typed_modal.utils

enum class ModalViewType { DEFAULT, FAVORITES, MESSAGING }

package com.quanerex.android.login

/**
 * Marks the objects that take part in a login flow; it declares no members.
 */
interface LoginMarker

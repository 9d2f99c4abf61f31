/*
 * Wraps a URI string as a concrete LogoutEntity subtype.
 */
package com.quanerex.android.authentication.logout.data.entities

class UriEntity(val uri: String) : LogoutEntity()

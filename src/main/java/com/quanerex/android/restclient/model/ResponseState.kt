package com.quanerex.android.restclient.model

/**
 * The state of a response; Java's EmptyModel extends it too, so it is abstract rather than sealed.
 */
abstract class ResponseState<out V : Any>

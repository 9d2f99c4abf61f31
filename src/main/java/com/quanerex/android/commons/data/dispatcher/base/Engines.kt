package com.quanerex.android.commons.data.dispatcher.base

/**
 * The engines a [com.quanerex.android.commons.data.dispatcher.Subscriber] can name in
 * `engineClass()`. They deliver alike; a topic keeps one engine of each class.
 */
open class BaseEngine : com.quanerex.android.data_dispatcher.core.base.BaseEngine()

class DefaultEngine : BaseEngine()

class DispatcherEngine : BaseEngine()

class DispatchEngine : BaseEngine()

class EventEngine : BaseEngine()

class BodyChildren : BaseEngine()

class c : BaseEngine()

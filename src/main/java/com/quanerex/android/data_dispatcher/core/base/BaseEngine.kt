package com.quanerex.android.data_dispatcher.core.base

import com.quanerex.android.data_dispatcher.core.DispatchEvent

/**
 * An engine of a topic: it holds the subscribers that named its class as their engine and
 * delivers each event to them on the thread each asks for. Subclasses only give another class,
 * so that a topic keeps one engine per class.
 */
open class BaseEngine : DispatchEvent by EventDispatcherImpl()

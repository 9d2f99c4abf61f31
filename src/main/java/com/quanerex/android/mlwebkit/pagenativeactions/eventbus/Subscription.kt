/*
 * Pairs a topic with its subscriber, and equality compares both values.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.eventbus

data class Subscription(val topic: String, val eventSubscriber: WebKitEventSubscriber)

/*
 * Keeps static shared maps and lists keyed by topic and sends payloads through one shared b
 * instance. dispatch and post both call its dispatch method, while publish and postSticky both
 * call its publish method, so each pair behaves identically.
 */
package com.quanerex.android.data_dispatcher.core;

import android.os.Bundle;

import com.google.firebase.perf.logging.b;

import java.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DispatcherRegistry {

    public static final b logger = new b();
    /**
     * Each topic maps to a CopyOnWriteArrayList, so iterating a topic's handlers sees a snapshot
     * that later adds or removes do not change.
     */
    public static final ConcurrentHashMap<String, CopyOnWriteArrayList<Object>> handlersByTopic = new ConcurrentHashMap<>();
    public static final CopyOnWriteArrayList<DispatchListener> globalListeners = new CopyOnWriteArrayList<>();
    public static final Object lock = new Object();
    public static final ConcurrentHashMap subscribersByKey = new ConcurrentHashMap<>();
    /** The last payload published on each topic. */
    public static final ConcurrentHashMap<String, Bundle> lastEventValue = new ConcurrentHashMap<>();

    /** Delivers the payload to the topic's engines. */
    public static void dispatch(String topic, Bundle payload) {
        logger.dispatch(topic, payload);
    }

    /**
     * Makes the same call as dispatch with the same arguments.
     */
    public static void post(String topic, Bundle payload) {
        logger.dispatch(topic, payload);
    }

    /** Keeps the payload as the topic's last value, then delivers it. */
    public static void publish(String topic, Bundle payload) {
        logger.publish(topic, payload);
    }

    /**
     * Makes the same call as publish with the same arguments.
     */
    public static void postSticky(String topic, Bundle payload) {
        logger.publish(topic, payload);
    }
}

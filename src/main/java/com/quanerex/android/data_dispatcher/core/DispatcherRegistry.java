package com.quanerex.android.data_dispatcher.core;

import com.google.firebase.perf.logging.b;

import j$.util.concurrent.ConcurrentHashMap;

import java.util.concurrent.CopyOnWriteArrayList;

public abstract class DispatcherRegistry {

    public static final b logger = new b();
    public static final ConcurrentHashMap handlersByEvent = new ConcurrentHashMap<>();
    public static final CopyOnWriteArrayList globalListeners = new CopyOnWriteArrayList<>();
    public static final Object lock = new Object();
    public static final ConcurrentHashMap subscribersByKey = new ConcurrentHashMap<>();
}

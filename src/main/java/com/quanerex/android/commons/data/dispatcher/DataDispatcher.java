package com.quanerex.android.commons.data.dispatcher;

import android.os.Bundle;

import com.quanerex.android.data_dispatcher.core.DispatcherRegistry;
import com.quanerex.android.data_dispatcher.core.EventSubscriber;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Publishes events (bundles) on named topics and hands them to the {@link Subscriber}s of each
 * topic, through the engines of {@link DispatcherRegistry}.
 */
public class DataDispatcher {

    /** The topic and bundle key of {@link com.quanerex.android.data_dispatcher.core.LifecycleDispatcher}. */
    static final String LIFECYCLE_TOPIC = "lifecycle-topic";
    static final String LIFECYCLE_EVENT_KEY = "lifecycle-event-topic";

    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    protected DataDispatcher() {
    }

    public static boolean subscribe(String topic, Subscriber subscriber) {
        return DispatcherRegistry.logger.subscribe(topic, new Adapter(subscriber));
    }

    public static boolean unsubscribe(String topic, Subscriber subscriber) {
        return DispatcherRegistry.logger.unsubscribe(topic, new Adapter(subscriber));
    }

    public static boolean register(String topic, Subscriber subscriber) {
        return subscribe(topic, subscriber);
    }

    public static boolean unregister(String topic, Subscriber subscriber) {
        return unsubscribe(topic, subscriber);
    }

    /** Subscribes to the lifecycle events that the lifecycle dispatcher publishes. */
    public static boolean registerLifecycleSubscriber(LifecycleEventSubscriber subscriber) {
        return subscribe(LIFECYCLE_TOPIC, subscriber);
    }

    public static void dispatch(String topic, Bundle bundle) {
        DispatcherRegistry.dispatch(topic, bundle);
    }

    public static void post(String topic, Bundle bundle) {
        DispatcherRegistry.post(topic, bundle);
    }

    /** Dispatches the bundle and keeps it as the topic's last value. */
    public static void publish(String topic, Bundle bundle) {
        DispatcherRegistry.publish(topic, bundle);
    }

    /** Runs the task off the caller's thread. */
    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** The engine-side view of a {@link Subscriber}; equal for the same subscriber. */
    static final class Adapter implements EventSubscriber {
        final Subscriber subscriber;

        Adapter(Subscriber subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public com.quanerex.android.data_dispatcher.core.ThreadMode threadMode() {
            ThreadMode mode = subscriber.threadMode();
            return com.quanerex.android.data_dispatcher.core.ThreadMode.valueOf(
                (mode == null ? ThreadMode.CALLER : mode).name());
        }

        @Override
        public void onEvent(Bundle event) {
            subscriber.onEvent(event);
        }

        @Override
        public Class<?> engineClass() {
            return subscriber.engineClass();
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Adapter && ((Adapter) other).subscriber.equals(subscriber);
        }

        @Override
        public int hashCode() {
            return subscriber.hashCode();
        }
    }
}

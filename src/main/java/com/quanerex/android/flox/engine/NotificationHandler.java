/*
 * Keeps notification subscriptions by name and connects them to the default greenrobot EventBus.
 * Each subscription ties a name to an optional brick id and a list of events. post merges
 * name/value pairs into one sticky HashMap event. handleEvent consumes such a map for one flox: it
 * runs each matching subscription's events through the flox, removes consumed entries, and drops
 * the sticky event once the map is empty. Lifecycle notifications match only when their value
 * names the subscribed brick. register and unregister attach and detach EventBus subscribers.
 */
package com.quanerex.android.flox.engine;

import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NotificationHandler implements Serializable {

    private static final long serialVersionUID = 1932481686058565769L;

    /**
     * Guards the check-then-register sequence in register so two threads cannot register the same
     * instance twice.
     */
    public static final Object LOCK = new Object();

    /**
     * One subscription per notification name; subscribing to a name again replaces the earlier
     * one.
     */
    private final Map<String, Notification> subscriptions = new HashMap<>();

    /**
     * Returns at once for a null or empty map and stops entirely if the flox id is no longer in
     * FloxManager.
     */
    @Deprecated
    public void handleEvent(final String floxId, final String contentBrickId,
        final Map<String, Object> stringObjectMap) {
        if (stringObjectMap == null || stringObjectMap.isEmpty()) {
            return;
        }

        // Iterates over a copy because consumed entries are removed from the original map inside
        // the loop.
        final Map<String, Object> stringObjectMapCopy = new HashMap<>(stringObjectMap);
        for (final Map.Entry<String, Object> entry : stringObjectMapCopy.entrySet()) {
            final String notificationName = entry.getKey();
            if (isSubscribed(entry)) {
                final Flox flox = FloxManager.getFlox(floxId);
                if (flox != null) {
                    final FloxBrick contentBrick = flox.getBrick(contentBrickId);
                    final Notification subscription = subscriptions.get(notificationName);
                    if (subscription == null) {
                        continue;
                    }

                    boolean isInFlox = true;
                    // A subscription without a brick id matches whatever content brick is current.
                    if (subscription.brickId != null) {
                        if (contentBrick != null) {
                            // The content brick itself or any brick below it matches.
                            isInFlox = subscription.brickId.equals(contentBrick.getId())
                                || contentBrick.getDescendant(subscription.brickId) != null;
                        } else {
                            CrashReporter.reportException(new TrackableException(
                                "Trying to consume notification but current container brick is null."
                                    + "FloxId: " + floxId
                                    + ". NotificationName: " + notificationName
                                    + ". CurrentBrickId: " + contentBrickId));
                            // Without a content brick the notification is left in the map for a
                            // later consumer.
                            isInFlox = false;
                        }
                    }

                    if (isInFlox) {
                        // The context passed to the events carries only this one notification, not
                        // the whole map.
                        final Map<String, Object> notificationContext = new HashMap<>();
                        notificationContext.put(entry.getKey(), entry.getValue());
                        final NotificationContext context = new NotificationContext(notificationContext);
                        flox.performEventsWithNotificationContext((List) subscription.events, context);
                        // Removing the entry from the caller's map also changes the sticky event
                        // when that map is the one posted by post.
                        stringObjectMap.remove(notificationName);
                    }
                } else {
                    CrashReporter.reportException(new TrackableException(
                        "Cannot get FloxInstance." + "FloxId: " + floxId + ". NotificationName: " + notificationName));
                    //Exit if we are trying to consume a notification of a flox which is no longer in memory.
                    return;
                }
            }
        }
        // The sticky event is removed only after every entry has been consumed; partly consumed
        // maps stay sticky.
        if (stringObjectMap.isEmpty()) {
            getDefaultEventBus().removeStickyEvent(stringObjectMap);
        }
    }

    /**
     * Exactly eight names count as lifecycle events; any other name, including different casing,
     * does not.
     */
    public final boolean isLifecycleEvent(final String notificationName) {
        return notificationName.equals("on_create") || notificationName.equals("on_start")
            || notificationName.equals("on_resume")
            || notificationName.equals("on_pause")
            || notificationName.equals("on_stop") || notificationName.equals(
            "on_destroy") || notificationName.equals("on_restart")
            || notificationName.equals("on_back_pressed");
    }

    /**
     * A name is subscribed when any subscription exists for it. For lifecycle names the entry
     * value must also be a Map whose "lifecycle_notification_brick_id" equals the subscription's
     * brick id, so a subscription on "b1" ignores an on_resume value naming "b2".
     */
    public boolean isSubscribed(final Map.Entry<String, Object> entryEvent) {
        final String notificationName = entryEvent.getKey();
        boolean isSubscribed = false;

        if (subscriptions.containsKey(notificationName)) {
            final String internalBrickId = subscriptions.get(notificationName).brickId;
            isSubscribed = true;

            if (isLifecycleEvent(notificationName)) {
                final Object externalBrickId = ((Map) entryEvent.getValue()).get(
                    "lifecycle_notification_brick_id");
                isSubscribed = internalBrickId.equals(externalBrickId);
            }
        }
        return isSubscribed;
    }

    public void logEventBusError(final String floxId, final String contentBrickId, final boolean registered) {
        CrashReporter.reportException(new TrackableException(
            "FloxBehaviour already registered. FloxId: " + floxId + ". ContentBrickId: " + contentBrickId
                + ". IsRegistered: " + registered));
    }

    /**
     * Merges into the existing sticky map in place, so later values overwrite earlier ones for the
     * same key: a sticky {a=1} plus a post of {b=2, a=3} becomes {a=3, b=2}.
     */
    public void post(final Map<String, Object> stringObjectMap) {
        final EventBus eventBus = getDefaultEventBus();
        final Object stickyEvent;
        // Reads the current sticky map, if any, so new values are merged into it.
        stickyEvent = eventBus.getStickyEvent(HashMap.class);
        final Map<String, Object> currentMap = (HashMap) stickyEvent;

        if (currentMap == null) {
            // A new map is posted, not the caller's, so later changes to the argument do not reach
            // the sticky event.
            final Map<String, Object> map = new HashMap<>();
            map.putAll(stringObjectMap);
            getDefaultEventBus().postSticky(map);
        } else {
            currentMap.putAll(stringObjectMap);
            getDefaultEventBus().postSticky(currentMap);
        }
    }

    /**
     * Registration errors are reported instead of thrown; the report casts the instance to
     * FloxBehaviour for its ids and includes whether it was already registered.
     */
    public void register(final Object instance) {
        final EventBus eventBus = getDefaultEventBus();
        boolean isRegistered = true;
        try {
            synchronized (LOCK) {
                if (!eventBus.isRegistered(instance)) {
                    isRegistered = false;
                    eventBus.register(instance);
                }
            }
        } catch (EventBusException e) {
            logEventBusError(((FloxBehaviour) instance).getFloxId(),
                ((FloxBehaviour) instance).getContainerBrickId(), isRegistered);
        }
    }

    /**
     * Replaces any existing subscription for the name, whatever brick it was tied to.
     */
    public void subscribe(final String brickId, final String notificationName, final List<FloxEvent> events) {
        final Notification subscription = new Notification(brickId, events);
        subscriptions.put(notificationName, subscription);
    }

    /**
     * Removes the subscription only when its brick id matches: both null, or equal strings.
     * Unsubscribing "b1" from a name subscribed by "b2" leaves it in place.
     */
    public void unsubscribe(final String contentBrickId, final String notificationName) {
        final Notification subscription = subscriptions.get(notificationName);
        if (subscription != null && ((contentBrickId == null && subscription.brickId == null) || (contentBrickId != null
            && contentBrickId.equals(subscription.brickId)))) {
            subscriptions.remove(notificationName);
        }
    }

    @Deprecated
    public void subscribe(final String contentBrickId, final String brickId, final String notificationName,
        final List<FloxEvent> events) {
        String eventBrickId = brickId;
        // A lifecycle event subscribed without a brick id is tied to the content brick instead.
        if ((brickId == null || brickId.isEmpty()) && isLifecycleEvent(notificationName)) {
            eventBrickId = contentBrickId;
        }
        subscribe(eventBrickId, notificationName, events);
    }

    public EventBus getDefaultEventBus() {
        return EventBus.getDefault();
    }

    public void unregister(final Object instance) {
        getDefaultEventBus().unregister(instance);
    }

    /**
     * Inner class holding the brick id and events for one subscription; instances are Serializable
     * along with the handler's map.
     */
    public class Notification implements Serializable {

        private static final long serialVersionUID = 1932483928558565769L;

        public final List<FloxEvent> events;
        public final String brickId;

        public Notification(final String brickId, final List<FloxEvent> events) {
            this.brickId = brickId;
            this.events = events;
        }
    }
}

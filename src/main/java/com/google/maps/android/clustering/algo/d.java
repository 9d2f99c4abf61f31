package com.google.maps.android.clustering.algo;

import com.quanerex.android.commons.data.dispatcher.EventDispatcher;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.quanerex.android.mlwebkit.webkitcomponent.events.PageEventSubscriber;
import com.quanerex.android.mlwebkit.webkitcomponent.events.SubscribedPage;
import com.quanerex.android.mlwebkit.webkitcomponent.events.Subscription;
import com.quanerex.android.navigation_manager.core.navigation.command.PopNavigationCommand;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.service.MeliDriverLocationProvider;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Small holder classes of several modules, merged into one class (R8 horizontal merging). Each
 * constructor form is one of them; the values it was built with stay in the public fields b, c_2
 * and d_2, which the owning module reads back with casts, and a says which holder it is. A module
 * whose holder is not here yet adds its constructor form (and any member it calls), documented
 * below; a form without a constructor here does not compile, so no holder runs without its logic.
 * <ul>
 * <li>{@code d(MeliDriverLocationProvider, String)}: a location error of the driver's location
 * provider; b is the provider, c_2 the error code (PERMISSION_DENIED, WAITING_TIME_OUT,
 * LOCATION_AVAILABILITY_EXCEPTION, LOCATION_RESULT_EXCEPTION), see {@link #getErrorCode()}.</li>
 * <li>{@code d(GroupStackManager, datepicker.d, cache.common.d)}: the navigation controller's
 * command target (NavigationControllerConfiguration.a()); b is the stack manager, c_2 the
 * navigation receiver, d_2 the command executor; {@link #z(int)} pops screens.</li>
 * <li>{@code d(presenter, OnActionTappedEvent, TrackDTO, 5 or 6)}: a tapped action handed on by the
 * not-delivered (5) and receiver-options (6) presenters with the track they enriched; b is the
 * presenter, c_2 the tapped event, d_2 the track. It answers as the tapped event, except for
 * its track.</li>
 * <li>{@code d(String, Function1)} (a = 8): an error message with a link (the login's incomplete
 * registration): b the message with its "{0}" and "{1}" link anchors, c_2 what a tap on the link
 * does, d_2 the message as shown, without the anchors.</li>
 * <li>{@code d(WebViewComponent)}: a web view's subscription registry
 * (WebViewHost.getSubscriptionRegistry(), a is 7); b is the set of its topic Subscriptions, c_2 the
 * listener last unsubscribed, d_2 the web view; {@link #C(String, String)} subscribes its current
 * page to a topic, {@link #x(android.os.Bundle)} and {@link #v(android.os.Bundle)} save and restore them.</li>
 * <li>{@code e_2}: whether a biometric prompt is showing; the prompt callback clears it.</li>
 * </ul>
 */
public class d implements OnActionTappedEvent {

    public static boolean e_2;

    public final int a;
    public Object b;
    public Object c_2;
    public Object d_2;

    /** A location error of the driver's location provider. */
    public d(MeliDriverLocationProvider provider, String errorCode) {
        this.a = 0;
        this.b = provider;
        this.c_2 = errorCode;
    }

    /** An error message with a link. */
    public d(String message, kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onLinkClick) {
        this.a = 8;
        this.b = message;
        this.c_2 = onLinkClick;
        this.d_2 = message.replace("{0}", "").replace("{1}", "");
    }

    /** The navigation controller's command target. */
    public d(Object stackManager, com.google.android.material.datepicker.d navigationReceiver,
             com.facebook.cache.common.d commandExecutor) {
        this.a = 1;
        this.b = stackManager;
        this.c_2 = navigationReceiver;
        this.d_2 = commandExecutor;
    }

    /** A web view's subscription registry. */
    public d(WebViewComponent webView) {
        this.a = 7;
        this.b = new HashSet<Subscription>();
        this.d_2 = webView;
    }

    /**
     * Subscribes the page on the web view's current history entry to topic, its events calling
     * eventMethod. Without a current entry nothing is subscribed.
     */
    public final void C(String topic, String eventMethod) {
        final Map entry = ((WebViewComponent) d_2).getNavigationHistory().getNavigationInfo();
        if (entry.isEmpty()) {
            return;
        }
        subscribe(topic, new SubscribedPage((String) entry.get("current_index"), (String) entry.get("url"), eventMethod));
    }

    /**
     * The first page of a topic subscribes one listener to the dispatcher; a page already
     * subscribed is not added twice.
     */
    @SuppressWarnings("unchecked")
    private void subscribe(String topic, SubscribedPage page) {
        for (Subscription subscription : (HashSet<Subscription>) b) {
            if (subscription.topic.equals(topic)) {
                if (!subscription.pages.contains(page)) {
                    subscription.pages.add(page);
                }
                return;
            }
        }
        final List<SubscribedPage> pages = new ArrayList<>();
        pages.add(page);
        final PageEventSubscriber listener = new PageEventSubscriber(pages, (WebViewComponent) d_2);
        ((HashSet<Subscription>) b).add(new Subscription(topic, listener, pages));
        EventDispatcher.subscribe(topic, listener);
    }

    /** Keeps every subscribed page in the saved state, so a recreated page listens again. */
    @SuppressWarnings("unchecked")
    public final void x(android.os.Bundle outState) {
        final ArrayList<android.os.Bundle> saved = new ArrayList<>();
        for (Subscription subscription : (HashSet<Subscription>) b) {
            for (Object item : subscription.pages) {
                final SubscribedPage page = (SubscribedPage) item;
                final android.os.Bundle pageState = new android.os.Bundle();
                pageState.putString("topic", subscription.topic);
                pageState.putString("index", page.getIndex());
                pageState.putString("url", page.getUrl());
                pageState.putString("event_method", page.getEventMethod());
                saved.add(pageState);
            }
        }
        outState.putParcelableArrayList(SUBSCRIPTIONS_KEY, saved);
    }

    /** Subscribes again the pages a saved state holds (see {@link #x(android.os.Bundle)}). */
    public final void v(android.os.Bundle savedState) {
        final ArrayList<android.os.Bundle> saved = savedState == null ? null : savedState.getParcelableArrayList(SUBSCRIPTIONS_KEY);
        if (saved == null) {
            return;
        }
        for (android.os.Bundle pageState : saved) {
            subscribe(pageState.getString("topic"), new SubscribedPage(pageState.getString("index"),
                    pageState.getString("url"), pageState.getString("event_method")));
        }
    }

    private static final String SUBSCRIPTIONS_KEY = "webkit_page_subscriptions";

    /** Pops count screens of the active group through the command executor. */
    public final void z(int count) {
        ((com.facebook.cache.common.d) d_2).s(
                new PopNavigationCommand((com.google.android.material.datepicker.d) c_2, count));
    }

    /**
     * Melidata's configuration (a is 3), built by the application at start: b is the application's
     * resources, c_2 the application context, d_2 the device's unique id, which tracks carry as the
     * user's uid.
     */
    public d(android.content.res.Resources resources, android.content.Context context, String uniqueId, int a) {
        this.a = a;
        this.b = resources;
        this.c_2 = context;
        this.d_2 = uniqueId;
    }

    /** Melidata's configuration: the site of the logged-in driver, or null before a login. */
    public final String q() {
        return com.facebook.imagepipeline.nativecode.c.L();
    }

    /** Melidata's configuration: the business the app's tracks and experiments belong to. */
    public final String r() {
        return "tortadex";
    }

    /** A tapped action handed on with an enriched track (a is 5 or 6). */
    public d(Object presenter, OnActionTappedEvent event, TrackDTO track, int a) {
        this.a = a;
        this.b = presenter;
        this.c_2 = event;
        this.d_2 = track;
    }

    private OnActionTappedEvent tapped() {
        if (a != 5 && a != 6) {
            throw new IllegalStateException("Not a tapped action: " + a);
        }
        return (OnActionTappedEvent) c_2;
    }

    @Override
    public String getConnection() {
        return tapped().getConnection();
    }

    @Override
    public TrackDTO getTrack() {
        tapped();
        return (TrackDTO) d_2;
    }

    @Override
    public boolean isTrackable() {
        return tapped().isTrackable();
    }

    @Override
    public HashMap getTrackingData() {
        return tapped().getTrackingData();
    }

    @Override
    public HashMap getExtraData() {
        return tapped().getExtraData();
    }

    @Override
    public PositionDTO getPosition() {
        return tapped().getPosition();
    }

    /** The code of a location error. */
    public final String getErrorCode() {
        return (String) c_2;
    }

    @Override
    public String toString() {
        return a == 0 ? "LocationError{" + c_2 + "}" : super.toString();
    }
}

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
 * and d_2, which the owning module reads back with casts, and a says which holder it is.
 * <ul>
 * <li>{@code d(MeliDriverLocationProvider, String)}: a location error of the driver's location
 * provider; b is the provider, c_2 the error code (PERMISSION_DENIED, WAITING_TIME_OUT,
 * LOCATION_AVAILABILITY_EXCEPTION, LOCATION_RESULT_EXCEPTION), see {@link #getErrorCode()}.</li>
 * <li>{@code d(GroupStackManager, datepicker.d, cache.common.d)}: the navigation controller's
 * command target (DependencyHolder.commandTarget()); b is the stack manager, c_2 the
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
 * page to a topic, {@link #x(android.os.Bundle)} and {@link #v(android.os.Bundle)} save and restore them. {@link #l(String, java.util.HashMap)} posts a
 * flox notification to the pages subscribed to its topic.</li>
 * <li>{@code d(Context, Uri, WebKitFeatureChecker)} (a = 30): the web landing's internal deeplink
 * handler; b the deeplink, c_2 the context, d_2 the feature checker; {@link #u()} gives the deeplink
 * with the stored internal deeplink params of its "url" added.</li>
 * <li>{@code e_2}: whether a biometric prompt is showing; the prompt callback clears it.</li>
 * <li>{@code d(int, Object)}: the registration step's holders, built as {@code d(kind, null)} and
 * filled by the step screen. 20: an "smsRetriever" step behaviour; b the step delegate, c_2 the
 * StepBehavior, d_2 its timeout task. 21: the set-up strategy of the text components (titles,
 * subtitles, custom text), see {@link #bind}; b the component last bound. 22: the step's challenge
 * holder (StepDelegate.challengeHandler); b the pending Challenge, c_2 its ChallengeResponse. 23: the
 * screen's SMS retriever handler; b the behaviour (20) it serves, c_2 the SmsBroadcastReceiver it
 * registered, d_2 the screen; {@link #y} takes the SMS the receiver hands on, {@link #h} stops
 * listening.</li>
 * <li>{@code d(10)}: the maps filter bar's item animator state (AnimateBarItemAnimator); b its pending
 * removals, additions, moves and changes (trackers.h(12): first to fourth), c_2 its running removals
 * (third), additions (first), moves (second) and changes (fourth) (imagepipeline.core.Quadruple), d_2 its started batches of
 * additions (b), moves (c_2) and changes (d_2) (a d(9), three lists); {@link #g(List)} cancels a
 * list's animations. {@code d(holder, animator, state, 11)}: one holder whose animations the
 * animator ends; b the holder, c_2 the animator, d_2 the state.</li>
 * </ul>
 */
public class d implements OnActionTappedEvent,
        com.quanerex.android.registration.core.view.default_step.setup.view.SetUpStrategy {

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

    /**
     * Publishes a page's event: data's entries (none for null data) go as one bundle to every
     * subscriber of topic, pages of any web view included.
     */
    public final void publish(String topic, Map data) {
        final android.os.Bundle bundle = new android.os.Bundle();
        if (data != null) {
            for (Object item : data.entrySet()) {
                final Map.Entry entry = (Map.Entry) item;
                final Object value = entry.getValue();
                if (value == null || value instanceof java.io.Serializable) {
                    bundle.putSerializable(String.valueOf(entry.getKey()), (java.io.Serializable) value);
                } else {
                    bundle.putString(String.valueOf(entry.getKey()), String.valueOf(value));
                }
            }
        }
        EventDispatcher.dispatch(topic, bundle);
    }

    /**
     * Posts data on topic to the pages subscribed to it ({@link #C(String, String)}), as
     * {@link #publish(String, Map)} does.
     */
    public final void l(String topic, java.util.HashMap<String, java.io.Serializable> data) {
        publish(topic, data);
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

    /** The maps filter bar's item animator state (10) and its started batches (9), see the class comment. */
    public d(int a) {
        this.a = a;
        if (a == 10) {
            this.b = new androidx.work.impl.constraints.trackers.h(12);
            this.c_2 = new com.facebook.imagepipeline.core.Quadruple(new ArrayList(), new ArrayList(), new ArrayList(), new ArrayList());
            this.d_2 = new d(9);
        } else {
            this.b = new ArrayList();
            this.c_2 = new ArrayList();
            this.d_2 = new ArrayList();
        }
    }

    /** A holder whose animations the maps filter bar's animator ends (11). */
    public d(androidx.recyclerview.widget.RecyclerView.ViewHolder holder,
            androidx.recyclerview.widget.RecyclerView.ItemAnimator animator, d state, int a) {
        this.a = a;
        this.b = holder;
        this.c_2 = animator;
        this.d_2 = state;
    }

    /** Cancels the running view animation of every holder in holders, last first. */
    public final void g(List holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            androidx.core.view.ViewCompat.animate(((androidx.recyclerview.widget.RecyclerView.ViewHolder) holders.get(i)).itemView).cancel();
        }
    }

    /** The registration step's holders (a is 20 to 23, see the class comment). */
    public d(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    /** The SMS handler's (23) subscription to the receiver's "sms_receiver_finish" events. */
    public com.quanerex.android.commons.data.dispatcher.Subscriber smsSubscriber;

    /** The code an SMS carries when the behaviour's data names no "regex": four or six digits. */
    private static final String SMS_CODE_PATTERN = "([0-9]{4}([0-9]{2})?)";

    /**
     * The text components' strategy (21): shows the component's message with its links, and keeps
     * the component for the links' clicks (ActionClickListener reads it from b).
     */
    @Override
    public void bind(android.view.View view,
                     com.quanerex.android.registration.core.model.Component component,
                     com.quanerex.android.registration.core.view.default_step.StepDelegate stepListener) {
        if (a != 21) {
            throw new IllegalStateException("Not a set-up strategy: " + a);
        }
        this.b = component;
        final com.quanerex.android.registration.core.model.Instance instance = component.getFirstInstance();
        if (instance == null) {
            return;
        }
        final Object message = instance.getData() == null ? null : instance.getData().get("message");
        final String text = message != null ? (String) message : instance.getValue();
        final android.widget.TextView textView = (android.widget.TextView) view;
        com.google.firebase.ml.modeldownloader.internal.AppUiHelpers.setLinkifiedText(textView.getContext(), textView, text);
    }

    /**
     * The SMS handler (23) takes the SMS the receiver handed on (its "message"): the code found in it
     * by the behaviour's "regex" is stored in the step's form under the behaviour's "output", and
     * the handler stops listening. An SMS without a code, or a failed retrieval, only stops it.
     */
    public final void y(android.os.Bundle bundle) {
        if (a != 23) {
            throw new IllegalStateException("Not an SMS handler: " + a);
        }
        final String message = bundle == null ? null : bundle.getString("message");
        final d behaviour = (d) b;
        if (message != null && behaviour != null) {
            final com.quanerex.android.registration.core.model.StepBehavior stepBehavior =
                    (com.quanerex.android.registration.core.model.StepBehavior) behaviour.c_2;
            final Map<String, Object> data = stepBehavior == null ? null : stepBehavior.getData();
            final Object regex = data == null ? null : data.get("regex");
            final Object output = data == null ? null : data.get("output");
            final java.util.regex.Matcher matcher = java.util.regex.Pattern
                    .compile(regex instanceof String ? (String) regex : SMS_CODE_PATTERN).matcher(message);
            if (matcher.find() && output instanceof String) {
                ((com.quanerex.android.registration.core.view.default_step.StepDelegate) behaviour.b)
                        .storeFormValue((String) output, matcher.group(0));
            }
        }
        h();
    }

    /** The SMS handler (23) stops listening: its receiver leaves the screen and its subscription ends. */
    public final void h() {
        if (a != 23) {
            throw new IllegalStateException("Not an SMS handler: " + a);
        }
        if (c_2 instanceof android.content.BroadcastReceiver && d_2 instanceof android.content.Context) {
            try {
                ((android.content.Context) d_2).unregisterReceiver((android.content.BroadcastReceiver) c_2);
            } catch (IllegalArgumentException alreadyUnregistered) {
                // the receiver was never registered or is already gone
            }
        }
        c_2 = null;
        if (smsSubscriber != null) {
            com.quanerex.android.commons.data.dispatcher.Dispatcher.unsubscribe("sms_receiver_finish", smsSubscriber);
            smsSubscriber = null;
        }
    }

    /** The web landing's internal deeplink handler (a = 30). */
    public d(android.content.Context context, android.net.Uri deeplink,
             com.quanerex.android.mlwebkit.security.featurechecker.WebKitFeatureChecker checker) {
        this.a = 30;
        this.b = deeplink;
        this.c_2 = context;
        this.d_2 = checker;
    }

    /**
     * The deeplink with the params of the stored internal deeplink config that matches the
     * subdomain and path of its "url" parameter (exact path first, then the path as a regex);
     * params the deeplink already has, and "url", are not added. Without internal deeplinks, a
     * "url", or a matching config, the deeplink stays as given.
     */
    public android.net.Uri u() {
        final android.net.Uri deeplink = (android.net.Uri) b;
        final android.content.Context context = (android.content.Context) c_2;
        final com.quanerex.android.mlwebkit.security.featurechecker.WebKitFeatureChecker checker =
                (com.quanerex.android.mlwebkit.security.featurechecker.WebKitFeatureChecker) d_2;
        if (deeplink == null || !checker.isInternalDeeplinksEnabled(context)) {
            return deeplink;
        }
        final String url = deeplink.getQueryParameter("url");
        if (url == null || url.isEmpty()) {
            return deeplink;
        }
        final com.quanerex.android.mlwebkit.internaldeeplinks.model.DeeplinkLocalStorage storage =
                com.quanerex.android.mlwebkit.internaldeeplinks.repository.DeeplinksRepository.getLocalStorage();
        if (storage == null) {
            return deeplink;
        }
        final android.net.Uri target = android.net.Uri.parse(url);
        final String host = target.getHost();
        final String subdomain = host != null && host.contains(".") ? host.substring(0, host.indexOf('.')) : "";
        final String path = target.getPath() != null ? target.getPath() : "";
        com.quanerex.android.mlwebkit.internaldeeplinks.model.DeeplinksData match = null;
        for (com.quanerex.android.mlwebkit.internaldeeplinks.model.DeeplinksData config : storage.getConfigs()) {
            if (subdomain.equals(config.getSubdomain()) && path.equals(config.getPath())) {
                match = config;
                break;
            }
        }
        if (match == null) {
            for (com.quanerex.android.mlwebkit.internaldeeplinks.model.DeeplinksData config : storage.getConfigs()) {
                if (subdomain.equals(config.getSubdomain()) && config.getPath() != null
                        && path.matches(config.getPath())) {
                    match = config;
                    break;
                }
            }
        }
        if (match == null) {
            return deeplink;
        }
        final java.util.Set<String> present = new HashSet<>(deeplink.getQueryParameterNames());
        present.add("url");
        final android.net.Uri.Builder builder = deeplink.buildUpon();
        for (Map.Entry<String, String> param : match.getParams().entrySet()) {
            if (!present.contains(param.getKey())) {
                builder.appendQueryParameter(param.getKey(), param.getValue());
            }
        }
        return builder.build();
    }
}

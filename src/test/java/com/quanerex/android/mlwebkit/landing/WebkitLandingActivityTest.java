package com.quanerex.android.mlwebkit.landing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.quanerex.android.commons.data.dispatcher.DataDispatcher;
import com.quanerex.android.data_dispatcher.core.DispatcherRegistry;
import com.datadog.android.core.internal.net.info.KindMetricsContext;
import com.quanerex.android.metrics.MetricsFactory;
import com.quanerex.android.metrics.trace.CloggedTrace;
import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel;
import com.quanerex.android.mlwebkit.landing.animations.FadeInController;
import com.quanerex.android.mlwebkit.landing.animations.FadeInTarget;
import com.quanerex.android.mlwebkit.landing.injectors.tracing.WebviewMetricsTracker;
import com.quanerex.android.mlwebkit.page.ui.WebkitPageActivity;
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.FunctionEventSubscriber;
import com.quanerex.android.mlwebkit.webkitcomponent.WebViewComponent;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Web pages inside the app: the in-app browser's deep link (meli://webview/?url=) opens the
 * landing screen, which loads the page a local server serves; only https pages are loaded.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class WebkitLandingActivityTest {

    // Started in setUp and closed in tearDown, so no server outlives its test.
    private Servers servers;
    private Application app;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        app = ReadyPhone.prepare();
    }

    @After
    public void tearDown() {
        servers.close();
    }

    // Builds the activity the manifest resolves for the link, runs it through setup, and idles the
    // main looper so tasks posted during creation run before the test looks at the screen.
    private Activity open(String link) throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
        String name = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void aPlainHttpPageIsNotLoadedAndShowsTheError() throws Exception {
        // The page comes from the local server's own address, which this test treats as a plain
        // http page.
        Activity landing = open("meli://webview/?url=" + Uri.encode(servers.url("api.example") + "pages/driver_help"));

        WebView web = webView(landing.getWindow().getDecorView());
        // No URL must reach the WebView, and the landing's error view must be visible instead.
        assertNull(Shadows.shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, landing.findViewById(com.tortadex.driver.R.id.landing_error_view).getVisibility());
    }

    /** Opens the help page and connects its bridge, as the page's script does first. */
    private static WebView connectedHelpPage() throws InterruptedException {
        // The link has no package set, because the page activity class is built directly instead
        // of being resolved through the manifest.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meli://webview/?url=" + Uri.encode("https://api.example/pages/driver_help")));
        Activity page = Robolectric.buildActivity(WebkitPageActivity.class, link).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        WebView web = webView(page.getWindow().getDecorView());
        // The connect message carries the script and placeholder used to send answers back;
        // without it, later requests would have nowhere to answer.
        finish(channel(web).executeNative("{\"message_type\":\"connect\",\"args\":{\"js_invocation\":"
                + "{\"call_script\":\"window.bridge.receive(MSG)\",\"call_placeholder\":\"MSG\"}}}"));
        return web;
    }

    // Reaches the channel through the interface the WebView registered under the name the page's
    // script uses.
    private static WebKitJavascriptChannel channel(WebView web) {
        return (WebKitJavascriptChannel) Shadows.shadowOf(web).getJavascriptInterface("WebviewSDKCommunicationChannel");
    }

    /** Runs the main looper until the bridge's job ends (10 s at most). */
    private static void finish(kotlinx.coroutines.Job job) throws InterruptedException {
        // Idles the main looper every 50 ms until the job completes, for at most 10 s; it does not
        // fail on timeout, so the caller's asserts report an unfinished job.
        long until = System.currentTimeMillis() + 10000;
        while (!job.isCompleted() && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The WebView inside a screen's view tree (the other web screens' tests find theirs with it too). */
    public static WebView webView(View view) {
        // Searches depth first in child order and returns the first WebView found, or null when
        // the tree holds none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theWebviewLinkLoadsTheServedPage() throws Exception {
        // The help page of api.example (the local server the setting points that host at).
        String page = "https://api.example/pages/driver_help";
        Activity landing = open("meli://webview/?url=" + Uri.encode(page));

        assertEquals(WebkitLandingActivity.class, landing.getClass());
        WebView web = webView(landing.getWindow().getDecorView());
        assertNotNull("the page is shown in a web view", web);
        // The page loads from a background thread (the component's headers are read there).
        long until = System.currentTimeMillis() + 10000;
        // Each round sleeps and then idles, so work from the background load can post to the main
        // looper and run before the next check.
        while (Shadows.shadowOf(web).getLastLoadedUrl() == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(page, Shadows.shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aFirebaseEventWithANumericItemIdIsAnsweredWithAValidationError() throws Exception {
        Activity landing = open("meli://webview/?url=" + Uri.encode("https://api.example/pages/driver_help"));
        WebView web = webView(landing.getWindow().getDecorView());
        // The WebView's parent is the component that received the page's bridge messages, so the
        // test sends its messages there.
        WebViewComponent component = (WebViewComponent) web.getParent();
        page(component, "{\"message_type\":\"connect\",\"args\":{\"js_invocation\":{\"call_script\":\"window.bridge.receive(MSG)\","
                + "\"call_placeholder\":\"MSG\"}}}");
        // The item id is a number, not a string, which is what makes the request answer with a
        // validation error.
        page(component, "{\"message_type\":\"js_request\",\"method\":\"track_firebase\",\"callback_msg\":\"1\",\"args\":"
                + "{\"type\":\"event\",\"data\":{\"event_name\":\"delivery_tap\",\"item_id\":41000001}}}");

        // The last evaluated script and the last loaded URL are joined, so the check passes
        // whichever of the two carried the answer; a missing part becomes the text "null", which
        // contains neither expected piece.
        String answer = Shadows.shadowOf(web).getLastEvaluatedJavascript() + Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.contains("\"callback_msg\":\"1\"") && answer.contains("validation_error"));
    }

    /** What the page's script sends through the bridge object the component gave the web view. */
    private static void page(WebViewComponent component, String message) {
        // Idling after each message lets the answer, or the next step, posted to the main looper
        // run before the next message or assert.
        component.executeNative(message);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aPageSubscribedToATopicLeavesTheDispatcherWithItsScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meli://webview/?url=" + Uri.encode("https://api.example/pages/driver_help")));
        // Kept as a controller so the test can later take the screen through pause, stop and
        // destroy.
        ActivityController<WebkitLandingActivity> screen = Robolectric.buildActivity(WebkitLandingActivity.class, link).setup();
        WebView web = webView(screen.get().getWindow().getDecorView());
        // The shown page's history entry, which a phone's WebView keeps and the page's subscription names.
        Shadows.shadowOf(web).pushEntryToHistory("https://api.example/pages/driver_help");
        WebViewComponent component = (WebViewComponent) web.getParent();
        page(component, "{\"message_type\":\"connect\",\"args\":{\"js_invocation\":{\"call_script\":\"window.bridge.receive(MSG)\","
                + "\"call_placeholder\":\"MSG\"}}}");
        page(component, "{\"message_type\":\"js_request\",\"method\":\"subscribe_event\",\"callback_msg\":\"3\",\"args\":"
                + "{\"topic\":\"help_updated\",\"event_method\":\"onHelpUpdated\"}}");
        // Registration may finish after the message returns, so the topic's handlers are polled
        // for up to 10 s.
        long until = System.currentTimeMillis() + 10000;
        while (DispatcherRegistry.handlersByTopic.get("help_updated") == null && System.currentTimeMillis() < until) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse("the page listens to its topic", DispatcherRegistry.handlersByTopic.get("help_updated").isEmpty());

        // Goes through the lifecycle to destroy; the topic's handler list is read again
        // afterwards.
        screen.pause().stop().destroy();

        assertTrue("the destroyed page's listener stays in the dispatcher", DispatcherRegistry.handlersByTopic.get("help_updated").isEmpty());
    }

    @Test
    public void aBarColourThatIsNoHexColourStillShowsThePage() throws Exception {
        // blue is not a hex colour; the page must still come up in a web view.
        Activity landing = open("meli://webview/?url=" + Uri.encode("https://api.example/pages/driver_help") + "&bar_color=blue");

        assertNotNull("the page is shown in a web view", webView(landing.getWindow().getDecorView()));
    }

    @Test
    public void aPageScreenOpenedWithoutALinkShowsTheEmptyUrlError() {
        // An empty intent carries no data, so the page screen has no URL to load.
        Activity page = Robolectric.buildActivity(WebkitPageActivity.class, new Intent()).setup().get();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.VISIBLE, page.findViewById(com.tortadex.driver.R.id.webkit_frame_layout_screen_error).getVisibility());
    }

    @Test
    public void aPageDispatchesAnEventWithoutData() throws Exception {
        // A one-element array, so the Kotlin lambda can record the bundle; the lambda returns
        // Unit.INSTANCE as a Kotlin Function1 must.
        Bundle[] heard = new Bundle[1];
        DataDispatcher.subscribe("help_read", new FunctionEventSubscriber(bundle -> {
            heard[0] = bundle;
            return kotlin.Unit.INSTANCE;
        }, 0));
        // What the page's script sends through the bridge: it connects, then dispatches an event with no data.
        WebView web = connectedHelpPage();
        // callback_msg is sent as a number, and the answer must echo it as the number 1.
        finish(channel(web).executeNative(
                "{\"message_type\":\"js_request\",\"method\":\"dispatch_event\",\"callback_msg\":1,\"args\":{\"topic\":\"help_read\"}}"));

        assertNotNull("the event reaches its topic", heard[0]);
        String answer = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"callback_msg\":1") && answer.contains("\"result\":\"Success\""));
    }

    @Test
    public void aBatchRequestIsAnsweredWithTheResultOfEachEntry() throws Exception {
        // The page connects, then sends two events in one batch: the first without its topic, the second with one.
        WebView web = connectedHelpPage();
        // The first entry has no topic and so fails validation, while the second succeeds; both
        // results must come back in the one answer tagged with callback 2.
        finish(channel(web).executeNative("{\"message_type\":\"js_multi_request\",\"callback_msg\":2,\"args\":["
                + "{\"method\":\"dispatch_event\",\"args\":{}},{\"method\":\"dispatch_event\",\"args\":{\"topic\":\"help_read\"}}]}"));

        String answer = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"callback_msg\":2") && answer.contains("validation_error")
                && answer.contains("\"result\":\"Success\""));
    }

    @Test
    public void aFadeCancelledWhileRunningIsNotReportedAsReady() {
        // An array, so the anonymous target can set the flag that the test then reads.
        boolean[] ready = new boolean[1];
        View view = new View(app);
        FadeInTarget target = new FadeInTarget() {
            @Override
            public View getAnimationView() {
                return view;
            }

            @Override
            public void onFadeReady() {
                ready[0] = true;
            }
        };
        FadeInController fade = new FadeInController(target);
        fade.start();
        // Cancelled straight after starting, while the fade is still running; onFadeReady must not
        // have been called.
        fade.cancel();

        assertFalse("a cancelled fade tells the screen it is ready", ready[0]);
    }

    @Test
    public void aTrackedPageThatFinishesLoadingTagsItsTimeToWebTrace() {
        // A thread-safe list, so an interceptor called off the test thread can still add traces
        // safely.
        java.util.List<CloggedTrace> started = new java.util.concurrent.CopyOnWriteArrayList<>();
        kotlin.jvm.functions.Function1<CloggedTrace, kotlin.Unit> interceptor = trace -> {
            started.add(trace);
            return kotlin.Unit.INSTANCE;
        };
        // Removed in finally, so the interceptor does not outlive this test even if the tracker
        // throws.
        MetricsFactory.INSTANCE.getInterceptors().add(interceptor);
        try {
            WebviewMetricsTracker tracker = new WebviewMetricsTracker();
            tracker.logMetric("https://api.example/pages/driver_help");
            tracker.beginSection("https://api.example/pages/driver_help");
        } finally {
            MetricsFactory.INSTANCE.getInterceptors().remove(interceptor);
        }

        boolean tagged = false;
        for (CloggedTrace trace : started) {
            // Any one trace with the attribute is enough; the OR keeps tagged true once a match is
            // seen.
            tagged |= ((KindMetricsContext) trace.getContext()).attributes.contains("not_attributed_set");
        }
        assertTrue("the time-to-web trace carries the page's attributes", tagged);
    }
}

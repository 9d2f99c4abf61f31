/*
 * Each test starts the local servers, installs them, and drives the e-mail validation screens
 * through ChallengeScreens. openPage brings the page to its ready state in order: it opens the
 * enter_code link pointing at a page on the local server, waits for the load, sends the connect
 * message, reports the page finished by hand, and attaches the code listener. page() pushes one
 * JSON message through the channel object registered on the web view and waits for it to be
 * handled. The page's answers are read back as the last JavaScript the web view evaluated. mailApp
 * registers mail apps in Robolectric's package manager.
 */
package com.quanerex.android.authchallenges.emailvalidation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.mlwebkit.core.js.WebKitJavascriptChannel;
import com.quanerex.android.security.ChallengeScreens;
import com.tortadex.android.gorgory.ReadyPhone;
import com.quanerex.android.mlwebkit.landing.WebkitLandingActivityTest;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * E-mail validation: its link opens the validation page with the app's bridge; the page (whose
 * JavaScript does not run here, so the test sends what it would send through the bridge object the
 * web view was given) connects, attaches its code listener and opens the mail apps; the magic link
 * of the e-mail then hands its code to that page. A link without a code shows the link's error; a
 * modal the page asks for without all its texts is refused.
 */
@RunWith(AppRunner.class)
public class EVWebViewActivityTest {

    private Servers servers;
    private ChallengeScreens challenge;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        challenge = new ChallengeScreens(servers);
        ReadyPhone.prepare();
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void theMagicLinkHandsItsCodeToTheWaitingPage() throws Exception {
        // Both apps handle mailto: and have launcher screens, so open_mail_app offers them as the
        // chooser's two initial intents.
        mailApp("com.example.mail");
        mailApp("org.example.inbox");
        WebView web = openPage();

        // callback_msg is the number the app's answer to this request refers back to.
        page(web, "{\"message_type\":\"js_request\",\"method\":\"open_mail_app\",\"callback_msg\":2,\"args\":{}}");
        Intent chooser = challenge.nextStarted(5_000);
        assertNotNull("the mail apps are offered", chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Parcelable[] offered = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(2, offered.length);

        // The screen that takes the magic link finishes and restarts EVWebViewActivity. The page
        // then receives magicLinkCodeSent, with the code and template_version as strings.
        Activity listener = challenge.open("meli://email_validation/magic_link?code=482913&template_version=3");
        Intent back = challenge.nextStarted(5_000);
        assertEquals("the page's screen comes back", EVWebViewActivity.class.getName(), back.getComponent().getClassName());
        String sent = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(sent, sent.contains("\"method\":\"magicLinkCodeSent\"") && sent.contains("\"code\":\"482913\"")
                && sent.contains("\"template_version\":\"3\""));
        assertTrue(listener.isFinishing());
    }

    @Test
    public void aMailAppWithoutALauncherScreenIsLeftOutAndTheOtherOpens() throws Exception {
        mailApp("com.example.mail");
        // This app has no launcher screen, so only com.example.mail is left and it is started
        // directly instead of through a chooser.
        mailApp("org.example.viewer", false);
        WebView web = openPage();

        page(web, "{\"message_type\":\"js_request\",\"method\":\"open_mail_app\",\"callback_msg\":2,\"args\":{}}");
        Intent opened = challenge.nextStarted(5_000);
        assertNotNull("the mail app opens", opened);
        assertEquals("com.example.mail", opened.getComponent().getPackageName());
    }

    @Test
    public void aLinkWithoutItsCodeShowsTheLinkError() throws Exception {
        openPage();
        // The link has template_version but no code parameter.
        challenge.open("meli://email_validation/magic_link?template_version=3");
        Intent next = challenge.nextStarted(5_000);
        assertEquals(EVMagicLinkErrorActivity.class.getName(), next.getComponent().getClassName());
        // Opening the intent that was started must actually create the error activity.
        assertEquals(EVMagicLinkErrorActivity.class, challenge.open(next).getClass());
    }

    @Test
    public void aModalMissingATextIsRefusedAndAWholeOneAnswersThePage() throws Exception {
        WebView web = openPage();
        // These texts have no secondaryButtonText, so the first show_modal is answered with
        // "Invalid args received" and no modal is shown.
        String texts = "\"title\":\"Check your e-mail\",\"subtitle\":\"We sent you a link\",\"assetName\":\"mail\","
                + "\"primaryButtonText\":\"Resend\"";
        page(web, "{\"message_type\":\"js_request\",\"method\":\"show_modal\",\"callback_msg\":3,\"args\":{" + texts + "}}");
        assertTrue("the page is told", Shadows.shadowOf(web).getLastEvaluatedJavascript().contains("Invalid args received"));

        page(web, "{\"message_type\":\"js_request\",\"method\":\"show_modal\",\"callback_msg\":4,\"args\":{" + texts
                + ",\"secondaryButtonText\":\"Use another e-mail\"}}");
        // The modal is looked up by the tag it is added under in the activity's fragment manager.
        DialogFragment modal = (DialogFragment) ((FragmentActivity) web.getContext()).getSupportFragmentManager()
                .findFragmentByTag("AndesModalCardDefaultFragment");
        assertNotNull("the modal is shown", modal);
        assertNotNull(OnRoute.withText(modal.requireView(), "Check your e-mail"));
        View other = OnRoute.withText(modal.requireView(), "Use another e-mail");
        // withText finds the label. Walking up its parents reaches the AndesButton, whose click
        // runs the button's action.
        while (!(other instanceof AndesButton)) {
            other = (View) other.getParent();
        }
        other.performClick();
        // waitFor polls until the modal is removed and the page has been told that the dismiss
        // action ran.
        assertTrue("the choice closes the modal and the page hears of it", challenge.waitFor(() -> !modal.isAdded()
                && Shadows.shadowOf(web).getLastEvaluatedJavascript().contains("\"method\":\"modalDismissActionCalled\"")));
    }

    /** Opens the validation page by its link, as the page connects and attaches its code listener. */
    private WebView openPage() throws Exception {
        // The page is served by the local servers; the URL is encoded because it travels inside
        // the link's url parameter.
        String page = servers.url("api.example") + "pages/email_validation";
        Activity screen = challenge.open("meli://email_validation/enter_code?url=" + Uri.encode(page));
        assertEquals(EVWebViewActivity.class, screen.getClass());
        WebView web = WebkitLandingActivityTest.webView(screen.getWindow().getDecorView());
        assertTrue("the page is loaded", challenge.waitFor(() -> page.equals(Shadows.shadowOf(web).getLastLoadedUrl())));
        // The connect message gives the bridge the script it evaluates to reach the page, with MSG
        // as the spot where each message goes.
        page(web, "{\"message_type\":\"connect\",\"args\":{\"js_invocation\":{\"call_script\":\"window.bridge.receive(MSG)\","
                + "\"call_placeholder\":\"MSG\"}}}");
        // Robolectric's web view loads no page and fires no client callbacks, so onPageFinished is
        // called by hand.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, page);
        // String.valueOf guards against the null that is read before any script has been
        // evaluated.
        assertTrue("the page hears it has loaded", challenge.waitFor(() -> String.valueOf(Shadows.shadowOf(web).getLastEvaluatedJavascript())
                .contains("\"method\":\"evWebViewFinishedLoading\"")));
        page(web, "{\"message_type\":\"js_request\",\"method\":\"attach_code_listener\",\"callback_msg\":1,\"args\":{}}");
        String attached = Shadows.shadowOf(web).getLastEvaluatedJavascript();
        // The answer carries the request's callback_msg 1 with a Success result.
        assertTrue(attached, attached.contains("\"callback_msg\":1") && attached.contains("\"result\":\"Success\""));
        return web;
    }

    /** What the page's script sends through the bridge object the web view was given. */
    private void page(WebView web, String message) throws InterruptedException {
        // The channel is the object added to the web view under this interface name, the same one
        // the page's script would call.
        WebKitJavascriptChannel channel = (WebKitJavascriptChannel) Shadows.shadowOf(web).getJavascriptInterface("WebviewSDKCommunicationChannel");
        // executeNative returns a coroutine Job; waiting for it to complete makes sure the answer
        // has been evaluated before the caller asserts on it.
        kotlinx.coroutines.Job job = channel.executeNative(message);
        assertTrue(challenge.waitFor(job::isCompleted));
    }

    /** An installed mail app: it opens mailto: links and has a launcher screen. */
    private static void mailApp(String pkg) {
        mailApp(pkg, true);
    }

    private static void mailApp(String pkg, boolean launcherScreen) {
        // Registers a component named pkg.Inbox that answers ACTION_VIEW mailto: links in the
        // default category.
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName main = new ComponentName(pkg, pkg + ".Inbox");
        pm.addActivityIfNotPresent(main);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_VIEW);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        pm.addIntentFilterForActivity(main, mailto);
        // Only when launcherScreen is true does the component also get the MAIN/LAUNCHER filter.
        if (launcherScreen) {
            IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
            launcher.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(main, launcher);
        }
    }
}

package com.quanerex.android.security.native_reauth.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.quanerex.android.login.LoginScreens;
import com.quanerex.android.login.PasswordActivity;
import com.quanerex.android.security.ChallengeScreens;
import com.quanerex.android.security.native_reauth.ReauthProvider;
import com.quanerex.android.security.native_reauth.domain.OperationInformation;
import com.quanerex.android.security.native_reauth.domain.ReauthResult;
import com.quanerex.android.security.native_reauth.ui.challenge.OnBoardingBlockerActivity;
import com.quanerex.android.security.native_reauth.ui.reauth_bridge.ReauthBridgeActivity;
import com.quanerex.android.security.security_preferences.LockTimer;
import com.quanerex.android.security.security_preferences.ScreenLockActivity;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * Re-authentication of an operation as the app starts it (ReauthProvider's intent): the server
 * weighs the time since the last screen unlock; within the operation's window the screen lock
 * suffices: the screen-lock screen asks the phone's PIN, and once it passes the operation ends OK
 * with the server's re-auth token. Beyond the window (201) the server opens a login transaction
 * that the login runs transactionally, ending OK with the token it grants; too many such logins
 * left unfinished block the operation (403): the blocker opens and nothing is handed back.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class ReauthActivityTest {

    private OnRoute signedIn;
    private ChallengeScreens screens;

    @Before
    public void setUp() throws Exception {
        signedIn = new OnRoute();
        screens = new ChallengeScreens(signedIn.servers);
        // An installed app is signed: the login sends its signature's hash.
        ChallengeScreens.signApp();
    }

    @After
    public void tearDown() {
        signedIn.close();
    }

    @Test
    public void withinTheWindowTheScreenLockPassesTheOperationWithTheServersToken() throws Exception {
        // The phone was unlocked a minute ago (as a finished screen-lock validation records it).
        LockTimer.getInstance().startMillis = System.currentTimeMillis() - 60_000;
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new ReauthProvider().getIntent(app)
                .putExtra(ReauthActivity.OPERATION_INFORMATION, new OperationInformation("withdraw"));
        Activity reauth = screens.open(intent);

        Intent screenLock = screens.nextStarted(10_000);
        assertNotNull("the server asks for the screen lock", screenLock);
        assertEquals(ScreenLockActivity.class.getName(), screenLock.getComponent().getClassName());
        // The driver has the screen lock on for operations; the phone has a PIN and no biometrics.
        com.quanerex.android.security.security_preferences.PreferenceStore.instance
                .putBoolean("user.flowlock.enabled.{0}", com.facebook.imagepipeline.nativecode.c.M(), true);
        org.robolectric.shadows.ShadowKeyguardManager keyguard = Shadows.shadowOf(app.getSystemService(android.app.KeyguardManager.class));
        keyguard.setIsDeviceSecure(true);
        keyguard.setIsDeviceSecure(android.os.Process.myUserHandle().getIdentifier(), true);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(
                app.getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(false);
        Activity lockScreen = screens.open(screenLock);
        Intent pin = screens.nextStarted(2_000);
        assertNotNull("the phone's screen lock is asked", pin);
        Shadows.shadowOf(lockScreen).receiveResult(pin, Activity.RESULT_OK, null);
        assertTrue(screens.waitFor(lockScreen::isFinishing));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(lockScreen).getResultCode());
        ShadowActivity shadow = Shadows.shadowOf(reauth);
        shadow.receiveResult(screenLock, Shadows.shadowOf(lockScreen).getResultCode(), Shadows.shadowOf(lockScreen).getResultIntent());

        assertTrue(reauth.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ReauthResult result = (ReauthResult) shadow.getResultIntent().getSerializableExtra(ReauthActivity.REAUTH_RESULT);
        assertTrue(result.getReauthId().startsWith("reauth-"));
        assertTrue("the server's token", result.getReauthToken().startsWith("tc-"));
    }

    @Test
    public void beyondTheWindowTheTransactionalLoginPassesTheOperationWithTheTokenItGrants() throws Exception {
        Activity reauth = screens.open(new ReauthProvider().getIntent(RuntimeEnvironment.getApplication())
                .putExtra(ReauthActivity.OPERATION_INFORMATION, new OperationInformation("change_phone")));

        // The login transaction of the re-auth knows the driver: it asks only the password.
        Intent login = screens.nextStarted(10_000);
        assertNotNull("the server asks for a login", login);
        assertEquals(PasswordActivity.class.getName(), login.getComponent().getClassName());
        Activity password = screens.open(login);
        LoginScreens.type(password, com.tortadex.driver.R.id.login_password_tf_field, "flex-local-1");
        password.findViewById(com.tortadex.driver.R.id.login_password_btn_continue).performClick();

        assertTrue(screens.waitFor(reauth::isFinishing));
        ShadowActivity shadow = Shadows.shadowOf(reauth);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        ReauthResult result = (ReauthResult) shadow.getResultIntent().getSerializableExtra(ReauthActivity.REAUTH_RESULT);
        assertTrue(result.getReauthId().startsWith("reauth-"));
        assertTrue("the token the login granted", result.getReauthToken().startsWith("tc-"));
    }

    @Test
    public void anOperationWithTooManyUnfinishedLoginsIsBlockedAndOpensTheBlocker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two re-auths of the operation whose logins the driver left unfinished.
        for (int i = 0; i < 2; i++) {
            screens.open(new ReauthProvider().getIntent(app).putExtra(ReauthActivity.OPERATION_INFORMATION, new OperationInformation("change_phone")));
            assertEquals(PasswordActivity.class.getName(), screens.nextStarted(10_000).getComponent().getClassName());
        }
        Activity reauth = screens.open(new ReauthProvider().getIntent(app)
                .putExtra(ReauthActivity.OPERATION_INFORMATION, new OperationInformation("change_phone")));

        Intent blocker = screens.nextStarted(10_000);
        assertNotNull("the server's block opens the blocker", blocker);
        assertEquals(OnBoardingBlockerActivity.class.getName(), blocker.getComponent().getClassName());
        assertTrue(blocker.getStringExtra("reauth_id").startsWith("reauth-"));
        assertTrue(reauth.isFinishing());
        assertNull("nothing is handed back", Shadows.shadowOf(reauth).getResultIntent());
        // The block carries no link to go on to: the blocker shows the error.
        assertNotNull(screens.find(screens.open(blocker), app.getString(com.tortadex.driver.R.string.ui_components_errorhandler_server_title)));
    }

    @Test
    public void aBridgeWhoseCallbackIsOutsideTheAllowedDomainsShowsTheErrorAndStartsNoLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The reauth token would be appended to this address once the login ends.
        android.net.Uri link = android.net.Uri.parse("meli://reauth_bridge").buildUpon().appendQueryParameter("transaction_id", "tx-1")
                .appendQueryParameter("operation_id", "withdraw").appendQueryParameter("callback", "https://other.example/done").build();
        Activity bridge = screens.open(new Intent(app, ReauthBridgeActivity.class).setData(link));

        assertNotNull(screens.find(bridge, app.getString(com.tortadex.driver.R.string.ui_components_errorhandler_server_title)));
        assertNull(screens.nextStarted(2_000));
    }

    @Test
    public void anOperationTheServerDoesNotKnowShowsTheServerErrorAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity reauth = screens.open(new ReauthProvider().getIntent(app)
                .putExtra(ReauthActivity.OPERATION_INFORMATION, new OperationInformation("unknown_operation")));

        assertTrue("the server's refusal shows its error", screens.waitFor(() -> screens.find(reauth,
                app.getString(com.tortadex.driver.R.string.ui_components_errorhandler_server_title)) != null));
        assertNull(screens.nextStarted(0));
        assertFalse(reauth.isFinishing());
    }
}

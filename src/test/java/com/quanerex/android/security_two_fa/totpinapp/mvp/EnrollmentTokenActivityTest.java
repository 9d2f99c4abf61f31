package com.quanerex.android.security_two_fa.totpinapp.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.quanerex.android.security.ChallengeScreens;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.servers.Servers;

import java.security.KeyStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The in-app one-time code enrollment of a sign-in, from its deep link: the phone keeps the
 * server's secret in its key store and confirms with a code made from it; the server checks the
 * code, and the sign-in callback gets the enrollment's transaction code.
 */
@RunWith(AppRunner.class)
public class EnrollmentTokenActivityTest {

    private Servers servers;
    private ChallengeScreens screens;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        screens = new ChallengeScreens(servers);
        // A phone has its Android id.
        android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void theSecretIsKeptAndTheCodeMadeFromItConfirmsTheEnrollment() throws Exception {
        screens.open("meli://security_two_fa/totp-in-app/enrollment?user_id=42&transaction_id=login-9-abcd&site_id=MLA&callback="
                + Uri.encode("demoapp://login?step=totp"));

        Intent callback = screens.nextStarted(10_000);
        assertNotNull("the confirmed enrollment opens the callback", callback);
        assertEquals("totp", callback.getData().getQueryParameter("step"));
        assertTrue("the server's code", callback.getData().getQueryParameter("transaction_code").startsWith("tc-"));
        KeyStore keys = KeyStore.getInstance("AndroidKeyStore");
        keys.load(null);
        assertTrue("the phone keeps the secret", keys.containsAlias("meli.key.alias.seed.42"));
    }
}

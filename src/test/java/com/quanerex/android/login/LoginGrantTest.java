/*
 * Tests that hand the login manager a hand-built grant_session challenge response and check what
 * it stores: which access token the session keeps, which envelopes it builds, and that a grant
 * missing its device profile signs no one in and reports a server error. Each test builds the JSON
 * with grant and token, passes it to the login manager, then idles the main looper so posted work
 * and events run before the asserts. An event-bus subscriber, registered around each test, gathers
 * the exception type of each loading error the login posts.
 */
package com.quanerex.android.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Looper;

import com.quanerex.android.authentication.AccessTokenEnvelope;
import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.event.LoginLoadingEvent;
import com.tortadex.driver.start.AppRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * How the login takes a granted session (the grant_session challenge): the session keeps as its
 * access token only the token of the application the transaction was for, makes an envelope of
 * each token whose application has a package and a signature, and a grant that lacks one of its
 * parts is a server error that signs no one in.
 */
@RunWith(AppRunner.class)
public class LoginGrantTest {

    /** The login's errors when no login screen is open. */
    public static final class Errors {
        /**
         * Kept in posting order; a test compares the whole list, so an error posted twice would
         * show up as two entries.
         */
        final List<String> types = new ArrayList<>();

        /**
         * The event bus finds this method by its onEvent name and LoginLoadingEvent parameter, so
         * renaming it or changing its parameter stops the errors from being gathered.
         */
        public void onEvent(LoginLoadingEvent event) {
            types.add(event.error.getExceptionType());
        }
    }

    /**
     * JUnit makes a new test instance for each test, so each test starts with an empty list.
     */
    private final Errors errors = new Errors();

    @Before
    public void setUp() {
        // The login manager is a singleton, so its application is set directly before any
        // challenge is handled.
        LoginManager2.getInstance().application = RuntimeEnvironment.getApplication();
        de.greenrobot.event.EventBus.getDefault().register(errors);
    }

    @After
    public void tearDown() {
        // The default bus lives for the whole process; without this, a later test's events would
        // still be added to this instance's list.
        de.greenrobot.event.EventBus.getDefault().unregister(errors);
    }

    /**
     * Wraps the grant data in a response for transaction tx-1 whose navigation.application_id is
     * applicationId, with a fixed user 1001 on site "mla"; idling afterwards lets the events
     * posted to the main looper reach the subscriber.
     */
    private static void grant(String applicationId, String grant) {
        String json = "{\"type\":\"grant_session\",\"challenges\":[{\"code\":\"grant_session\",\"data\":" + grant + "}],"
                + "\"_embedded\":{\"login\":{\"tx\":\"tx-1\",\"navigation\":{\"application_id\":\"" + applicationId + "\"},"
                + "\"_embedded\":{\"user\":{\"id\":1001,\"nickname\":\"driver.test\",\"site_id\":\"mla\",\"first_name\":\"Test\"}}}}}";
        LoginManager2.getInstance().handleChallengeResponse(
                SerializationManager.getInstance().fromJson(json, ChallengeResponseResource.class));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The package and the signature are added together or not at all; for example, token("t",
     * 4444, null, null) gives {"token":"t","application":{"client_id":4444}}, an application with
     * neither part.
     */
    private static String token(String token, long clientId, String pkg, String signature) {
        return "{\"token\":\"" + token + "\",\"application\":{\"client_id\":" + clientId
                + (pkg == null ? "" : ",\"package\":\"" + pkg + "\",\"signature\":\"" + signature + "\"") + "}}";
    }

    @Test
    public void theSessionKeepsTheTokenOfItsOwnApplicationAndAnEnvelopePerSignedApp() {
        // Three tokens: client 4343 with a package, client 4242 matching the application id
        // "4242", and client 4444 with no package; the session must keep APP_USR-own and make
        // envelopes for the first two only.
        grant("4242", "{\"device_profile\":{\"id\":\"dp-1\"},\"scopes\":[\"read\",\"write\",\"offline_access\"],\"access_tokens\":["
                + token("APP_USR-peer", 4343, "com.quanerex", "c2ln") + "," + token("APP_USR-own", 4242, "com.tortadex.driver", "b3du")
                + "," + token("APP_USR-web", 4444, null, null) + "]}");
        com.quanerex.android.authentication.Session session = AuthenticationManager.getInstance().getSession();
        assertEquals("APP_USR-own", session.getAccessToken());
        assertEquals("MLA", session.getSiteId());
        List<String> packages = new ArrayList<>();
        for (AccessTokenEnvelope envelope : session.getAccessTokenEnvelopes()) {
            packages.add(envelope.getApplicationPackage());
        }
        // Sorted, since the envelopes' order is not part of what is checked; a null comparator
        // sorts by natural string order.
        packages.sort(null);
        assertEquals(List.of("com.quanerex", "com.tortadex.driver"), packages);
    }

    @Test
    public void aGrantWithoutItsDeviceProfileIsAServerError() {
        // The managers are singletons, so a session from an earlier test is dropped first;
        // otherwise the null-session check below could not show that this grant made none.
        AuthenticationManager.getInstance().logout();
        grant("4242", "{\"scopes\":[\"read\"],\"access_tokens\":[" + token("APP_USR-own", 4242, "com.tortadex.driver", "b3du") + "]}");
        // Exactly one error is expected, and its type must be "server".
        assertEquals(List.of("server"), errors.types);
        assertFalse(AuthenticationManager.getInstance().isLoggedIn());
        assertNull(AuthenticationManager.getInstance().getSession());
    }
}

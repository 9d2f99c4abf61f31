/*
 * Both tests run against local servers. The code to enter is learned by reading back, through the
 * servers' messages endpoint, the SMS they recorded for the phone number. The first test starts at
 * the phone input link. The second creates the validation with a direct POST and opens the code
 * screen's link with the returned id. nextStarted waits up to the given milliseconds for the next
 * started intent and yields null when none comes.
 */
package com.quanerex.android.authchallenges.phonevalidation.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonArray;
import com.quanerex.android.security.ChallengeScreens;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.servers.Servers;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * Phone validation from its deep link: the phone entered starts the server's validation, which
 * sends a code to the phone and opens the code screen; a wrong code is refused on the field; the
 * code SMS, handed over by the phone's SMS retriever that the phone screen started, fills in the
 * right one, which opens the callback with the server's transaction code.
 */
@RunWith(AppRunner.class)
@Config(shadows = PlayServicesStandIn.Sms.class, instrumentedPackages = "com.google.android.gms.auth.api.phone")
public class PVCodeValidationActivityTest {

    private Servers servers;
    private ChallengeScreens challenge;

    @Before
    public void setUp() {
        servers = new Servers().start().install();
        challenge = new ChallengeScreens(servers);
        ChallengeScreens.signApp();
    }

    @After
    public void tearDown() {
        servers.close();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneOpensTheCallbackWithTheTransactionCode() throws Exception {
        // The callback link is encoded so its own tx query stays inside the outer link's callback
        // parameter.
        PVPhoneInputActivity phoneScreen = (PVPhoneInputActivity) challenge.open("meli://phone_validation/input_phone?contextual=login"
                + "&entity=phone&transaction_id=login-1&callback=" + Uri.encode("meli://login/phone_validated?tx=login-1"));
        // The number is entered before submit, and the same number is the one whose messages are
        // read at 527.
        phoneScreen.getBinding().textField.setText("1155550101");
        OnRoute.assertShown(phoneScreen, phoneScreen.getString(R.string.authchallenges_phone_input_title));
        OnRoute.assertShown(phoneScreen, phoneScreen.getString(R.string.authchallenges_send_code_via_sms));
        phoneScreen.getBinding().submitButton.performClick();
        Intent codeLink = challenge.nextStarted(10_000);
        assertNotNull("the server's validation opens the code screen", codeLink);
        JsonArray sms = challenge.callArray("api.example", "GET", "messages?to=1155550101");
        // The last message listed for that number is taken as the one this validation just sent.
        String code = sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString();

        Activity screen = challenge.open(codeLink);
        PVCodeValidationActivity codeScreen = (PVCodeValidationActivity) screen;
        OnRoute.assertShown(screen, screen.getString(R.string.authchallenges_enter_received_validation_code_sms));

        // The wrong code is picked so it can never match: 111111 when the real code is 000000,
        // otherwise 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        codeScreen.getViewBinding().codeInputTextField.getTextComponent().setText(wrong);
        // The refusal shows up as the field's helper text, which is polled until it matches the
        // invalid-code string.
        assertTrue("the wrong code is refused", challenge.waitFor(() ->
                screen.getString(R.string.authchallenges_textfield_helper_error_invalid_code)
                        .equals(String.valueOf(codeScreen.getViewBinding().codeInputTextField.getHelper()))));
        // A timeout of 0 checks for a started intent without waiting.
        assertNull("nothing opens on a wrong code", challenge.nextStarted(0));

        // The SMS text goes to the retriever the phone screen started; the code screen fills in
        // the code itself, without any typing.
        PlayServicesStandIn.Sms.receive(sms.get(sms.size() - 1).getAsJsonObject().get("text").getAsString());
        Intent callback = challenge.nextStarted(10_000);
        assertNotNull("the right code opens the callback", callback);
        // getPath() is "/phone_validated"; substring(1) drops the leading slash.
        assertEquals("phone_validated", callback.getData().getPath().substring(1));
        assertEquals("login-1", callback.getData().getQueryParameter("tx"));
        // The transaction_code comes from the server and starts with "tc-".
        assertTrue(callback.getData().getQueryParameter("transaction_code").startsWith("tc-"));
    }

    @Test
    public void afterTheWrongCodesTheServerAllowsTheMaxAttemptsScreenOpens() throws Exception {
        String id = challenge.call("api.example", "POST", "authenticators/phone_validation",
                "{\"flow\":\"registration\",\"phone\":{\"country_code\":\"54\",\"number\":\"1155550102\"},\"transaction_id\":\"login-2\"}")
                .get("id").getAsString();
        JsonArray sms = challenge.callArray("api.example", "GET", "messages?to=1155550102");
        // The code is parsed as a number so that wrong codes can be derived from it.
        int code = Integer.parseInt(sms.get(sms.size() - 1).getAsJsonObject().get("code").getAsString());
        PVCodeValidationActivity codeScreen = (PVCodeValidationActivity) challenge.open("meli://phone_validation/code_validation"
                + "?contextual=login&entity=phone&phone_validation_id=" + id + "&phone_intl_fmt=" + Uri.encode("+54 1155550102")
                + "&code_length=6&callback=" + Uri.encode("meli://login/phone_validated"));
        String refused = codeScreen.getString(R.string.authchallenges_textfield_helper_error_invalid_code);

        Intent next = null;
        // Up to four wrong codes, stopping as soon as something starts. For code 123456 they are
        // 123457, 123458, 123459 and 123460; for 999999, (999999 + 1) % 1000000 is 0, which %06d
        // writes as 000000.
        for (int attempt = 0; attempt < 4 && next == null; attempt++) {
            // The field is emptied first so that each attempt is entered as a new value.
            codeScreen.getViewBinding().codeInputTextField.getTextComponent().setText("");
            codeScreen.getViewBinding().codeInputTextField.getTextComponent().setText(String.format("%06d", (code + 1 + attempt) % 1_000_000));
            next = challenge.nextStarted(4_000);
            if (next == null) {
                // Each attempt that opens nothing must show the invalid-code helper.
                assertEquals(refused, codeScreen.getViewBinding().codeInputTextField.getHelper());
            }
        }
        assertNotNull("the server's attempts_exceeded opens the max attempts screen", next);
        assertEquals("/max_attempts_exceeded", next.getData().getPath());
        // The intent is resolved through the package manager to check which activity it would
        // start.
        assertEquals(PVMaxAttemptsExceededActivity.class.getName(),
                codeScreen.getPackageManager().resolveActivity(next, 0).activityInfo.name);
    }
}

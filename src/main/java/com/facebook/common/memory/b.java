package com.facebook.common.memory;

import android.location.Location;

import android.util.Base64;

import com.google.gson.Gson;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.mlwebkit.webkitcomponent.interfaces.ResultCallback;
import com.quanerex.android.mobile_cryptography.core.domain.model.DataToSign;
import com.quanerex.android.mobile_cryptography.core.domain.signer.Signer;
import com.tortadex.driver.service.LocationFilter;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.Signature;

/**
 * Small no-argument classes of several modules, merged into one class (R8 horizontal merging);
 * each role is one interface it implements.
 * <ul>
 * <li>{@link LocationFilter}: the driver's default location filter. The last known location is
 * used as it is unless there is none or it is older than {@link #MAX_LOCATION_AGE_MS}, in which
 * case fresh location updates are requested.</li>
 * <li>{@link Signer}: the RSA signer of the crypto service. {@link #G(DataToSign, PrivateKey)} signs
 * the text with SHA-256 and PKCS#1 padding (the scheme of the key store's keys) and returns the
 * signature in Base64.</li>
 * <li>The flox web view's event bridge: {@link #g(Flox, Object, ResultCallback)} reads the
 * parameters of a javascript call as a flox event (its JSON form: type, data, tracking), performs
 * it on the flox and answers the call once the event has finished.</li>
 * <li>The login's error handler: {@link #handleError} ends the login flow of a challenge response
 * with its error.</li>
 * </ul>
 */
public class b implements LocationFilter, Signer {

    public static final long MAX_LOCATION_AGE_MS = 60_000L;

    @Override
    public boolean acceptLocation(Location location) {
        return location == null || System.currentTimeMillis() - location.getTime() > MAX_LOCATION_AGE_MS;
    }

    public String G(DataToSign dataToSign, PrivateKey key) {
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(key);
            signature.update(dataToSign.getTextToSign().getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Can't sign the data", e);
        }
    }

    public void g(Flox flox, Object parameters, ResultCallback callback) {
        final FloxEvent<?> event;
        try {
            Gson gson = flox.getFloxGsonParser().getGson();
            event = gson.fromJson(gson.toJsonTree(parameters), FloxEvent.class);
        } catch (RuntimeException e) {
            if (callback != null) {
                callback.respond(null, "Invalid flox event: " + e.getMessage());
            }
            return;
        }
        if (event == null) {
            if (callback != null) {
                callback.respond(null, "Missing flox event");
            }
            return;
        }
        flox.performEvent(event, () -> {
            if (callback != null) {
                callback.respond("Success", null);
            }
        });
    }

    /** Ends the login flow of the handled challenge response with the error. */
    public void handleError(androidx.browser.customtabs.d response, com.quanerex.android.login.api.LoginRequestException error) {
        com.quanerex.android.login.LoginManager2.getInstance().handleLoginError(error);
    }
}

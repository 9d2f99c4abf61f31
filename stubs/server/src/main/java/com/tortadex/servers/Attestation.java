package com.tortadex.servers;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.UUID;

/**
 * Plain stand-in for the device attestation service (not a rebuilt one; PlayIntegrityApi, POST
 * device_attestation/v2/android/attest_token on mobile.shop.example): it issues the device of the
 * request's device_profile_session (it must name the device's vendor ids) a new one-use attest
 * token, valid for attestation_minutes of backends.json. It asks for no Play Integrity verdict
 * (pi_token.generate false), as it could check none; the nonce is the token's digest.
 */
final class Attestation {

    private final Accounts accounts;
    private final long validMillis;

    Attestation(final Accounts accounts, final JsonObject backends) {
        this.accounts = accounts;
        this.validMillis = (long) (Json.num(backends, "attestation_minutes", 10) * 60_000L);
    }

    void register(final Http http) {
        http.on("POST", "device_attestation/v2/android/attest_token", r -> {
            final JsonObject session = Json.object(r.json(), "device_profile_session");
            if (session == null || Json.get(session, "vendor_ids") == null) {
                throw new Http.Failure(400, "device_profile_required", "the request names no device");
            }
            final String token = "att-" + UUID.randomUUID();
            return Json.obj("attest_token", Json.obj("token", token, "exp", accounts.now() + validMillis, "active", false),
                "pi_token", Json.obj("generate", false, "nonce", Json.obj("token", digest(token))));
        });
    }

    private static String digest(final String text) {
        try {
            return Base64.getUrlEncoder().withoutPadding().encodeToString(
                MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the Datadog Android SDK v1 (com.datadoghq:dd-sdk-android, not served; only the modular 2.x
// artifacts are, under other packages): the Datadog entry point: whether it is initialized, and the SDK core it holds. A monitoring service: it keeps what it is given where
// a caller reads it back and sends nothing.
package com.datadog.android;

import com.datadog.android.v2.api.context.g;
import com.datadog.android.v2.api.i;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class a {

    /** Set once the SDK core has been created and stored. */
    public static final AtomicBoolean d_2 = new AtomicBoolean(false);

    /** The SDK core; until initialization one that keeps the user information and nothing else. */
    public static i b = new i() {
        private g userInfo = new g();

        @Override
        public void a(final g info) {
            userInfo = info;
        }

        @Override
        public void c() {
        }
    };

    private a() {
    }

    public static final class c {

        private c() {
        }

        /** The id of an SDK instance: the SHA-256 of the given text, in hex; null when none can be made. */
        public static String a(final String text) {
            try {
                final byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
                final StringBuilder hex = new StringBuilder();
                for (final byte value : digest) {
                    hex.append(String.format("%02x", value));
                }
                return hex.toString();
            } catch (final NoSuchAlgorithmException e) {
                return null;
            }
        }
    }
}

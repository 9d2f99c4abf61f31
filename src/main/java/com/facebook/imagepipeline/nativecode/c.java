package com.facebook.imagepipeline.nativecode;

import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.melidata.behaviour.SaveSecretKey;

/**
 * Static helpers of several app modules, merged into one holder class. Each member is one helper
 * under the name its callers use; members are added here as their callers are mended.
 * <ul>
 * <li>The session facade over {@link AuthenticationManager}: K the logged-in session, M its user
 * id, y its access token, L its site id, Y whether a user is logged in, g0 stores a new session,
 * a0 logs out.</li>
 * <li>saveSecretKey: the one SaveSecretKey shared by the enrollment use cases, made on first
 * use.</li>
 * <li>o0 and b0: the longitude wrap and the Mercator projection used by the map's
 * point-in-polygon test.</li>
 * </ul>
 */
public final class c {

    public static SaveSecretKey saveSecretKey;

    private c() {
    }

    /** The current session, or null when nobody is logged in. */
    public static Session K() {
        return AuthenticationManager.Companion.getInstance().getSession();
    }

    /** The logged-in user's id, or null. */
    public static String M() {
        final Session session = K();
        return session == null ? null : session.getUserId();
    }

    /** The logged-in user's access token, or null. */
    public static String y() {
        final Session session = K();
        return session == null ? null : session.getAccessToken();
    }

    /** The logged-in user's site id (MLA, MLB, ...), or null. */
    public static String L() {
        final Session session = K();
        return session == null ? null : session.getSiteId();
    }

    public static boolean Y() {
        return AuthenticationManager.Companion.getInstance().isLoggedIn();
    }

    /** Stores the session of a login that has just finished. */
    public static void g0(Session session) {
        AuthenticationManager.Companion.getInstance().saveSession(session);
    }

    public static void a0() {
        AuthenticationManager.Companion.getInstance().logout();
    }

    /** Wraps a longitude difference in radians into [-PI, PI). */
    public static double o0(double lng) {
        if (lng >= -Math.PI && lng < Math.PI) {
            return lng;
        }
        final double span = 2 * Math.PI;
        return ((lng + Math.PI) % span + span) % span - Math.PI;
    }

    /** Mercator projection of a latitude in radians. */
    public static double b0(double lat) {
        return Math.log(Math.tan(lat * 0.5 + Math.PI / 4));
    }
}

package com.facebook.imagepipeline.nativecode;

import android.view.View;

import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.melidata.behaviour.SaveSecretKey;
import com.quanerex.android.remedies.utils.AnimationsUtils;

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
 * <li>t, s, u, q, r: the side fades of the UI helpers (from or to the right, left, top, bottom
 * and centre): the view fades in (alpha 0 to 1) while sliding from that side into place, or fades
 * out while sliding towards it, after delayTime and over duration milliseconds.</li>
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

    /** Whether the logged-in user acts on the account as an operator (a collaborator). */
    public static boolean X() {
        final Session session = K();
        return session != null && session.isOperator();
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

    /** How far, in dp, a side fade slides the view. */
    public static final float FADE_SLIDE_DP = 32f;

    public static void t(View view, AnimationsUtils.Fade fade, long delayTime, long duration) {
        fadeSide(view, fade, delayTime, duration, 1, 0);
    }

    public static void s(View view, AnimationsUtils.Fade fade, long delayTime, long duration) {
        fadeSide(view, fade, delayTime, duration, -1, 0);
    }

    public static void u(View view, AnimationsUtils.Fade fade, long delayTime, long duration) {
        fadeSide(view, fade, delayTime, duration, 0, -1);
    }

    public static void q(View view, AnimationsUtils.Fade fade, long delayTime, long duration) {
        fadeSide(view, fade, delayTime, duration, 0, 1);
    }

    public static void r(View view, AnimationsUtils.Fade fade, long delayTime, long duration) {
        fadeSide(view, fade, delayTime, duration, 0, 0);
    }

    private static void fadeSide(View view, AnimationsUtils.Fade fade, long delayTime, long duration, int dx, int dy) {
        final float slide = FADE_SLIDE_DP * view.getResources().getDisplayMetrics().density;
        if (fade == AnimationsUtils.Fade.IN) {
            view.setAlpha(0f);
            view.setTranslationX(dx * slide);
            view.setTranslationY(dy * slide);
            view.animate().alpha(1f).translationX(0f).translationY(0f)
                    .setStartDelay(delayTime).setDuration(duration).start();
        } else {
            view.animate().alpha(0f).translationX(dx * slide).translationY(dy * slide)
                    .setStartDelay(delayTime).setDuration(duration).start();
        }
    }
}

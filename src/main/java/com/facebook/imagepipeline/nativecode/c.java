package com.facebook.imagepipeline.nativecode;

import android.view.View;

import com.google.zxing.WriterException;
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext;
import com.google.zxing.common.BitArray;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;

import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy;
import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.melidata.behaviour.SaveSecretKey;
import com.quanerex.android.remedies.utils.AnimationsUtils;

/**
 * Static helpers of several app modules, merged into one holder class. Each member is one helper
 * under the name its callers use.
 * <ul>
 * <li>The session facade over {@link AuthenticationManager}: K the logged-in session, M its user
 * id, y its access token, L its site id, G its device profile id (the session that analytics
 * hits name), Y whether a user is logged in, g0 stores a new session, a0 logs out, i0 the body
 * of the Single Sign On tokens request.</li>
 * <li>saveSecretKey: the one SaveSecretKey shared by the enrollment use cases, made on first
 * use; j and k the encoders of the enrollment save and update strategies, l the key pair generator
 * and m the secret key generator of the enrollment key manager, each made by its first user;
 * p_2 the signer of the enrollment's user id, made by the first UserIdSigner.</li>
 * <li>F: the button hierarchy a server view type names.</li>
 * <li>z: the QR code alphanumeric value of a character.</li>
 * <li>p: a JSON response body read as the given type.</li>
 * <li>o0 and b0: the longitude wrap and the Mercator projection used by the map's
 * point-in-polygon test.</li>
 * <li>t, s, u, q, r: the side fades of the UI helpers (from or to the right, left, top, bottom
 * and centre): the view shows and fades in (alpha 0 to 1) while sliding from that side into place, or fades
 * out while sliding towards it, after delayTime and over duration milliseconds.</li>
 * <li>b and a: the error handler's error codes. b makes the id of one error occurrence; a is the
 * code the error screens and snackbars show: the owner team, the error number ("00" when there is
 * none) and the occurrence id, joined by dashes, e.g. "XPRODFE-99-1A2B3C4D".</li>
 * <li>z, d, f: the QR encoder's steps: z the alphanumeric-mode code of a character (-1 when the
 * mode cannot hold it), d the bits a header and data need in a version, f the smallest version
 * whose data capacity at a correction level holds that many bits.</li>
 * </ul>
 */
public final class c {

    public static SaveSecretKey saveSecretKey;

    public static com.google.firebase.platforminfo.DependencyHolder j;

    public static androidx.appcompat.view.menu.i k;

    public static com.google.mlkit.common.sdkinternal.KindWrapper l;

    public static androidx.constraintlayout.core.motion.utils.f m;

    public static com.quanerex.android.mlwebkit.page.ui.AsyncSigner p_2;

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

    /** The logged-in session's device profile id, or null. */
    public static String G() {
        final Session session = K();
        return session == null ? null : session.getDeviceProfileId();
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

    /** Asks for an application token on the shared auth client's thread; the callback gets it. */
    public static void c0(com.quanerex.android.authentication.ApplicationTokenCallback callback) {
        final com.quanerex.android.authentication.AuthClient client = com.quanerex.android.authentication.AuthClient.getInstance();
        ((java.util.concurrent.ExecutorService) client.executor).submit(new com.quanerex.android.authentication.AuthTask(client, callback, 1));
    }

    /**
     * The body of the Single Sign On tokens request (EnrollmentTask): the device profile of the
     * signed-in app, as the mobile authentication update sends it, in UTF-8.
     */
    public static byte[] i0() throws java.io.UnsupportedEncodingException {
        return AuthenticationManager.Companion.getInstance().authClient.buildDeviceProfileJson().getBytes("UTF-8");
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
            view.setVisibility(View.VISIBLE);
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

    /** Alphanumeric mode holds the digits, the capitals, space and $%*+-./: (codes 0 to 44). */
    private static final String ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:";

    public static int z(int code) {
        return code < 128 ? ALPHANUMERIC_CHARS.indexOf((char) code) : -1;
    }

    public static int d(Mode mode, BitArray headerBits, BitArray dataBits, Version version) {
        return headerBits.getSize() + mode.getCharacterCountBits(version) + dataBits.getSize();
    }

    public static Version f(int numInputBits, ErrorCorrectionLevel level) throws WriterException {
        for (int number = 1; number <= 40; number++) {
            Version version = Version.getVersionForNumber(number);
            int numDataBytes = version.getTotalCodewords() - version.getECBlocksForLevel(level).getTotalECCodewords();
            if (numDataBytes >= (numInputBits + 7) / 8) {
                return version;
            }
        }
        throw new WriterException("Data too big");
    }

    /**
     * The button hierarchy of a server view type: "primary"/"loud" and unknown or missing types
     * are loud, "secondary"/"quiet"/"andes_quiet" quiet, "tertiary"/"transparent" transparent.
     */
    public static AndesButtonHierarchy F(String viewType) {
        if (viewType == null) {
            return AndesButtonHierarchy.LOUD;
        }
        switch (viewType) {
            case "secondary":
            case "quiet":
            case "andes_quiet":
                return AndesButtonHierarchy.QUIET;
            case "tertiary":
            case "transparent":
                return AndesButtonHierarchy.TRANSPARENT;
            default:
                return AndesButtonHierarchy.LOUD;
        }
    }

    /** The JSON [body] (UTF-8) read as [type]; null for a missing or empty body. */
    public static <T> T p(byte[] body, Class<T> type) {
        if (body == null || body.length == 0) {
            return null;
        }
        return new com.google.gson.Gson().fromJson(new String(body, java.nio.charset.StandardCharsets.UTF_8), type);
    }

    public static String b() {
        return java.util.UUID.randomUUID().toString().substring(0, 8).toUpperCase(java.util.Locale.ROOT);
    }

    public static String a(ErrorCodeContext context) {
        String number = context.getErrorValue() == null ? "00" : context.getErrorValue();
        return context.getOwner() + "-" + number + "-" + context.getCodeId();
    }

    /** The secret-key side of enrollment: hands out the app's stored AES secret. */
    public static com.quanerex.android.commons.site.TaggedDelegate e0() {
        return new com.quanerex.android.commons.site.TaggedDelegate(
                new com.quanerex.android.mobile_cryptography.core.infrastructure.service.SecretKeyService(
                        new com.facebook.common.disk.a(),
                        new com.quanerex.android.mobile_cryptography.core.infrastructure.repository.SecretKeyRepository()));
    }

    /** The key-pair side of enrollment: the stored alias of the device key pair, read back on use. */
    public static com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate d0() {
        return new com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate(
                new com.quanerex.android.mobile_cryptography.core.infrastructure.service.AliasProvider(
                        new com.google.firebase.remoteconfig.internal.KindMapper(1)));
    }
}

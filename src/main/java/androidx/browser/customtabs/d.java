package androidx.browser.customtabs;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.quanerex.android.login.api.data.ChallengeResponseResource;

/**
 * Small classes of several modules, merged into one class (R8 horizontal merging); each
 * constructor form is one of them.
 * <ul>
 * <li>{@code d(ChallengeResponseResource, Application, type, registrationShown, registrationUri)}:
 * a login challenge response being handled: b_3 the response, d the application, c_2 its type in
 * lower case, e whether registration is offered and f_2 the registration link.</li>
 * <li>{@code d(Context)}: the screen lock's security manager ({@link #h}, set by ScreenLockConfigurator):
 * d the security service of the app context, c_2 how the last validation passed (a ValidationMethod
 * name). It reads the signed-in user's settings from the PreferenceStore: whether app lock
 * ({@link #k()}) and flow lock ({@link #p()}) are on, whether the password fallback is off
 * ({@link #l()}, set with {@link #w(boolean)} and kept by {@link #t()}), and the user's fallback
 * status ({@link #c()}); {@link #f} and {@link #g} cache whether the device is secure and when
 * that was read.</li>
 * <li>{@code d(4)}: a maps filter chip's animations (ChipView.animatorHelper): b_3 the running set,
 * c_2 the widening and d the narrowing width animator, e the step that shows or hides the cross
 * icon once the width has moved ({@link #u}), a_2 whether quick-filter animation is on (the
 * width and icon steps then play together); {@link #b} cancels one of them, {@link #f} and
 * {@link #g} give the icon's fade and the width's durations.</li>
 * </ul>
 */
public class d {

    public Object b_3;
    public Object c_2;
    public Object d;
    public Object e;
    public Object f_2;

    /** The security manager, the device-secure value read last and when it was read. */
    public static d h;
    public static Boolean f;
    public static long g;

    private FallbackStatusHolder fallback;

    /** Whether a chip's quick-filter animation is on (chip form). */
    public boolean a_2;

    /** A maps filter chip's animations (kind 4). */
    public d(int kind) {
    }

    /** Cancels a chip animator left from the last change, when there is one. */
    public final void b(android.animation.Animator animator) {
        if (animator != null) {
            animator.cancel();
        }
    }

    /** How long the chip's cross icon fades in or out. */
    public final int f(Context context) {
        return context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    /** How long the chip's width grows or shrinks. */
    public final int g(Context context) {
        return context.getResources().getInteger(android.R.integer.config_mediumAnimTime);
    }

    /**
     * Builds e, the step that shows or hides the cross icon through listener, which reads the
     * chip's checked state (the one it is being set to) when the step runs; the chip's animator
     * set places the step before, with or after the width change.
     */
    public final void u(android.animation.ValueAnimator.AnimatorUpdateListener listener, Context context, boolean checked) {
        android.animation.ValueAnimator step = android.animation.ValueAnimator.ofInt(0, 1);
        step.setDuration(0L);
        step.addUpdateListener(listener);
        this.e = step;
    }

    /** A login challenge response being handled. */
    public d(ChallengeResponseResource response, Application application, String type,
             boolean registrationShown, Uri registrationUri) {
        this.b_3 = response;
        this.d = application;
        this.c_2 = type;
        this.e = registrationShown;
        this.f_2 = registrationUri;
    }

    /** The screen lock's security manager over the app context. */
    public d(Context context) {
        this.d = new com.quanerex.android.userbiometric.UtilsSecurityService(context);
        this.c_2 = com.quanerex.android.security.security_preferences.ValidationMethod.NONE.toString();
        this.fallback = new FallbackStatusHolder();
    }

    /** The signed-in user's key in the settings, or null when nobody is signed in. */
    public String h() {
        return com.facebook.imagepipeline.nativecode.c.M();
    }

    private Context context() {
        return ((com.quanerex.android.userbiometric.UtilsSecurityService) this.d).context;
    }

    private boolean userSetting(String key) {
        final String user = h();
        return user != null && com.quanerex.android.security.security_preferences.PreferenceStore.instance.getBoolean2(key, user);
    }

    /** Whether the device has a screen lock. */
    public boolean q() {
        return com.quanerex.android.userbiometric.UserBiometricUtils.isDeviceSecure(context());
    }

    /** Whether the device has biometrics enrolled. */
    public boolean o() {
        return com.quanerex.android.userbiometric.UserBiometricUtils.hasEnrolledFingerprint(context());
    }

    /** Whether the user has app lock on. */
    public boolean k() {
        return userSetting("user.applock.enabled.{0}");
    }

    /** Whether the user has flow lock on. */
    public boolean p() {
        return userSetting("user.flowlock.enabled.{0}");
    }

    /** Whether the device's enrolled biometrics changed since the key was made. */
    public boolean i() {
        return com.quanerex.android.userbiometric.UserBiometricUtils.authenticationHasChanged(context());
    }

    /** Sets whether the password fallback is off; {@link #t()} keeps it for the user. */
    public void w(boolean disabled) {
        this.fallback.disabled = disabled;
    }

    /** Keeps the fallback choice set with {@link #w(boolean)} for the signed-in user. */
    public void t() {
        final String user = h();
        if (user != null) {
            com.quanerex.android.security.security_preferences.PreferenceStore.instance.putBoolean(
                "user.fallback.disabled.{0}", user, this.fallback.disabled);
        }
    }

    /** The fallback status the security status gave for the user (empty until one is given). */
    public com.quanerex.android.security.security_preferences.api.domain.FallbackStatus c() {
        return this.fallback.status;
    }

    /** Whether the user's password fallback is off (biometrics only), as {@link #t()} kept it. */
    public boolean l() {
        return userSetting("user.fallback.disabled.{0}");
    }

    /**
     * Whether the user's biometric validations reach percent of the counted ones, once at least the
     * status's minimum count of validations is counted.
     */
    public boolean m(String userId, com.quanerex.android.security.security_preferences.api.domain.FallbackStatus status,
                     Long percent) {
        final com.quanerex.android.security.security_preferences.PreferenceStore store =
            com.quanerex.android.security.security_preferences.PreferenceStore.instance;
        final long total = store.getLong2("user.fallback.status.total_count.{0}", userId);
        final long biometric = store.getLong2("user.fallback.status.biometric_count.{0}", userId);
        final Long minimum = status.getBiometricThresholdMinCount();
        return percent != null && minimum != null && total > 0L && total >= minimum && biometric * 100L >= percent * total;
    }

    /** The security manager's fallback state: the status and the pending fallback choice. */
    private static final class FallbackStatusHolder {
        final com.quanerex.android.security.security_preferences.api.domain.FallbackStatus status =
            new com.quanerex.android.security.security_preferences.api.domain.FallbackStatus();
        boolean disabled;
    }
}

package androidx.appcompat.view.menu;

import com.quanerex.android.authentication.tracking.LoginEventTracker;
import com.quanerex.android.login.tracker.ChallengeTracker;
import com.quanerex.android.login.tracker.ChallengeTracker2;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.registration.core.model.RegistrationFlow;
import com.quanerex.android.registration.core.networking.CommandCallback;
import com.quanerex.android.registration.core.view.view_steps.GetStepsViewStep;
import com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.OUUserIdentificationFragment;
import com.quanerex.android.scanner.base.internal.ui.FrameCallback;
import com.quanerex.android.scanner.base.ui.DynamicMessage;
import com.quanerex.android.scanner.base.ui.ScannerListener;
import com.quanerex.android.scanner.base.ui.ScannerView;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.util.TrackingClickListener;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;

import java.util.HashMap;

/**
 * Small classes of several modules, merged into one class (R8 horizontal merging); each
 * constructor form is one of them and a says which.
 * <ul>
 * <li>{@code i(TrackingClickListener)} (a = 0): the tap on a driver action, as posted on the
 * event bus for the flow presenters: the action's connection, its track, whether it skips the
 * step's validation (isTrackable), its submit data (tracking data), its status changes (extra
 * data) and its destination.</li>
 * <li>{@code i()} or {@code i(19)} (a = 19): the login's challenge tracker factory; {@link #y} picks the
 * transactional tracker or the login one.</li>
 * <li>{@code i(CryptoService)} (a = 2): the enrollment update's encoder; b is the crypto service
 * whose data encoder encrypts the device public key with the app's secret.</li>
 * <li>{@code i(ScannerView)} (a = 1): the scanner's frame callback; b is the scanner view, whose
 * listener hears each message the frame shows.</li>
 * <li>{@code i(OUUserIdentificationFragment)} (a = 4): the user identification screen that its
 * input widget's changes go to; a_2 (and b) is the screen.</li>
 * <li>{@code i(GetStepsViewStep)} (a = 3): the registration's get-steps command callback; b is the
 * step, whose presenter gets the flow, or shows the error (the generic one when the command was
 * cancelled for want of a response).</li>
 * <li>{@code i(FeatureFlags)} (a = 20): the source of melidata's login listener; b is the feature
 * flags that a successful login refreshes.</li>
 * <li>{@code i(OUUserIdentificationFragment)} (a = 4): the user identification widget's link to its
 * screen; b is the fragment whose view model validates each value typed in the widget.</li>
 * <li>{@code i(Resource)} (a = 5): an on-demand resource the server reports as updated, as a
 * pipeline action; b is the resource, whose cached file it drops so the next use downloads the
 * new version.</li>
 * </ul>
 */
public class i implements OnActionTappedEvent, FrameCallback, CommandCallback,
        com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction {

    public final int a;
    public final Object b;
    public Object a_2;

    /** A tap on a driver action. */
    public i(TrackingClickListener tap) {
        this.a = 0;
        this.b = tap;
    }

    /** The source of melidata's login listener: the feature flags to refresh. */
    public i(com.quanerex.android.melidata.featureflags.FeatureFlags flags) {
        this.a = 20;
        this.b = flags;
    }

    /** An on-demand resource the server reports as updated (5). */
    public i(com.quanerex.android.on.demand.resources.core.model.Resource resource) {
        this.a = 5;
        this.b = resource;
    }

    /** Drops the cached file of the updated resource (5), so it is downloaded again when next shown. */
    @Override
    public void execute(com.quanerex.android.on.demand.resources.core.pipeline.Pipeline pipeline) {
        java.io.File file = pipeline.getCache().getFile((com.quanerex.android.on.demand.resources.core.model.Resource) b);
        if (file.exists() && !file.delete()) {
            throw new IllegalStateException("Cannot drop the outdated resource " + file);
        }
    }

    /** The login's challenge tracker factory. */
    public i() {
        this(19);
    }

    public i(int kind) {
        this.a = kind;
        this.b = null;
    }

    /** The tracker for a transactional challenge flow, or for the login's own. */
    public ChallengeTracker y(boolean transactional) {
        return transactional ? new ChallengeTracker2(MelidataCore.INSTANCE) : new LoginEventTracker(MelidataCore.INSTANCE);
    }

    /** The enrollment update's encoder. */
    public i(com.quanerex.android.mobile_cryptography.core.domain.service.CryptoService service) {
        this.a = 2;
        this.b = service;
    }

    /** The user identification screen an input widget reports to. */
    public i(com.quanerex.android.remedy.unified_onboarding.challenges.user_identification.OUUserIdentificationFragment fragment) {
        this.a = 4;
        this.b = fragment;
        this.a_2 = fragment;
    }

    /** The get-steps command's callback. */
    public i(GetStepsViewStep step) {
        this.a = 3;
        this.b = step;
    }

    @Override
    public void onSuccess(Object response) {
        ((GetStepsViewStep) b).view.setRegistrationFlow((RegistrationFlow) response);
    }

    @Override
    public void onError(Object errorCode) {
        ((GetStepsViewStep) b).view.showError((Integer) errorCode);
    }

    @Override
    public void onCancel() {
        ((GetStepsViewStep) b).view.showError(null);
    }

    /** The scanner's frame callback. */
    public i(ScannerView scannerView) {
        this.a = 1;
        this.b = scannerView;
    }

    @Override
    public void onMessage(DynamicMessage message) {
        final ScannerListener listener = ((ScannerView) b).listener;
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    private TrackingClickListener tap() {
        if (a != 0) {
            throw new IllegalStateException("Not an action tap: " + a);
        }
        return (TrackingClickListener) b;
    }

    @Override
    public String getConnection() {
        return tap().label;
    }

    @Override
    public TrackDTO getTrack() {
        return tap().track;
    }

    @Override
    public boolean isTrackable() {
        return tap().enabled;
    }

    @Override
    public HashMap getTrackingData() {
        return tap().headers;
    }

    @Override
    public HashMap getExtraData() {
        return tap().params;
    }

    @Override
    public PositionDTO getPosition() {
        return tap().position;
    }
}

/*
 * Shows a bottom-sheet dialog that drives one fingerprint validation and turns its callbacks into
 * on-screen status or listener calls. The constructor inflates the layout, wires the change-method
 * button and registers the sheet as the fingerprint service's delegate, and show() then starts
 * validation on a background executor. Attempt codes 400 and 401 only update the status text,
 * while other attempt codes, success and failure go on to the listener. The button either reports
 * code 415 and closes, or, without fallback, cancels the host's authentication and resets it
 * through the assigned BiometricFlow.
 */
package com.quanerex.android.userbiometric;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.tortadex.driver.R;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.userbiometric.interfaces.BiometricListener;
import com.quanerex.android.userbiometric.interfaces.BiometricValidator;

import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BiometricBottomSheet extends BottomSheetDialog implements View.OnClickListener, BiometricListener {

    public final Context context;
    /**
     * Listener used to notify event results
     */
    public final BiometricListener listener;
    public final FingerprintManagerService fingerprintService;
    /**
     * May be null. Both dismiss paths check it and cancel it only if it is not already canceled.
     */
    public final androidx.core.os.CancellationSignal cancellationSignal;
    public final boolean showFallback;
    public TextView statusView;
    public TextView titleView;
    public Button changeMethodButton;
    /**
     * Assigned from outside after construction. It must be non-null before the button is pressed
     * when showFallback is false, because onClick reads its host and analytics.
     */
    public BiometricFlow flow;

    public BiometricBottomSheet(Context context, BiometricListener listener, boolean showFallback,
                         androidx.core.os.CancellationSignal cancellationSignal, FingerprintManagerService fingerprintService) {
        super(context, R.style.userbiometrics_core_bottomSheetDialogTheme);

        this.listener = listener;
        this.context = context;
        this.showFallback = showFallback;

        View inflate = View.inflate(context, R.layout.userbiometrics_core_view_bottom_sheet,
                (ViewGroup) findViewById(com.tortadex.driver.R.id.container));
        setContentView(inflate);

        changeMethodButton = findViewById(R.id.btn_change_method);
        changeMethodButton.setOnClickListener(this);

        // With fallback enabled, the context must implement BiometricValidator, or the cast throws
        // ClassCastException. The value it returns is passed to getString as a resource id for the
        // button label.
        if (showFallback) {
            int remainingAttempts = ((BiometricValidator) context).getRemainingAttempts();
            String buttonText = context.getString(remainingAttempts);
            changeMethodButton.setText(buttonText);
        }

        titleView = findViewById(R.id.item_title);
        statusView = findViewById(R.id.item_status);
        TextView subtitleView = findViewById(R.id.item_subtitle);

        this.cancellationSignal = cancellationSignal;

        // Registers this sheet as the service's delegate; onClick clears it again before closing.
        fingerprintService.delegate = this;
        this.fingerprintService = fingerprintService;
    }

    @Override
    public final void onAttempt(int error) {
        // Codes 400 and 401 keep the sheet open and only change the status text. Any other code,
        // such as 501 or 7, is forwarded and closes the sheet through super.dismiss(), which skips
        // the signal cancellation in this class's dismiss().
        switch (error) {
            case 400:
                String recoverableError = context.getString(R.string.userbiometrics_core_recoverable_error);
                setStatus(recoverableError);
                break;
            case 401:
                String dirtySensor = context.getString(R.string.userbiometrics_core_dirty_sensor);
                setStatus(dirtySensor);
                break;
            default:
                listener.onAttempt(error);
                super.dismiss();
        }
    }

    @Override
    public final void dismiss() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            try {
                cancellationSignal.cancel();
            } catch (NullPointerException ignored) {
                // ignored
            }
        }
        super.dismiss();
    }

    /**
     * Cancels the signal if it is still active, then closes the dialog, with the same steps as
     * dismiss().
     */
    public final void cancelAndDismiss() {
        if (cancellationSignal != null && !cancellationSignal.isCanceled()) {
            try {
                cancellationSignal.cancel();
            } catch (NullPointerException ignored) {
                // ignored
            }
        }
        super.dismiss();
    }

    @Override
    public final void onClick(View v) {
        // With fallback, onAttempt(415) forwards 415 and already dismisses, and cancelAndDismiss
        // then also cancels the signal. Without fallback, the flow's host must be an
        // AbstractUserBiometricActivity and analytics must be non-null, or a ClassCastException or
        // NullPointerException is thrown before the fallback event is sent.
        if (showFallback) {
            onAttempt(415);
            fingerprintService.delegate = null;
            cancelAndDismiss();
        } else {
            fingerprintService.delegate = null;

            BiometricFlow biometricFlow = flow;
            ((AbstractUserBiometricActivity) biometricFlow.host).cancelAuthentication();
            biometricFlow.cancelFlow();

            Objects.requireNonNull(biometricFlow.analytics);
            MelidataCore.newEventTrack("/screenlock/biometrics/fallback").send();
        }
    }

    @Override
    public final void show() {
        super.show();
        // Validation starts on a new single-thread executor once the sheet is visible, keeping it
        // off the calling thread. Each show creates another executor, shut down once its task ends.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // Kind 0 makes the runnable call fingerprintService.executeValidation(context).
        executor.execute(new ActionRunnable(this, 0));
        executor.shutdown();
    }

    @Override
    public final void onSuccess() {
        String notMatchingFingerprint = context.getString(R.string.userbiometrics_core_not_matching_fingerprint_msg);
        setStatus(notMatchingFingerprint);
        listener.onSuccess();
    }

    @Override
    public final void onFailure(int error) {
        listener.onFailure(error);
    }

    public final void setStatus(CharSequence status){
        statusView.setText(status);
    }

    @Override
    public final void setTitle(CharSequence title){
        titleView.setText(title);
    }
}

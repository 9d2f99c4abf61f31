/*
 * Hosts a controller-made scanner view inside an inflated layout and, when the config has an
 * overlay, adds a styled frame with a torch chip, messages and optional bottom views. setup must
 * run first: it stores the controller that the torch and listener methods call, and it creates the
 * frame, loading view and light sensor that later methods check for null. attachListener hands the
 * listener to the controller and starts the frame emitter and the sensor; detachListener stops
 * them. The torch flag is the only state this view adds to its saved instance state.
 */
package com.quanerex.android.scanner.base.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.tortadex.driver.R;
import com.quanerex.android.barcode.behaviour.BarcodeConfig;
import com.quanerex.android.liveness_detection.liveness.utils.VisibilityAnimatorListener;
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar;
import com.quanerex.android.scanner.base.internal.sensor.LightSensor;
import com.quanerex.android.scanner.base.internal.ui.ActionableChipView;
import com.quanerex.android.scanner.base.internal.ui.ScannerLoadingView;
import com.quanerex.android.scanner.base.internal.ui.StyleableFrameView;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.Job;

/**
 * An Android View that renders a barcode scanner according to a set of preferences and delivers its
 * results through the attached listener.
 *
 * <pre>{@code
 * scanner.setup(behaviour, lifecycleOwner, scannerController);
 * scanner.attachListener(listener);
 * }</pre>
 *
 * <p>To stop receiving results, use {@link #detachListener()}.
 */
public class ScannerView extends ConstraintLayout {

    public static final int DEFAULT_MODE = 0;
    /**
     * Last torch mode set through setTorchEnabled or restored from saved state; setup also reads
     * it as the chip's first torch visibility.
     */
    public boolean torchOn;
    /**
     * Assigned only in setup, so every method that calls the controller needs setup to have run
     * first.
     */
    public ScannerController presenter;
    public ScannerListener listener;
    /**
     * Looked up only when the config enables autoZoom; otherwise it stays null and hideLoading
     * does nothing.
     */
    public ScannerLoadingView loadingView;
    /**
     * Created only when the config enables flash; attachListener starts it and detachListener
     * unregisters it.
     */
    public LightSensor sensorHelper;
    /**
     * Created in setup together with frameView, and attachListener wires the frame only when both
     * are non-null.
     */
    public androidx.appcompat.view.menu.i menuHelper;
    /**
     * Non-null only after setup has inflated the frame stub.
     */
    public StyleableFrameView frameView;

    /**
     * Every constructor inflates the same layout, so the scannerView, frame stub and fakeBottom
     * views exist before setup looks them up.
     */
    public ScannerView(final Context context) {
        super(context);
        inflateLayout(context);
    }

    public ScannerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    public ScannerView(
        final Context context,
        final AttributeSet attrs,
        final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateLayout(context);
    }

    public final void setTorchEnabled(final boolean enabled) {
        // The mode goes to the controller before it is recorded, so torchOn mirrors the last
        // request.
        presenter.setTorch(enabled);
        torchOn = enabled;
    }

    public final void inflateLayout(final Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // With this view as the root, the layout's views become children of this ConstraintLayout.
        inflater.inflate(R.layout.ml_scanner_view_layout, this);
    }

    /**
     * Must be called before scanning a resource. To start scanning a resource it's also
     * required to attach a listener.
     *
     * <pre>{@code
     * scanner.setup(behaviour, lifecycleOwner, controller);
     * scanner.attachListener(listener);
     * }</pre>
     *
     * @param behaviour  scanner behaviour configuration.
     * @param lifecycle  passed to the controller when creating its view.
     * @param controller a self contained presenter that manages the scanner view.
     * @see ScannerController
     * @see ScannerListener
     */
    public final void setup(
        final BarcodeConfig behaviour,
        final LifecycleOwner lifecycle,
        final ScannerController controller) {

        presenter = controller;
        final View view = presenter.createView(lifecycle, getContext());
        final FrameLayout frameLayout = findViewById(R.id.scannerView);
        // The controller's view is placed in the scannerView FrameLayout before the behaviour is
        // applied to the controller.
        frameLayout.addView(view);
        presenter.setBehaviour(behaviour);
        if (behaviour.autoZoom) {
            loadingView = findViewById(R.id.scannerLoading);
        }
        // Overlay settings are read from this wrapper, whose delegate is cast to ScannerOptions
        // wherever a setting is used.
        final ErrorSnackbar utils = new ErrorSnackbar(behaviour);

        if (utils.hasOverlay()) {
            // The bottom margin is applied before the frame is inflated, even if the stub is later
            // missing.
            setFrameBottomMargin(((ScannerOptions) utils.delegate).bottomMargin);
            final ViewStub viewStub = findViewById(R.id.frame);
            // A ViewStub leaves the hierarchy once inflated, so a second setup finds null here and
            // keeps the earlier frameView.
            if (viewStub != null) {
                viewStub.setLayoutResource(R.layout.ml_scanner_frame_layout);
                final View inflaterView = viewStub.inflate();
                frameView = inflaterView.findViewById(R.id.styleableFrameView);

                // The torch flag as it stands now becomes the chip's first torch visibility.
                final boolean torchVisible = torchOn;
                // -1 marks the torch as unavailable in the frame
                if (!(utils.hasOverlay() && ((ScannerOptions) utils.delegate).showTorch)) {
                    // When showTorch is false, the frame's torch state is forced to -1 and the
                    // chip's torch is hidden below; otherwise the chip shows the torch only if
                    // torchOn is true.
                    frameView.lastTorchState = -1;
                }
                if (frameView.lastTorchState == -1) {
                    final ActionableChipView chipView = frameView.chipView;
                    if (chipView != null) {
                        chipView.setTorchVisibility(false);
                    }
                } else {
                    final ActionableChipView chipView = frameView.chipView;
                    if (chipView != null) {
                        chipView.setTorchVisibility(torchVisible);
                    }
                }
                // The options' message list is set only when the frame has no content list yet, so
                // an existing one is kept.
                if (frameView.getContentList() == null) {
                    frameView.setContentList(
                        utils.hasOverlay() ? ((ScannerOptions) utils.delegate).messages
                            : new ArrayList<DynamicMessage>());
                }
                menuHelper = new androidx.appcompat.view.menu.i(this);
            }
            // Bottom views are shown only when showBottomViews is set; each lookup is null-checked
            // because findViewById returns null for an id not in the frame.
            if (utils.hasOverlay() && ((ScannerOptions) utils.delegate).showBottomViews) {
                final View frame = frameView;
                final View leftView = frame.findViewById(R.id.leftView);
                final View rightView = frame.findViewById(R.id.rightView);
                final View centerView = frame.findViewById(R.id.centerView);
                final View bottomView = frame.findViewById(R.id.bottomView);
                if (leftView != null) {
                    leftView.setVisibility(View.VISIBLE);
                }
                if (rightView != null) {
                    rightView.setVisibility(View.VISIBLE);
                }
                if (centerView != null) {
                    centerView.setVisibility(View.VISIBLE);
                }
                if (bottomView != null) {
                    bottomView.setVisibility(View.VISIBLE);
                }
            }
        }
        // The light sensor is built from the system SensorManager here but is not started until
        // attachListener.
        if (behaviour.flashEnabled) {
            sensorHelper = new LightSensor(
                (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE));
        }
    }

    /**
     * Fades the loading view from opaque to transparent over 250 ms, hides its spinner and text at
     * once, and cancels its coroutine job; it does nothing when autoZoom was off at setup.
     */
    public final void hideLoading() {
        if (loadingView != null) {
            final Animator animator = ObjectAnimator.ofFloat(loadingView, View.ALPHA, 1.0F, 0.0F);
            animator.setDuration(250L);
            animator.addListener(
                new VisibilityAnimatorListener(
                    loadingView, 2));
            animator.start();
            final View progressView = loadingView.getSpinnerView();
            if (progressView != null) {
                progressView.setVisibility(View.INVISIBLE);
            }
            final View messageView = loadingView.getTextView();
            if (messageView != null) {
                messageView.setVisibility(View.INVISIBLE);
            }
            final Job loadingJob = loadingView.getJob();
            if (loadingJob != null) {
                loadingJob.cancel(null);
            }
        }
    }

    /**
     * Listen to scan results.
     *
     * @param scannerListener the listener that receives the results
     * @see ScannerListener
     */
    public final void attachListener(final ScannerListener scannerListener) {
        listener = scannerListener;
        // Needs setup first, because presenter is null until then.
        presenter.setListener(listener);
        // Both are set together in setup when the frame stub inflates, so this block runs only
        // when an overlay frame exists.
        if (frameView != null && menuHelper != null) {
            frameView.callback = menuHelper;
            // Cancelling before startEmitter means a second attach restarts the emitter with the
            // new chip wiring.
            frameView.cancelEmitter();
            final ActionableChipView chipView = frameView.chipView;
            if (chipView != null) {
                chipView.setActionableListener(frameView.frameHelper);
            }
            frameView.startEmitter();
        }
        if (sensorHelper != null) {
            // The sensor callback wraps the listener held at this moment; detachListener clears it
            // again.
            sensorHelper.start(new SwitchingCallback(listener, 14));
        }
    }

    /**
     * Stops the scan results despite the callback attached.
     */
    public final void detachListener() {
        listener = null;
        // Detaching also stops the controller, not just drops the reference kept here.
        presenter.stop();

        if (frameView != null && menuHelper != null) {
            // Mirrors attachListener: the emitter is cancelled and the chip loses its action
            // listener.
            frameView.cancelEmitter();
            final ActionableChipView chipView = frameView.chipView;
            if (chipView != null) {
                chipView.setActionableListener(null);
            }
        }
        if (sensorHelper != null) {
            // Undoes the sensor start from attachListener: it unregisters from the SensorManager,
            // clears the callback and cancels the sensor job.
            sensorHelper.getSensorManager().unregisterListener(sensorHelper);
            sensorHelper.setCallback(null);
            final Job sensorJob = sensorHelper.getJob();
            if (sensorJob != null) {
                sensorJob.cancel(null);
            }
        }
    }

    @Override
    public final void onRestoreInstanceState(final Parcelable state) {

        // Expects the object built by onSaveInstanceState; the base state is unwrapped before the
        // torch flag is applied.
        final ScannerSavedState savedState = (ScannerSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        torchOn = savedState.torchOn;
        // The restored flag is forwarded to the controller, and the frame's torch control is
        // selected to match when a frame exists.
        setTorchEnabled(torchOn);
        if (frameView != null) {
            frameView.setTorchSelected(torchOn);
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {

        // The View's own state is wrapped, so torchOn is the only value added on top of it.
        final Parcelable superState = super.onSaveInstanceState();
        final ScannerSavedState savedState = new ScannerSavedState(superState);
        savedState.torchOn = torchOn;
        return savedState;
    }

    /**
     * Sets a list of {@link DynamicMessage} to render on the top of the examination frame
     *
     * @param messages List<DynamicMessage>
     * @see DynamicMessage
     */
    public void setDynamicMessages(final List<DynamicMessage> messages) {
        // Ignored before setup or when there is no overlay frame, since frameView is then null.
        if (frameView != null) {
            frameView.setDynamicList(messages);
        }
    }


    /**
     * Sets the margin on the bottom of the frame in dp
     *
     * @param bottomMargin dp value
     */
    public void setFrameBottomMargin(final int bottomMargin) {
        final View fakeLayout = findViewById(R.id.fakeBottom);
        final ViewGroup.LayoutParams fakeLayoutParams = fakeLayout.getLayoutParams();
        // The dp value becomes pixels as the fakeBottom view's height: 24 dp at density 2.625
        // gives 63.0, so 63 px, and 10 dp gives 26.25, rounded to 26 px.
        final float dpHeight = bottomMargin * getContext().getApplicationContext().getResources()
            .getDisplayMetrics().density;
        fakeLayoutParams.height = Math.round(dpHeight);
        fakeLayout.setLayoutParams(fakeLayoutParams);
    }
}

/*
 * Full-screen scanning component that runs continuous decoding on a BarcodeView and passes each
 * scanned code to a posted ScannerActionRunnable while enabled is true. bind stores the event to
 * post. On the first call only, it turns the configured format names into BarcodeFormat values,
 * installs a decoder factory and resumes the view. The activity lifecycle hooks resume, pause and
 * stop decoding. playScanFeedback queues ScannerFeedbackTask on the hint view for sound, vibration
 * and a highlighted hint.
 */
package com.tortadex.driver.view.components.scanner;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.KindBarcodeCallback;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.tortadex.driver.R;
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO;
import com.tortadex.driver.model.components.scanner.ScannerComponentDTO;
import com.tortadex.driver.model.components.scanner.ScannerComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.SoundManager;
import com.tortadex.driver.view.LifecycleCallbacks;
import com.tortadex.driver.view.components.ComponentBinder;

import java.util.ArrayList;
import java.util.List;

public class ScannerComponentLayout extends ConstraintLayout implements ComponentBinder, LifecycleCallbacks, ScannerListener {

    public View hintView;
    public BarcodeView barcodeView;

    /**
     * Null until the first bind. Once set, it marks the decoder as configured, so later binds keep
     * the first formats.
     */
    public List<BarcodeFormat> supportedFormats;

    public final KindBarcodeCallback barcodeCallback = new KindBarcodeCallback(this, 1);
    /**
     * Replaced on every bind.
     */
    public ComponentPostedEventDTO postedEvent;

    public SoundManager soundManager;

    public ScannerComponentLayout(@NonNull final Context context) {
        this(context, null);
    }

    public ScannerComponentLayout(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScannerComponentLayout(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.melidriver_component_scanner, this);
        // Makes the component fill its parent without relying on params from the container.
        final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        this.setLayoutParams(layoutParams);

        hintView = findViewById(R.id.melidriver_scanner_hint);

        barcodeView = findViewById(R.id.melidriver_scanner_barcodeView);
        // Decoding is registered before any formats exist; the formats take effect when bind
        // installs the decoder factory.
        barcodeView.decodeContinuous(barcodeCallback);

        soundManager = new SoundManager(getContext());
        enabled = true;
    }

    /**
     * Checked by onCodeScanned. bind sets it back to true, so setEnable(false) lasts only until
     * the next bind.
     */
    public boolean enabled;

    @Override
    public void setEnable(final boolean value) {
        enabled = value;
    }

    @Override
    public void onCodeScanned(final String value, final int config) {
        if(!enabled) {
            return;
        }
        // Posting runs the action later on this view's message queue rather than inside the scan
        // callback.
        post(new ScannerActionRunnable(this, value, config));
    }

    @Override
    public void bind(@NonNull final ComponentDTO data) {

        final ScannerComponentDTO scannerComponentDTO = (ScannerComponentDTO) data;
        final ScannerComponentDataDTO dataDTO = scannerComponentDTO.data;
        postedEvent = dataDTO.getEventToPost();

        // Only the first bind builds the format list.
        if (supportedFormats == null) {
            final List<String> formats = dataDTO.getDecodeFormats();
            supportedFormats = new ArrayList<>();

            // A missing list means QR codes only.
            if (formats == null) {
                supportedFormats.add(BarcodeFormat.QR_CODE);
            } else {
                // "CODE_128" and "CODE_39" map to their formats and any other string maps to
                // QR_CODE, e.g. ["CODE_39", "EAN_13"] gives [CODE_39, QR_CODE]. Duplicates are
                // kept, and an empty list leaves no formats.
                for (final String format : formats) {
                    if (BarcodeFormat.CODE_128.name().equals(format)) {
                        supportedFormats.add(BarcodeFormat.CODE_128);
                    } else if (BarcodeFormat.CODE_39.name().equals(format)) {
                        supportedFormats.add(BarcodeFormat.CODE_39);
                    } else {
                        supportedFormats.add(BarcodeFormat.QR_CODE);
                    }
                }
            }
            barcodeView.setDecoderFactory(new DefaultDecoderFactory(supportedFormats));
            // Starts the camera preview now, without waiting for onResume.
            barcodeView.resume();

        }

        enabled = true;
    }

    @Override
    public void onScannerReady() {

    }

    @Override
    public void playScanFeedback() {
        // Even with a delay of 0, the task runs on a later pass of the hint view's queue; step 0
        // starts the sequence.
        hintView.postDelayed(new ScannerFeedbackTask(this, 0), 0);
    }

    @Override
    public void onScannerFocusChanged(final boolean hasFocus) {

    }

    @Override
    public void onScannerVisibilityChanged(final boolean visible) {

    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {

    }

    @Override
    public void restoreState(@Nullable final Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        barcodeView.resume();
    }

    @Override
    public void onPause() {
        // Paired with onResume so the camera is released while the host is paused.
        barcodeView.pause();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        barcodeView.stopDecoding();
    }

    @Override
    public void onLowMemory() {

    }
}

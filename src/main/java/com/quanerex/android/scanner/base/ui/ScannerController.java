package com.quanerex.android.scanner.base.ui;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.quanerex.android.barcode.behaviour.BarcodeConfig;

/**
 * Contract of a controller that creates, configures and controls the lifecycle of a scanner
 * hosted by a {@link ScannerView}.
 */
public interface ScannerController {

    /**
     * Creates instance of a {@link View} and attaches it to the lifecycle owner.
     *
     * @param lifecycleOwner the lifecycle owner to attach the view.
     * @param context the context needed to instantiate a view.
     */
    View createView(LifecycleOwner lifecycleOwner, Context context);

    /**
     * Used to start scanning.
     */
    void start();

    /**
     * Used to pause the scanning.
     */
    void pause();

    /**
     * Used to stop the scanning.
     */
    void stop();

    /**
     * Configures a ScannerController.
     *
     * @param behaviour configuration for the ScannerController to start scanning.
     */
    void setBehaviour(BarcodeConfig behaviour);

    /**
     * Sets the listener that receives the result or error of a ScannerController.
     *
     * @param listener callback to read the result or error.
     */
    void setListener(ScannerListener listener);

    /**
     * Sets the camera flashlight mode.
     *
     * @param enable torch mode
     */
    void setTorch(boolean enable);
}

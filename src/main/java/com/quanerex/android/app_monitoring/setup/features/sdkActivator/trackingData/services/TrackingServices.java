/*
 * Holds two static, process-wide objects: one shared ScannerBehaviourDelegate and a raw-typed
 * LinkedList named pendingEvents.
 */
package com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.services;

import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate;

import java.util.LinkedList;

public abstract class TrackingServices {
    public static final ScannerBehaviourDelegate behaviourHandler = new ScannerBehaviourDelegate();
    public static final LinkedList pendingEvents = new LinkedList<>();
}

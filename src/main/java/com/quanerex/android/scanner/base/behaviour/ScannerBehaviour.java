/*
 * Lifecycle-bound behaviour that drives a ScannerView through named states kept as a string in
 * state.a. onCreate must run first: it builds the state holder, result callbacks, tracker,
 * resolver and the expiring holder of the last scanned code, then registers on the EventBus, and
 * onDestroy cancels the resolver and unregisters. onResume attaches the tracker and may start
 * scanning, while onPause detaches it, hides loading and may stop scanning. A camera permission
 * result moves the state to "ready" and starts scanning, or moves it to "failed". Without a host,
 * startScanning only creates a trace and stopScanning does nothing.
 */
package com.quanerex.android.scanner.base.behaviour;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwner;

import com.google.android.datatransport.runtime.scheduling.persistence.KindParserStrategy;
import de.greenrobot.event.EventBus;
import com.google.firebase.iid.KindResolver;
import com.tortadex.driver.step.scanner.view.MLScanListActivity;
import com.quanerex.android.barcode.behaviour.BarcodeConfig;
import com.quanerex.android.commons.core.behaviour.Behaviour;
import com.quanerex.android.melidata.behaviour.BehaviourAdapter;
import com.quanerex.android.metrics.trace.DefaultTrace;
import com.quanerex.android.permission.permissions.PermissionsResultEvent;
import com.quanerex.android.scanner.base.internal.Expiratable;
import com.quanerex.android.scanner.base.internal.exception.InvalidStateException;
import com.quanerex.android.scanner.base.internal.exception.PermissionException;
import com.quanerex.android.scanner.base.internal.exception.ScannerException;
import com.quanerex.android.scanner.base.internal.resolve.ResolveModule;
import com.quanerex.android.scanner.base.internal.resolve.Resolver;
import com.quanerex.android.scanner.base.metrics.ScannerMetrics;
import com.quanerex.android.scanner.base.ui.ScannerResult;
import com.quanerex.android.scanner.base.ui.ScannerView;

import java.util.Objects;

public abstract class ScannerBehaviour extends Behaviour {
    public BarcodeConfig barcodeBehaviour;
    public KindResolver resolver;
    public LifecycleOwner lifecycleOwner = null;
    /**
     * Both lifecycle flags default to false, so onResume and onPause start or stop scanning only
     * when a subclass or caller sets them.
     */
    public boolean startOnResume = false;
    public boolean stopOnPause;
    public ScanHost host = null;
    public TorchAndScanCallbacks resultListener = null;
    public BehaviourAdapter tracker = null;
    public ScanCallback listener = null;
    public ScannerView scannerView = null;
    /**
     * Id of the ScannerView in the host's layout, looked up on start.
     */
    public int scannerViewID;
    /**
     * Replaced in onCreate and in onRestoreInstanceState; startScanning reads it, so it must be
     * non-null by then.
     */
    public Expiratable scannedCode = null;
    public int scanCount;
    public DefaultTrace trace = null;
    public KindParserStrategy state = null;
    public final ScannerMetrics metrics;

    public final boolean hasListener() {
        return this.listener != null;
    }

    public final boolean hasHost() {
        return this.host != null;
    }

    public final void releaseScannerView() {
        if (this.scannerView != null) {
            this.scannerView.hideLoading();
        }
    }

    public final void startScanning() {
        // A new trace is created on every call, before the host check, and setState tags whichever
        // trace is current.
        this.trace = (DefaultTrace) this.metrics.createFluxMetrics("behaviour", this.barcodeBehaviour);
        if (hasHost()) {
            // Scanning begins only when state.b() returns true; otherwise the current state name
            // is reported as an InvalidStateException.
            if (this.state.b()) {
                setState("scanning");
                // scannerView must be non-null here, since nothing in this class assigns it; the
                // listener is attached before the presenter starts.
                this.scannerView.attachListener(this.resultListener);
                this.scannerView.presenter.start();
                // Deliver a previously scanned code that has not expired yet
                if (!this.scannedCode.isExpired(System.currentTimeMillis())) {
                    this.resultListener.onResult((ScannerResult) this.scannedCode.getData());
                }
            } else {
                notifyError(new InvalidStateException(this.state.a));
            }
        }
    }

    public final void stopScanning() {
        if (hasHost()) {
            if (this.state.c()) {
                setState("stopped");
                this.scannerView.detachListener();
            } else if (!"failed".equals(this.state.a)) {
                notifyError(new InvalidStateException(this.state.a));
            }
        }
    }

    public final void notifyError(ScannerException scannerException) {
        if (hasHost()) {
            // Only checks that the host is an MLScanListActivity; any other host type throws
            // ClassCastException.
            Objects.requireNonNull((MLScanListActivity) this.host);
        }
    }

    public final void setState(String str) {
        // state must already exist, so setState works only after onCreate.
        this.state.a = str;
        DefaultTrace defaultTrace = this.trace;
        if (defaultTrace != null) {
            defaultTrace.getDelegate().tag("state");
        }
        if (hasHost()) {
            Objects.requireNonNull((MLScanListActivity) this.host);
        }
    }

    public ScannerBehaviour(ScannerMetrics scannerMetrics) {
        this.metrics = scannerMetrics;
    }

    @Override // com.quanerex.android.commons.core.behaviour.Behaviour
    public final Object getComponent(Class cls) {
        // Returns this behaviour for any class or interface it is assignable to, such as
        // ScannerBehaviour itself, and defers other lookups to the base class.
        return cls.isAssignableFrom(getClass()) ? this : super.getComponent(cls);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Created first because setState and the scan methods dereference it.
        this.state = new KindParserStrategy();
        this.tracker = new BehaviourAdapter(this);
        this.resultListener = new TorchAndScanCallbacks(this);
        ScannerBehaviourDelegate.getInstance();
        ResolveModule resolveModule = new ResolveModule();
        this.resolver = (KindResolver) resolveModule.provideResolver();
        resolveModule.provideAndroidPortabilityService(getContext());
        // Starts with a fresh holder; a code saved earlier replaces it in onRestoreInstanceState.
        this.scannedCode = resolveModule.provideExpiratable(30000);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ((Resolver) this.resolver.c_2).cancel();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Once registered in onCreate, EventBus delivers events to this method by its onEvent name;
     * only request code 101 is handled and others are ignored.
     */
    public void onEvent(PermissionsResultEvent permissionsResultEvent) {
        if (permissionsResultEvent.requestCode == 101) {
            if (permissionsResultEvent.areGranted(new String[]{"android.permission.CAMERA"})) {
                setState("ready");
                startScanning();
                return;
            }
            // Built before setState so the exception records the state that was current when
            // permission was refused.
            PermissionException permissionException = new PermissionException(this.state.a, "permission was rejected");
            setState("failed");
            notifyError(permissionException);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Clearing the tracker here mirrors setting it in onResume, so tracking runs only while
        // resumed.
        this.resolver.setTracker(null);
        releaseScannerView();
        if (this.stopOnPause) {
            stopScanning();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Restores the holder saved under the same "scanned_code" key in onSaveInstanceState.
        this.scannedCode = (Expiratable) bundle.getSerializable("scanned_code");
    }

    @Override
    public final void onResume() {
        super.onResume();
        this.resolver.setTracker(this.tracker);
        if (this.startOnResume) {
            startScanning();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Expiratable extends Serializable, which lets the whole holder go into the bundle.
        bundle.putSerializable("scanned_code", this.scannedCode);
    }
}

/*
 * Runs a scanning step with camera state: a shared ScannerFlags object records whether scanning is
 * active and whether the torch is on, and the torch state is passed to each label-outcome
 * callback. Binding a view loads the stored labels, shows those whose status is not 1 and tells
 * components whether unsaved scans exist. The ScannedEvent, QRLabelDeletedEvent and
 * OnActionTappedEvent handlers then read and change that same map, and the scan and delete
 * handlers write it back to storage after each change. New labels are parsed from JSON, gated per
 * shipment id, validated, deduplicated and timestamped before they are stored.
 */
package com.tortadex.driver.step.scanner.presenter;

import android.content.Context;
import android.text.TextUtils;

import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.JsonArray;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.repository.QRRepository;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.model.QRLabelDeletedEvent;
import com.tortadex.driver.step.scanner.model.QRShipmentDTO;
import com.tortadex.driver.step.scanner.model.ScannedEvent;
import com.tortadex.driver.step.scanner.model.ScannerFlags;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.tortadex.driver.step.scanner.view.ScanListView;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;
import com.quanerex.android.commons.serialization.Serializer;
import com.quanerex.android.scanner.base.ui.DynamicMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScannerPresenter extends DefaultPresenter {
    public DynamicMessage scanner;
    /**
     * Flags object passed in at construction; this presenter changes its scanning field and reads
     * torchOn.
     */
    public ScannerFlags scanState;
    public QRRepository repository;
    /**
     * Maps shipment id to label; null until a view is bound.
     */
    public Map<String, QRLabelDataDTO> scannedLabels;
    /**
     * Captured at bind time; it decides where persistLabels writes.
     */
    public boolean syncedEver;
    public com.datadog.android.core.internal.net.ScanCooldownGate netTracker;


    public ScannerPresenter(Context context, String str, ScannerFlags scannerFlags) {
        super(context, str);
        this.scanState = scannerFlags;
        this.netTracker = new com.datadog.android.core.internal.net.ScanCooldownGate();
    }

    /**
     * Notifies the view and updates the flag only on a real change, so calling setScanning(true)
     * twice produces one callback; the view is told before the flag is written.
     */
    public final void setScanning(boolean scanning) {
        if (scanning != this.scanState.scanning) {
            ((ScanListView) getView()).onScannerStateChanged(scanning);
            this.scanState.scanning = scanning;
        }
    }

    /**
     * Temporal labels win when they are present and non-empty; otherwise the saved map is used,
     * and a new HashMap when that is null too.
     */
    public final void restoreLabels(ScanListView scanListView, String str, Context context) {
        super.bindView(scanListView, str, context);
        this.repository = getQrRepository();
        this.syncedEver = QRSharedPreferencesHandler.hasSyncPackagesEver(getContext());
        Map<String, QRLabelDataDTO> temporalLabels = this.repository.getTemporalQrData();
        Map<String, QRLabelDataDTO> savedLabels = this.repository.getQrData();
        if (temporalLabels == null || temporalLabels.isEmpty()) {
            temporalLabels = savedLabels;
        }
        this.scannedLabels = temporalLabels != null ? temporalLabels : new HashMap<>();
        // Labels with status 1 stay in scannedLabels but are left out of the displayed list.
        Map hashMap = new HashMap();
        for (Map.Entry entry : this.scannedLabels.entrySet()) {
            if (1 != ((QRLabelDataDTO) entry.getValue()).labelStatus) {
                hashMap.put((String)entry.getKey(), (QRLabelDataDTO) entry.getValue());
            }
        }
        ((ScanListView) getView()).showLabels(new ArrayList(hashMap.values()));
        // "on_label_scanned" when hasTemporalChanges holds, otherwise "on_empty_temporal_list".
        if (hasTemporalChanges()) {
            dispatchEventToComponents("on_label_scanned");
        } else {
            dispatchEventToComponents("on_empty_temporal_list");
        }
    }

    /**
     * Compares only sizes when both stored maps exist, so saved 2 and temporal 2 give false. With
     * a null map, true needs a non-empty saved map and no past sync, so a saved {A}, a null
     * temporal map and no sync give true.
     */
    public final boolean hasTemporalChanges() {
        Map savedLabels = this.repository.getQrData();
        Map temporalLabels = this.repository.getTemporalQrData();
        if (savedLabels != null && temporalLabels != null) {
            return savedLabels.size() != temporalLabels.size();
        } else {
            boolean hasSyncPackagesEver = QRSharedPreferencesHandler.hasSyncPackagesEver(getContext());
            return !(savedLabels == null || savedLabels.isEmpty() || hasSyncPackagesEver);
        }
    }

    /**
     * Spaces are removed by changing the event, so later readers of scannedValue see the stripped
     * text.
     */
    public void onEvent(ScannedEvent scannedEvent) {
        if (scannedEvent.scannedValue != null) {
            scannedEvent.scannedValue = scannedEvent.scannedValue.replaceAll(" ", "");
        }
        String str = scannedEvent.scannedValue;
        QRLabelDataDTO qRLabelDataDTO;
        try {
            QRShipmentDTO qrShipmentDTO = Serializer.getInstance().fromJson(str, QRShipmentDTO.class);
            qRLabelDataDTO = null;
            if (qrShipmentDTO != null) {
                qRLabelDataDTO = new QRLabelDataDTO();
                qRLabelDataDTO.shipment = qrShipmentDTO;
                qRLabelDataDTO.labelStatus = 0;
            }
            // Unparseable text and a null parse result both report an invalid label with the
            // current torch state.
            if (qRLabelDataDTO == null) {
                ((ScanListView) getView()).onInvalidLabel(this.scanState.torchOn);
            } else {
                addScannedLabel(qRLabelDataDTO, scannedEvent);
            }
        } catch (JsonSyntaxException e) {
            ((ScanListView) getView()).onInvalidLabel(this.scanState.torchOn);
        }
    }

    /**
     * Runs only when the gate's shouldHandle accepts the shipment id, and the scanner resumes at
     * once. A blank hash code or id is then reported as invalid and a known id as a duplicate; a
     * new id is timestamped, stored, persisted and announced with eventValue before the view hears
     * of it.
     */
    public final void addScannedLabel(QRLabelDataDTO qRLabelDataDTO, ScannedEvent scannedEvent) {
        if (this.netTracker.shouldHandle(qRLabelDataDTO.shipment.getId())) {
            ((ScanListView) getView()).resumeScanner();
            if (!(qRLabelDataDTO.shipment == null || TextUtils.isEmpty(qRLabelDataDTO.shipment.getHashCode()) || TextUtils.isEmpty(qRLabelDataDTO.shipment.getId()))) {
                String str = scannedEvent.eventValue;
                if (this.scannedLabels.get(qRLabelDataDTO.shipment.getId()) == null) {
                    qRLabelDataDTO.timestamp = System.currentTimeMillis();
                    this.scannedLabels.put(qRLabelDataDTO.shipment.getId(), qRLabelDataDTO);
                    persistLabels();
                    dispatchEventToComponents(str);
                    ((ScanListView) getView()).onLabelRegistered(qRLabelDataDTO, this.scanState.torchOn);
                } else {
                    ((ScanListView) getView()).onDuplicateLabel(this.scanState.torchOn);
                }
            } else {
                ((ScanListView) getView()).onInvalidLabel(this.scanState.torchOn);
            }
        }
    }

    /**
     * When syncedEver is true the map goes to the repository's temporal store; when false it is
     * saved through QRSharedPreferencesHandler using the repository's context.
     */
    public final void persistLabels() {
        if (this.syncedEver) {
            this.repository.saveTemporalQrData(this.scannedLabels);
        } else {
            QRSharedPreferencesHandler.saveQrData(this.repository.context, this.scannedLabels);
        }
    }

    /**
     * The view gets the removed label through onLabelScanned after storage is updated. Components
     * then hear "on_empty_list" for an empty map, or "on_empty_temporal_list" when the stored
     * sizes show no temporal change.
     */
    public void onEvent(QRLabelDeletedEvent qRLabelDeletedEvent) {
        QRLabelDataDTO qRLabelDataDTO = qRLabelDeletedEvent.labelDataDTO;
        this.scannedLabels.remove(qRLabelDataDTO.shipment.getId());
        persistLabels();
        ((ScanListView) getView()).onLabelScanned(qRLabelDataDTO);
        if (this.scannedLabels.isEmpty()) {
            dispatchEventToComponents("on_empty_list");
        } else if (!hasTemporalChanges()) {
            dispatchEventToComponents("on_empty_temporal_list");
        }
    }

    /**
     * Drops temporal preference data when leaving the step, then always returns false after the
     * base handling.
     */
    @Override
    public final boolean onBackPressed() {
        QRSharedPreferencesHandler.removeAllTemporalSharedPrefQRData(getContext());
        super.onBackPressed();
        return false;
    }

    /**
     * Puts the total label count, as a string, into the analytics event and "packs_info", a Gson
     * array of the non-null shipments, into the second track; each is filled only when that track
     * and its event exist. Edits go to the copy, and trackStep runs even when the track is null.
     */
    @Override
    public void onEvent(OnActionTappedEvent onActionTappedEvent) {
        TrackDTO track = onActionTappedEvent.getTrack();
        if (track != null) {
            track = track.copy();
            List arrayList = new ArrayList();
            for (QRLabelDataDTO qRLabelDataDTO : this.scannedLabels.values()) {
                if (qRLabelDataDTO.shipment != null) {
                    arrayList.add(qRLabelDataDTO.shipment);
                }
            }
            List packs = CollectionsKt.filterNotNull(arrayList);
            AnalyticsTrackDTO analyticsTrack = track.getAnalyticsTrack();
            MelidataTrackDTO melidataTrack = track.getMelidataTrack();
            if (!(analyticsTrack == null || analyticsTrack.getEvent() == null)) {
                analyticsTrack.getEvent().setPacksAmount(String.valueOf(this.scannedLabels.size()), 2);
            }
            if (!(melidataTrack == null || melidataTrack.getEvent() == null)) {
                JsonArray packsInfo = new Gson().toJsonTree(packs).getAsJsonArray();
                melidataTrack.getEvent().putEventData("packs_info", packsInfo);
            }
        }
        trackStep(onActionTappedEvent.getConnection(), track, null);
    }

    /**
     * Both view-binding paths cast the view to ScanListView and restore the labels.
     */
    @Override
    public final void attachView(MvpView mvpView, String str, Context context) {
        restoreLabels((ScanListView) mvpView, str, context);
    }

    @Override
    public final void bindView(FlowView flowView, String str, Context context) {
        restoreLabels((ScanListView) flowView, str, context);
    }
}

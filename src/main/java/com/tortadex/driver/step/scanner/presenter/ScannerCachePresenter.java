/*
 * Keeps the list of scanned shipment labels for a scanning step and writes every change back to
 * storage. Binding a view through attachView or bindView runs restoreLabels, which loads the label
 * map from the repository, shows the labels whose status is not 1 and dispatches a component
 * event. The event handlers use the repository and the label map that restoreLabels sets, so a
 * view must be bound before any event arrives. A scanned string is parsed as a shipment, passed
 * through the cooldown gate, checked for a hash code and an id, deduplicated by shipment id and
 * then persisted; deletions persist the smaller map, and action taps add the current labels to the
 * tracking payload.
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
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.tortadex.driver.step.scanner.view.ScanListView;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;
import com.quanerex.android.commons.serialization.Serializer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScannerCachePresenter extends DefaultPresenter {
    /**
     * Set from getQrRepository() on each bind and null until then.
     */
    public QRRepository repository;
    /**
     * Labels keyed by shipment id; persistLabels writes this map and the tracking payload counts
     * it.
     */
    public Map<String, QRLabelDataDTO> scannedLabels;
    /**
     * Read once per bind; it decides which storage persistLabels writes to.
     */
    public boolean syncedEver;
    /**
     * Label handling goes ahead for an id only when shouldHandle returns true for it.
     */
    public com.datadog.android.core.internal.net.ScanCooldownGate netTracker;


    public ScannerCachePresenter(Context context, String str) {
        super(context, str);
        this.netTracker = new com.datadog.android.core.internal.net.ScanCooldownGate();
    }


    /**
     * Falls back to the saved map when the temporal map is null or empty, and to a new empty map
     * when both are null; for example, an empty temporal map and a saved map {A, B} leave
     * scannedLabels holding A and B.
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
        // Only labels whose labelStatus differs from 1 reach the view, while scannedLabels itself
        // keeps all of them.
        Map hashMap = new HashMap();
        for (Map.Entry entry : this.scannedLabels.entrySet()) {
            if (1 != ((QRLabelDataDTO) entry.getValue()).labelStatus) {
                hashMap.put((String)entry.getKey(), (QRLabelDataDTO) entry.getValue());
            }
        }
        ((ScanListView) getView()).showLabels(new ArrayList(hashMap.values()));
        // Tells components whether unsaved scans exist ("on_label_scanned") or not.
        if (hasTemporalChanges()) {
            dispatchEventToComponents("on_label_scanned");
        } else {
            dispatchEventToComponents("on_empty_temporal_list");
        }
    }

    /**
     * When both maps exist, only their sizes are compared: saved 3 and temporal 4 give true, while
     * equal sizes give false even if the contents differ. If either map is null, the result is
     * true only when the saved map is non-empty and no sync has ever happened.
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
     * Strips space characters from the event itself before parsing, so "a b" becomes "ab"; tabs
     * and other whitespace stay.
     */
    public void onEvent(ScannedEvent scannedEvent) {
        if (scannedEvent.scannedValue != null) {
            scannedEvent.scannedValue = scannedEvent.scannedValue.replaceAll(" ", "");
        }
        String str = scannedEvent.scannedValue;
        QRLabelDataDTO qRLabelDataDTO;
        try {
            // A null parse result and a JsonSyntaxException both end in onInvalidLabel; status 0
            // marks a newly scanned label.
            QRShipmentDTO qrShipmentDTO = Serializer.getInstance().fromJson(str, QRShipmentDTO.class);
            qRLabelDataDTO = null;
            if (qrShipmentDTO != null) {
                qRLabelDataDTO = new QRLabelDataDTO();
                qRLabelDataDTO.shipment = qrShipmentDTO;
                qRLabelDataDTO.labelStatus = 0;
            }
            if (qRLabelDataDTO == null) {
                ((ScanListView) getView()).onInvalidLabel(null);
            } else {
                addScannedLabel(qRLabelDataDTO, scannedEvent);
            }
        } catch (JsonSyntaxException e) {
            ((ScanListView) getView()).onInvalidLabel(null);
        }
    }

    /**
     * The scanner resumes for any id the gate accepts, before the label is checked, and ids the
     * gate rejects get no view callback at all. A label needs a non-empty hash code and id; an id
     * already in the map is reported as a duplicate, and neither the timestamp nor storage
     * changes.
     */
    public final void addScannedLabel(QRLabelDataDTO qRLabelDataDTO, ScannedEvent scannedEvent) {
        if (this.netTracker.shouldHandle(qRLabelDataDTO.shipment.getId())) {
            ((ScanListView) getView()).resumeScanner();
            if (!(qRLabelDataDTO.shipment == null || TextUtils.isEmpty(qRLabelDataDTO.shipment.getHashCode()) || TextUtils.isEmpty(qRLabelDataDTO.shipment.getId()))) {
                String str = scannedEvent.eventValue;
                if (this.scannedLabels.get(qRLabelDataDTO.shipment.getId()) == null) {
                    qRLabelDataDTO.timestamp = System.currentTimeMillis();
                    this.scannedLabels.put(qRLabelDataDTO.shipment.getId(), qRLabelDataDTO);
                    // Persisting before dispatching means components that react to eventValue see
                    // the stored map.
                    persistLabels();
                    dispatchEventToComponents(str);
                    ((ScanListView) getView()).onLabelRegistered(qRLabelDataDTO, null);
                } else {
                    ((ScanListView) getView()).onDuplicateLabel(null);
                }
            } else {
                ((ScanListView) getView()).onInvalidLabel(null);
            }
        }
    }

    /**
     * After a sync has happened this writes to the repository's temporal storage; otherwise it
     * writes straight to shared preferences through the handler.
     */
    public final void persistLabels() {
        if (this.syncedEver) {
            this.repository.saveTemporalQrData(this.scannedLabels);
        } else {
            QRSharedPreferencesHandler.saveQrData(this.repository.context, this.scannedLabels);
        }
    }

    public void onEvent(QRLabelDeletedEvent qRLabelDeletedEvent) {
        QRLabelDataDTO qRLabelDataDTO = qRLabelDeletedEvent.labelDataDTO;
        // Removal is keyed by the label's shipment id.
        this.scannedLabels.remove(qRLabelDataDTO.shipment.getId());
        persistLabels();
        ((ScanListView) getView()).onLabelScanned(qRLabelDataDTO);
        // An empty map takes priority over the temporal check; otherwise "on_empty_temporal_list"
        // is dispatched only when hasTemporalChanges reports no difference, and nothing is
        // dispatched when it reports one.
        if (this.scannedLabels.isEmpty()) {
            dispatchEventToComponents("on_empty_list");
        } else if (!hasTemporalChanges()) {
            dispatchEventToComponents("on_empty_temporal_list");
        }
    }

    @Override
    public final boolean onBackPressed() {
        // Clears temporal label data before the base handling runs; the method returns false
        // whatever the base call does.
        QRSharedPreferencesHandler.removeAllTemporalSharedPrefQRData(getContext());
        super.onBackPressed();
        return false;
    }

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
     * Both binding entry points go through restoreLabels, which also performs the base bindView.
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

/*
 * Loading step screen that pairs a LoadingStepPresenter with a ToolbarFlowPresenter and adds
 * shipment data to tracking. When track data is ready it turns the synchronizable QR orders from
 * QRSharedPreferencesHandler into QRShipmentDTO entries. It writes their count into the analytics
 * page view and the list as JSON under packs_info in the Melidata page view.
 */
package com.tortadex.driver.step.loading.view;

import kotlin.collections.CollectionsKt;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.tortadex.driver.model.tracks.TrackDTO;
import com.tortadex.driver.model.tracks.analytics.AnalyticsTrackDTO;
import com.tortadex.driver.model.tracks.melidata.MelidataTrackDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.ToolbarFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.step.loading.presenter.LoadingStepPresenter;
import com.tortadex.driver.step.scanner.model.QRShipmentDTO;
import com.tortadex.driver.step.scanner.model.QRShipmentOrderDTO;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;

import java.util.ArrayList;
import java.util.List;

public class LoadingStepActivity
    extends BaseLoadingStepActivity<LoadingStepView, LoadingStepPresenter, ToolbarFlowPresenter> {

    @Override public final MvpView getMvpView() {
        return this;
    }

    @Override public final FlowViewController createPresenter2() {
        return new ToolbarFlowPresenter(this, 2);
    }

    @Override public final BasePresenter createPresenter() {
        return new LoadingStepPresenter(this, apiProxyKey);
    }

    @Override public final void onTrackDataReady(final TrackDTO track) {
        List<QRShipmentOrderDTO> orderList = new ArrayList<>(QRSharedPreferencesHandler.getSynqueableData(this));
        List<QRShipmentDTO> shipmentList = new ArrayList<>();

        // Each order maps to one shipment with only id, hash code and sender id copied, so no
        // other order fields reach the tracked data.
        for (int i = 0; i < orderList.size(); i++) {
            QRShipmentOrderDTO order = orderList.get(i);
            QRShipmentDTO shipment = new QRShipmentDTO();
            shipment.setId(order.getId());
            shipment.setHashCode(order.getHashCode());
            shipment.setSenderId(order.getSenderId());
            shipmentList.add(shipment);
        }

        if (track != null) {
            List parsedPackList;
            // filterNotNull returns a new list without nulls; each element added above is a new
            // QRShipmentDTO, so its size equals the order count, e.g. three stored orders give a
            // packs amount of "3".
            parsedPackList = CollectionsKt.filterNotNull(shipmentList);
            MelidataTrackDTO melidataTrackDTO = track.getMelidataTrack();
            AnalyticsTrackDTO analyticsTrackDTO = track.getAnalyticsTrack();

            // A missing analytics track or page view skips only this part; the Melidata part below
            // is checked separately.
            if (analyticsTrackDTO != null && analyticsTrackDTO.getPageView() != null) {
                analyticsTrackDTO.getPageView().setPacksAmount(String.valueOf(parsedPackList.size()), 2);
            }

            if (melidataTrackDTO != null && melidataTrackDTO.getPageView() != null) {
                // Gson turns each shipment into a JSON object, so two orders become an array of
                // two objects under packs_info.
                JsonArray packList = new Gson().toJsonTree(parsedPackList).getAsJsonArray();
                melidataTrackDTO.getPageView().putEventData("packs_info", packList);
            }
        }
    }
}

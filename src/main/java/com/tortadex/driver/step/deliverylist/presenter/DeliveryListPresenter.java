/*
 * Presents the delivery list step. On the first bind it offers the step's max-waypoints modal and
 * invalid-labels modal, then turns off the shared show-dialog preference so later binds show
 * neither. When the view starts, stored scanned-QR label data loses any labels listed in the
 * max-waypoints modal, and every remaining label is given status 1 before being saved back.
 * attachView and bindView both route through start.
 */
package com.tortadex.driver.step.deliverylist.presenter;

import android.content.Context;
import android.os.Bundle;

import com.tortadex.driver.model.components.event.ComponentObservedEventDTO;
import com.tortadex.driver.model.components.list.ListComponentDTO;
import com.tortadex.driver.model.components.list.ListComponentDataDTO;
import com.tortadex.driver.model.list.DeliveryStepDTO;
import com.tortadex.driver.model.list.LabelData;
import com.tortadex.driver.model.list.ModalDTO;
import com.tortadex.driver.model.step.ComponentBaseDTO;
import com.tortadex.driver.model.step.ComponentDataDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.notifications.configuration.MeliDriverNotificationConfigurator;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.step.deliverylist.view.DeliveryListActivity;
import com.tortadex.driver.step.deliverylist.view.DeliveryListView;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.tortadex.driver.step.scanner.util.LabelsManager;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.tortadex.driver.tracking.PageEventTracker;
import com.tortadex.driver.util.DriverSharedPreferences;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class DeliveryListPresenter extends DefaultPresenter {

    /**
     * Survives recreation through the saved-state bundle, under the key
     * "HAD_SHOWN_INVALID_LABELS_MODAL".
     */
    public boolean labelsModalShown;

    public DeliveryListPresenter(Context context, final String str) {
        super(context, str);
    }

    public final void start(DeliveryListView deliveryListView, String str, Context context) {
        super.bindView(deliveryListView, str, context);
        // The flag is set even when there is no current step, so in that case this instance never
        // offers the modals.
        if (!labelsModalShown) {
            labelsModalShown = true;
            DeliveryStepDTO deliveryStepDTO = (DeliveryStepDTO) workFlowManager.getCurrentStep();
            if (deliveryStepDTO != null) {
                // Both modals are tried while the preference is still on; it is switched off only
                // afterwards, and only when a step exists.
                showModal(deliveryStepDTO.getListStepData().getMaxWaypointsModal());
                showModal(deliveryStepDTO.getListStepData().getInvalidLabelsModal());
                DriverSharedPreferences.setShouldShowDialog(getContext(), false);
            }
        }
    }

    /**
     * A modal is shown only if it has an "on_view_created" observed event that changes visibility
     * and the preference allows dialogs. While onboarding is showing, the modal is parked as
     * pendingModal instead, and no page tracking starts. This assumes the view is a
     * DeliveryListActivity.
     */
    public final void showModal(final ModalDTO modalDTO) {
        if (modalDTO == null || modalDTO.getObservedEvent() == null) {
            return;
        }
        ComponentObservedEventDTO componentObservedEventDTO = findObservedEvent(modalDTO.getObservedEvent(), "on_view_created");
        if (componentObservedEventDTO != null && isVisibilityChange(componentObservedEventDTO) && DriverSharedPreferences.shouldShowDialog(getContext())) {
            DeliveryListActivity deliveryListActivity = (DeliveryListActivity) getView();
            if (!deliveryListActivity.onboardingManager.shown) {
                new PageEventTracker().startPageTracking(deliveryListActivity, modalDTO.getTracks());
                deliveryListActivity.showModal(modalDTO);
            } else {
                deliveryListActivity.pendingModal = modalDTO;
            }
        }
    }

    @Override
    public final void onStartView(Bundle bundle) {
        super.onStartView(bundle);
        DeliveryStepDTO deliveryStepDTO = (DeliveryStepDTO) workFlowManager.getCurrentStep();
        if (deliveryStepDTO != null) {
            LabelsManager labelsManager = new LabelsManager(getContext());
            ModalDTO labelsModal = deliveryStepDTO.getListStepData().getMaxWaypointsModal();
            // Pruning runs only when the modal has a "list_labels" component whose values are
            // non-empty.
            if (labelsModal != null && labelsModal.getComponents() != null && labelsModal.getComponents().containsKey("list_labels")) {
                ComponentBaseDTO listComponent = (ListComponentDTO) labelsModal.getComponents().get("list_labels");
                ComponentDataDTO componentData = listComponent.data;
                if (componentData != null && ((ListComponentDataDTO) componentData).getValues().size() > 0) {
                    List labels = ((ListComponentDataDTO) listComponent.data).getValues();
                    Map<String, QRLabelDataDTO> storedQrData = QRSharedPreferencesHandler.getSharedPrefQRData(labelsManager.context);
                    if (storedQrData != null && labels != null) {
                        // Keeps only the stored labels that are not listed in the modal
                        HashMap<String, QRLabelDataDTO> remaining = new HashMap<>();
                        // For example, stored keys A, B and C with modal label ids B give a saved
                        // map of A and C.
                        for (Map.Entry<String, QRLabelDataDTO> entry : storedQrData.entrySet()) {
                            String key = entry.getKey();
                            boolean listed = false;
                            for (Object label : labels) {
                                if (key.equals(((LabelData) label).getId())) {
                                    listed = true;
                                    break;
                                }
                            }
                            if (!listed) {
                                remaining.put(entry.getKey(), entry.getValue());
                            }
                        }
                        QRSharedPreferencesHandler.saveQrData(labelsManager.context, remaining);
                    }
                }
            }
            // The map is read again so this pass sees the pruned data; each label's DTO is changed
            // in place and then saved.
            Context context = getContext();
            Map sharedPrefQRData = QRSharedPreferencesHandler.getSharedPrefQRData(context);
            if (sharedPrefQRData != null) {
                HashMap hashMap = new HashMap();
                for (Object item : sharedPrefQRData.entrySet()) {
                    Map.Entry entry = (Map.Entry) item;
                    QRLabelDataDTO qrLabelDataDTO = (QRLabelDataDTO) entry.getValue();
                    qrLabelDataDTO.labelStatus = 1;
                    hashMap.put((String) entry.getKey(), qrLabelDataDTO);
                }
                QRSharedPreferencesHandler.saveQrData(context, hashMap);
            }
        }
    }

    @Override
    public final void onSaveState(Bundle bundle) {
        bundle.putBoolean("HAD_SHOWN_INVALID_LABELS_MODAL", labelsModalShown);
        super.onSaveState(bundle);
    }

    @Override
    public final void onCreateView(Bundle bundle) {
        super.onCreateView(bundle);
        if (bundle != null) {
            // A missing key yields false, so the modals are offered again.
            labelsModalShown = bundle.getBoolean("HAD_SHOWN_INVALID_LABELS_MODAL", false);
        }
        // Notification configuration is registered on every view creation.
        MeliDriverNotificationConfigurator.register(getContext());
    }

    @Override
    public final void attachView(MvpView mvpView, String str, Context context) {
        start((DeliveryListView) mvpView, str, context);
    }

    @Override
    public final void bindView(FlowView presentableFlowWithTabs, String str, Context context) {
        start((DeliveryListView) presentableFlowWithTabs, str, context);
    }

}

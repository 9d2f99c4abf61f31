/*
 * Drives the signature step in two phases. An action tap either finishes the screen on a "back"
 * connection or hands receiverInfo to each signature input and shows loading. The later
 * signature-ready event hides loading, stores itself and replays the stored tap through
 * handleActionTapped, whose request can then pick up the image from getExtraParams. A touch event
 * sets the touched flag, which makes back press show the step's modal, when one is defined,
 * instead of leaving.
 */
package com.tortadex.driver.step.signature.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.motion.widget.PairKindRunnable;

import com.tortadex.driver.model.list.ModalDTO;
import com.tortadex.driver.model.signature.SignatureStepDTO;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.MeliDriverGenericActivity;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.step.signature.model.OnTouchEvent;
import com.tortadex.driver.step.signature.view.SignatureActivity;
import com.tortadex.driver.step.signature.view.SignatureStepHandler;
import com.tortadex.driver.step.signature.view.SignatureView;
import com.tortadex.driver.tracking.PageEventTracker;
import com.tortadex.driver.view.components.event.OnActionTappedEvent;
import com.tortadex.driver.view.components.event.OnSignatureReadyEvent;
import com.tortadex.driver.view.components.signatureinput.SignatureInputComponentLayout;

import java.util.HashMap;

public final class SignaturePresenter extends DefaultPresenter {

    /**
     * Header text copied in by SignatureActivity.showStep each time a step is shown.
     */
    public String receiverInfo;
    /**
     * Last action tap, kept so it can be replayed once the signature is ready; a ready event
     * before any tap passes null to handleActionTapped.
     */
    public OnActionTappedEvent actionTappedEvent;
    public OnSignatureReadyEvent signatureReadyEvent;
    /**
     * Set by the first touch event and never cleared here; it gates the back modal.
     */
    public boolean touched;

    public SignaturePresenter(Context context, String apiKey) {
        super(context, apiKey);
    }

    @Override
    public final HashMap getExtraParams() {
        // Precondition: a signature-ready event has already arrived, since the field is read
        // without a null check.
        final String base64 = signatureReadyEvent.signature;
        // Send signature image only if it is flagged and not empty
        if (signatureReadyEvent.addToBuffer && !TextUtils.isEmpty(base64)) {
            return new HashMap<>(java.util.Collections.singletonMap("image", base64));
        }
        // Null means no extra params; both addToBuffer false and an empty signature string end
        // here.
        return null;
    }

    @Override
    public void onEvent(final OnActionTappedEvent event) {
        actionTappedEvent = event;

        if ("back".equals(event.getConnection())) {
            ((MeliDriverFlowActivity) (SignatureView) getView()).finish();
        } else {
            // Pass the receiver info to every signature input on screen
            final SignatureView view = (SignatureView) getView();
            final String info = receiverInfo;
            final ViewGroup container =
                    ((SignatureActivity) view).getViewController().getComponentContainer();
            // Only direct children of the container are scanned, so an input nested inside another
            // group is not reached.
            for (int i = 0; i < container.getChildCount(); i++) {
                final View child = container.getChildAt(i);
                if (child instanceof SignatureInputComponentLayout) {
                    final SignatureInputComponentLayout layout = (SignatureInputComponentLayout) child;
                    new PairKindRunnable(layout, info, 12).run();
                }
            }
            ((MeliDriverGenericActivity) (SignatureView) getView()).showLoading();
        }
    }

    @Override
    public final boolean onBackPressed() {

        final SignatureStepDTO dto = (SignatureStepDTO) getCurrentStep();
        // With no step, no step data or no touch yet, back falls through to the default behaviour
        // and reports the press as not handled (false).
        if (dto == null || dto.getData() == null || !touched) {
            super.onBackPressed();
            return false;
        }

        final ModalDTO backModal = dto.getData().getModal();

        // A step that defines no modal also leaves normally, even after the user has signed.
        if (backModal == null) {
            super.onBackPressed();
            return false;
        }

        final MeliDriverFlowActivity activity = (SignatureActivity) (SignatureView) getView();
        // Page tracking for the modal's tracks starts before the modal is shown; returning true
        // tells the caller the press was consumed.
        new PageEventTracker().startPageTracking(activity, backModal.getTracks());
        activity.showModal(backModal);
        return true;
    }

    public void onEvent(OnSignatureReadyEvent event) {
        ((MeliDriverGenericActivity) (SignatureView) getView()).hideLoading();
        signatureReadyEvent = event;
        // Depends on the tap having come first, because the replayed event is the one stored by
        // the action-tap handler.
        handleActionTapped(actionTappedEvent);
    }

    public void onEvent(OnTouchEvent event) {
        touched = true;
        dispatchEventToComponents(event.value);
    }
}

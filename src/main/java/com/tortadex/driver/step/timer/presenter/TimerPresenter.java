package com.tortadex.driver.step.timer.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.model.step.scanerror.NotDeliverTimerStepDTO;
import com.tortadex.driver.model.step.scanerror.NotDeliverTimerStepDataDTO;
import com.tortadex.driver.notifications.MeliDriverNotificationNotDeliverEvent;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.util.DriverSharedPreferences;

/**
 * Presenter of the not-deliver wait step. The buyer's answer arrives as a push
 * (MeliDriverNotificationNotDeliverEvent, also kept in preferences by the notification listener,
 * so an answer that came while this screen was away is found when it binds). An answer for the
 * shipment this step waits for follows the connection it names and is then forgotten; an answer
 * for another shipment, or one without a connection, is ignored.
 */
public class TimerPresenter extends DefaultPresenter {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TimerPresenter(final Context context, final String proxyKey) {
        super(context, proxyKey);
    }

    @Override
    public void bindView(final FlowView flowView, final String str, final Context context) {
        super.bindView(flowView, str, context);
        final MeliDriverNotificationNotDeliverEvent stored =
            DriverSharedPreferences.getNotDeliverBuyerResponseData(context);
        if (stored != null) {
            onNotDeliverEvent(stored);
        }
    }

    /** Posted from the thread that delivered the push; the answer is handled on the main thread. */
    public void onEvent(final MeliDriverNotificationNotDeliverEvent event) {
        mainHandler.post(new androidx.constraintlayout.motion.widget.PairKindRunnable(this, event, 9));
    }

    public void onNotDeliverEvent(final MeliDriverNotificationNotDeliverEvent event) {
        if (TextUtils.isEmpty(event.getConnection()) || !isForThisShipment(event.getShipmentId())) {
            return;
        }
        DriverSharedPreferences.resetNotDeliverBuyerResponseData(getContext());
        handleStepConnection(event.getConnection(), false, null);
    }

    private boolean isForThisShipment(final String shipmentId) {
        final StepDTO step = getCurrentStep();
        if (!(step instanceof NotDeliverTimerStepDTO)) {
            return false;
        }
        final NotDeliverTimerStepDataDTO data = ((NotDeliverTimerStepDTO) step).getTimerData();
        return data != null && String.valueOf(data.getShipmentId()).equals(shipmentId);
    }
}

/*
 * Runs the congrats step of the driver workflow. Binding a view requests a location fix, then
 * either clears QR data and removes geofences on the final step, or records a result code and
 * posts a delayed task after two seconds. continueFlow stores the next step name, queues any
 * status change stamped with the last known position, and hands on the step's connection.
 * lastPosition is written asynchronously by WeakPositionListener, so it may still be null when
 * continueFlow runs. start casts itself to CongratsPresenter, because the handler and pending task
 * live there.
 */
package com.tortadex.driver.step.congrats.presenter;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.firebase.perf.metrics.KindRunnable;
import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.StatusBufferUpdateDTO;
import com.tortadex.driver.model.step.BaseStepDTO;
import com.tortadex.driver.model.step.congrats.CongratsStepDataDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.service.MeliDriverLocationProvider;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.tortadex.driver.step.congrats.view.CongratsView;

public abstract class BaseCongratsPresenter extends DefaultPresenter {

    /**
     * Null until the first location callback arrives; read by continueFlow when building the
     * status update.
     */
    public PositionDTO lastPosition;

    public String stepName;

    public BaseCongratsPresenter(Context context, final String str) {
        super(context, str);
    }

    public final void start(final CongratsView congratsView, final String str, final Context context) {
        super.bindView(congratsView, str, context);
        // With no current step the activity is refreshed and nothing else happens, not even the
        // location request.
        if (workFlowManager.getCurrentStep() == null) {
            refreshActivity();
            return;
        }
        new MeliDriverLocationProvider().requestLocation(getContext(), new WeakPositionListener(this));
        stepName = workFlowManager.getCurrentStep().getData().getType();
        CongratsPresenter presenter = (CongratsPresenter) this;
        String currentStepName;
        // stepName can be empty, so the type is read again from the current step, giving null if
        // the step or its data is missing.
        if (!TextUtils.isEmpty(presenter.stepName)) {
            currentStepName = presenter.stepName;
        } else {
            BaseStepDTO baseStepDTO = presenter.workFlowManager.getCurrentStep();
            currentStepName = (baseStepDTO == null || baseStepDTO.getData() == null) ? null : baseStepDTO.getData().getType();
        }
        // The final step clears QR data and removes the geofences, but never advances on its own.
        if ("final_congrats".equalsIgnoreCase(currentStepName)) {
            presenter.getQrRepository().clearScannedData();
            if (presenter.isViewAttached()) {
                ((MeliDriverFlowActivity) presenter.getView()).geofenceManager.removeGeofences2();
            }
        } else {
            // The match ignores case, so "CONGRATS_OK" gives 1; any other name, null included,
            // gives 2.
            if ("congrats_ok".equalsIgnoreCase(currentStepName)) {
                presenter.workFlowManager.lastResultCode = 1;
            } else {
                presenter.workFlowManager.lastResultCode = 2;
            }
            // Scheduled task is cancelled again when the view is detached
            KindRunnable pendingNavigation = presenter.pendingNavigation = new KindRunnable(presenter, 6);
            // The 2000 ms task is removed by detachView or by onBackPressed before it can run.
            presenter.handler.postDelayed(pendingNavigation, 2000L);
        }

    }

    public final void continueFlow() {
        BaseStepDTO baseStepDTO = workFlowManager.getCurrentStep();
        // The error is reported along with the session-expiry state, and the flow does not
        // advance.
        if (baseStepDTO == null) {
            CrashReporter.reportWithContext("Current step is null", workFlowManager + " Has expired session: " + isSessionExpired(), new TrackableException("Error continuing with flow"));
            return;
        }
        CongratsStepDataDTO data = (CongratsStepDataDTO) baseStepDTO.getData();
        String str = null;
        Context context = getContext();
        String nextStep = data.getNextStep();
        // commit() writes synchronously, so the next step is stored before the connection is
        // handled.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("nextStep", nextStep).commit();
        // A status update is queued only when the step defines a status change; its position is
        // null if no fix has arrived yet.
        if (data.getChangeStatus() != null) {
            StatusBufferUpdateDTO statusUpdate = new StatusBufferUpdateDTO(data.getChangeStatus());
            statusUpdate.setEventPosition(lastPosition);
            saveStatusUpdate(statusUpdate);
        }
        handleStepConnection(data.getConnection(), false, null);
    }

    /**
     * Both binding entry points run the same setup in start.
     */
    @Override
    public final void attachView(MvpView mvpView, String str, Context context) {
        start((CongratsView) mvpView, str, context);
    }

    @Override
    public final void bindView(FlowView presentableFlowWithTabs, String str, Context context) {
        start((CongratsView) presentableFlowWithTabs, str, context);
    }
}

/*
 * Drives the loading step. Binding the view, through either attachView or bindView, records the
 * start time and follows the connection named by the current step's progress_bar component, or
 * shows an error and reports a crash when it is missing. On sync success it stores a QR synced
 * flag, commits pending QR changes and applies the returned flow at once, or after the rest of a
 * 1500 ms minimum. startTime links the two paths.
 */
package com.tortadex.driver.step.loading.presenter;

import android.content.Context;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.media.PairKindRunnable;
import android.text.TextUtils;

import com.tortadex.driver.model.FlowDTO;
import com.tortadex.driver.model.step.BaseStepDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.DefaultPresenter;
import com.tortadex.driver.presenterview.MeliDriverGenericActivity;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.step.loading.view.LoadingStepView;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;

import java.util.Calendar;

import retrofit2.Response;

public final class LoadingStepPresenter extends DefaultPresenter {

    /**
     * Wall-clock milliseconds of the last showLoading; it stays 0 until then, so a sync result
     * arriving before any bind is processed at once.
     */
    public long startTime;

    public LoadingStepPresenter(final Context context,
                                final String proxyKey) {
        super(context, proxyKey);
    }

    public final boolean shouldRefreshOnResume() {
        return false;
    }

    @Override public final void attachView(final MvpView mvpView, final String url, final Context context) {
        showLoading((LoadingStepView) mvpView, url, context);
    }

    @Override public final void bindView(final FlowView flowView, final String url, final Context context) {
        showLoading((LoadingStepView) flowView, url, context);
    }

    @Override public final void onFlowSyncSuccess(final Response response) {
        // commit() writes synchronously, so the flag is stored before the temporary QR data is
        // committed.
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("driverQRHasEverSyncScannedData", true).commit();
        QRSharedPreferencesHandler.commitTemporaryDataChanges(getContext());
        FlowDTO flowDTO = (FlowDTO) response.body();
        long current = Calendar.getInstance().getTime().getTime();
        // Example: a sync that returns after 400 ms delays applyFlowData by 1100 ms, while one that
        // takes 2000 ms is processed at once.
        long difference = current - startTime;

        long fixedLoadingTime = 1500;

        // Keep the loading screen visible for at least fixedLoadingTime milliseconds
        if (difference >= fixedLoadingTime) {
            applyFlowData(flowDTO);
        } else {
            PairKindRunnable task = new PairKindRunnable(this, flowDTO);
            // Handler() uses the calling thread's looper, so the PairKindRunnable runs on that
            // thread; the delay is always positive in this branch.
            new Handler().postDelayed(task, fixedLoadingTime - difference);
        }

    }

    public final void showLoading(final LoadingStepView loadingStepView, final String url, final Context context) {
        // The base bind runs first so getView below returns this view in the error branch.
        super.bindView(loadingStepView, url, context);
        startTime = Calendar.getInstance().getTime().getTime();
        BaseStepDTO currentStep = workFlowManager.getCurrentStep();
        ComponentDTO progressBarComponent = null;
        // A null step or component map leaves the component null, which leads to the error branch.
        if (currentStep != null && currentStep.getComponents() != null) {
            progressBarComponent = currentStep.getComponents().get("progress_bar");
        }
        // A component with null data or no connection also takes the error branch.
        if (progressBarComponent != null && progressBarComponent.data != null && !TextUtils.isEmpty(progressBarComponent.data.getConnection())) {
            handleStepConnection(progressBarComponent.data.getConnection(), false, null);
        } else {
            ((MeliDriverGenericActivity) (LoadingStepView) getView()).showError();
            // The report includes the step and the component's toString, or null when the
            // component is absent, to show which part was missing.
            CrashReporter.reportWithContext("LOADING_NULL_DATA", "Current Step: " +
                currentStep + " - " +
                " Component: " +
                (progressBarComponent != null ?
                    progressBarComponent.toString() :
                    null), new TrackableException("Couldn't show the loading data"));
        }
    }

}

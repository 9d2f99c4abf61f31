/*
 * Runs the first step of the driver flow. On each resume it shows loading and checks Google Play
 * services, then shows a non-cancelable resolution dialog or requests fine location permission. A
 * permission result makes the FirstStepPresenter start location tracking unless the user is
 * blocked. The errorDialog field is shared by onResume and onDestroy. Launch data comes from the
 * intent's URI query and notification extra.
 */
package com.tortadex.driver.step.firststep.view;

import android.Manifest;
import android.app.Dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.quanerex.android.user_blocker.utils.UserBlockerStatus;
import com.tortadex.driver.model.DriverNotificationDataDTO;
import com.tortadex.driver.model.step.StepDTO;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.ToolbarFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.step.firststep.presenter.FirstStepPresenter;

import java.util.List;
import java.util.Map;

public class FirstStepActivity extends MeliDriverFlowActivity<FirstStepView, FirstStepPresenter, ToolbarFlowPresenter>
    implements FirstStepView {

    /**
     * Play services dialog last shown by onResume, kept so a second one is not shown while it is
     * visible and so onDestroy can dismiss it.
     */
    public Dialog errorDialog;

    @Override public final MvpView getMvpView() {
        return this;
    }

    @Override public final void showStep(final StepDTO model) {
        // do nothing here
    }

    @Override public final boolean shouldRemoveFromBackStack() {
        return true;
    }

    @Override public final FlowViewController createPresenter2() {
        return new ToolbarFlowPresenter(this, 0);
    }

    @Override public final void restartIfNoSession() {
        //do nothing here
    }

    /**
     * Tracking starts whenever a permission result arrives; the returned list is not inspected.
     * While the blocked-user check's redirect or shield is open over this step, the flow waits: it
     * starts when the step shows again.
     */
    @Override public final void onPermissionsResult(final List permissions) {
        if (!UserBlockerStatus.getInstance().getBlocked()) {
            ((FirstStepPresenter) presenterHolder.presenter).startLocationTracking(false, null);
        }
    }

    public final String getFlowType() {
        // A launch without a URI returns null here, and a URI without flow_type gives null from
        // getQueryParameter; for example, a URI ending in ?flow_type=x returns x.
        if (getIntent().getData() != null) {
            return getIntent().getData().getQueryParameter("flow_type");
        }
        return null;
    }

    public final Map getNotificationData() {
        // A missing extra gives a null DTO, so callers get null rather than an empty map.
        DriverNotificationDataDTO dataDTO = getIntent().getParcelableExtra("data_notification");
        return dataDTO != null ? dataDTO.getSubmitData() : null;
    }

    @Override public final void onResume() {
        super.onResume();

        showLoading();

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this);
        Dialog dialog = null;
        // A dialog is built only for an error the user can resolve; SUCCESS or an unresolvable
        // code leaves dialog null, so the permission request still runs.
        if (resultCode != ConnectionResult.SUCCESS
            && googleApiAvailability.isUserResolvableError(resultCode)) {
            dialog = googleApiAvailability.getErrorDialog(this, resultCode, 1);
            if (dialog != null) {
                // getErrorDialog may return null, so that case also falls through to the
                // permission request.
                dialog.setCancelable(false);
            }
        }

        if (dialog == null) {
            requestPermissions(new String[] {
                Manifest.permission.ACCESS_FINE_LOCATION
            });
        } else if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = dialog;
            errorDialog.show();
        }
    }

    @Override public final void onDestroy() {
        // Dismissing before super.onDestroy avoids leaking a window still attached to this
        // activity.
        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
        }
        errorDialog = null;
        super.onDestroy();
    }

    @Override public final BasePresenter createPresenter() {
        return new FirstStepPresenter(this, apiProxyKey);
    }
}

/*
 * Shows a web view registration step inside a fragment of the registration activity. On attach,
 * the host activity becomes the step listener, and a step delegate is built each time the view is
 * created. The presenter is created from the Step stored under "step_argument" in the arguments.
 * On every resume the presenter loads the step's page into the fragment's web view. showError adds
 * an error view with a retry action to the activity's coordinator container.
 */
package com.quanerex.android.registration.core.view.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tortadex.driver.R;
import com.quanerex.android.errorhandler.ErrorViewUtils;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.view.ErrorRetryAction;
import com.quanerex.android.registration.core.view.RegistrationScreen;
import com.quanerex.android.registration.core.view.RegistrationView;
import com.quanerex.android.registration.core.view.StepListener;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;
import com.quanerex.android.registration.core.view.default_step.validation.ValidationProcessor;
import com.quanerex.android.uicomponents.mvp.ViewContract;

public class WebViewFragmentScreen extends SimpleStrategyLinkerFragment implements WebViewView, WebViewMarker {

    public static final int DEFAULT_CODE = 0;

    public StepListener listener;

    public StepDelegate stepPresenter;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // The host activity must implement StepListener, or this cast throws.
        listener = (StepListener) context;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance and its fields across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                                   final Bundle savedInstanceState) {
        // Built again with every new view, replacing any earlier delegate.
        stepPresenter = new StepDelegate(listener, new ValidationProcessor(), de.greenrobot.event.EventBus.getDefault(),
                new com.google.maps.android.clustering.algo.d(22, null));
        return inflater.inflate(R.layout.registration_web_view_step, container, false);
    }

    @Override
    public final WebViewPresenter createPresenter() {
        final Bundle arguments = getArguments();
        // The arguments must hold a Step under this key, and without an arguments bundle this line
        // throws.
        final Step step = (Step) arguments.getSerializable("step_argument");
        return new WebViewPresenter(step, listener);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every resume, so the page is set up and loaded again each time the fragment
        // returns.
        getPresenter().loadWebView();
    }

    @Override
    public final void startActivity2(final Intent intent) {
        startActivityForResult(intent, 1010);
    }

    @Override
    public final void startChooser(final Intent intent) {
        startActivity(intent);
    }

    @Override
    public final int getCurrentIndex() {
        return getResources().getColor(R.color.andes_white);
    }

    @Override
    public final ViewContract getMvpView() {
        return this;
    }

    public final void showError(final Integer statusCode) {
        // Skips the error view when the fragment is not attached to an activity.
        if (getActivity() != null) {
            // The host must be a RegistrationScreen as well as a RegistrationView, or the casts
            // throw.
            final RegistrationScreen activity = (RegistrationScreen) (RegistrationView) getActivity();
            final ViewGroup container = activity.findViewById(R.id.registration_screen_coordinator_container);
            // Retry goes through an ErrorRetryAction on the activity rather than reloading a URL.
            ErrorViewUtils.addErrorView(statusCode, container, new ErrorRetryAction(activity, 0));
        }
    }
}

package com.quanerex.android.registration.core.view;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper;
import com.quanerex.android.registration.core.view.custom.toolbar.ActionBarHelper;
import com.quanerex.android.registration.core.deeplink.ConfigurationParams;
import com.quanerex.android.registration.core.model.ChallengeResponse;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.model.Value;
import com.quanerex.android.registration.core.networking.GetStepsCommand;
import com.quanerex.android.registration.core.networking.dtos.FlowParamsDTO;
import com.quanerex.android.registration.core.networking.dtos.SessionDataDTOBuilder;
import com.quanerex.android.registration.core.utils.DeviceProfileProvider;
import com.quanerex.android.registration.core.tracking.model.Track;
import com.quanerex.android.registration.core.view.congrats.CongratsScreenDelegate;
import com.quanerex.android.registration.core.view.congrats.CongratsScreenListener;
import com.quanerex.android.registration.core.view.core.BaseMvpActivity;
import com.quanerex.android.registration.core.view.custom.MeliCircleProgressBar;
import com.quanerex.android.registration.core.view.custom.animation.AnimationCallback;
import com.quanerex.android.registration.core.view.custom.animation.LoadingAnimationDelegate;
import com.quanerex.android.registration.core.view.custom.feedback.FeedbackListener;
import com.quanerex.android.registration.core.view.custom.feedback.FeedbackViewDelegate;
import com.quanerex.android.registration.core.view.default_step.StepFragmentScreen;
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent;
import com.quanerex.android.registration.core.view.hints.HintPickerRequest;
import com.quanerex.android.registration.core.view.view_steps.GetStepsViewStep;
import com.quanerex.android.registration.core.view.view_steps.WorkFlowManager;
import com.quanerex.android.ui.widgets.MeliButton;
import com.quanerex.android.ui.widgets.MeliSpinner;
import com.quanerex.android.uicomponents.mvp.MvpPresenter;
import com.quanerex.android.uicomponents.mvp.ViewContract;
import com.tortadex.driver.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The registration activity. It is opened by a registration deep link, asks the server for the
 * flow's steps, shows each step as a fragment in its steps container, blocks the screen while a
 * step is sent, shows feedback, errors and the congrats screen, and finishes with the flow's
 * result. The presenter drives it; it keeps the views and the state the presenter reads.
 */
public class RegistrationScreen extends BaseMvpActivity<RegistrationView, RegistrationPresenter>
    implements RegistrationView, StepListener, FeedbackListener, CongratsScreenListener, AnimationCallback {

    /** Request code the hint picker's credential comes back with. */
    private static final int HINT_REQUEST_CODE = 31021;
    /** Request codes the presenter starts the values list and the challenge with. */
    private static final int VALUES_LIST_REQUEST_CODE = 47853;
    private static final int CHALLENGE_REQUEST_CODE = 23109;

    public LoadingAnimationDelegate loadingAnimationDelegate;
    public FeedbackViewDelegate feedbackHelper;
    public CongratsScreenDelegate congratsDelegate;
    public Track currentTrack;
    public View contentView;
    public View focusContainer;
    public Toolbar toolbar;
    public ActionBarHelper actionBarHelper = new ActionBarHelper();
    public ActionTriggeredEvent syncActionEvent;
    public boolean screenBlocked;
    public com.google.maps.android.clustering.algo.d smsRetrieverHandler;
    /** The hint request waiting for the picker's answer. */
    public HintPickerRequest pendingHintRequest;
    /** Views of the layout's own in the coordinator; error views are added after them. */
    private int layoutChildCount;
    /** Whether the flow was already asked for; the first start asks for it. */
    private boolean flowRequested;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_screen);
        contentView = findViewById(R.id.registration_screen_steps_container);
        toolbar = findViewById(R.id.registration_screen_toolbar);
        setSupportActionBar(toolbar);
        loadingAnimationDelegate = new LoadingAnimationDelegate(this, findViewById(R.id.registration_screen_coordinator_container));
        feedbackHelper = new FeedbackViewDelegate(this,
            (ViewGroup) findViewById(R.id.registration_feedback_container),
            (MeliSpinner) findViewById(R.id.registration_feedback_spinner),
            (MeliCircleProgressBar) findViewById(R.id.registration_feedback_progress),
            (TextView) findViewById(R.id.registration_feedback_text),
            findViewById(R.id.registration_feedback_congrats_image),
            (MeliButton) findViewById(R.id.registration_feedback_dismiss_button),
            v -> feedbackHelper.finishFeedback(this, null));
        layoutChildCount = ((ViewGroup) findViewById(R.id.registration_screen_coordinator_container)).getChildCount();
        // A recreated screen keeps its presenter, which already holds the flow.
        flowRequested = savedInstanceState != null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The presenter is attached now, so the first step can reach this screen.
        if (!flowRequested) {
            flowRequested = true;
            ((RegistrationPresenter) delegate.presenter).workFlowManager.start((RegistrationPresenter) delegate.presenter);
        }
    }

    @Override
    public MvpPresenter createPresenter() {
        final ConfigurationParams configurationParams = new ConfigurationParams(getIntent().getData(),
            ConfigurationParams.getInstance().parserSelector, ConfigurationParams.getInstance().siteConfig);
        ConfigurationParams.instance = configurationParams;
        final Map<String, Object> registrationParams = new HashMap<>();
        // The session data carries what the deep link told about the user and the item.
        final SessionDataDTOBuilder sessionData = new SessionDataDTOBuilder(DeviceProfileProvider.getDeviceProfile(this));
        sessionData.itemId = configurationParams.itemId;
        sessionData.question = configurationParams.questionMessage;
        sessionData.origin = configurationParams.origin;
        sessionData.quantity = configurationParams.itemQuantity;
        sessionData.unitPrice = configurationParams.itemUnitPrice;
        sessionData.classifiedType = configurationParams.verticalType;
        sessionData.variationId = configurationParams.variationId;
        sessionData.hash = configurationParams.hash;
        sessionData.setUserIdentified(configurationParams.userIdentified);
        final FlowParamsDTO flowParams = new FlowParamsDTO(configurationParams.siteId, sessionData.build());
        final GetStepsViewStep initialStep = new GetStepsViewStep(
            new GetStepsCommand(getApplicationContext(), configurationParams.flow, flowParams));
        return new RegistrationPresenter(configurationParams, new WorkFlowManager(), initialStep,
            new AccountRecoveryMapper(), registrationParams, de.greenrobot.event.EventBus.getDefault(),
            new com.facebook.cache.common.d(), new AccountRecoveryMapper(), this);
    }

    @Override
    public ViewContract getMvpView() {
        return this;
    }

    @Override
    public void onBackPressed() {
        // A blocked screen ignores back while its step is being sent.
        if (screenBlocked || (loadingAnimationDelegate != null && loadingAnimationDelegate.cancelBackButton)) {
            return;
        }
        ((RegistrationPresenter) delegate.presenter).goToPreviousStep();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        final RegistrationPresenter presenter = (RegistrationPresenter) delegate.presenter;
        if (requestCode == HINT_REQUEST_CODE) {
            final HintPickerRequest request = pendingHintRequest;
            pendingHintRequest = null;
            if (request != null && resultCode == RESULT_OK && data != null) {
                final Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                request.listener.onCredentialRetrieved(credential);
            }
        } else if (requestCode == VALUES_LIST_REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && presenter.valueSelectorListener != null) {
                presenter.valueSelectorListener.onValueSelected((Value) data.getSerializableExtra("selected_value"));
            }
        } else if (requestCode == CHALLENGE_REQUEST_CODE) {
            final ChallengeResponse response = resultCode == RESULT_OK && data != null
                ? (ChallengeResponse) data.getSerializableExtra("challenge_response") : null;
            presenter.onChallengeResponse(response);
        }
    }

    /** Shows the step's fragment in the steps container, sliding it in over the previous one. */
    public void showRegistrationStep(final Step step, final Map<String, Object> registrationParams) {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(step.getId());
        if (fragment == null) {
            fragment = new StepFragmentScreen();
            final Bundle bundle = new Bundle();
            bundle.putSerializable("component_argument", step);
            fragment.setArguments(bundle);
        }
        if (!fragment.isAdded()) {
            final FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (!fragmentManager.getFragments().isEmpty()) {
                transaction.setCustomAnimations(R.anim.registration_slide_in_right, R.anim.registration_slide_out_left,
                    R.anim.registration_slide_in_left, R.anim.registration_slide_out_right);
            }
            transaction.addToBackStack(step.getId());
            transaction.replace(R.id.registration_screen_steps_container, fragment, step.getId());
            transaction.commitAllowingStateLoss();
        }
        registrationParams.put("current_step", step.getId());
    }

    /**
     * Goes on from the current step: by the given target, or, without one, by the connection the
     * congrats steps are wired with (renderSteps), which leads to the user update.
     */
    public void showNextStep(final String target) {
        final RegistrationPresenter presenter = (RegistrationPresenter) delegate.presenter;
        startProgressBar();
        presenter.workFlowManager.navigateTo(presenter, target == null ? "congrats" : target);
    }

    public void showLoading() {
        contentView.setVisibility(View.INVISIBLE);
        startProgressBar();
    }

    public void showContent() {
        stopProgressBar();
        contentView.setVisibility(View.VISIBLE);
    }

    public void onStepLoaded() {
        showContent();
    }

    public void onPageFinished() {
        showContent();
    }

    public void finishWebView() {
        finishCancelled();
    }

    public void startProgressBar() {
        if (loadingAnimationDelegate.loadingContainer != null) {
            loadingAnimationDelegate.loadingContainer.setVisibility(View.VISIBLE);
        }
        loadingAnimationDelegate.progressBar.setVisibility(View.VISIBLE);
    }

    public void stopProgressBar() {
        if (loadingAnimationDelegate.animator != null) {
            loadingAnimationDelegate.animator.cancel();
            loadingAnimationDelegate.animator = null;
        }
        loadingAnimationDelegate.progressBar.setVisibility(View.GONE);
        if (loadingAnimationDelegate.loadingContainer != null) {
            loadingAnimationDelegate.loadingContainer.setVisibility(View.GONE);
        }
    }

    /** Keeps the user from editing the step while it is sent: the loading covers the content. */
    public void blockScreen() {
        loadingAnimationDelegate.cancelBackButton = true;
        startProgressBar();
    }

    /** Gives the screen back after a step failed: the loading goes and the content takes input. */
    public void clearFocusAndUndoScreenBlock(final Integer step) {
        screenBlocked = false;
        syncActionEvent = null;
        loadingAnimationDelegate.cancelBackButton = false;
        contentView.setFocusable(true);
        contentView.setClickable(true);
        final View focused = getCurrentFocus();
        if (focused != null) {
            focused.clearFocus();
        }
        stopProgressBar();
    }

    public void hideErrorView() {
        final ViewGroup container = findViewById(R.id.registration_screen_coordinator_container);
        if (container.getChildCount() > layoutChildCount) {
            container.removeViews(layoutChildCount, container.getChildCount() - layoutChildCount);
        }
    }

    /** Asks again for the step that failed to load. */
    public void retryStep() {
        final RegistrationPresenter presenter = (RegistrationPresenter) delegate.presenter;
        presenter.workFlowManager.start(presenter);
    }

    public void onProgressAnimationFinished() {
        ((RegistrationPresenter) delegate.presenter).showCongratsScreen();
    }

    public void onLoadingAnimationFinished() {
        stopProgressBar();
        ((RegistrationPresenter) delegate.presenter).processCurrentStep();
    }

    public void onFeedbackFinished() {
        feedbackHelper.hideFeedback();
        showContent();
    }

    /** Hides the steps and the toolbar so that the congrats view stands alone. */
    public void prepareCongratsScreen() {
        stopProgressBar();
        contentView.setVisibility(View.GONE);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        findViewById(R.id.registration_congrats_container).setVisibility(View.VISIBLE);
    }

    public boolean hasCustomToolbar() {
        return toolbar != null && toolbar.findViewById(R.id.registration_toolbar_title) != null;
    }

    /** Opens a deep link that a web view step asked for, and leaves the flow. */
    public void redirectFromWebView(final String target) {
        if (!TextUtils.isEmpty(target)) {
            startActivity(new SafeIntent(getApplicationContext(), Uri.parse(target)));
        }
        finishWithResult(RESULT_OK);
    }

    public void finishSuccessful() {
        finishWithResult(RESULT_OK);
    }

    public void finishCancelled() {
        finishWithResult(RESULT_CANCELED);
    }

    public void finishShieldFlow(final int resultCode) {
        finishWithResult(resultCode);
    }

    public void finishWithResult(final int resultCode) {
        setResult(resultCode);
        finish();
        overridePendingTransition(R.anim.registration_fade_in, R.anim.registration_slide_out_right);
    }

    /** The hint picker for the request's type ("email" or "phone"), or null for any other type. */
    public PendingIntent getHintPickerIntent(final HintPickerRequest request) {
        if (request == null) {
            return null;
        }
        final HintRequest.Builder builder = new HintRequest.Builder();
        if ("email".equals(request.hintType)) {
            builder.setEmailAddressIdentifierSupported(true);
        } else if ("phone".equals(request.hintType)) {
            builder.setPhoneNumberIdentifierSupported(true);
        } else {
            return null;
        }
        return Credentials.getClient(this).getHintPickerIntent(builder.build());
    }

    /** Shows the hint picker; its credential goes to the request's listener. */
    public void startHintRequest(final HintPickerRequest request, final PendingIntent intent) {
        pendingHintRequest = request;
        if (request.hintShownTrack != null) {
            trackEvent(request.hintShownTrack);
        }
        try {
            startIntentSenderForResult(intent.getIntentSender(), HINT_REQUEST_CODE, null, 0, 0, 0);
        } catch (final IntentSender.SendIntentException e) {
            pendingHintRequest = null;
        }
    }
}

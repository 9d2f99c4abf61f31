/*
 * Drives a multi-step registration screen. It takes a RegistrationFlow, wires each of its steps
 * into the WorkFlowManager as ViewSteps linked by event names, and starts the current step. UI
 * actions reach it as EventBus events, and the onEvent handlers route them to workflow navigation,
 * tracking, value pickers or challenge webviews. Terminal step types (end, successfulUpdate,
 * nonApplicable, congrats) finish the activity, redirect to a target, or animate into a congrats
 * screen and store the login session. While the view is detached, view-bound calls save an action
 * name in a RegistrationMemento instead of running.
 */
package com.quanerex.android.registration.core.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.tortadex.driver.R;
import com.quanerex.android.authentication.AccessTokenEnvelope;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.errorhandler.ErrorViewUtils;
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper;
import com.quanerex.android.registration.core.deeplink.ConfigurationParams;
import com.quanerex.android.registration.core.events.RegisterFinishEvent;
import com.quanerex.android.registration.core.events.ShieldUpdateEvent;
import com.quanerex.android.registration.core.model.AccessToken;
import com.quanerex.android.registration.core.model.AuthenticationData;
import com.quanerex.android.registration.core.model.Challenge;
import com.quanerex.android.registration.core.model.ChallengeResponse;
import com.quanerex.android.registration.core.model.CompanyCongrats;
import com.quanerex.android.registration.core.model.Congrats;
import com.quanerex.android.registration.core.model.FeedbackConfiguration;
import com.quanerex.android.registration.core.model.RegiV0Congrats;
import com.quanerex.android.registration.core.model.RegistrationFlow;
import com.quanerex.android.registration.core.model.SessionData;
import com.quanerex.android.registration.core.model.Step;
import com.quanerex.android.registration.core.networking.RegisterUserCommand;
import com.quanerex.android.registration.core.networking.SyncCommand;
import com.quanerex.android.registration.core.networking.UpdateUserCommand;
import com.quanerex.android.registration.core.networking.dtos.SyncDTO;
import com.quanerex.android.registration.core.tracking.model.Track;
import com.quanerex.android.registration.core.view.congrats.CompanyCongratsScreenDelegate;
import com.quanerex.android.registration.core.view.congrats.CongratsScreenDelegate;
import com.quanerex.android.registration.core.view.congrats.RegiV0CongratsScreenDelegate;
import com.quanerex.android.registration.core.view.custom.animation.LoadingAnimationDelegate;
import com.quanerex.android.registration.core.view.custom.animation.ProgressAnimationListener;
import com.quanerex.android.registration.core.view.default_step.SendTrackEvent;
import com.quanerex.android.registration.core.view.default_step.StepDelegate;
import com.quanerex.android.registration.core.view.default_step.StepTitleEvent;
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter;
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent;
import com.quanerex.android.registration.core.view.events.ChallengeRequestedEvent;
import com.quanerex.android.registration.core.view.events.GenericTrackEvent;
import com.quanerex.android.registration.core.view.events.UserValidationErrorEvent;
import com.quanerex.android.registration.core.view.values_list.ValuesListListener;
import com.quanerex.android.registration.core.view.values_list.dialog_list.ShowValuesDialogEvent;
import com.quanerex.android.registration.core.view.values_list.dialog_list.ValuesListMeliDialog;
import com.quanerex.android.registration.core.view.values_list.fullscreen_list.ShowValuesListEvent;
import com.quanerex.android.registration.core.view.values_list.fullscreen_list.ValuesListActivity;
import com.quanerex.android.registration.core.view.view_steps.CommandViewStep;
import com.quanerex.android.registration.core.view.view_steps.HistoryManager;
import com.quanerex.android.registration.core.view.view_steps.NotPreviousViewStepException;
import com.quanerex.android.registration.core.view.view_steps.SyncViewStep;
import com.quanerex.android.registration.core.view.view_steps.UpdateUserViewStep;
import com.quanerex.android.registration.core.view.view_steps.ViewStep;
import com.quanerex.android.registration.core.view.view_steps.WorkFlowManager;
import com.quanerex.android.registration.core.view.webview.ChallengeWebViewActivity;
import com.quanerex.android.uicomponents.mvp.MvpPresenter;
import com.quanerex.android.uicomponents.mvp.ViewContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RegistrationPresenter extends MvpPresenter<RegistrationView> {

    public final ConfigurationParams configurationParams;
    public final WorkFlowManager workFlowManager;
    public final AccountRecoveryMapper viewStepMapper;
    /**
     * The same map reference goes into every SyncDTO built here and to the screen when a step is
     * shown.
     */
    public final Map<String, Object> registrationParams;
    /**
     * Starts empty and is passed into every SyncDTO. No method in this class adds entries to it.
     */
    public final ArrayList<String> navigation;
    public final Context appContext;
    public final de.greenrobot.event.EventBus eventBus;
    public final AccountRecoveryMapper authenticationManager;
    /**
     * Null until setRegistrationFlow runs. Most methods read it without a null check, so they must
     * not run before a flow is set. goToPreviousStep checks it before using it.
     */
    public RegistrationFlow registrationFlow;
    /**
     * showCongratsScreen reads this, and its concrete type picks the congrats delegate. A null
     * value falls through to the default CongratsScreenDelegate.
     */
    public Congrats congrats;
    /**
     * Created on the first deferred action. It holds only the latest pending action, because each
     * call to rememberPendingAction replaces the previous one.
     */
    public RegistrationMemento memento;
    /**
     * Set by a challenge request and cleared by onChallengeResponse. Its first slot is cast to
     * StepDelegate and its second to the String form key that receives the response.
     */
    public ComponentConverter challengeResponseListener;
    /**
     * Assigned whenever a values list or dialog is opened. Nothing in this class reads it back.
     */
    public ValuesListListener valueSelectorListener;
    public final com.facebook.cache.common.d redirectionHandler;
    /**
     * Computed once in the constructor. navigateToTarget clears it, so a later attachView does not
     * redirect a second time.
     */
    public boolean shouldRedirect;

    public RegistrationPresenter(final ConfigurationParams configurationParams, final WorkFlowManager workFlowManager, final ViewStep initialStep,
        final AccountRecoveryMapper viewStepMapper, final Map<String, Object> registrationParams, final de.greenrobot.event.EventBus eventBus,
        final com.facebook.cache.common.d redirectionHelper, final AccountRecoveryMapper authenticationManager, final Context context) {
        super();
        this.configurationParams = configurationParams;
        this.workFlowManager = workFlowManager;
        this.viewStepMapper = viewStepMapper;
        this.registrationParams = registrationParams;
        this.eventBus = eventBus;
        redirectionHandler = redirectionHelper;
        this.authenticationManager = authenticationManager;
        // Keeps the application context rather than the one passed in, so commands built later do
        // not hold a reference to a shorter-lived context such as an activity.
        appContext = context.getApplicationContext();
        // Clears any earlier graph, then adds the initial step with no event and no target, so it
        // is the only node until renderSteps runs.
        this.workFlowManager.reset();
        this.workFlowManager.addStep(initialStep, null, null);
        navigation = new ArrayList<>();
        // Without configuration params the flow becomes an empty string, which only makes the
        // shield comparison false.
        final String flow = configurationParams == null ? "" : configurationParams.flow;
        // Redirect is armed only when c.Y() returns true and the flow is not "shield".
        shouldRedirect = com.facebook.imagepipeline.nativecode.c.Y() && !"shield".equals(flow);
    }

    @Override
    public final void attachView(final ViewContract view) {
        super.attachView((RegistrationView) view);
        // greenrobot EventBus throws if a subscriber registers twice. The check stops a repeat
        // attach after a retained detach from failing.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        // Leaves at once for the configured redirect deeplink, or a fixed home deeplink when it is
        // empty. success and forwardResultToCaller are both false, so no finish event is posted
        // and the screen's redirectFromWebView handles the target.
        if (shouldRedirect) {
            final String redirectDeeplink = configurationParams.redirectDeeplink;
            navigateToTarget(TextUtils.isEmpty(redirectDeeplink) ? "meli://home" : redirectDeeplink, null, false, false);
        }
    }

    @Override
    public final void detachView(final boolean retainInstance) {
        // On a retained detach the presenter stays subscribed, so bus events keep arriving across
        // the view's recreation.
        if (!retainInstance && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.detachView(retainInstance);
    }

    /**
     * Rebuilds the workflow graph from every step in the flow. Each step is re-mapped through
     * viewStepMapper for each edge it contributes.
     */
    public final void renderSteps() {
        final ArrayList<Step> steps = new ArrayList<>(registrationFlow.getSteps().values());
        Set<Map.Entry<String, String>> nextStepsConnectionsEntrySet;
        ViewStep realStep;
        Map<String, String> nextStepsConnections;
        for (final Step step : steps) {
            // && binds tighter than ||, so this reads as (congrats step and more than one step) or
            // shield flow. In a shield flow every step gets a "completeGoal" edge to its own new
            // update step. With a congrats current step and three steps, each of the three gets a
            // "congrats" edge instead.
            if (isCongratsStep() && steps.size() > 1 || isShieldFlow()) {
                if (isShieldFlow()) {
                    workFlowManager.addStep(viewStepMapper.createViewStep(step), "completeGoal", createUpdateStep());
                } else {
                    workFlowManager.addStep(viewStepMapper.createViewStep(step), "congrats", createUpdateStep());
                }
            } else {
                nextStepsConnections = step.getNextStepsConnections();
                // A step with a null or empty connection map is added as an unlinked node.
                if ((nextStepsConnections != null) && (!nextStepsConnections.isEmpty())) {
                    nextStepsConnectionsEntrySet = nextStepsConnections.entrySet();
                    for (final Map.Entry<String, String> entry : nextStepsConnectionsEntrySet) {
                        final String event = entry.getKey();
                        final String targetKey = entry.getValue();
                        // A "sync" target gives an edge under the event name to a SyncViewStep.
                        // Its command also receives that event name and a "user_registration" DTO
                        // carrying the last navigated version id.
                        if ("sync".equals(targetKey)) {
                            realStep = viewStepMapper.createViewStep(step);
                            final HashMap<String, Object> optionalParams = new HashMap<>();
                            optionalParams.put("last_navigated_version_id", registrationFlow.getSessionData().getLastNavigatedVersionId());
                            final ViewStep command = new SyncViewStep(new SyncCommand(appContext, configurationParams.flow, event, buildSyncDto("user_registration",
                                optionalParams)));
                            workFlowManager.addStep(realStep, event, command);
                        } else if ("completeGoal".equals(targetKey)) {
                            realStep = viewStepMapper.createViewStep(step);
                            final HashMap<String, Object> optionalParams = new HashMap<>();
                            optionalParams.put("last_navigated_version_id", registrationFlow.getSessionData().getLastNavigatedVersionId());
                            final ViewStep command = new CommandViewStep(new RegisterUserCommand(appContext, configurationParams.flow, buildSyncDto("user_registration",
                                optionalParams)));
                            workFlowManager.addStep(realStep, "completeGoal", command);
                        } else {
                            // Any other target value is treated as the key of another step in the
                            // flow's step map, and the edge links the two mapped ViewSteps.
                            final Step nextStep = registrationFlow.getSteps().get(targetKey);
                            workFlowManager.addStep(viewStepMapper.createViewStep(step), event, viewStepMapper.createViewStep(nextStep));
                        }
                    }
                } else {
                    workFlowManager.addStep(viewStepMapper.createViewStep(step), null, null);
                }
            }
        }
    }

    /**
     * When no progress animator exists, completion is reported at once. Otherwise the running
     * animation is replaced by one that runs the bar from its current progress, and
     * ProgressAnimationListener reacts when it ends. When detached, the call is deferred as
     * "completeCongratsAnimation".
     */
    public final void startCongratsAnimation() {
        if (isViewAttached()) {
            final LoadingAnimationDelegate loadingDelegate = ((RegistrationScreen) getView()).loadingAnimationDelegate;
            final int progress = loadingDelegate.progressBar.getProgress();
            final Animator runningAnimator = loadingDelegate.animator;
            if (runningAnimator == null) {
                ((RegistrationScreen) loadingDelegate.listener).onProgressAnimationFinished();
            } else {
                // Cancelled before being replaced, so two animators never drive the same bar at
                // once.
                runningAnimator.cancel();
                // Runs the progress bar to its end before the congrats screen is shown
                loadingDelegate.animator = ObjectAnimator.ofInt(loadingDelegate.progressBar, "progress", progress, 30000);
                loadingDelegate.animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // The duration comes from an integer resource, so the long animation time can vary
                // by configuration.
                loadingDelegate.animator.setDuration(loadingDelegate.context.getResources().getInteger(R.integer.registration_progress_long_animation_time));
                loadingDelegate.animator.addListener(new ProgressAnimationListener(loadingDelegate, 1));
                loadingDelegate.animator.start();
            }
        } else {
            rememberPendingAction("completeCongratsAnimation");
        }
    }

    public final SyncDTO buildSyncDto(final String eventId, final Map<String, Object> optionalParams) {
        // The session id comes from registrationFlow, so this requires a flow to be set. The other
        // fixed strings are the same for every DTO built here.
        return new SyncDTO(registrationFlow.getSessionId(), configurationParams.getValidSiteId(), eventId, registrationParams, "ml", "native_mobile",
            "android", navigation, optionalParams);
    }

    public final void postFinishedEvent() {
        // Runs only when c.Y() returns true. The RegisterFinishEvent goes to the default bus, not
        // the injected eventBus this presenter subscribes to.
        if (com.facebook.imagepipeline.nativecode.c.Y()) {
            new Handler(Looper.getMainLooper()).post(LoginEventRunnable.LOGIN_FINISH);
            de.greenrobot.event.EventBus.getDefault().post(new RegisterFinishEvent());
        }
    }

    public final UpdateUserViewStep createUpdateStep() {
        // Each call builds a fresh "user_update" DTO carrying the last navigated version id, so
        // each edge gets its own update step.
        final HashMap<String, Object> optionalParams = new HashMap<>();
        optionalParams.put("last_navigated_version_id", registrationFlow.getSessionData().getLastNavigatedVersionId());
        return new UpdateUserViewStep(new UpdateUserCommand(appContext, configurationParams.flow, buildSyncDto("user_update", optionalParams)));
    }

    public final boolean isCongratsStep() {
        final String currentStepUiType = registrationFlow.getCurrentStepUiType();
        // Only "congrats" and "congratsRegiV0" count. "end" and "successfulUpdate" are handled
        // separately.
        return "congrats".equals(currentStepUiType) || "congratsRegiV0".equals(currentStepUiType);
    }

    public final boolean isShieldFlow() {
        // Null-safe, so it can be called even when no configuration params were given.
        return configurationParams != null && "shield".equals(configurationParams.flow);
    }

    public final void onChallengeResponse(final ChallengeResponse response) {
        final ComponentConverter listener = challengeResponseListener;
        // Acts only when a challenge was requested. A null or empty response stores nothing, but
        // the listener is still cleared below, so a later response with no new request is ignored.
        if (listener != null) {
            if (response != null && !TextUtils.isEmpty(response.getResponse())) {
                ((StepDelegate) listener.first).storeFormValue((String) listener.second, response.getResponse());
                final StepDelegate controller = (StepDelegate) listener.first;
                controller.challengeHandler.c_2 = response;
                controller.dispatchPendingAction();
            }
            challengeResponseListener = null;
        }
    }

    public final void goToPreviousStep() {
        try {
            final HistoryManager history = workFlowManager.history;
            final String previousStepId;
            // The history top is the step now shown. Popping it leaves the previous step's id on
            // top. With an empty history the id is null.
            if (!history.history.empty()) {
                history.history.pop();
                previousStepId = history.currentStepId();
            } else {
                previousStepId = null;
            }
            final ViewStep previousStep = workFlowManager.findStepById(previousStepId);
            // A missing step, including after a null id, goes to the exception path, which decides
            // how the whole screen ends.
            if (previousStep == null) {
                throw new NotPreviousViewStepException("There is no previous step to go to.");
            }
            workFlowManager.currentStep = previousStep;
            // start re-runs the workflow from the restored step.
            workFlowManager.start(this);
        } catch (final NotPreviousViewStepException notPreviousViewStepException) {
            // Exit depends on state. With no flow or an ordinary step the screen is cancelled. A
            // congrats step counts as success. A shield flow posts "update_canceled" and finishes
            // with result code 0.
            if (registrationFlow == null) {
                ((RegistrationScreen) getView()).finishCancelled();
            } else if (isCongratsStep()) {
                ((RegistrationScreen) getView()).finishSuccessful();
            } else if (isShieldFlow()) {
                final RegistrationScreen screen = (RegistrationScreen) getView();
                de.greenrobot.event.EventBus.getDefault().post(new ShieldUpdateEvent("update_canceled"));
                screen.finishShieldFlow(0);
            } else {
                ((RegistrationScreen) getView()).finishCancelled();
            }
        }
    }

    public final void showCongratsScreen() {
        if (isViewAttached()) {
            // An end step with a target leaves through navigateToTarget with success true, which
            // can post the finish event. With no target the screen finishes successfully.
            if ("end".equals(registrationFlow.getCurrentStepUiType())) {
                final Step currentStep = getCurrentStep();
                if ((currentStep != null) && (currentStep.getDataStep() != null)) {
                    final String target = currentStep.getDataStep().getTarget();
                    if (TextUtils.isEmpty(target)) {
                        ((RegistrationScreen) getView()).finishSuccessful();
                    } else {
                        final boolean forwardResult = currentStep.mustForwardResultOnEnd();
                        navigateToTarget(target, currentStep.getDataStep().getTrack(), true, forwardResult);
                    }
                } else {
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("END step is null or has null DataStep.");
                }
            } else if (isShieldFlow() && "successfulUpdate".equals(registrationFlow.getCurrentStepUiType())) {
                final RegistrationScreen screen = (RegistrationScreen) getView();
                de.greenrobot.event.EventBus.getDefault().post(new ShieldUpdateEvent("update_successful"));
                // Paired with the "update_successful" shield event.
                screen.finishShieldFlow(Activity.RESULT_OK);
            } else {
                // prepareCongratsScreen runs before any delegate is built. The default delegate is
                // given the registration congrats container view found on the screen.
                final Congrats currentCongrats = congrats;
                final RegistrationScreen screen = (RegistrationScreen) getView();
                screen.prepareCongratsScreen();
                if (currentCongrats instanceof CompanyCongrats) {
                    screen.congratsDelegate = new CompanyCongratsScreenDelegate(screen, (CompanyCongrats) currentCongrats);
                } else if (currentCongrats instanceof RegiV0Congrats) {
                    screen.congratsDelegate = new RegiV0CongratsScreenDelegate(screen, (RegiV0Congrats) currentCongrats);
                } else {
                    screen.congratsDelegate = new CongratsScreenDelegate(screen, currentCongrats,
                        screen.findViewById(R.id.registration_congrats_container));
                }
            }
        } else {
            // Deferred under a different action name from startCongratsAnimation, so replay
            // resumes at showing the screen rather than at the animation.
            rememberPendingAction("onCongratsAnimationFinished");
        }
    }

    public void onEvent(final SendTrackEvent event) {
        ((RegistrationScreen) getView()).currentTrack = event.track;
    }

    public void onEvent(final StepTitleEvent event) {
        final String title = event.title;
        final RegistrationScreen screen = (RegistrationScreen) getView();
        // A custom toolbar gets the title through the helper. Otherwise the action bar is set up
        // and a title is applied only when non-empty, so an empty title leaves the toolbar's
        // existing one.
        if (screen.hasCustomToolbar()) {
            com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.setupToolbar(screen, screen.toolbar, title);
        } else {
            screen.actionBarHelper.setup(screen.getWindow(), screen.toolbar);
            if (!TextUtils.isEmpty(title)) {
                screen.actionBarHelper.setTitle(screen.toolbar, title);
            }
        }
    }

    public void onEvent(final GenericTrackEvent event) {
        // A null track list is ignored. Otherwise each track is sent in list order.
        if (event.tracks != null) {
            for (final Track t : event.tracks) {
                ((RegistrationScreen) getView()).trackEvent(t);
            }
        }
    }

    public void onEvent(final ActionTriggeredEvent event) {
        // The action name picks the route. The component's track is sent after every branch,
        // including an unknown action, which is also reported.
        switch (event.action) {
            case "completeGoal":
                requestScreenFocus();
                // Ordinary steps are fully blocked: the event is kept on the screen, and the
                // content stops taking focus and clicks until clearFocusAndUndoScreenBlock.
                // Congrats and webview steps only show the progress bar.
                if (!isCongratsStep() && !"webviewStep".equals(registrationFlow.getCurrentStepUiType())) {
                    final RegistrationScreen screen = (RegistrationScreen) getView();
                    screen.syncActionEvent = event;
                    screen.screenBlocked = true;
                    screen.contentView.setFocusable(false);
                    screen.contentView.setClickable(false);
                    screen.blockScreen();
                } else {
                    ((RegistrationScreen) getView()).startProgressBar();
                }
                workFlowManager.navigateTo(this, "completeGoal");
                break;
            case "sync":
                requestScreenFocus();
                ((RegistrationScreen) getView()).startProgressBar();
                // sync, redirect and render use event.target, while completeGoal always navigates
                // by its fixed event name.
                workFlowManager.navigateTo(this, event.target);
                break;
            case "redirect":
                ((RegistrationScreen) getView()).redirectFromWebView(event.target);
                break;
            case "render":
                // On a congrats step, render ends the screen successfully instead of navigating.
                if (isCongratsStep()) {
                    ((RegistrationScreen) getView()).finishSuccessful();
                } else {
                    workFlowManager.navigateTo(this, event.target);
                }
                break;
            default:
                CrashReporter.reportException(new TrackableException("Action not defined: " + event.action));
        }
        ((RegistrationScreen) getView()).trackEvent(event.component == null ? null : event.component.getData().getTrack());
    }

    public void onEvent(final StepDelegate.FrontErrorsEvent event) {
        requestScreenFocus();
        // Tags the track with the flow name under "app" before sending.
        event.track.getMelidataTrack().getData().put("app", configurationParams.flow);
        // Each step's experiments replace the previous ones on the same track, so the map's
        // iteration order decides which step's experiments remain.
        for (final Map.Entry<String, Step> entry : registrationFlow.getSteps().entrySet()) {
            final Step step = entry.getValue();
            event.track.getMelidataTrack().setExperiments(step.getDataStep().getTrack().getMelidataTrack().getExperiments());
        }
        ((RegistrationScreen) getView()).trackEvent(event.track);
    }

    public void onEvent(final StepDelegate.FormSubmitClickedEvent event) {
        requestScreenFocus();
        // Same "app" tagging as front errors, without copying experiments.
        event.track.getMelidataTrack().getData().put("app", configurationParams.flow);
        ((RegistrationScreen) getView()).trackEvent(event.track);
    }

    public void onEvent(final ShowValuesListEvent event) {
        requestScreenFocus();
        valueSelectorListener = event.listener;
        final ComponentActivity activity = (RegistrationScreen) getView();
        final String title = event.captionSelector;
        // Copied into an ArrayList, which is Serializable, so the bundle can carry it. The
        // elements must be serializable too.
        final ArrayList<Object> values = new ArrayList<>();
        values.addAll(event.values);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("values_list", values);
        bundle.putString("values_title", title);
        final Intent intent = new Intent(activity, ValuesListActivity.class);
        intent.putExtras(bundle);
        // The request code lets the activity's result handler tell the values-list result apart
        // from the challenge webview's.
        activity.startActivityForResult(intent, 47853);
    }

    public void onEvent(final ShowValuesDialogEvent event) {
        requestScreenFocus();
        valueSelectorListener = event.listener;
        final FragmentManager supportFragmentManager = ((RegistrationScreen) getView()).getSupportFragmentManager();
        final ArrayList<Object> values = new ArrayList<>();
        values.addAll(event.values);
        final Bundle bundle = new Bundle();
        bundle.putSerializable("values_list", values);
        bundle.putString("values_title", event.captionSelector);
        // The dialog also receives the current value and subvalue ids, which the full-screen list
        // does not.
        bundle.putString("selected_value_id", event.selectedValueId);
        bundle.putString("selected_subvalue_id", event.selectedSubvalueId);
        final ValuesListMeliDialog dialog = new ValuesListMeliDialog();
        dialog.setArguments(bundle);
        // The tag is the name the FragmentManager registers the dialog under.
        dialog.show(supportFragmentManager, "ValuesListMeliDialog");
    }

    public void onEvent(final ChallengeRequestedEvent event) {
        requestScreenFocus();
        // The listener is stored before the challenge is checked, so it stays pending even when
        // the challenge is rejected below.
        challengeResponseListener = event.listener;
        final Challenge challenge = event.challenge;
        final ComponentActivity activity = (RegistrationScreen) getView();
        // Only webview challenges have a resolver
        final Object resolver = challenge != null && challenge.getType() != null && "webview".equals(challenge.getType())
            ? new com.google.firebase.remoteconfig.internal.KindMapper(13) : null;
        if (resolver == null) {
            CrashReporter.reportException(new TrackableException(String.format("Couldn't get resolver for challenge %s", challenge)));
        } else if (challenge.getConfiguration() == null) {
            CrashReporter.reportException(new TrackableException(String.format("Challenge has no configuration: %s", challenge)));
        } else {
            // The url, callback url and title are read from the configuration map, so any of them
            // may be null if absent.
            final String url = challenge.getConfiguration().get("url");
            final String callbackUrl = challenge.getConfiguration().get("callbackUrl");
            final String title = challenge.getConfiguration().get("title");
            final Track showedTrack = challenge.getShowedTrack();
            final Track canceledTrack = challenge.getCanceledTrack();
            final Track resolvedTrack = challenge.getResolvedTrack();
            final Intent intent = new Intent(activity, ChallengeWebViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("callback_url", callbackUrl);
            intent.putExtra("title", title);
            intent.putExtra("view_track", showedTrack);
            intent.putExtra("canceled_track", canceledTrack);
            intent.putExtra("resolved_track", resolvedTrack);
            // The response is expected back through the activity result under this request code.
            activity.startActivityForResult(intent, 23109);
        }
    }

    public void onEvent(final UserValidationErrorEvent event) {
        // Ignored while detached. Otherwise the error code is passed on so the screen is
        // unblocked.
        if (isViewAttached()) {
            ((RegistrationScreen) getView()).clearFocusAndUndoScreenBlock(event.errorCode);
        }
    }

    public final void processCurrentStep() {
        if (isViewAttached()) {
            // The UI type must be non-null, because switching on a null String throws. When
            // detached, the whole call is deferred as "processCurrentStep".
            switch (registrationFlow.getCurrentStepUiType()) {
                case "end": {
                    final Step currentStep = getCurrentStep();
                    if ((currentStep != null) && (currentStep.getDataStep() != null)) {
                        // A successful end finishes registration with the step's track. A failed
                        // end cancels when there is no target, or leaves for the target with
                        // success false.
                        if (currentStep.getDataStep().isSuccess()) {
                            final Step tmp = getCurrentStep();
                            finishRegistration((tmp != null) && (tmp.getDataStep() != null) ? tmp.getDataStep().getTrack() : null);
                        } else {
                            final String target = currentStep.getDataStep().getTarget();
                            if (TextUtils.isEmpty(target)) {
                                ((RegistrationScreen) getView()).finishCancelled();
                            } else {
                                final boolean forwardResult = currentStep.mustForwardResultOnEnd();
                                navigateToTarget(target, currentStep.getDataStep().getTrack(), false, forwardResult);
                            }
                        }
                    } else {
                        com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("END step is null or has null DataStep.");
                    }
                    break;
                }
                case "successfulUpdate":
                    if (isShieldFlow()) {
                        ((RegistrationScreen) getView()).loadingAnimationDelegate.isShortAnimation = true;
                        startCongratsAnimation();
                    } else {
                        ((RegistrationScreen) getView()).finishSuccessful();
                    }
                    break;
                case "nonApplicable":
                    if (isShieldFlow()) {
                        final RegistrationScreen screen = (RegistrationScreen) getView();
                        // Posts "user_data_complete" and finishes with RESULT_OK.
                        de.greenrobot.event.EventBus.getDefault().post(new ShieldUpdateEvent("user_data_complete"));
                        // Passing 0, 0 to overridePendingTransition closes the screen without a
                        // transition animation.
                        screen.setResult(Activity.RESULT_OK);
                        screen.finish();
                        screen.overridePendingTransition(0, 0);
                    } else {
                        ((RegistrationScreen) getView()).finishCancelled();
                    }
                    break;
                default: {
                    if (isCongratsStep()) {
                        // On a congrats step the graph is cleared, including the initial step, and
                        // rebuilt by renderSteps below. Otherwise the step container is shown, the
                        // loading view hidden and back navigation re-enabled.
                        workFlowManager.reset();
                    } else {
                        final LoadingAnimationDelegate loadingDelegate = ((RegistrationScreen) getView()).loadingAnimationDelegate;
                        final View stepContainer = loadingDelegate.stepContainer;
                        if (stepContainer != null) {
                            stepContainer.setVisibility(View.VISIBLE);
                        }
                        loadingDelegate.loadingContainer.setVisibility(View.GONE);
                        loadingDelegate.cancelBackButton = false;
                    }
                    renderSteps();
                    // If the flow's current id has no matching node, the workflow keeps whatever
                    // currentStep it already had.
                    final ViewStep currentViewStep = workFlowManager.findStepById(registrationFlow.getCurrentStepId());
                    if (currentViewStep != null) {
                        workFlowManager.currentStep = currentViewStep;
                    }
                    workFlowManager.start(this);
                    break;
                }
            }
        } else {
            rememberPendingAction("processCurrentStep");
        }
    }

    public final void setRegistrationFlow(final RegistrationFlow registrationFlow) {
        // Replacing the flow always processes it right away, or defers that when the view is
        // detached.
        this.registrationFlow = registrationFlow;
        processCurrentStep();
    }

    public final void finishRegistration(final Track track) {
        if (isViewAttached()) {
            ((RegistrationScreen) getView()).trackEvent(track);
            final String validSiteId = configurationParams.getValidSiteId();
            final Context applicationContext = ((RegistrationScreen) getView()).getApplicationContext();
            final Bundle bundle = new Bundle();
            if (validSiteId != null) {
                bundle.putString("site_id", validSiteId);
            }
            // Logs "registration_completed" to Firebase Analytics. site_id is included only when a
            // valid site id exists.
            FirebaseAnalytics.getInstance(applicationContext).logEvent("registration_completed", bundle);
            bundle.toString();
            Step step = getCurrentStep();
            FeedbackConfiguration feedbackConfiguration = null;
            // Feedback is considered only on an end step. An end step without feedback gets the
            // short animation. A non-end step gets the normal-length animation, with no feedback.
            if ((step != null) && ("end".equals(registrationFlow.getCurrentStepUiType()))) {
                feedbackConfiguration = step.getOnStartCongratsFeedback();
                if (feedbackConfiguration == null) {
                    ((RegistrationScreen) getView()).loadingAnimationDelegate.isShortAnimation = true;
                }
            }

            // When feedback is configured, the feedback helper is shown in place of the congrats
            // animation.
            if (feedbackConfiguration == null) {
                startCongratsAnimation();
            } else {
                final RegistrationScreen screen = (RegistrationScreen) getView();
                screen.feedbackHelper.show(feedbackConfiguration, screen);
            }
            SessionData sessionData = registrationFlow.getSessionData();
            if ((sessionData != null) && (sessionData.getAuthenticationData() != null)) {
                final String siteId = registrationFlow.getSiteId();
                final AuthenticationData authenticationData = sessionData.getAuthenticationData();
                Session session;
                // A Session is built only when tokens, device profile and scopes are all present.
                // Otherwise session is null and only the read-back check below runs.
                if (authenticationData != null && authenticationData.getAccessTokens() != null && authenticationData.getDeviceProfile() != null
                    && authenticationData.getScopes() != null) {
                    final String deviceProfileId = authenticationData.getDeviceProfile().getId();
                    final Set<String> scopes = authenticationData.getScopes();
                    final List<AccessToken> accessTokens = authenticationData.getAccessTokens();
                    final ArrayList<AccessTokenEnvelope> envelopes = new ArrayList<>();
                    for (final AccessToken token : accessTokens) {
                        // Only tokens passing assertAccessToken with a non-empty package and
                        // signature are wrapped. With three tokens, one of them missing a
                        // signature, two envelopes result. An empty result is passed as null.
                        if (SessionData.assertAccessToken(token)
                            && !TextUtils.isEmpty(token.getApplication().getApplicationPackage())
                            && !TextUtils.isEmpty(token.getApplication().getSignature())) {
                            envelopes.add(new AccessTokenEnvelope(token.getToken(), token.getApplication().getApplicationPackage(),
                                token.getApplication().getSignature()));
                        }
                    }
                    session = new Session(sessionData.getUserId(), sessionData.getNickname(), siteId, deviceProfileId,
                        sessionData.getAccesTokenForCurrentClientID(), sessionData.getFirstName(), sessionData.getLastName(), sessionData.getEmail(),
                        scopes, envelopes.isEmpty() ? null : envelopes, null, null);
                } else {
                    session = null;
                }
                if (session != null) {
                    com.facebook.imagepipeline.nativecode.c.g0(session);
                }
                // The session is read back through c.K(), whether or not one was built here. A
                // null or invalid session is reported with the session data and site id.
                final Session loggedSession = com.facebook.imagepipeline.nativecode.c.K();
                if (loggedSession == null) {
                    CrashReporter.reportException(new TrackableException("Null login session after registration.\nSessionData: " + sessionData
                        + ".\nSiteId: " + siteId));
                } else if (!loggedSession.isValid()) {
                    CrashReporter.reportException(new TrackableException("Invalid login session after registration:\nSession: " + loggedSession
                        + ".\nSessionData: " + sessionData + ".\nSiteId: " + siteId));
                }
            }
        } else {
            rememberPendingAction("onSuccessfulRegistration");
            // Set after rememberPendingAction, which clears track, so the replayed action still
            // gets it.
            memento.track = track;
        }
    }

    public final void onStepCompleted(final Integer step) {
        // Rebuilds the graph after a step's command succeeds, then returns the workflow with
        // goBack. The Integer is passed on as the code for clearFocusAndUndoScreenBlock.
        renderSteps();
        workFlowManager.goBack();
        ((RegistrationScreen) getView()).stopProgressBar();
        ((RegistrationScreen) getView()).clearFocusAndUndoScreenBlock(step);
    }

    public final void onStepFailed(final Integer step) {
        ((RegistrationScreen) getView()).clearFocusAndUndoScreenBlock(step);
        if ("webviewStep".equals(registrationFlow.getCurrentStepUiType())) {
            goToPreviousStep();
        } else {
            renderSteps();
            workFlowManager.goBack();
        }
    }

    @Override
    public String toString() {
        // Prints every field except appContext.
        return new StringBuilder().append("RegistrationPresenter{").append("configurationParams=").append(configurationParams).append(", workFlowManager=")
            .append(workFlowManager).append(", viewStepMapper=").append(viewStepMapper).append(", registrationParams=").append(registrationParams).append(", navigation=")
            .append(navigation).append(", eventBus=").append(eventBus).append(", authenticationManager=").append(authenticationManager).append(", registrationFlow=")
            .append(registrationFlow).append(", congrats=").append(congrats).append(", memento=").append(memento).append(", challengeResponseListener=")
            .append(challengeResponseListener).append(", valueSelectorListener=").append(valueSelectorListener).append(", redirectionHandler=").append(redirectionHandler)
            .append(", shouldRedirect=").append(shouldRedirect).append('}').toString();
    }

    public final void navigateToTarget(final String target, final Track track, final boolean success, final boolean forwardResultToCaller) {
        final RegistrationScreen screen = (RegistrationScreen) getView();
        // The track may be null. With success, the finish event is posted through the presenter
        // held by the screen's delegate.
        screen.trackEvent(track);
        if (success) {
            ((RegistrationPresenter) screen.delegate.presenter).postFinishedEvent();
        }
        if (forwardResultToCaller) {
            final Intent intent = new SafeIntent(screen.getApplicationContext(), Uri.parse(target));
            // FLAG_ACTIVITY_FORWARD_RESULT sends the target's result to whoever started this
            // screen, because this screen finishes straight after.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            screen.startActivity(intent);
        } else {
            screen.redirectFromWebView(target);
        }
        // The screen finishes on both paths, with the fade-in and slide-out transition, and the
        // redirect flag is cleared.
        screen.finish();
        screen.overridePendingTransition(R.anim.registration_fade_in, R.anim.registration_slide_out_right);
        shouldRedirect = false;
    }

    public final void requestScreenFocus() {
        if (isViewAttached()) {
            final RegistrationScreen screen = (RegistrationScreen) getView();
            // The container is looked up once and cached on the screen. If the layout lacks it, no
            // focus change happens.
            if (screen.focusContainer == null) {
                screen.focusContainer = screen.findViewById(R.id.registration_focus_container);
            }
            final View focusContainer = screen.focusContainer;
            if (focusContainer != null) {
                focusContainer.requestFocus();
            }
        }
    }

    public final void rememberPendingAction(final String action) {
        // Only one action can wait. A new action clears the step, track and challenge response
        // held for the previous one, so callers attach their data after this call.
        if (memento == null) {
            memento = new RegistrationMemento(action);
        } else {
            memento.pendingAction = action;
            memento.step = null;
            memento.track = null;
            memento.challengeResponse = null;
        }
    }

    public final void showRegistrationStep(final Step step) {
        if (isViewAttached()) {
            ((RegistrationScreen) getView()).showRegistrationStep(step, registrationParams);
        } else {
            rememberPendingAction("showRegistrationViewStep");
            // The step is attached after rememberPendingAction for the same reason as the track in
            // finishRegistration.
            memento.step = step;
        }
    }

    public final void showError(final Integer errorCode) {
        ((RegistrationScreen) getView()).stopProgressBar();
        final RegistrationScreen screen = (RegistrationScreen) getView();
        // The error view is added into the coordinator container, with a retry action bound to the
        // screen.
        ErrorViewUtils.addErrorView(errorCode, (ViewGroup) screen.findViewById(R.id.registration_screen_coordinator_container),
            new ErrorRetryAction(screen, 0));
    }

    public final Step getCurrentStep() {
        // Resolves the step by the flow's current id. A flow must be set before this is called.
        return registrationFlow.getStep(registrationFlow.getCurrentStepId());
    }

    /**
     * Empty marker event type. Nothing in this class posts it or subscribes to it.
     */
    public static final class ExitFlowEvent {}
}

package com.quanerex.android.login;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.gson.JsonObject;
import com.tortadex.driver.R;
import com.quanerex.android.authentication.AccessTokenEnvelope;
import com.quanerex.android.authentication.AuthTask;
import com.quanerex.android.authentication.AuthenticationManager;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.authentication.EnrollmentTask;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.login.api.LoginRequestException;
import com.quanerex.android.login.api.LoginTransactionManager;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.api.data.UserResource;
import com.quanerex.android.login.error.LoginErrorEvent;
import com.quanerex.android.login.event.LoginLoadingEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Single entry point for starting processes related to login,
 * and redirecting to the correct steps depending on what the actual
 * user is doing. For example, in case of logging in, it manages the Login API,
 * executes smart lock when needed, and tracks the success or failure of the process.
 */
public final class LoginManager2 {

    /**
     * Reference to the application.
     */
    public Application application;

    /**
     * Current login hint.
     */
    public String loginHint;

    /**
     * Username the user is logging in with.
     */
    public String pendingUsername;

    /**
     * Current pending responses to complete.
     */
    public List pendingResponses;

    /**
     * Credential of the user.
     */
    public Credential credential;

    /**
     * Registration page uri.
     */
    public Uri registrationUri;

    /**
     * Transactional token if current transactional.
     */
    public String transactionalToken;

    /**
     * Indicates whether the registration view is shown.
     */
    public boolean registrationShown;

    /**
     * Login api client (the current instance of login API handler).
     */
    public final LoginTransactionManager loginApiClient = new LoginTransactionManager();

    /**
     * Stack with the login activities that have been started during the flow.
     */
    public ArrayList<AbstractChallengeActivity> activityStack = new ArrayList<>();

    /**
     * The last challenge, cleared when a challenge response arrives.
     */
    public String lastChallenge;

    /**
     * Instance of this login manager, to be used in a singleton way.
     */
    public static LoginManager2 instance;

    /**
     * Handler to handle all operations related to the SMS BroadcastReceiver.
     */
    public final SMSBroadcastReceiverHandler smsReceiverHandler;
    /**
     * Application hash information.
     */
    public final AppSignatureHasher appHashProvider;

    /**
     * Builds the intent that opens the activity for a challenge.
     */
    public final ChallengeIntentBuilder broadcastIntentBuilder = new ChallengeIntentBuilder();
    /**
     * Boolean to check if the restart was requested before the login has successfully finished
     */
    public boolean restartRequested;

    /**
     * The SMS receiver handler is process-wide and shared. It is created under a class lock so
     * that two managers built at the same time still end up with the same handler.
     */
    public LoginManager2() {
        SMSBroadcastReceiverHandler handler;
        synchronized (SMSBroadcastReceiverHandler.class) {
            handler = SMSBroadcastReceiverHandler.instance;
            if (handler == null) {
                handler = new SMSBroadcastReceiverHandler();
                SMSBroadcastReceiverHandler.instance = handler;
            }
        }
        smsReceiverHandler = handler;
        appHashProvider = new AppSignatureHasher();
    }

    /**
     * Synchronized, so concurrent first callers all get the same lazily created manager.
     */
    public static synchronized LoginManager2 getInstance() {
        if (instance == null) {
            instance = new LoginManager2();
        }

        return instance;
    }

    /**
     * Registers the broadcast receiver if needed.
     *
     * @param transactionResource The transaction resource.
     */
    public final void registerSmsBroadcast(LoginTransactionResource transactionResource) {
        // transactionResource.navigation must be non-null, while credentials may be null.
        final String userHint = transactionResource.navigation.userHint;
        final LoginTransactionResource.Credentials credentials = transactionResource.credentials;
        final List<ChallengeResponseResource.Response> responses =
            credentials != null ? credentials.responses : null;

        // The receiver is registered when there is a user hint or at least one pending response.
        // With neither, nothing is registered.
        final boolean shouldRegisterReceiver = !TextUtils.isEmpty(userHint) ||
            (responses != null && !responses.isEmpty());

        if (shouldRegisterReceiver) {
            smsReceiverHandler.registerBroadcast(application);
        }
    }

    /**
     * Cancels the current login transaction.
     */
    public final void cancelLogin() {
        // Any in-flight request is cancelled before the cancel event is posted. With no request
        // pending, this step is skipped.
        if (loginApiClient.pendingRequest != null) {
            loginApiClient.pendingRequest.cancel();
        }
        final boolean isTransactional = isTransactional();
        postLoginEvent(
            isTransactional,
            isTransactional ? "transactional_cancelled" : "login_cancelled");
        unregisterBus();

        finishActivities();
    }

    /**
     * Builds login transaction from resource.
     *
     * @return The transactional resource.
     */
    public final LoginTransactionResource buildTransactionResource() {
        final LoginTransactionResource.Navigation resourceNavigation =
            NavigationFactory
                .buildNavigation(application,
                    this.loginHint, this.pendingUsername,
                    this.pendingResponses, this.lastChallenge, this.transactionalToken);

        resourceNavigation.appHash = appHashProvider.getAppHash(application);

        // Search params are only sent once.
        loginHint = null;
        pendingResponses = null;

        // pendingUsername, lastChallenge and transactionalToken are not cleared, so they are sent
        // again with every later transaction.
        final LoginTransactionResource transactionResource = new LoginTransactionResource();
        transactionResource.navigation = resourceNavigation;
        transactionResource.context = RequestContextBuilder.buildRequestContext(application, null);
        return transactionResource;
    }

    /**
     * Restarts whole login process from the beginning.
     */
    public final void restartLogin() {
        // This clears the flag that the restart event sets.
        restartRequested = false;

        // This must be checked before buildTransactionResource, because that call nulls
        // pendingResponses. The old activities are closed and the stack replaced only when
        // responses were pending.
        if (hasPendingResponses()) {
            finishActivities();
            activityStack = new ArrayList<>();
        }

        // The receiver decision reads the same resource that is then used to create the
        // transaction.
        final LoginTransactionResource transactionResource = buildTransactionResource();
        registerSmsBroadcast(transactionResource);
        loginApiClient.createTransaction(application, transactionResource);
    }

    /**
     * Finishes the flow after a successful login and posts the success event
     * on the main thread.
     *
     * @param createTokenResultValueHolder The holder with the code and its authorization information, or null
     */
    public final void onLoginSuccess(final retrofit2.adapter.rxjava2.f createTokenResultValueHolder) {
        // The holder is null on the session-granting paths and non-null only on the grant_code
        // path.
        if (loginApiClient.pendingRequest != null) {
            loginApiClient.pendingRequest.cancel();
        }
        final boolean isTransactional = isTransactional();
        final String eventType = isTransactional ? "transactional_success" : "login_success";
        // The dispatch is posted, not run inline. When this is called on the main thread, it runs
        // only after the bus is unregistered and the activities are finished below.
        new Handler(Looper.getMainLooper())
            .post(new DispatchTask(this, eventType, createTokenResultValueHolder, isTransactional));

        unregisterBus();
        finishActivities();
    }

    /**
     * Publishes a {@link LoginLoadingEvent} if there are no activities started. If there are
     * activities running, then the error is managed by the current activity.
     *
     * @param exception The exception to handle.
     */
    public final void handleLoginError(final LoginRequestException exception) {
        // The bus event is used only when no login activity has been started.
        if (activityStack.isEmpty()) {
            // No activities are running, so the error is shown on the page.
            de.greenrobot.event.EventBus.getDefault().post(new LoginLoadingEvent(exception));
        } else {
            // If the error is "resource_not_found", we reload the transaction without hints.
            final String exceptionType = exception.getExceptionType();
            if ("resource_not_found".equalsIgnoreCase(exceptionType)) {
                // Unlike buildTransactionResource, this does not clear loginHint or
                // pendingResponses, so both are sent again. Fast track, user hint and OTP are
                // dropped.
                final LoginTransactionResource.Navigation resourceNavigation =
                    NavigationFactory.
                        buildNavigation(application,
                            this.loginHint, this.pendingUsername,
                            this.pendingResponses, this.lastChallenge, this.transactionalToken);
                resourceNavigation.fastTrack = false;
                resourceNavigation.userHint = null;
                resourceNavigation.otp = null;
                sendNavigation(resourceNavigation);
            } else {
                // Otherwise, let's display the error on the activity.
                AbstractChallengeActivity activity = currentActivity();
                activity.stopLoading();
                activity.handleLoginError(exception);
            }
        }
    }

    /**
     * Handles the newly received challenge responses from login API. It can handle
     * created sessions, cross OAuth flows, invalid form submission errors
     * and other challenges, by opening an activity to be executed.
     *
     * @param response The challenge response resource.
     */
    public final void handleChallengeResponse(final ChallengeResponseResource response) {
        // response.type must be non-null here. The branches below compare it ignoring case.
        final androidx.browser.customtabs.d wrapper = new androidx.browser.customtabs.d(response, application,
            response.type.toLowerCase(), registrationShown, registrationUri);

        // Cleared for every response type, before any branch runs.
        lastChallenge = null;
        // If it is a login success
        if ("grant_session".equalsIgnoreCase(response.type)) {
            final ChallengeResponseResource challengeResponse = (ChallengeResponseResource) wrapper.b_3;
            final String applicationId =
                challengeResponse.embedded.login.navigation.applicationId;
            final ChallengeResponseResource.Challenge sessionChallenge =
                challengeResponse.getChallengeWithCode("grant_session");
            final JsonObject sessionData = sessionChallenge == null ? null : sessionChallenge.data;
            final SessionResource grantSessionResource = sessionData == null ? null
                : SerializationManager.getGson().fromJson(sessionData, SessionResource.class);

            // If any of these four parts is missing, no session is created and the request is
            // treated as a server error.
            if (grantSessionResource == null
                || grantSessionResource.accessTokens == null
                || grantSessionResource.deviceProfile == null
                || grantSessionResource.scopes == null) {
                LoginUtils.memoryPool.handleError(wrapper,
                    new LoginRequestException("server"));
                return;
            }


            final UserResource userResource =
                challengeResponse.embedded.login.embedded.user;

            // Extracting the access for the current application.
            String accessToken = null;
            // Only the first token whose clientId equals the navigation's applicationId is kept.
            // With no match, the session is created with a null access token.
            for (final AccessTokenResource tokenResource : grantSessionResource.accessTokens) {
                if (String.valueOf(tokenResource.application.clientId).equals(applicationId)) {
                    accessToken = tokenResource.token;
                    break;
                }
            }

            final Set<AccessTokenResource> tokenResources = grantSessionResource.accessTokens;
            final List<AccessTokenEnvelope> accessTokenEnvelopeList = new ArrayList<>();
            // Envelopes are built only for tokens whose application has both a package and a
            // signature. Other tokens are left out.
            for (final AccessTokenResource accessTokenResource : tokenResources) {
                if (!TextUtils.isEmpty(accessTokenResource.application.applicationPackage)
                    && !TextUtils.isEmpty(accessTokenResource.application.applicationSignature)) {
                    accessTokenEnvelopeList.add(new AccessTokenEnvelope(accessTokenResource.token, accessTokenResource.application.applicationPackage,
                        accessTokenResource.application.applicationSignature));
                }
            }

            ArrayList<AccessTokenEnvelope> accTokenEnvelopes = null;

            // When no token qualifies, the session receives null rather than an empty list.
            if (!accessTokenEnvelopeList.isEmpty()) {
                accTokenEnvelopes = new ArrayList<>();
                accTokenEnvelopes.addAll(accessTokenEnvelopeList);
            }

            // userResource.id and siteId are dereferenced below and must be non-null. The operator
            // and root user ids are optional and become null strings when absent.
            final Long operatorId = userResource.operatorId;
            final String operatorIdParsed = operatorId != null ? operatorId.toString() : null;
            final Long rootUserId = userResource.rootUserId;
            final String rootUserIdParsed = rootUserId != null ? rootUserId.toString() : null;

            // Creating and storing the session
            final Session session =
                new Session(userResource.id.toString(),
                    userResource.nickname,
                    userResource.siteId.toUpperCase(),
                    grantSessionResource.deviceProfile.id,
                    accessToken,
                    userResource.firstName,
                    userResource.lastName,
                    userResource.email,
                    grantSessionResource.scopes,
                    accTokenEnvelopes,
                    operatorIdParsed,
                    rootUserIdParsed);
            com.facebook.imagepipeline.nativecode.c.g0(session);

            // Sending the track
            new androidx.appcompat.view.menu.i(19).y(false).trackRetry(challengeResponse);

            // If smart lock is available, and there is a credential
            if (SmartLockHandler.isSmartLockAvailable((Application) wrapper.d)) {
                // The application is set on the singleton before the pending credentials are read
                // from it.
                SmartLockSaveHandler.getInstance().application = (Application) wrapper.d;
                final SmartLockSaveHandler smartLockSaveHandler = SmartLockSaveHandler.getInstance();
                // With no saved username or password, login completes at once without storing
                // credentials.
                if (TextUtils.isEmpty(smartLockSaveHandler.pendingUsername)
                    || TextUtils.isEmpty(smartLockSaveHandler.pendingPassword)) {
                    getInstance().onLoginSuccess(null);
                    return;
                }

                if (!de.greenrobot.event.EventBus.getDefault().isRegistered(smartLockSaveHandler)) {
                    de.greenrobot.event.EventBus.getDefault().register(smartLockSaveHandler);
                }

                String username = smartLockSaveHandler.pendingUsername;
                String password = smartLockSaveHandler.pendingPassword;

                final AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
                final androidx.webkit.a credentials = new androidx.webkit.a(username, password);
                // In this branch onLoginSuccess is not called here.
                authenticationManager.executor.submit(new AuthTask(authenticationManager, credentials, 2));
            } else {
                getInstance().onLoginSuccess(null);
            }
        } else if ("grant_code".equalsIgnoreCase(response.type)) {
            final ChallengeResponseResource challengeResponse = (ChallengeResponseResource) wrapper.b_3;
            final ChallengeResponseResource.Challenge codeChallenge =
                challengeResponse == null ? null : challengeResponse.getChallengeWithCode("grant_code");
            // This is null when the response, its embedded part or its login is missing.
            String combinedTrackingId = challengeResponse == null ? null :
                challengeResponse.embedded == null ? null : challengeResponse.embedded.login == null ? null :
                    challengeResponse.embedded.login.trackingId;
            final GrantCodeResource grantCodeResource =
                SerializationManager.getGson().fromJson(
                    codeChallenge == null ? null : codeChallenge.data,
                    GrantCodeResource.class);
            final String authCode = grantCodeResource == null ? null : grantCodeResource.getCode();

            // An empty code counts as missing. Either a missing code or a missing tracking id ends
            // as a server error.
            boolean validAuthCode = (authCode != null && authCode.length() > 0);

            if (combinedTrackingId == null || !validAuthCode) {
                LoginUtils.memoryPool.handleError(wrapper,
                    new LoginRequestException("server"));
                return;
            }

            // Sending the track
            new androidx.appcompat.view.menu.i().y(true).trackRetry(challengeResponse);

            // This stays null when the grant carries no authorization information.
            AuthorizationInformation authorizationInfo = null;
            final AuthorizationInformationResource authInfoResource = grantCodeResource.getAuthorizationInformationResource();
            if (authInfoResource != null) {
                authorizationInfo = new AuthorizationInformation(authInfoResource.getType(), authInfoResource.getToken());
            }

            final retrofit2.adapter.rxjava2.f tokenValueHolder =
                new retrofit2.adapter.rxjava2.f(authCode, authorizationInfo);
            getInstance().onLoginSuccess(tokenValueHolder);
        } else if ("credentials_with_recaptcha".equalsIgnoreCase(response.type)
            || "credentials".equalsIgnoreCase(response.type)) {
            final ChallengeResponseResource challengeResponse = (ChallengeResponseResource) wrapper.b_3;
            // This path is taken only for a non-empty error set that includes an email, nickname
            // or enter_password error. Everything else falls to the recaptcha check.
            final Set<ChallengeResponseResource.Error> errors = challengeResponse.errors;
            if (errors != null && !errors.isEmpty()
                && (challengeResponse.hasErrorFor("email")
                || challengeResponse.hasErrorFor("nickname")
                || challengeResponse.hasErrorFor("enter_password"))) {
                // Check what kind of error, and build navigation
                final LoginTransactionResource.Navigation navigation =
                    challengeResponse.embedded.login.navigation;

                if (challengeResponse.errors != null && !challengeResponse.errors.isEmpty()) {
                    // Each matching error starts its own transaction on the same navigation
                    // object. Several matching errors therefore send several transactions, each
                    // seeing the flags set by the previous one.
                    for (ChallengeResponseResource.Error error : challengeResponse.errors) {
                        if ("email".equals(error.code)
                            || "nickname".equals(error.code)) {
                            navigation.fastTrack = false;
                            getInstance().retryWithNavigation(navigation);
                        } else if ("enter_password".equals(error.code)) {
                            // Password error received, we send the username and navigation
                            // to display the login with fast track.
                            navigation.fastTrack = true;
                            // The hint is the username still held by the smart lock save handler.
                            navigation.userHint = SmartLockSaveHandler.getInstance().pendingUsername;
                            getInstance().sendNavigation(navigation);
                        }
                    }
                }
            } else {
                final ChallengeResponseResource recaptchaResponse = (ChallengeResponseResource) wrapper.b_3;
                // Without a recaptcha challenge, this response is not acted on.
                if (recaptchaResponse.hasChallengeFor("recaptcha")) {
                    // Fill out responses with password
                    final List<ChallengeResponseResource.Response> responses = recaptchaResponse.responses;
                    if (responses != null) {
                        for (ChallengeResponseResource.Response res : responses) {
                            final String code = res.code;
                            // Every enter_password response gets the pending password as its
                            // answer.
                            if ("enter_password".equals(code)) {
                                final JsonObject data = new JsonObject();
                                data.addProperty("password",
                                    SmartLockSaveHandler.getInstance().pendingPassword);
                                res.answer = data;
                            }
                        }
                    }

                    // This reads the same wrapper field as recaptchaResponse, so the answers
                    // filled in above are part of the serialized payload.
                    final ChallengeResponseResource challengeResponseResource =
                        (ChallengeResponseResource) wrapper.b_3;
                    final Application wrapperApplication = (Application) wrapper.d;
                    final Intent intent = new Intent(wrapperApplication.getBaseContext(), GenericWebViewActivity.class);
                    // Send the response serialized over the intent.
                    final String responseWithPassword =
                        SerializationManager.getGson().toJson(challengeResponseResource);

                    final Bundle bundle = new Bundle();
                    bundle.putString("response", responseWithPassword);
                    intent.putExtras(bundle);
                    // Required because the activity is started from the Application context, not
                    // from an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    wrapperApplication.startActivity(intent);
                }
            }
        } else {
            // Otherwise, open the activity for the challenge
            try {
                final Intent intent = broadcastIntentBuilder.buildIntent(wrapper);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The emptiness check comes first because currentActivity reads the last element.
                // An external handler activity on top is closed before the challenge activity
                // opens.
                if (!activityStack.isEmpty() && currentActivity() instanceof LoginExternalHandlerActivity) {
                    currentActivity().finish();
                }

                application.startActivity(intent);

            } catch (Exception e) {
                // Any failure while building or starting the intent is reported, then handled like
                // a server error.
                CrashReporter.reportException(new TrackableException("Login: Problem building intent", e));
                handleLoginError(new LoginRequestException("server"));
            }
        }
    }

    /**
     * Adds necessary context (for tracks) to each of the given user responses.
     *
     * @param userResponses The user responses as requisites for login.
     */
    public final void addContextToResponses(final List<ChallengeResponseResource.Response> userResponses) {
        // userResponses must be non-null. Each context is rebuilt from the response's existing
        // context, or from null.
        for (ChallengeResponseResource.Response response : userResponses) {
            response.context =
                RequestContextBuilder
                    .buildRequestContext(application, response.context);
        }
    }

    /**
     * Retries login with the given navigation, without user hint nor OTP.
     *
     * @param navigation The navigation to retry with.
     */
    public final void retryWithNavigation(final LoginTransactionResource.Navigation navigation) {
        // This mutates the caller's navigation object.
        navigation.userHint = null;
        navigation.otp = null;
        sendNavigation(navigation);
    }

    ///////////////////// SUBSCRIBED EVENTS

    /**
     * Finishes all activities, posts the cancel event and submits the session task.
     *
     * @param event with a exception.
     */
    public void onEvent(final LoginErrorEvent.LoginCatastrophicEvent event) {
        finishActivities();
        // Sends cancel track.
        final boolean isTransactional = isTransactional();
        postLoginEvent(
            isTransactional,
            isTransactional ? "transactional_cancelled" : "login_cancelled");

        final AuthenticationManager authenticationManager = AuthenticationManager.getInstance();
        authenticationManager.executor.submit(new EnrollmentTask(authenticationManager, 0));
    }

    /**
     * Sends the given navigation. Closes all activities before,
     * clears the activity stack, and creates a new transaction with the
     * given navigation.
     *
     * @param navigation The navigation for the new transactions.
     */
    public final void sendNavigation(final LoginTransactionResource.Navigation navigation) {
        // This mutates the given navigation, so declined is never carried into a sent transaction.
        navigation.declined = null;

        // The finished activities are dropped by replacing the list, so the next challenge starts
        // on an empty stack.
        finishActivities();
        activityStack = new ArrayList<>();
        final LoginTransactionResource transactionResource = new LoginTransactionResource();
        transactionResource.navigation = navigation;
        transactionResource.context = RequestContextBuilder.buildRequestContext(application, null);
        loginApiClient.createTransaction(application,
            transactionResource);
    }

    /**
     * Finishes all activities currently started by login flow.
     */
    public final void finishActivities() {
        if (activityStack != null && !activityStack.isEmpty()) {
            // Every element must be an AbstractChallengeActivity. The activities are finished but
            // stay in the list until a caller replaces it, so after cancelLogin or onLoginSuccess
            // the stack still holds them.
            for (AbstractChallengeActivity challengeActivity : activityStack) {
                challengeActivity.finish();
            }

            // The transition is applied to the last entry, which is non-empty inside this block.
            if (com.facebook.imagepipeline.nativecode.c.Y()) {
                currentActivity()
                    .overridePendingTransition(R.anim.login_activity_slide_in_right,
                        R.anim.login_activity_slide_out_left);
            }
        }
    }

    /**
     * Checks if response list is null or empty.
     *
     * @return True if it has responses (not null nor empty).
     */
    public final boolean hasPendingResponses() {
        return pendingResponses != null && !pendingResponses.isEmpty();
    }

    /**
     * Get current started activity.
     *
     * @return The current activity working on screen.
     */
    public final AbstractChallengeActivity currentActivity() {
        // Throws IndexOutOfBoundsException on an empty stack, so callers check isEmpty first.
        return activityStack.get(activityStack.size() - 1);
    }

    /**
     * Unregisters the bus, stopping listening for login events.
     */
    public final void unregisterBus() {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
    }

    /**
     * The flag stays true until restartLogin clears it. The query carries registrationShown as
     * "true" or "false".
     */
    public void onEvent(final LoginErrorEvent.LoginRestartEvent restartEvent) {
        restartRequested = true;

        // Starts the external login again.
        final Uri uri = Uri.parse("meli://login?registrationShown=" + registrationShown);
        final Intent intent = new SafeIntent(application, uri);
        // The registration uri may be null, in which case it is put as a null extra.
        intent.putExtra("registration_uri", registrationUri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    /**
     * Stops listening for login events when the error is dismissed.
     *
     * @param event The event when the dismiss button is pressed.
     */
    public void onEvent(final LoginErrorEvent.LoginErrorDismissedEvent event) {
        unregisterBus();
    }

    /**
     * @return true if page is Transactional, false otherwise
     */
    public final boolean isTransactional() {
        // A null or empty token means the flow is not transactional.
        return !TextUtils.isEmpty(transactionalToken);
    }

    /**
     * Posted to the main thread with a null holder, so cancel events never carry a code.
     */
    public final void postLoginEvent(boolean isTransactional, String event) {
        new Handler(Looper.getMainLooper()).post(new DispatchTask(this, event, null, isTransactional));
    }
}

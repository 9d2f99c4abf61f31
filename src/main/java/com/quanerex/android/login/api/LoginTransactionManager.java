/*
 * Drives a login transaction against the remote login service. createTransaction attaches an
 * attestation and posts the transaction, and updateTransaction puts an answered challenge.
 * RestClientBus delivers each call's result to the handler whose identifier matches the service
 * call: 5853 for create, 5854 for update. Successful results become a ChallengeResponseResource
 * that is checked for a type and handed to LoginManager2, while failures are reported through
 * notifyError as a LoginRequestException whose type names the cause.
 */
package com.quanerex.android.login.api;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.api.data.RequestContextResource;
import com.quanerex.android.login.event.LoginLoadingEvent;
import com.quanerex.android.login.LoginManager2;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.adapter.bus.RestClientBus;
import com.quanerex.android.restclient.adapter.bus.annotation.HandlesRequestCall;
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.restclient.converter.ResponseConverterFactory;
import com.quanerex.android.security.attestation.SafetynetService;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Response;

/**
 * This class wraps the logic of managing the transaction lifecycle over an
 * authentication process within the client itself so it can be kept
 * independent of an activity.
 */
@SuppressWarnings("PMD.AvoidCatchingThrowable")
public final class LoginTransactionManager {

    /**
     * Latest request issued by either call; cleared when a call fails by interruption or I/O
     * error.
     */
    public PendingRequest pendingRequest;
    public final LoginService loginService;

    public LoginTransactionManager() {
        RestClientBuilder restClientBuilder = RestClient.builder("https://login-mobile.shop.example/login/");
        restClientBuilder.addConverterFactory(ResponseConverterFactory.create());

        loginService = restClientBuilder.create(LoginService.class);
        // Registration lets the bus route results to the @HandlesRequestCall methods below;
        // without it no success or failure handler runs.
        RestClientBus.register(this);
    }

    /**
     * Replaces the attestation in each response's context with one built from the signature.
     * Expects responses and each context to be non-null.
     */
    public static void setAttestation(final String signature, final ChallengeResponseResource challengeResource) {
        for (ChallengeResponseResource.Response response : challengeResource.responses) {
            RequestContextResource requestContextResource = response.context;
            requestContextResource.attestation = new RequestContextResource.Attestation(signature);
        }
    }

    /**
     * Retrieves a signature from SafetynetService when an application context exists, stores it in
     * the transaction's context, then posts the transaction if the network is up. Requires a
     * non-null context.
     */
    public final void createTransaction(final Application application, final LoginTransactionResource loginTransactionResource) {
        String attestation = "";
        if (application != null && application.getApplicationContext() != null) {
            attestation = SafetynetService.getInstance().retrieveAttestationSignature(application.getApplicationContext());
        }

        // A null application or an empty signature yields the literal "attestation_empty", so the
        // token is never empty.
        if (TextUtils.isEmpty(attestation)) {
            attestation = "attestation_empty";
        }

        loginTransactionResource.context.attestation = new RequestContextResource.Attestation(attestation);
        if (isNetworkAvailable(application)) {
            pendingRequest = loginService.createTransaction(loginTransactionResource);
        } else {
            failWith("network");
        }
    }

    /**
     * Static form taking the manager explicitly, as AttestationCallback uses it. The transactionId
     * is placed in the path unencoded, because the service marks it as encoded.
     */
    public static void updateTransaction(final LoginTransactionManager loginTransactionManager, final Application application,
                                         final String transactionId, final ChallengeResponseResource challengeResponseResource) {
        if (loginTransactionManager.isNetworkAvailable(application)) {
            loginTransactionManager.pendingRequest = loginTransactionManager.loginService.updateTransaction(transactionId, challengeResponseResource);
        } else {
            loginTransactionManager.failWith("network");
        }
    }

    /**
     * Copies context, navigation, token, trackingId and the embedded user into a new transaction
     * and attaches it as embedded.login of the next challenge. The returned object is that same
     * next instance, changed in place. Requires embedded and embedded.next to be non-null, which
     * onCreateLoginTransactionSuccess checks first.
     */
    public final ChallengeResponseResource buildChallengeResponse(
        final LoginTransactionResource loginTransactionResource) {
        final LoginTransactionResource transaction = new LoginTransactionResource();
        transaction.context = loginTransactionResource.context;
        transaction.navigation = loginTransactionResource.navigation;
        transaction.token = loginTransactionResource.token;
        transaction.trackingId = loginTransactionResource.trackingId;
        transaction.embedded = new LoginTransactionResource.Embedded();
        transaction.embedded.user = loginTransactionResource.embedded.user;

        final ChallengeResponseResource challengeResponseResource = loginTransactionResource.embedded.next;
        challengeResponseResource.embedded = new ChallengeResponseResource.Embedded();
        challengeResponseResource.embedded.login = transaction;
        return challengeResponseResource;
    }

    public final void failWith(final String failure) {
        notifyError(new LoginRequestException(failure));
    }

    @HandlesRequestCall(identifier = 5853)
    public void onCreateLoginTransactionFailure(final RequestException ex) {
        handleRequestFailure(ex, "msl_create_transaction_request");
    }

    @HandlesRequestCall(identifier = 5854)
    public void onUpdateTransactionFailure(final RequestException ex) {
        handleRequestFailure(ex, "msl_update_transaction_request");
    }

    /**
     * An interruption clears pendingRequest and reports nothing. An I/O cause reports "network".
     * No response, or a code of 500 or above, reports "server". For lower codes, the response is
     * closed by the try block: a 404 on update gives "resource_not_found", and a 409 with a body
     * goes to handleConflictResponse. Anything else, such as a 404 on create, gives "server".
     */
    public final void handleRequestFailure(final RequestException error, final String type) {
        if (error.getCause() instanceof InterruptedException) {
            pendingRequest = null;
            return;
        }

        if (error.getCause() instanceof IOException) {
            pendingRequest = null;
            failWith("network");
            return;
        }

        Response response = error.getResponse();
        if (response != null && response.code() < 500) {
            try (Response responseError = error.getResponse()) {
                if (responseError == null) {
                    failWith("server");
                    return;
                }

                int code = responseError.code();
                String body = "";
                // An unreadable body stays empty, which sends a 409 to "server" instead of
                // conflict handling.
                if (responseError.body() != null) {
                    try {
                        body = responseError.body().string();
                    } catch (IOException e) {
                        //Intended empty
                    }
                }

                if ("msl_update_transaction_request".equals(type) && code == 404) {
                    failWith("resource_not_found");
                } else if (code == HttpURLConnection.HTTP_CONFLICT && !TextUtils.isEmpty(body)) {
                    handleConflictResponse(body);
                } else {
                    failWith("server");
                }

            }
        } else {
            failWith("server");
        }
    }

    /**
     * Forwards the parsed body's embedded next step, or the top-level resource when embedded
     * exists without a next step. A missing embedded, a parse failure, an empty type or any error
     * from LoginManager2 is reported as "conflict" carrying the body.
     */
    public final void handleConflictResponse(final String body) {
        try {
            ChallengeResponseResource challengeResponseResource = SerializationManager.getInstance().fromJson
                (body, ChallengeResponseResource.class);
            ChallengeResponseResource.Embedded embedded = challengeResponseResource.embedded;
            ChallengeResponseResource response = challengeResponseResource;
            if (embedded != null && challengeResponseResource.embedded.next != null) {
                response = challengeResponseResource.embedded.next;
            } else {
                if (embedded == null) {
                    throw new LoginRequestException("conflict", body);
                }
            }

            validateResource(response);
            LoginManager2.getInstance().handleChallengeResponse(response);
        } catch (final Throwable e) {
            notifyError(new LoginRequestException("conflict", body));
        }
    }

    /**
     * Builds the first challenge response and requires a type and a non-empty trackingId. It then
     * posts a "login_success" loading event before passing the challenge to LoginManager2. A
     * successful body without embedded.next throws "server", and exceptions go through
     * notifyError.
     */
    @HandlesRequestCall(identifier = 5853)
    public void onCreateLoginTransactionSuccess(final retrofit2.Response<LoginTransactionResource> loginTransactionResourceResponse) {
        try {
            if (loginTransactionResourceResponse.isSuccessful() &&
                loginTransactionResourceResponse.body() != null) {

                LoginTransactionResource loginTransactionResource = loginTransactionResourceResponse.body();
                if (loginTransactionResource != null && loginTransactionResource.embedded != null && loginTransactionResource.embedded.next != null) {

                    final ChallengeResponseResource challengeResponseResource =
                        this.buildChallengeResponse(loginTransactionResource);
                    validateResource(challengeResponseResource);
                    if (TextUtils.isEmpty(challengeResponseResource.embedded.login.trackingId)) {
                        failWith("server");
                        return;
                    }

                    LoginLoadingEvent event = new LoginLoadingEvent("login_success");
                    EventBus.getDefault().post(event);
                    LoginManager2.getInstance().handleChallengeResponse(challengeResponseResource);
                    return;
                }
                throw new LoginRequestException("server");
            }
        } catch (Throwable e) {
            notifyError(e);
        }
    }

    /**
     * A successful body lacking embedded or next raises a NullPointerException, which notifyError
     * turns into "server", as it does for an unsuccessful reply.
     */
    @HandlesRequestCall(identifier = 5854)
    public void onUpdateTransactionSuccess(final retrofit2.Response<ChallengeResponseResource> challengeResponseResourceResponse) {
        try {
            if (challengeResponseResourceResponse.isSuccessful() && challengeResponseResourceResponse.body() != null) {
                validateResource(challengeResponseResourceResponse.body().embedded.next);
                LoginManager2.getInstance()
                    .handleChallengeResponse(challengeResponseResourceResponse.body().embedded.next);
            } else {
                failWith("server");
            }
        } catch (Throwable e) {
            notifyError(e);
        }
    }

    /**
     * A null or empty type counts as a server error.
     */
    public final void validateResource(final ChallengeResponseResource container) throws LoginRequestException {
        if (TextUtils.isEmpty(container.type)) {
            throw new LoginRequestException("server");
        }
    }

    /**
     * Any Throwable other than LoginRequestException, such as a NullPointerException, becomes
     * "server", so LoginManager2 only receives LoginRequestException.
     */
    public final void notifyError(final Throwable error) {
        if (error instanceof LoginRequestException) {
            LoginManager2.getInstance().handleLoginError((LoginRequestException)error);
        } else {
            LoginManager2.getInstance().handleLoginError(new LoginRequestException("server"));
        }
    }

    /**
     * Returns false for a null application or a missing ConnectivityManager; otherwise reports
     * whether the active network is connected or connecting.
     */
    public final boolean isNetworkAvailable(final Application application) {
        if (application != null) {
            ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
            }
        }

        return false;
    }

}

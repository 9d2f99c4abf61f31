/*
 * Shared steps for answering a login challenge: attaching recaptcha data to a response and sending
 * a filled challenge resource to the server. processChallengeResponse first decides whether any
 * response carries an answer and tracks the outcome. It then prepares the resource through the
 * LoginManager2 singleton and passes a copy holding only the responses to the attestation service,
 * with a callback built from the transaction manager, the application and the transaction id. The
 * subclasses build specific responses and call back into this class.
 */
package com.quanerex.android.login;

import android.app.Application;

import com.tortadex.driver.step.scanner.util.QRTracker;
import com.quanerex.android.login.api.AttestationCallback;
import com.quanerex.android.login.api.LoginTransactionManager;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.RequestContextResource;
import com.quanerex.android.security.attestation.SafetynetService;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class ChallengeHelper {

    /**
     * Copies the two QRTracker values into a new recaptcha session. Any existing context object on
     * the response is replaced, not merged. When parameters.c is null the response keeps its
     * current context, and a non-null c that is not a QRTracker throws ClassCastException.
     */
    public static void applyRecaptchaSession(ChallengeResponseResource.Response response, com.google.mlkit.common.internal.model.KindHolder parameters) {
        if (parameters.c != null) {
            RequestContextResource.GoogleRecaptchaSession googleRecaptchaSession = new RequestContextResource.GoogleRecaptchaSession();
            QRTracker recaptchaTracker = (QRTracker) parameters.c;
            googleRecaptchaSession.recaptchaV3 = recaptchaTracker.dataKey;
            googleRecaptchaSession.action = recaptchaTracker.expiryKey;
            response.context = new RequestContextResource();
            response.context.googleRecaptchaSession = googleRecaptchaSession;
        }
    }

    public static void processChallengeResponse(ChallengeResponseResource challengeResponseResource) {
        de.greenrobot.event.g pair = new de.greenrobot.event.g(challengeResponseResource);
        // True when neither the single response nor any of the listed responses carries an answer
        boolean needsNavigation;
        // A present, answered single response decides the result; otherwise the list is scanned.
        // Example: responses [empty, answered] stops at the second item and sets needsNavigation
        // to false, while a null or empty list leaves it true.
        if (((ChallengeResponseResource) pair.b_3).response != null && !((ChallengeResponseResource) pair.b_3).response.isAnswerEmpty()) {
            needsNavigation = false;
        } else if (((ChallengeResponseResource) pair.b_3).responses != null) {
            List<ChallengeResponseResource.Response> responses = ((ChallengeResponseResource) pair.b_3).responses;
            boolean empty = true;
            if (!responses.isEmpty()) {
                Iterator<ChallengeResponseResource.Response> it = responses.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (!it.next().isAnswerEmpty()) {
                        empty = false;
                        break;
                    }

                }
            }
            needsNavigation = empty;
        } else {
            needsNavigation = true;
        }
        ChallengeResponseHolder challengeResponseHolder;
        // Mode 0 when no answer is present (tracked as a decline), 1 otherwise (a submit).
        if (needsNavigation) {
            challengeResponseHolder = new ChallengeResponseHolder((ChallengeResponseResource) pair.b_3, (androidx.appcompat.view.menu.i) pair.c_2, 0);
        } else {
            challengeResponseHolder = new ChallengeResponseHolder((ChallengeResponseResource) pair.b_3, (androidx.appcompat.view.menu.i) pair.c_2, 1);
        }

        switch (challengeResponseHolder.getFlavor()) {
            case 0:
                challengeResponseHolder.getTracker().y(challengeResponseHolder.getChallengeResponseResource().isTransactional()).trackSuccess(challengeResponseHolder.getChallengeResponseResource());
                break;
            default:
                challengeResponseHolder.getTracker().y(challengeResponseHolder.getChallengeResponseResource().isTransactional()).trackError(challengeResponseHolder.getChallengeResponseResource());
                break;
        }

        LoginManager2 loginManager = LoginManager2.getInstance();
        Objects.requireNonNull(loginManager);
        // Errors from the previous round are cleared before the resource is sent again.
        challengeResponseResource.errors = null;
        loginManager.addContextToResponses(challengeResponseResource.responses);
        // Only these two identifier challenge types, compared ignoring case, start SMS retrieval;
        // every other type skips it.
        if ("email_or_nickname_or_phone".equalsIgnoreCase(challengeResponseResource.type)
                || "email_or_nickname_or_phone_with_recaptcha".equalsIgnoreCase(challengeResponseResource.type)) {
            loginManager.smsReceiverHandler.registerBroadcast(loginManager.application);
        }
        LoginTransactionManager loginTransactionManager = loginManager.loginApiClient;
        Application application = loginManager.application;
        Objects.requireNonNull(loginTransactionManager);
        try {
            // The self link must exist; a missing link or href throws inside the try and ends in
            // failWith("server").
            String href = challengeResponseResource.links.get("self").href;
            // The transaction id is the href without its 14-character "/transactions/" prefix, so
            // "/transactions/abc" gives "abc"; any other href gives an empty id.
            String substring = href.startsWith("/transactions/") ? href.substring(14) : "";
            // Only the responses go into the new resource; the type, links and other fields of the
            // original stay behind.
            ChallengeResponseResource resource = new ChallengeResponseResource();
            resource.responses = challengeResponseResource.responses;
            SafetynetService.getInstance().requestAttestation(application.getApplicationContext(), new AttestationCallback(loginTransactionManager, resource, application, substring));
        } catch (Throwable e) {
            loginTransactionManager.failWith("server");
        }
    }
}

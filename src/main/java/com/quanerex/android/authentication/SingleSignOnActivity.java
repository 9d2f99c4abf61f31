/*
 * Runs both sides of a Single Sign On handshake between trusted apps. When another activity starts
 * it for a result, it answers from the local login: it returns the session and secret key only if
 * an envelope for the caller's package still matches the caller's signature, and otherwise
 * cancels. When started without a caller, it launches this same activity in each other trusted,
 * correctly signed package, one at a time. It stops when one returns RESULT_OK or none remain,
 * then posts the outcome as a SingleSignOnIntentResultEvent on the EventBus.
 */
package com.quanerex.android.authentication;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.authentication.signature.AppSignature;
import com.quanerex.android.authentication.signature.HashType;
import com.quanerex.android.authentication.signature.PackageSignatureChecker;
import com.quanerex.android.authentication.signature.SignatureWhitelist;
import com.quanerex.android.authentication.tracking.SsoTracker;
import com.quanerex.android.commons.logging.Logger;
import com.quanerex.android.melidata.behaviour.SaveSecretKey;
import com.quanerex.android.melidata.TrackBuilder;
import com.quanerex.android.melidata.TrackType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Single Sign On Activity
 */
public class SingleSignOnActivity extends AppCompatActivity {

    public final SsoTracker ssoTracker = new SsoTracker();
    /**
     * These are the trusted packages still to try, minus this app. Each launch attempt removes the
     * head, so the list only shrinks within one activity instance.
     */
    public ArrayList<String> remainingPackages;

    /**
     * Recurses past each package that is not installed, fails the signature check or has no
     * matching activity. It returns after starting one remote activity, or after posting an error
     * and finishing once the list is empty. For example, with [a, b] where a is missing, a is
     * removed, the call recurses and b is launched.
     */
    public final void tryLaunchNext(List<String> remainingPackages) {
        if (remainingPackages.isEmpty()) {
            postEvent(new SingleSignOnIntentResultEvent(AuthenticationError.SINGLE_SIGN_ON_ERROR));
            finish();
        } else {
            Boolean startedRemote;
            final String remotePackage = remainingPackages.remove(0);
            try {
                // This throws NameNotFoundException when the package is not installed, which sends
                // control to the skip path.
                getPackageManager().getPackageInfo(remotePackage, PackageManager.GET_SIGNATURES);
                // A package signed by none of the trusted apps' signers is skipped the same way
                List<String> trustedSignatures = new ArrayList<>();
                for (AppSignature.Active signature : AppSignature.Active.values()) {
                    trustedSignatures.add(signature.getValue());
                }
                for (AppSignature.HashLegacy signature : AppSignature.HashLegacy.values()) {
                    trustedSignatures.add(signature.getValue());
                }
                for (AppSignature.AlgorithmLegacy signature : AppSignature.AlgorithmLegacy.values()) {
                    trustedSignatures.add(signature.getValue());
                }
                // The signer must match one of the active, hash-legacy or algorithm-legacy
                // signature values, checked with HashType.SHA_256.
                if (!new PackageSignatureChecker(remotePackage, HashType.SHA_256, trustedSignatures)
                        .isSignatureValid(getPackageManager(), true)) {
                    throw new PackageManager.NameNotFoundException(remotePackage);
                }

                Intent remoteIntent = new Intent();
                // The target is this same activity class inside the remote package. Because it is
                // started for a result, the remote side takes the caller branch of onCreate.
                remoteIntent.setComponent(new ComponentName(remotePackage, SingleSignOnActivity.class.getCanonicalName()));
                ssoTracker.trackSsoLaunch("start", false);
                // onActivityResult reads only the result code, so request code 0 is never checked.
                startActivityForResult(remoteIntent, 0);
                // Passing 0 for both animations removes the transition between the two activities.
                overridePendingTransition(0, 0);

                startedRemote = true;
            } catch (PackageManager.NameNotFoundException e) {
                startedRemote = false;

            } catch (ActivityNotFoundException e) {
                startedRemote = false;
            }

            if (!startedRemote) {
                tryLaunchNext(remainingPackages);
            }
        }
    }

    /**
     * A null session maps to RESULT_CANCELED, but the session extra is still added as null. The
     * secret key extra is added only when present.
     */
    public final void finishWithResult(final Session session, byte[] secretKey) {
        int resultCode = (session != null) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        Intent intent = new Intent().putExtra("session", session);
        if (secretKey != null) {
            intent.putExtra("secret_key", secretKey);
        }
        setResult(resultCode, intent);
        finish();
    }

    /**
     * Handle activity result.
     *
     * @param resultCode the result code.
     * @param data       the data that was received.
     */
    public final void handleActivityResult(int resultCode, Intent data) {
        // The session is accepted only if one of its envelopes names this app's package, and that
        // envelope's token then replaces the session's access token. The secret key is read
        // whenever data exists, but it is only posted together with an accepted session.
        Session session = null;
        byte[] secretKey = null;
        if (data != null) {
            Session receivedSession = (Session) data.getSerializableExtra("session");
            if (receivedSession != null && receivedSession.getAccessTokenEnvelopes() != null) {
                String thisPackage;
                try {
                    // Falls back to the activity's own package name if reading it through the
                    // application context throws.
                    thisPackage = getApplicationContext().getPackageName();
                } catch (Exception e) {
                    thisPackage = getPackageName();
                }
                for (AccessTokenEnvelope envelope : receivedSession.getAccessTokenEnvelopes()) {
                    if (envelope.getApplicationPackage().equals(thisPackage)) {
                        // Access token found for this application: the session is only accepted with it
                        receivedSession.setAccessToken(envelope.getAccessToken());
                        session = receivedSession;
                        break;
                    }
                }
            }

            secretKey = data.getByteArrayExtra("secret_key");
        }
        // Both conditions are needed: RESULT_OK without an envelope for this package still gives
        // is_sso_valid false and posts an error event.
        boolean isSsoValid = resultCode == Activity.RESULT_OK && session != null;
        TrackBuilder resultTrack = new TrackBuilder(TrackType.APP, "/auth/sso/activity/event_result");
        resultTrack.withData("is_sso_valid", Boolean.valueOf(isSsoValid));
        resultTrack.send();
        if (isSsoValid) {
            postEvent(new SingleSignOnIntentResultEvent(session, secretKey));
        } else {
            postEvent(new SingleSignOnIntentResultEvent(AuthenticationError.SINGLE_SIGN_ON_ERROR));
        }
    }

    public final void postEvent(final SingleSignOnIntentResultEvent event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // A non-OK result moves on to the next package while any remain. An OK result, or a
            // failure with none left, ends the search. For example, with [b] left and a cancel, b
            // is tried; with [] left, the cancel becomes an error event.
            if (resultCode == Activity.RESULT_OK || remainingPackages.isEmpty()) {
                handleActivityResult(resultCode, data);
                finish();
            } else {
                tryLaunchNext(remainingPackages);
            }
        } catch (Exception e) {
            // Any exception, including one from handleActivityResult, still posts an error event
            // and finishes, so a waiting listener receives an event.
            Logger.error(this);
            postEvent(new SingleSignOnIntentResultEvent(AuthenticationError.SINGLE_SIGN_ON_ERROR));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        java.util.Set<String> trustedPackages = SignatureWhitelist.TRUSTED_PACKAGES;
        // The set is copied into a mutable list so tryLaunchNext can remove entries. This app's
        // own package is dropped so it does not launch itself.
        remainingPackages = new ArrayList<>(trustedPackages);
        remainingPackages.remove(getPackageName());
        View content = findViewById(android.R.id.content);
        if (content != null) {
            // The content view is made invisible so nothing is shown while results are relayed.
            content.setVisibility(View.INVISIBLE);
        }
        // No calling activity means the flow was started without a result request, so this app
        // acts as the sender. A non-null caller means another activity is asking for a session.
        boolean extraChain = getCallingActivity() == null;
        TrackBuilder senderTrack = new TrackBuilder(TrackType.APP, "/auth/sso/sender");
        senderTrack.withData("is_sender_call", Boolean.valueOf(extraChain));
        senderTrack.send();

        // We must only launch sign on to others apps when this app
        // is the one that starts the module
        if (!extraChain) {
            Session session;
            byte[] secretKey;
            String callerPackage = getCallingActivity().getPackageName();
            boolean isLogged = AuthenticationManager.getInstance().isLoggedIn();
            TrackBuilder handledTrack = new TrackBuilder(TrackType.APP, "/auth/sso/activity/handled");
            handledTrack.withData("is_user_logged", Boolean.valueOf(isLogged));
            handledTrack.send();
            if (isLogged) {
                // The stored secret key is loaded up front but returned only when a caller
                // envelope passes the signature check.
                secretKey = ((SaveSecretKey) AuthenticationManager.getInstance().getEnrollmentManager()
                        .getSecretKeyStore().second).secretKeyService.keyRepository.loadKey("");
                session = AuthenticationManager.getInstance().getSession();
                List<AccessTokenEnvelope> envelopes;

                if (session != null && session.getAccessTokenEnvelopes() != null) {
                    envelopes = session.getAccessTokenEnvelopes();
                } else {
                    envelopes = new ArrayList<>();
                }

                // Envelopes issued for the calling application
                List<AccessTokenEnvelope> callerEnvelopes = new ArrayList<>();
                if (envelopes != null) {
                    for (AccessTokenEnvelope envelope : envelopes) {
                        // Calling equals on callerPackage keeps envelopes with a null package from
                        // throwing; only envelopes naming the caller are kept.
                        if (callerPackage.equals(envelope.getApplicationPackage())) {
                            callerEnvelopes.add(envelope);
                        }
                    }
                }

                // Caller envelopes are tried in order. The first one whose recorded signature
                // matches the installed caller, while the user is still logged in, returns the
                // session and key and stops the loop.
                boolean signatureValid = false;
                for (AccessTokenEnvelope envelope : callerEnvelopes) {
                    PackageManager packageManager = getPackageManager();
                    List<String> signatures;
                    if (envelope != null) {
                        signatures = new ArrayList<>(Collections.singletonList(envelope.getApplicationSignature()));
                    } else {
                        signatures = new ArrayList<>();
                    }
                    PackageSignatureChecker callerPackageSignatures;
                    if (signatures.isEmpty()) {
                        callerPackageSignatures = null;
                    } else {
                        callerPackageSignatures = new PackageSignatureChecker(callerPackage, HashType.SHA_256,
                                signatures);
                    }

                    // Check if caller application signature is still valid
                    signatureValid = callerPackageSignatures != null
                            && callerPackageSignatures.isSignatureValid(packageManager, true)
                            && AuthenticationManager.getInstance().isLoggedIn();
                    if (signatureValid) {
                        finishWithResult(session, secretKey);
                        break;
                    }
                }
                // The loop breaks only with signatureValid true, so this cancels only when no
                // envelope matched. For example, two caller envelopes whose signatures both fail
                // leave it false, and the caller gets RESULT_CANCELED.
                if (callerEnvelopes.isEmpty() || !signatureValid) {
                    // No AccessTokenEnvelope with a valid signature for this package
                    finishWithResult(null, null);
                }
                // The finish track records whether a signature matched; it is sent only for a
                // logged-in user.
                ssoTracker.trackSsoLaunch("finish", signatureValid);
            } else {
                // A logged-out user gets RESULT_CANCELED with no session or key.
                finishWithResult(null, null);
            }
        } else {
            tryLaunchNext(remainingPackages);
        }
    }
}

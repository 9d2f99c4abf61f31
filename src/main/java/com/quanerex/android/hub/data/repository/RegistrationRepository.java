/*
 * Handles registration work for the hub. Four methods build a request body from their arguments
 * and pass it, with the caller's Continuation, to the service taken from the networking provider,
 * returning that call's result unchanged. getRegistrationId looks for the stored id in three
 * sources in turn: an in-memory field on the local data source, a legacy string entry that it
 * moves into LocalStorage, and a LocalStorage read through a transaction. Both dependencies are
 * fixed at construction and shared by all calls.
 */
package com.quanerex.android.hub.data.repository;


import com.quanerex.android.addresses.core.framework.flox.tracking.RemediesViewUtils;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.hub.data.model.Navigation;
import com.quanerex.android.hub.data.model.RegistrationAttemptCreationBody;
import com.quanerex.android.hub.data.model.RegistrationAttemptResumeBody;
import com.quanerex.android.hub.data.model.RegistrationCompletionBody;
import com.quanerex.android.hub.data.model.RegistrationUpdateStepBody;
import com.quanerex.android.hub.data.model.RequestContext;
import com.quanerex.android.hub.data.source.RegistrationLocalDataSource;
import com.quanerex.android.hub.data.source.RegistrationStorage;
import com.quanerex.android.hub.networking.RegistrationServiceProvider;
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsTransaction;
import com.quanerex.android.local.storage.result.FailureResult;
import com.quanerex.android.local.storage.result.StorageResult;
import com.quanerex.android.local.storage.result.SuccessResult;
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.coroutines.Continuation;

public final class RegistrationRepository {

    public final RegistrationServiceProvider registrationNetworkingProvider;
    public final RegistrationLocalDataSource localDataSource;

    public RegistrationRepository(RegistrationServiceProvider registrationNetworkingProvider, RegistrationLocalDataSource localDataSource) {
        this.registrationNetworkingProvider = registrationNetworkingProvider;
        this.localDataSource = localDataSource;
    }

    public final Object updateRegistrationStep(String str, String str2, String str3, String str4, RequestContext requestContext, Continuation continuation) {
        RegistrationServiceProvider fVar = this.registrationNetworkingProvider;
        // Throws a NullPointerException if the repository was built with a null provider, before
        // any body is built.
        Objects.requireNonNull(fVar);
        // The third argument goes into the body and the fourth goes to the service directly: for
        // arguments a, b, c, d the service receives a, b, d and a body built from c and the
        // request context.
        RegistrationUpdateStepBody body = new RegistrationUpdateStepBody(str3, requestContext);
        return fVar.getRegistrationService().updateRegistrationStep(str, str2, str4, body, continuation);
    }

    public final Object resumeRegistrationAttempt(String str, String str2, String str3, Navigation navigation, RequestContext requestContext, Continuation continuation) {
        RegistrationServiceProvider fVar = this.registrationNetworkingProvider;
        Objects.requireNonNull(fVar);
        // Only the third string goes in the body, beside navigation and the request context, and
        // the first two are passed to the service as separate arguments.
        RegistrationAttemptResumeBody body = new RegistrationAttemptResumeBody(str3, navigation, requestContext);
        return fVar.getRegistrationService().resumeRegistration(str, str2, body, continuation);
    }

    public final Object completeRegistration(String str, String str2, RequestContext requestContext, Continuation continuation) {
        RegistrationServiceProvider fVar = this.registrationNetworkingProvider;
        Objects.requireNonNull(fVar);
        // The completion body carries only the request context, and both strings go to the service
        // as separate arguments.
        RegistrationCompletionBody body = new RegistrationCompletionBody(requestContext);
        return fVar.getRegistrationService().completeRegistration(str, str2, body, continuation);
    }

    public final Object createRegistrationAttempt(String str, Navigation navigation, RequestContext requestContext, Continuation continuation) {
        RegistrationServiceProvider fVar = this.registrationNetworkingProvider;
        Objects.requireNonNull(fVar);
        // Only one string is passed on here, while navigation and the request context go in the
        // body.
        RegistrationAttemptCreationBody body = new RegistrationAttemptCreationBody(navigation, requestContext);
        return fVar.getRegistrationService().createRegistration(str, body, continuation);
    }

    /**
     * Returns the cached id when the data source already holds one. Otherwise it tries the legacy
     * entry, then LocalStorage, and returns null when neither has a value. A null result is not
     * cached, so every later call repeats both lookups.
     */
    public final String getRegistrationId() {
        RegistrationLocalDataSource registrationLocalDataSource = this.localDataSource;
        String str = registrationLocalDataSource.registrationId;
        if (str == null) {
            String legacyId = registrationLocalDataSource.getString("hub_registration_id");
            Object storedValue = null;
            if (legacyId == null) {
                str = null;
            } else {
                // The id is cached before the migration, so a failed save still returns the legacy
                // value.
                registrationLocalDataSource.registrationId = legacyId;
                // Move the id from the legacy store into LocalStorage.
                try {
                    registrationLocalDataSource.saveRegistrationId(legacyId);
                    // The legacy entry is removed only after the save succeeds, and if saving
                    // throws, the removal is skipped.
                    registrationLocalDataSource.remove("hub_registration_id");
                } catch (TrackableException unused) {
                    // A TrackableException is reported and swallowed, so the caller still gets the
                    // legacy id; other exceptions propagate.
                    com.google.firebase.ml.modeldownloader.internal.AppUiHelpers.reportError("Hub: Could not migrate registrationId to LocalStorage.");
                }
                str = registrationLocalDataSource.registrationId;
            }
            // Reached with null only when no legacy entry existed, since a found legacy id is
            // already cached at this point.
            if (str == null) {
                RemediesViewUtils remediesViewUtils = RegistrationStorage.remediesViewUtils;
                // The result is used only when it is a SuccessResult whose value is a
                // DefaultKvsTransaction; any other outcome leaves the cached field unchanged, so
                // the method returns null.
                StorageResult result = com.facebook.cache.common.d.H(RegistrationStorage.registrationIdProperty, RegistrationStorage.teamId);
                if (result instanceof SuccessResult) {
                    StorageResult readResult = ((DefaultKvsTransaction) (StorageTransactionCallback) ((SuccessResult) result).getValue()).read();
                    // A FailureResult from the read leaves storedValue null, so the cache is set
                    // to null; a SuccessResult stores its value, which must be a String or the
                    // cast throws.
                    if (!(readResult instanceof FailureResult)) {
                        if (!(readResult instanceof SuccessResult)) {
                            throw new NoWhenBranchMatchedException();
                        }
                        storedValue = ((SuccessResult) readResult).getValue();
                    }
                    registrationLocalDataSource.registrationId = (String) storedValue;
                }
                str = registrationLocalDataSource.registrationId;
            }
        }
        return str;
    }
}

/*
 * Checks whether migration is enabled for a session and hands the outcome to code run inside a
 * coroutine. The constructor wires a feature flag repository over a remote data source built on a
 * logout networking provider. checkMigrationEnabled passes the session, this checker and the
 * callback to the coroutine body, which is where the repository is used.
 */
package com.quanerex.android.authentication.data;

import com.google.firebase.ml.modeldownloader.internal.q;
import com.quanerex.android.authentication.Session;
import com.quanerex.android.authentication.data.repository.FeatureFlagRepository;
import com.quanerex.android.authentication.data.source.FeatureFlagRemoteDataSource;
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.p0;

public final class AuthenticationFeatureFlagChecker {

    public final FeatureFlagRepository repository;
    public final androidx.window.core.a executor;

    public AuthenticationFeatureFlagChecker() {
        // Each checker builds its own repository, data source and networking provider, so no
        // instance shares them with another.
        repository = new FeatureFlagRepository(new FeatureFlagRemoteDataSource(new LogoutNetworkingProvider()));
        executor = new androidx.window.core.a();
    }

    public final void checkMigrationEnabled(final Session session, final Function1 callback) {
        Objects.requireNonNull(executor);
        // Launches the migration check coroutine in a new scope
        q.l(com.google.firebase.MergedHelpers.newScope(p0.c), null, null,
                new AuthenticationFeatureFlagChecker$isMigrationEnabled$1(session, this, callback, null), 3);
    }
}

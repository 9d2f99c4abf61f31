package com.quanerex.android.remedy.core.networking;

import com.google.firebase.ml.modeldownloader.internal.q;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.b0;

/**
 * Provider instances shared by the whole module. Each is created once, when this class is
 * initialized.
 */
public abstract class NetworkingUtils {
    public static final ApiClientProvider localServiceProvider = new ApiClientProvider();
    public static final KycClient remoteServiceProvider = new KycClient();
    public static final CoreServiceProvider coreServiceProvider = new CoreServiceProvider();
    public static final ChallengeServiceProvider challengeServiceProvider = new ChallengeServiceProvider();

    /**
     * The explicit continuation parameter lets Kotlin code call this as a suspend function.
     */
    public static final Object makeServiceCall(b0 context, Function1 function1, kotlin.coroutines.d continuation) {
        return q.r(context, new NetworkingUtils$makeServiceCall$2(function1, null), continuation);
    }
}

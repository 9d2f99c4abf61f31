package com.quanerex.android.remedy.core.networking;

import kotlin.jvm.functions.Function1;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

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
     * The call of a suspending function (ServiceCalls.serviceCall) from Java: the continuation
     * resumes with the call's Success or Failure.
     */
    public static final Object makeServiceCall(CoroutineContext context, Function1 function1, Continuation continuation) {
        return ServiceCalls.serviceCall(context, function1, continuation);
    }
}

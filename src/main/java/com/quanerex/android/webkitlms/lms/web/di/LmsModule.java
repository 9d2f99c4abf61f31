/*
 * Static holder of shared LMS dependencies. The shown actions read retrofit and the dialogs read
 * adjustManager. platformInfo, dispatcher and monitoring are set once, when the class is
 * initialized.
 */
package com.quanerex.android.webkitlms.lms.web.di;

import com.google.mlkit.common.model.LmsBaseUrls;
import com.quanerex.android.adjust.core.manager.ComponentsHelper;
import com.quanerex.android.authchallenges.phonevalidation.ui.viewmodel.ResendCodeTimer;
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureConfig;
import com.quanerex.android.webkitlms.lms.web.data.LmsService;
import com.quanerex.android.webkitlms.lms.web.data.WebKitLmsRepository;
import com.quanerex.android.webkitlms.lms.web.di.monitoring.BugsnagMonitoring;

import com.quanerex.android.webkitlms.lms.web.presentation.LibAction;
import com.quanerex.android.webkitlms.lms.web.presentation.action.LmsAction;

import java.util.LinkedHashMap;

import kotlinx.coroutines.Dispatchers;

/**
 * Holds the shared dependencies of the LMS web module.
 */
public final class LmsModule {
    /**
     * Static initializers run in textual order, so this runs first. The class declares only static
     * fields, so touching it just forces this initialization.
     */
    public static final LmsModule instance = new LmsModule();
    public static retrofit2.a retrofit = new retrofit2.a();
    public static FeatureConfig totpHelper = new FeatureConfig(14);
    /**
     * LinkedHashMap keeps the actions in insertion order.
     */
    public static LinkedHashMap<LibAction, LmsAction> cache = new LinkedHashMap<>();
    public static ComponentsHelper adjustManager = new ComponentsHelper();
    public static ResendCodeTimer viewModel;
    public static WebKitLmsRepository platformInfo;
    public static kotlinx.coroutines.CoroutineDispatcher dispatcher;
    public static BugsnagMonitoring monitoring;

    static {
        // The order matters: the service is built first, then the repository wraps it, and that
        // repository is platformInfo.
        LmsBaseUrls service;
        {
            service = new LmsBaseUrls();
        }
        WebKitLmsRepository repository;
        {
            // The repository gets its own LmsService, built over the base urls just created.
            repository = new WebKitLmsRepository(new LmsService(service));
        }
        platformInfo = repository;
        // Dispatchers.getIO() is the coroutine dispatcher meant for blocking IO work.
        dispatcher = Dispatchers.getIO();
        monitoring = new BugsnagMonitoring();
    }
}

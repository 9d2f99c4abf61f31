package com.tortadex.driver;

import com.tortadex.android.gorgory.domain.ChangedHour;
import com.tortadex.android.gorgory.domain.LocationMode;
import com.tortadex.android.gorgory.domain.MobileDataMode;
import com.tortadex.android.gorgory.domain.RemovedSimMode;
import com.tortadex.android.gorgory.domain.Restriction;
import com.tortadex.android.gorgory.domain.RootPhoneMode;
import com.tortadex.android.gorgory.registers.GorgoryActivitySecurityRegister;
import com.tortadex.driver.configurator.AppMonitoringConfigurator;
import com.tortadex.driver.configurator.KeepniteConfigurator;
import com.quanerex.android.user_blocker.behaviours.UserBlockerBehaviour;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * The application the manifest names; {@link BaseApplication} does the start-up.
 */
public class MainApplication extends BaseApplication {

    /**
     * Read by LayoutActivityRegistry when it registers its second group of screens.
     */
    public static int initMarker;

    @Override
    public void onCreate() {
        super.onCreate();
        // The behaviour every library screen gets (BehaviourManager registers one of each): the
        // blocked-user check, which sends a signed-in user to the required actions' redirect.
        com.google.android.play.core.splitinstall.MergedBase.defaultBehaviourClasses =
                java.util.Collections.<Class<?>>singletonList(UserBlockerBehaviour.class);
        // BaseApplication registers the base screens; the registration, scanner, list, receiver,
        // summary, personal data and timer screens are registered here.
        LayoutActivityRegistry.instance.registerLayouts(androidx.core.splashscreen.KindSingleton.appScreens);
        // The flex, login and scan modules read their hosts and scopes from the echo modules'
        // storage.
        com.tortadex.android.echo_modules.EchoModulesStorageHolder.initialize(this);
        for (final com.tortadex.android.echo_modules.EchoModuleInitializer module : AppModules.modules) {
            module.initialize(this);
        }
        // The offline module holds the topic the flows' offline commands post to.
        com.tortadex.android.nfc.OfflineModule.INSTANCE.initialize(this);
        TrackingInitializer.initGAConfig(this);
        // The two configurators that are Kotlin objects, which ServiceLoader cannot build, in
        // ConfigurationManager's order (higher priority first); both read Remote Config, so they
        // run once BaseApplication has started Firebase.
        AppMonitoringConfigurator.INSTANCE.configure(this);
        KeepniteConfigurator.INSTANCE.configure(this);
        // The restriction gate checks the device on every resumed screen (GorgoryRestrictionGate);
        // the restrictions that take a priority get MEDIUM: a modal that rechecks and opens the
        // settings.
        registerActivityLifecycleCallbacks(new GorgoryActivitySecurityRegister(new LinkedHashSet<Restriction>(Arrays.asList(
                Restriction.DeveloperMode.INSTANCE, new RemovedSimMode(), new Restriction.AirplaneMode(),
                new ChangedHour(Restriction.Priority.MEDIUM), new LocationMode(Restriction.Priority.MEDIUM),
                new MobileDataMode(Restriction.Priority.MEDIUM), RootPhoneMode.INSTANCE))));
    }
}

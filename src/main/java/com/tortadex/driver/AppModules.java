/*
 * Exposes a static list of three module initializers, in the order flex echo, login, scan, for
 * startup code to iterate; Arrays.asList gives a fixed-size list, so add or remove throws
 * UnsupportedOperationException.
 */
package com.tortadex.driver;

import com.tortadex.android.echo_modules.EchoModuleInitializer;
import com.tortadex.android.login.LoginModule;
import com.tortadex.driver.di.FlexEchoModule;
import com.tortadex.scan.ScanModule;

import java.util.List;

public abstract class AppModules {

    public static final List<EchoModuleInitializer> modules =
            java.util.Arrays.asList(new EchoModuleInitializer[]{
                    FlexEchoModule.INSTANCE,
                    LoginModule.INSTANCE,
                    ScanModule.INSTANCE
            });

    public static final AppModules EMPTY = null;
}

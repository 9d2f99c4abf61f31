package com.tortadex.android.echo_modules;

import android.app.Application;

/**
 * Each module receives the Application on initialize; getName identifies it.
 */
public interface EchoModuleInitializer {

    void initialize(Application application);

    String getName();

}

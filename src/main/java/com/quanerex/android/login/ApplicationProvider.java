package com.quanerex.android.login;

import android.content.Context;

/**
 * A screen of the login that hands out its application context.
 */
public interface ApplicationProvider {
    Context getApplicationContext();
}

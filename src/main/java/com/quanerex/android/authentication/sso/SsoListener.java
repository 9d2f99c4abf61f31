/*
 * Callback contract for receiving an Intent together with a filter string to handle.
 */
package com.quanerex.android.authentication.sso;

import android.content.Intent;

public interface SsoListener {

    void handleIntent(final Intent intent, final String filter);
}

/*
 * Callback interface with one method for when a challenge ends.
 */
package com.quanerex.android.login.activities;

public interface LoginCallback {
    void onChallengeEnd();
}

/*
 * Base contract for outputs: each one reports a string id.
 */
package com.quanerex.android.remedy.unified_onboarding.core.output;

public interface Output {

    String getId();
}

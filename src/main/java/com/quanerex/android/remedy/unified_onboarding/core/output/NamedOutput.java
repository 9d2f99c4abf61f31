/*
 * Output that also exposes a name alongside its id.
 */
package com.quanerex.android.remedy.unified_onboarding.core.output;

public interface NamedOutput extends Output {

    String getName();
}

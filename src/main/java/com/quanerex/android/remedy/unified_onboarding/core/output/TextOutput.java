package com.quanerex.android.remedy.unified_onboarding.core.output;

/**
 * Output whose answer is a single text value, sent under the output's id.
 */
public interface TextOutput extends Output {

    String getValue();
}

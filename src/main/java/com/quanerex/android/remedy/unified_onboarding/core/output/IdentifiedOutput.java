/*
 * Marker subtype of Output that adds no members beyond getId.
 */
package com.quanerex.android.remedy.unified_onboarding.core.output;

public interface IdentifiedOutput extends Output {
}

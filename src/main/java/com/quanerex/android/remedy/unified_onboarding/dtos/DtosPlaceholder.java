/*
 * Declares an empty final class with no fields, methods or behaviour.
 */
package com.quanerex.android.remedy.unified_onboarding.dtos;

public final class DtosPlaceholder {
}

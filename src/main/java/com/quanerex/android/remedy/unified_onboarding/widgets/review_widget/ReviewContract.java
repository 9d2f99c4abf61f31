/*
 * Declares no methods, so implementing it adds no required behaviour.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget;

public interface ReviewContract {
}

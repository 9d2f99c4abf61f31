package com.quanerex.android.analytics;

/**
 * The analytics component of a screen: what {@link AnalyticsBehaviour} answers when a screen asks
 * its behaviours for {@code getComponent(AnalyticsComponent.class)}.
 */
public interface AnalyticsComponent {
}

/*
 * Holds shared services that are created lazily: the feature checker and the error tracker are
 * each built on first access to their Lazy, and getFeatureChecker returns the cached feature
 * checker after a cast.
 */
package com.quanerex.android.mlwebkit.di;

import com.quanerex.android.mlwebkit.security.featurechecker.WebKitFeatureChecker;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class WebKitInjector {
    public static final WebKitInjector instance = null;
    public static final Lazy featureCheckerLazy = LazyKt.lazy(WebKitInjectorFeatureChecker.INSTANCE);
    public static final Lazy errorTrackingLazy = LazyKt.lazy(WebKitInjectorErrorTracking.INSTANCE);

    public static final WebKitFeatureChecker getFeatureChecker() {
        return (WebKitFeatureChecker) featureCheckerLazy.getValue();
    }
}

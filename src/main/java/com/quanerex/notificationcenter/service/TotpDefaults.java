/*
 * Holds one shared FeatureConfig built from null and 15.
 */
package com.quanerex.notificationcenter.service;

import com.quanerex.android.security_two_fa.totpinapp.core.FeatureConfig;

public abstract class TotpDefaults {

    public final static FeatureConfig defaultConfig = new FeatureConfig(null, 15);

}

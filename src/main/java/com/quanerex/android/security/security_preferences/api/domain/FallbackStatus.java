/*
 * Gson model for the fallback part of a screen lock status, nested in ScreenlockStatus under
 * fallback_status. It holds the flow and app lock values plus biometric and basic screen lock
 * thresholds, each with a plain getter and setter.
 */
package com.quanerex.android.security.security_preferences.api.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FallbackStatus implements Serializable {

    /**
     * Declared explicitly so Java serialization does not derive the UID from the shape of the
     * class.
     */
    private static final long serialVersionUID = 3890173151521439167L;

    /**
     * flow_lock and app_lock are strings here, whereas ScreenlockStatus maps the same key names to
     * Boolean.
     */
    @SerializedName("flow_lock")
    private String flowLock;

    @SerializedName("app_lock")
    private String appLock;

    @SerializedName("required_facetec")
    private Boolean requiredFacetec;

    /**
     * The thresholds are boxed, so a missing key stays null and callers must check before
     * unboxing.
     */
    @SerializedName("biometric_threshold_mixed_use_percentage")
    private Long biometricThresholdMixedUsePercentage;

    @SerializedName("biometric_threshold_min_count")
    private Long biometricThresholdMinCount;

    @SerializedName("basic_screenlock_threshold_min_count")
    private Long basicScreenlockThresholdMinCount;

    @SerializedName("basic_screenlock_days_retry")
    private Long basicScreenlockDaysRetry;

    @SerializedName("biometric_threshold_percentage")
    private Long biometricThresholdPercentage;

    public FallbackStatus() {
    }

    /**
     * The accessors return the stored boxed values as they are; no defaults are applied.
     */
    public String getAppLock() {
        return appLock;
    }

    public Long getBasicScreenlockDaysRetry() {
        return basicScreenlockDaysRetry;
    }

    public Long getBasicScreenlockThresholdMinCount() {
        return basicScreenlockThresholdMinCount;
    }

    public Long getBiometricThresholdMinCount() {
        return biometricThresholdMinCount;
    }

    public Long getBiometricThresholdMixedUsePercentage() {
        return biometricThresholdMixedUsePercentage;
    }

    public Long getBiometricThresholdPercentage() {
        return biometricThresholdPercentage;
    }

    public Boolean getRequiredFacetec() {
        return requiredFacetec;
    }

    /**
     * Setters assign without validation, so null or negative values are stored unchanged.
     */
    public void setAppLock(String appLock) {
        this.appLock = appLock;
    }

    public void setBasicScreenlockDaysRetry(Long basicScreenlockDaysRetry) {
        this.basicScreenlockDaysRetry = basicScreenlockDaysRetry;
    }

    public void setBasicScreenlockThresholdMinCount(Long basicScreenlockThresholdMinCount) {
        this.basicScreenlockThresholdMinCount = basicScreenlockThresholdMinCount;
    }

    public void setBiometricThresholdMinCount(Long biometricThresholdMinCount) {
        this.biometricThresholdMinCount = biometricThresholdMinCount;
    }

    public void setBiometricThresholdMixedUsePercentage(Long biometricThresholdMixedUsePercentage) {
        this.biometricThresholdMixedUsePercentage = biometricThresholdMixedUsePercentage;
    }

    public void setBiometricThresholdPercentage(Long biometricThresholdPercentage) {
        this.biometricThresholdPercentage = biometricThresholdPercentage;
    }

    public void setFlowLock(String flowLock) {
        this.flowLock = flowLock;
    }

    public void setRequiredFacetec(Boolean requiredFacetec) {
        this.requiredFacetec = requiredFacetec;
    }
}

package com.quanerex.android.biometrics.sdk.domain;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.serialization.SerializationManager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Track of biometrics tracked from device and user.
 */
public class Track implements Serializable {

    /**
     * Constant SerialVersionUID
     */
    private static final long serialVersionUID = 1L;

    @SerializedName("start_time")
    private final long startTime;

    @SerializedName("end_time")
    private long endTime;

    @SerializedName("accelerometer")
    private AccelerometerData accelerometerData;

    @SerializedName("application")
    private ApplicationData applicationData;

    @SerializedName("business")
    private BusinessData businessData;

    @SerializedName("device")
    private DeviceData deviceData;

    @SerializedName("gesture")
    private GestureData gestureData;

    @SerializedName("keyboard")
    private KeyboardData keyboardData;

    @SerializedName("location")
    private LocationData locationData;

    @SerializedName("screen")
    private ScreenData screenData;

    @SerializedName("special")
    private SpecialData specialData;

    /**
     * Constructor.
     */
    public Track() {
        // Fixed at construction; keyboard timestamps are offsets from this value.
        this.startTime = System.currentTimeMillis();
    }

    /**
     * Retrieves information in the JSON format.
     *
     * @return String The data track formatted in JSON.
     */
    public String getJson() {
        // Each call restamps endTime and the submit date, so two calls produce different JSON.
        endTime = System.currentTimeMillis();

        // Creates business data when absent, which can flip isInitialized to true after
        // serialization.
        if (businessData == null) {
            businessData = new BusinessData();
        }
        businessData.setSubmitDate(getSubmitDateFormatTimeStamp());

        return SerializationManager.getInstance().toJson(this);
    }

    private String getSubmitDateFormatTimeStamp() {
        String output = null;
        try {
            // A new formatter per call avoids sharing a SimpleDateFormat across threads. Locale.US
            // keeps digits ASCII, and Z renders the local offset, e.g. "+0200".
            output = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        } catch (final Exception e) {
            // the submit date stays null
        }
        return output;
    }

    public AccelerometerData getAccelerometerData() {
        return accelerometerData;
    }

    public ApplicationData getApplicationData() {
        return applicationData;
    }

    public BusinessData getBusinessData() {
        return businessData;
    }

    public DeviceData getDeviceData() {
        return deviceData;
    }

    public GestureData getGestureData() {
        return gestureData;
    }

    public KeyboardData getKeyboardData() {
        return keyboardData;
    }

    public LocationData getLocationData() {
        return locationData;
    }

    public ScreenData getScreenData() {
        return screenData;
    }

    public SpecialData getSpecialData() {
        return specialData;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Says if the track was initialized with specific data.
     *
     * @return boolean True if basic information has been collected.
     */
    public boolean isInitialized() {
        // Only these four sections are required; keyboard, location, gesture and the rest may
        // still be null.
        return deviceData != null
            && screenData != null
            && applicationData != null
            && businessData != null;
    }

    /**
     * @param accelerometerData the accelerometerData to set
     */
    public void setAccelerometerData(final AccelerometerData accelerometerData) {
        this.accelerometerData = accelerometerData;
    }

    /**
     * @param applicationData the applicationData to set
     */
    public void setApplicationData(final ApplicationData applicationData) {
        this.applicationData = applicationData;
    }

    /**
     * @param businessData the businessData to set
     */
    public void setBusinessData(final BusinessData businessData) {
        this.businessData = businessData;
    }

    /**
     * @param deviceData the deviceData to set
     */
    public void setDeviceData(final DeviceData deviceData) {
        this.deviceData = deviceData;
    }

    /**
     * @param gestureData the gestureData to set
     */
    public void setGestureData(final GestureData gestureData) {
        this.gestureData = gestureData;
    }

    /**
     * @param keyboardData the keyboardData to set
     */
    public void setKeyboardData(final KeyboardData keyboardData) {
        this.keyboardData = keyboardData;
    }

    /**
     * @param locationData the locationData to set
     */
    public void setLocationData(final LocationData locationData) {
        this.locationData = locationData;
    }

    /**
     * @param screenData the screenData to set
     */
    public void setScreenData(final ScreenData screenData) {
        this.screenData = screenData;
    }

    /**
     * @param specialData the specialData to set
     */
    public void setSpecialData(final SpecialData specialData) {
        this.specialData = specialData;
    }

}

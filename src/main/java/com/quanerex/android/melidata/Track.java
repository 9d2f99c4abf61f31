/*
 * Models one analytics track as a set of string-keyed maps (application, device, user, context,
 * event data, platform, experiments, geo) plus scalar fields for id, path, type, priority, retry
 * and timing, and converts it to and from JSON through one shared Gson instance. Both constructors
 * call initialize, which must run first because the add methods write straight into maps it
 * creates, and addSdkVersion expects the sdk_version sub-map to exist. Most addXxx helpers just
 * pick a key constant and delegate to the generic add for their map. Map fields read back from
 * JSON go through MapDeserializerDoubleAsIntFix, so whole numbers come back as Long.
 */
package com.quanerex.android.melidata;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the data of a track and serializes it to and from JSON.
 */
@Model
public class Track implements Serializable {

    /**
     * Keys used inside the nested maps; each addXxx helper stores its value under one of these, so
     * changing a value changes the JSON key a track produces.
     */
    public static final String CONTEXT_FLOW_ID = "flow_id";
    public static final String DEVICE_ACCESSIBILITY = "accessibility";
    public static final String DEVICE_AUTO_TIME = "auto_time";
    public static final String DEVICE_CONNECTIVITY_TYPE = "connectivity_type";
    public static final String DEVICE_ID = "device_id";
    public static final String DEVICE_MANUFACTURER = "device_manufacturer";
    public static final String DEVICE_NAME = "device_name";
    public static final String DEVICE_ORIENTATION = "orientation";
    public static final String DEVICE_OS_VERSION = "os_version";
    public static final String DEVICE_PLATFORM = "platform";
    public static final String DEVICE_RESOLUTION_HEIGHT = "resolution_height";
    public static final String DEVICE_RESOLUTION_WIDTH = "resolution_width";
    public static final String GEO_LATITUDE = "latitude";
    public static final String GEO_LONGITUDE = "longitude";
    public static final String PLATFORM_HTTP = "http";
    public static final String PLATFORM_HTTP_URL = "http_url";
    public static final String PLATFORM_MOBILE = "mobile";
    public static final String PLATFORM_WEBVIEW = "webview";
    public static final String PLATFORM_HTTP_UTM_DATA = "utm";
    public static final String SESSION_ID = "session_id";
    public static final String USER_ADVERTISING_ID = "advertiser_id";
    public static final String USER_APP_SET_ID = "app_set_id";
    public static final String USER_APP_SET_SCOPE = "app_set_scope";
    public static final String USER_FINGERPRINT = "fingerprint";
    public static final String USER_ID = "user_id";
    public static final String USER_TAGS = "user_tags";
    public static final String USER_UID = "uid";
    public static final String USER_ROOT_ID = "root_user_id";
    public static final String APPLICATION_APP_ID = "app_id";
    public static final String APPLICATION_APP_NAME = "app_name";
    public static final String APPLICATION_BUSINESS = "business";
    public static final String APPLICATION_SECURED = "secured";
    public static final String APPLICATION_SITE_ID = "site_id";
    public static final String APPLICATION_VERSION = "version";
    private static final String CUSTOM_DATA_KEY = "custom_data";
    public static final String SDK_VERSION_KEY = "sdk_version";
    /**
     * Shared by toJson and fromJson for every Track and built once in the static block below.
     */
    private static Gson sGson;

    static {
        // Every field here carries @SerializedName, which takes precedence over the underscore
        // naming policy. The adapter is bound to the exact type Map<String, Object>, the declared
        // type of the map fields, so their contents deserialize through parseElement.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        Type mapType = new TypeToken<Map<String,Object>>(){}.getType();
        gsonBuilder.registerTypeAdapter(mapType,new MapDeserializerDoubleAsIntFix());
        sGson = gsonBuilder.create();
    }
    @SerializedName("application")
    private Map<String, Object> mApplication;
    @SerializedName("context")
    private Map<String, Object> mContext;
    /**
     * Row id for local storage; it is serialized as sequential_id but takes no part in equals or
     * hashCode.
     */
    @SerializedName("sequential_id")
    private int mDatabaseId;
    @SerializedName("device")
    private Map<String, Object> mDevice;
    @SerializedName("event_data")
    private Map<String, Object> mEventData;
    @SerializedName("experiments")
    private Map<String, Object> mExperiments;
    @SerializedName("experiments_timestamp")
    private String mExperimentsTimestamp;
    /**
     * Boxed so it can be absent from JSON; initialize forces it to false for APP tracks.
     */
    @SerializedName("generates_session")
    private Boolean mGeneratesSession;
    @SerializedName("geo")
    private Map<String, Object> mGeo;
    @SerializedName("id")
    private String mId;
    @SerializedName("path")
    private String mPath;
    @SerializedName("platform")
    private Map<String, Object> mPlatform;
    @SerializedName("priority")
    private Priority mPriority;
    @SerializedName("retry")
    private int mRetry;
    @SerializedName("secure")
    private boolean mSecure;
    @SerializedName("stream_name")
    private String mStreamName;
    @SerializedName("type")
    private String mType;
    @SerializedName("user")
    private Map<String, Object> mUser;
    /**
     * Raw epoch millis kept beside mUserTimestamp, its formatted form; setUserTimestamp writes
     * both so they stay in step.
     */
    @SerializedName("user_time")
    private long mUserTimeMillis;
    @SerializedName("user_local_timestamp")
    private String mUserTimestamp;

    /**
     * Passes true, so any type other than APP generates a session.
     */
    public Track(TrackType type) {
        initialize(type, true);
    }

    public Track(TrackType type, Boolean generatesSession) {
        initialize(type, generatesSession);
    }

    /**
     * Replaces every map with a fresh one, so calling it on a used track discards all collected
     * map data, while id, path, stream name, retry and timestamps keep their values.
     */
    public final void initialize(TrackType type, Boolean generatesSession) {
        // Example: type APP gives false whatever is passed; any other type keeps the passed flag.
        mGeneratesSession = type != TrackType.APP && generatesSession;
        setType(type);

        //Set default data for not null fields.
        mDevice = new HashMap<>();
        mUser = new HashMap<>();
        mApplication = new HashMap<>();
        // Must come before addSdkVersion, which reads this sub-map and casts it; without it the
        // next line would hit a null map.
        addApplicationInfo(SDK_VERSION_KEY, new HashMap<String, String>());
        addSdkVersion("android_sdk", "17.4.0");
        mContext = new HashMap<>();
        mEventData = new HashMap<>();
        mPlatform = new HashMap<>();
        // Mobile and webview start as empty maps because addMobileInfo and addWebViewInfo cast and
        // write into them without a null check; the http entry is created only on first use.
        mPlatform.put(PLATFORM_MOBILE, new HashMap<String, Object>());
        mPlatform.put(PLATFORM_WEBVIEW, new HashMap<String, Object>());
        mExperiments = new HashMap<>();
        // CONTROL tracks get HIGH (value 10); every other type gets NORMAL (value 0).
        mPriority = type == TrackType.CONTROL ? Priority.HIGH : Priority.NORMAL;
        mGeo = new HashMap<>();
    }

    /**
     * This method stores the experiment's variation under its name in the experiments map.
     * If experiments map doesn't exist, it'll be created.
     * @param experimentName Experiment's name
     * @param experimentCode Experiment's variation
     * @param experimentsTimestamp Date of the experiments, ignored when null
     */
    public void addExperiment(String experimentName, String experimentCode, Date experimentsTimestamp) {
        // The map can be null on a track read by fromJson when the JSON has no experiments key, so
        // it is created here on demand.
        if (mExperiments == null) {
            mExperiments = new HashMap<>();
        }
        mExperiments.put(experimentName, experimentCode);

        // A null date keeps any earlier timestamp; a non-null one overwrites it for all
        // experiments stored so far.
        if (experimentsTimestamp != null) {
            mExperimentsTimestamp = TrackUtils.formatDate(experimentsTimestamp);
        }
    }

    /**
     * This method adds any @param value referent to the http platform into the "http" key
     * and stores every info associated with it.
     * If http map doesn't exist, it'll be created.
     */
    public void addHttpEventData(String key, Object value) {
        // getHttpEventData returns a new detached map when no http entry exists, so the map is
        // stored back under http afterwards; when the entry already exists, the put re-stores the
        // same object.
        Map<String, Object> httpPlatform = getHttpEventData();
        httpPlatform.put(key, value);
        addPlatformInfo(PLATFORM_HTTP, httpPlatform);
    }

    /**
     * Adds or updates sdk_version data on {@link #mApplication} field.
     *
     * @param key sdk name
     * @param value sdk version value
     */
    public void addSdkVersion(String key, String value) {
        // Reads the sub-map that initialize created; if the key is missing or holds something
        // other than a map, this line throws.
        Map<String, Object> products = (Map) mApplication.get(SDK_VERSION_KEY);
        products.put(key,value);
        addApplicationInfo(SDK_VERSION_KEY,products);
    }

    public void setEventData(Map<String, Object> params) {
        // Keeps the caller's map itself rather than a copy, so later changes on either side are
        // shared; null becomes an empty map so addEventData has somewhere to write.
        mEventData = params == null ? new HashMap<String, Object>() : params;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        // Compares retry, secure flag, the application, context, device, event, experiments, user
        // and platform maps, the experiments timestamp, id, path, stream name, priority, type and
        // user timestamp; mGeo, mDatabaseId, mGeneratesSession and mUserTimeMillis are left out.
        // The other track's maps are partly read through getters whose read-only views compare
        // equal to the maps behind them.
        Track track = (Track) o;

        if (mRetry != track.getRetry()) return false;
        if (mSecure != track.mSecure) return false;
        if (mApplication != null ? !mApplication.equals(track.getApplicationInfo()) : track.getApplicationInfo() != null) {
            return false;
        }
        if (mContext != null ? !mContext.equals(track.getContextInfo()) : track.getContextInfo() != null) return false;
        if (mDevice != null ? !mDevice.equals(track.getDeviceInfo()) : track.getDeviceInfo() != null) return false;
        if (mEventData != null ? !mEventData.equals(track.getEventData()) : track.getEventData() != null) {
            return false;
        }
        if (mExperiments != null ? !mExperiments.equals(track.mExperiments) : track.mExperiments != null) {
            return false;
        }
        if (mExperimentsTimestamp != null ? !mExperimentsTimestamp.equals(track.mExperimentsTimestamp)
                : track.mExperimentsTimestamp != null) {
            return false;
        }
        if (mId != null ? !mId.equals(track.getId()) : track.getId() != null) return false;
        if (mPath != null ? !mPath.equals(track.mPath) : track.mPath != null) return false;
        if (mStreamName != null ? !mStreamName.equals(track.getStreamName()) : track.getStreamName() != null) {
            return false;
        }
        if (mPriority != track.mPriority) return false;
        if (mType != null ? !mType.equals(track.mType) : track.mType != null) return false;
        if (mUser != null ? !mUser.equals(track.mUser) : track.mUser != null) return false;
        if (mUserTimestamp != null ? !mUserTimestamp.equals(track.getUserTimestamp()) : track.getUserTimestamp() !=
                null) return false;
        if (mPlatform != null ? !mPlatform.equals(track.mPlatform) : track.mPlatform != null) return false;
        if (mPlatform != null) {
            if (mPlatform.get(PLATFORM_MOBILE) != null ? !mPlatform.get(PLATFORM_MOBILE).equals(track.mPlatform.get(PLATFORM_MOBILE)) : track.mPlatform
                    .get
                            (PLATFORM_MOBILE) != null) return false;
            if (mPlatform.get(PLATFORM_WEBVIEW) != null ? !mPlatform.get(PLATFORM_WEBVIEW).equals(track.mPlatform.get(PLATFORM_WEBVIEW)) : track.mPlatform
                    .get
                            (PLATFORM_WEBVIEW) != null) return false;
        }

        return true;
    }

    public Map<String, Object> getHttpEventData() {
        // Returns the stored http map when present, else a new empty map that is not attached to
        // the track; callers that write to it must store it back, as addHttpEventData does.
        return !mPlatform.containsKey(PLATFORM_HTTP) ? new HashMap<String,Object>() : (Map<String, Object>) mPlatform
            .get(PLATFORM_HTTP);
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold over fields that equals also compares, so equal tracks hash alike;
        // platform contributes only its mobile and webview entries. Example: with only mId set to
        // "a" (hash 97), this step gives 31 + 97 = 128 before the remaining fields fold in.
        int result = 31 + (mId != null ? mId.hashCode() : 0);
        result = 31 * result + (mType != null ? mType.hashCode() : 0);
        result = 31 * result + (mPath != null ? mPath.hashCode() : 0);
        result = 31 * result + (mUserTimestamp != null ? mUserTimestamp.hashCode() : 0);
        result = 31 * result + (mSecure ? 1 : 0);
        result = 31 * result + (mPriority != null ? mPriority.hashCode() : 0);
        result = 31 * result + mRetry;
        result = 31 * result + (mDevice != null ? mDevice.hashCode() : 0);
        result = 31 * result + (mUser != null ? mUser.hashCode() : 0);
        result = 31 * result + (mApplication != null ? mApplication.hashCode() : 0);
        result = 31 * result + (mContext != null ? mContext.hashCode() : 0);
        result = 31 * result + (mEventData != null ? mEventData.hashCode() : 0);
        result = 31 * result + (mExperiments != null ? mExperiments.hashCode() : 0);
        if (mPlatform != null) {
            result = 31 * result + (mPlatform.get(PLATFORM_MOBILE) != null ? mPlatform.get
                    (PLATFORM_MOBILE).hashCode() : 0);
            result = 31 * result + (mPlatform.get(PLATFORM_WEBVIEW) != null ? mPlatform.get
                    (PLATFORM_WEBVIEW).hashCode() : 0);
        }
        return result;
    }

    /**
     * Writes the millis and their TrackUtils.formatDate form together; setting only one would
     * leave user_time and user_local_timestamp disagreeing in the JSON.
     */
    public void setUserTimestamp(long userTimeMillis) {
        mUserTimeMillis = userTimeMillis;
        mUserTimestamp = TrackUtils.formatDate(new Date(userTimeMillis));
    }

    /**
     * De-serializes a String in JSON format to a Track.
     * @param json String in JSON format of a Track serialized with {#toJson}
     * @return a Track object
     */
    public static Track fromJson(String json) {
        // Gson does not run initialize here, so maps absent from the JSON stay null, and whole
        // numbers inside the maps come back as Long.
        return sGson.fromJson(json, Track.class);
    }

    /**
     * The addApplicationInfoXxx helpers funnel here; an existing key is overwritten.
     */
    public void addApplicationInfo(String key, Object value) {
        mApplication.put(key, value);
    }

    public void addApplicationInfoAppId(Object value) {
        addApplicationInfo(APPLICATION_APP_ID, value);
    }

    public void addApplicationInfoAppName(Object value) {
        addApplicationInfo(APPLICATION_APP_NAME, value);
    }

    public void addApplicationInfoBusiness(Object value) {
        addApplicationInfo(APPLICATION_BUSINESS, value);
    }

    public void addApplicationInfoSecured(Object value) {
        addApplicationInfo(APPLICATION_SECURED, value);
    }

    public void addApplicationInfoSiteId(Object value) {
        addApplicationInfo(APPLICATION_SITE_ID, value);
    }

    public void addApplicationInfoVersion(Object value) {
        addApplicationInfo(APPLICATION_VERSION, value);
    }

    public void addContextInfo(String key, Object value) {
        mContext.put(key, value);
    }

    public void addContextInfoFlowId(Object value) {
        addContextInfo(CONTEXT_FLOW_ID, value);
    }

    public void addDeviceInfo(String key, Object value) {
        mDevice.put(key, value);
    }

    public void addDeviceInfoAccessibility(Object value) {
        addDeviceInfo(DEVICE_ACCESSIBILITY, value);
    }

    public void addDeviceInfoAutoTime(Object value) {
        addDeviceInfo(DEVICE_AUTO_TIME, value);
    }

    public void addDeviceInfoConnectivityType(Object value) {
        addDeviceInfo(DEVICE_CONNECTIVITY_TYPE, value);
    }

    public void addDeviceInfoDeviceManufacturer(Object value) {
        addDeviceInfo(DEVICE_MANUFACTURER, value);
    }

    public void addDeviceInfoDeviceName(Object value) {
        addDeviceInfo(DEVICE_NAME, value);
    }

    public void addDeviceInfoOrientation(Object value) {
        addDeviceInfo(DEVICE_ORIENTATION, value);
    }

    public void addDeviceInfoOsVersion(Object value) {
        addDeviceInfo(DEVICE_OS_VERSION, value);
    }

    public void addDeviceInfoPlatform(Object value) {
        addDeviceInfo(DEVICE_PLATFORM, value);
    }

    public void addDeviceInfoResolutionHeight(Object value) {
        addDeviceInfo(DEVICE_RESOLUTION_HEIGHT, value);
    }

    public void addDeviceInfoResolutionWidth(Object value) {
        addDeviceInfo(DEVICE_RESOLUTION_WIDTH, value);
    }

    /**
     * Writes into the live event map, which may be the map handed to setEventData, so that
     * caller's map changes too.
     */
    public void addEventData(String key, Object value) {
        mEventData.put(key, value);
    }

    public void addGeoInfo(String key, Object value) {
        mGeo.put(key, value);
    }

    public void addGeoInfoLatitude(Object value) {
        addGeoInfo(GEO_LATITUDE, value);
    }

    public void addGeoInfoLongitude(Object value) {
        addGeoInfo(GEO_LONGITUDE, value);
    }

    /**
     * Goes through addHttpEventData, so the http platform map is created on first use.
     */
    public void addHttpUrlData(String value) {
        addHttpEventData(PLATFORM_HTTP_URL, value);
    }

    /**
     * Casts the mobile entry that initialize created; it fails if that entry is missing or not a
     * map.
     */
    public void addMobileInfo(String key, Object value) {
        ((Map<String, Object>) mPlatform.get(PLATFORM_MOBILE)).put(key, value);
    }

    /**
     * Replaces the whole entry; putting a non-map value under mobile or webview makes later
     * addMobileInfo or addWebViewInfo calls fail their cast.
     */
    public void addPlatformInfo(String key, Object value) {
        mPlatform.put(key, value);
    }

    /**
     * The addUserInfoXxx helpers funnel here, each with its own key constant; a repeated key keeps
     * only the last value.
     */
    public void addUserInfo(String key, Object value) {
        mUser.put(key, value);
    }

    public void addUserInfoAdvertisingId(Object value) {
        addUserInfo(USER_ADVERTISING_ID, value);
    }

    public void addUserInfoAppSetId(Object value) {
        addUserInfo(USER_APP_SET_ID, value);
    }

    public void addUserInfoAppSetScope(Object value) {
        addUserInfo(USER_APP_SET_SCOPE, value);
    }

    public void addUserInfoFingerprint(Object value) {
        addUserInfo(USER_FINGERPRINT, value);
    }

    public void addUserInfoId(Object value) {
        addUserInfo(USER_ID, value);
    }

    public void addUserInfoRootId(Object value) {
        addUserInfo(USER_ROOT_ID, value);
    }

    public void addUserInfoSessionId(Object value) {
        addUserInfo(SESSION_ID, value);
    }

    public void addUserInfoTags(Object value) {
        addUserInfo(USER_TAGS, value);
    }

    public void addUserInfoUid(Object value) {
        addUserInfo(USER_UID, value);
    }

    public void addWebViewInfo(String key, Object value) {
        ((Map<String, Object>) mPlatform.get(PLATFORM_WEBVIEW)).put(key, value);
    }

    /**
     * Read-only view over the live map: later adds show through it, while writes through it throw
     * UnsupportedOperationException.
     */
    public Map<String, Object> getApplicationInfo() {
        return Collections.unmodifiableMap(mApplication);
    }

    public Object getApplicationInfoAppName() {
        return getApplicationInfo().get(APPLICATION_APP_NAME);
    }

    public Object getApplicationInfoSecured() {
        return getApplicationInfo().get(APPLICATION_SECURED);
    }

    public Object getApplicationInfoSiteId() {
        return getApplicationInfo().get(APPLICATION_SITE_ID);
    }

    public Map<String, Object> getContextInfo() {
        return Collections.unmodifiableMap(mContext);
    }

    public int getDatabaseId() {
        return mDatabaseId;
    }

    public Map<String, Object> getDeviceInfo() {
        return Collections.unmodifiableMap(mDevice);
    }

    public Map<String, Object> getEventData() {
        return Collections.unmodifiableMap(mEventData);
    }

    /**
     * Unlike the other map getters this returns the live map, which may be null after fromJson;
     * writes through it change the track.
     */
    public Map<String, Object> getExperiments() {
        return mExperiments;
    }

    public Boolean getGeneratesSession() {
        return mGeneratesSession;
    }

    public String getId() {
        return mId;
    }

    public String getPath() {
        return mPath;
    }

    public Priority getPriority() {
        return mPriority;
    }

    public int getRetry() {
        return mRetry;
    }

    public String getStreamName() {
        return mStreamName;
    }

    public String getType() {
        return mType;
    }

    public Map<String, Object> getUserInfo() {
        return Collections.unmodifiableMap(mUser);
    }

    public Object getUserInfoId() {
        return getUserInfo().get(USER_ID);
    }

    public Object getUserInfoTags() {
        return getUserInfo().get(USER_TAGS);
    }

    public Object getUserInfoUid() {
        return getUserInfo().get(USER_UID);
    }

    public long getUserTime() {
        return mUserTimeMillis;
    }

    public String getUserTimestamp() {
        return mUserTimestamp;
    }

    public boolean isSecure() {
        return mSecure;
    }

    /**
     * Serialized as sequential_id but ignored by equals and hashCode.
     */
    public void setDatabaseId(int id) {
        mDatabaseId = id;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPath(String path) {
        // Lowercased with the default locale, e.g. "Home/Feed" becomes "home/feed"; null stays
        // null.
        mPath = path == null ? null : path.toLowerCase();
    }

    public void setRetry(int retry) {
        mRetry = retry;
    }

    public void setStreamName(String streamName) {
        mStreamName = streamName;
    }

    public void setType(TrackType type) {
        // Stores type.toString() rather than the enum constant; a null type throws
        // NullPointerException here.
        mType = type.toString();
    }

    public void setUtmData(Object value) {
        // UTM data sits in the http platform map beside the URL, and that map is created on first
        // use.
        addHttpEventData(PLATFORM_HTTP_UTM_DATA, value);
    }

    public String toJson() {
        // Map fields become nested JSON objects; the Long conversion for whole numbers applies
        // only when reading back through fromJson.
        return sGson.toJson(this);
    }

    /**
     * Deserializer for maps that returns whole numbers as Long and any other number as Double.
     */
    public static class MapDeserializerDoubleAsIntFix implements JsonDeserializer<Map<String, Object>> {

        /**
         * Walks the tree recursively, turning objects into LinkedTreeMap (insertion order kept),
         * arrays into ArrayList and primitives into Boolean, String, Long or Double.
         */
        public final Object parseElement(JsonElement json) {
            // A Java null throws at once, while a JSON null (JsonNull) passes and reaches the
            // final return null.
            Objects.requireNonNull(json);

            if (json instanceof JsonObject) {
                JsonObject jsonObject = (JsonObject) json;
                Map<String, Object> map = new LinkedTreeMap<>();

                for (Map.Entry<String, JsonElement> entry : jsonObject.getAsJsonObject().entrySet()) {
                    map.put(entry.getKey(), parseElement(entry.getValue()));
                }

                return map;
            }

            if (json instanceof JsonArray) {
                JsonArray jsonList = (JsonArray) json;
                List<Object> list = new ArrayList<>();

                for (JsonElement e : jsonList.getAsJsonArray()) {
                    list.add(parseElement(e));
                }

                return list;
            }

            if (json instanceof JsonPrimitive) {
                JsonPrimitive jsonPrimitive = ((JsonPrimitive) json).getAsJsonPrimitive();
                if (jsonPrimitive.isBoolean()) {
                    return jsonPrimitive.getAsBoolean();
                } else if (jsonPrimitive.isString()) {
                    return jsonPrimitive.getAsString();
                } else if (jsonPrimitive.isNumber()) {
                    // Example: 42.0 gives doubleValue 42.0 and longValue 42, which compare equal,
                    // so Long 42 is returned; 2.5 gives 2.5 against 2, so Double 2.5 is returned.
                    Number number = jsonPrimitive.getAsNumber();
                    // if the number value is whole, being it Float, Double or BigDecimal, set it as
                    // Long, otherwise set it as Double.
                    return number.doubleValue() == number.longValue() ?
                            number.longValue() : number.doubleValue();
                }
            }

            // Reached for JsonNull, so JSON nulls stay as null entries in the resulting map or
            // list.
            return null;
        }

        @Override
        public final Map<String, Object> deserialize(JsonElement json, Type typeOfT,
            JsonDeserializationContext context) {
            // The unchecked cast matches only when the field's JSON is an object; parseElement
            // itself does not check this.
            return (Map<String, Object>) parseElement(json);
        }
    }

    /**
     * Ordered by value, LOW -10, NORMAL 0, HIGH 10; value() gives the number and toString the
     * lowercase name, e.g. "high".
     */
    @Model
    public enum Priority {
        LOW(-10),
        NORMAL(0),
        HIGH(10);

        private final int mValue;

        Priority(int priority) {
            mValue = priority;
        }

        @Override
        public String toString() {
            return name().toLowerCase();
        }

        public int value() {
            return mValue;
        }
    }
}

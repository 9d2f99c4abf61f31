/*
 * Base model for a push notification payload, filled in one of three ways: by Gson through
 * AbstractNotificationTypeAdapter, from a Parcel, or from a Bundle of push extras whose snake_case
 * keys differ from the JSON names. Every constructor first applies the same defaults: badge -1,
 * light, sound and vibration on, and request code 0. Subclasses must supply onNotificationOpen and
 * may override shouldNotify, isCustom, getRemoteView and the title and text getters, which the
 * style builders call so that overrides reach the shown notification. createNotificationStyle
 * picks a big-picture or big-text style and records that choice in the extra tracking bundle.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.quanerex.android.notifications.types;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.quanerex.android.notifications.actions.AbstractNotificationAction;
import com.quanerex.android.notifications.commons.utils.NotificationUtils;
import com.quanerex.android.notifications.commons.utils.NotificationUtilsRefactoring;
import com.quanerex.android.notifications.typeAdapters.AbstractNotificationTypeAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gson reads and writes this type through AbstractNotificationTypeAdapter instead of its default
 * reflective mapping.
 */
@JsonAdapter(AbstractNotificationTypeAdapter.class)
public abstract class AbstractNotification implements Parcelable, Cloneable {

    @SerializedName("notificationTitle") public String notificationTitle;

    @SerializedName("notificationText") public String notificationText;

    @SerializedName("userId") public String userId;

    @SerializedName("authenticated") public String authenticated;

    @SerializedName("notificationTrack") public String notificationTrack;

    @SerializedName("newsId") public String newsId;

    @SerializedName("thumbnail") public String thumbnail;

    /**
     * Image url for the big-picture style. When it is empty, or when no bitmap can be fetched, the
     * big-text style is used instead.
     */
    @SerializedName("bigPictureStyleUrl") private String bigPictureStyleUrl;

    @SerializedName("silent") private boolean silent;

    /**
     * The comma-separated counter_type value split into items; null when the bundle gives no
     * counter_type.
     */
    @SerializedName("counters") private String[] counters;

    /**
     * Created lazily by addExtraTrack while it is still null, so readers must allow for null.
     */
    @SerializedName("extraTrackingParameters") public Bundle extraTrackingParameters;

    @SerializedName("notificationActions") private List<AbstractNotificationAction> notificationActions;

    /**
     * -1 means no usable badge value. The constructors set it, and the Bundle constructor keeps it
     * when badge is missing, empty or not an integer.
     */
    @SerializedName("badge") public int badge;

    @SerializedName("lightEnabled") public boolean lightEnabled;

    @SerializedName("soundEnabled") public boolean soundEnabled;

    @SerializedName("vibrationEnabled") public boolean vibrationEnabled;

    @SerializedName("validationKey") private String validationKey;

    @SerializedName("scheduleId") private String scheduleId;

    @SerializedName("scheduleDate") private String scheduleDate;

    @SerializedName("scheduleTolerance") private String scheduleTolerance;

    @SerializedName("notificationType") private String notificationType;

    @SerializedName("scheduleBackGroundServiceApi") private String scheduleBackGroundServiceApi;

    @SerializedName("scheduleRequestCode")
    private int scheduleRequestCode;

    @SerializedName("channelType") private String channelType;

    @SerializedName("isTestFlow") private boolean isTestFlow;

    /**
     * Also serves as the notification id through getNotificationId, which falls back to
     * DEFAULT_IDENTIFIER when this is empty.
     */
    @SerializedName("groupId") public String groupId;

    /**
     * Starts with an empty mutable action list, so setNotificationActions can append at once, plus
     * the shared defaults.
     */
    public AbstractNotification() {
        notificationActions = new ArrayList<>();
        badge = -1;
        lightEnabled = true;
        soundEnabled = true;
        vibrationEnabled = true;
        scheduleRequestCode = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one must go at
     * the same position in the other, or every later read gets the wrong value. The defaults set
     * first are all overwritten by parcel values.
     */
    public AbstractNotification(final Parcel in) {
        badge = -1;
        lightEnabled = true;
        soundEnabled = true;
        vibrationEnabled = true;
        scheduleRequestCode = 0;
        notificationTitle = in.readString();
        notificationText = in.readString();
        userId = in.readString();
        authenticated = in.readString();
        notificationTrack = in.readString();
        newsId = in.readString();
        thumbnail = in.readString();
        bigPictureStyleUrl = in.readString();
        extraTrackingParameters = in.readBundle();
        silent = in.readByte() != 0;
        notificationActions = new ArrayList<>();
        // readList fills the fresh list, using the loader of AbstractNotificationAction to resolve
        // the parceled action classes.
        in.readList(notificationActions, AbstractNotificationAction.class.getClassLoader());
        // createStringArray gives back null when a null counters array was written, so the null
        // from retrieveCounters survives the round trip.
        counters = in.createStringArray();
        badge = in.readInt();
        validationKey = in.readString();
        notificationType = in.readString();
        scheduleId = in.readString();
        scheduleDate = in.readString();
        scheduleTolerance = in.readString();
        scheduleBackGroundServiceApi = in.readString();
        scheduleRequestCode = in.readInt();
        channelType = in.readString();
        isTestFlow = in.readByte() != 0;
        groupId = in.readString();
        // The three alert flags are read last because writeToParcel writes them last, after
        // groupId.
        lightEnabled = in.readByte() != 0;
        soundEnabled = in.readByte() != 0;
        vibrationEnabled = in.readByte() != 0;
    }

    /**
     * Maps push extras to fields. getString returns null for a missing key, so absent text fields
     * stay null while the numeric and flag fields keep their defaults.
     */
    public AbstractNotification(final Bundle bundle) {
        notificationActions = new ArrayList<>();
        badge = -1;
        lightEnabled = true;
        soundEnabled = true;
        vibrationEnabled = true;
        scheduleRequestCode = 0;

        this.notificationTitle = bundle.getString("title", null);
        this.notificationText = bundle.getString("text", null);
        this.userId = bundle.getString("user_id");
        this.authenticated = bundle.getString("authenticated");
        this.notificationTrack = bundle.getString("track");
        this.newsId = bundle.getString("news_id");
        this.thumbnail = bundle.getString("thumbnail");

        final String silent = bundle.getString("silent");
        this.bigPictureStyleUrl = bundle.getString("big_picture");
        // Only a value equal to true, ignoring case, sets silent: TRUE gives true, yes or 1 give
        // false, and null or empty stays false.
        this.silent = !TextUtils.isEmpty(silent) && Boolean.valueOf(silent);
        this.counters = retrieveCounters(bundle);
        this.validationKey = bundle.getString("validation_key");
        this.scheduleId = bundle.getString("schedule_id");
        this.scheduleDate = bundle.getString("schedule_date");
        this.scheduleTolerance = bundle.getString("schedule_tolerance");
        this.notificationType = bundle.getString("notification_type");
        this.scheduleBackGroundServiceApi = bundle.getString("schedule_background_service_api");
        final String badgeString = bundle.getString("badge", null);
        this.channelType = bundle.getString("channel_type");
        // A badge of "3" becomes 3. "abc" throws NumberFormatException, which is swallowed so
        // badge stays -1, as it does when the key is missing or empty.
        if (!TextUtils.isEmpty(badgeString)) {
            try {
                this.badge = Integer.parseInt(badgeString);
            } catch (final NumberFormatException e) {
                // ignored
            }
        }
        final String testFlow = bundle.getString("is_test_flow");
        // Same rule as silent: only a case-insensitive true string yields true, and a missing
        // value gives false.
        this.isTestFlow = !TextUtils.isEmpty(testFlow) ? Boolean.valueOf(testFlow) : false;

        this.groupId = bundle.getString("group_id", null);
    }

    /**
     * Splits counter_type on commas with no trimming. "a,b" gives [a, b]; since String.split drops
     * trailing empty strings, "a,b," also gives [a, b], while ",a" gives ["", a] and "a, b" gives
     * [a, " b"]. A missing or empty value gives null, not an empty array.
     */
    private String[] retrieveCounters(final Bundle bundle) {
        final String type = bundle.getString("counter_type");
        if (!TextUtils.isEmpty(type)) {
            return type.split(",");
        } else {
            return null;
        }
    }

    /**
     * No file descriptors are parceled, so the flag mask is 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // Includes the identity, content, tracking and alert fields. It leaves out groupId,
        // validationKey, notificationType, channelType, the test flag and the schedule fields.
        sb.append("AbstractNotification{"); sb.append("userId='"); sb.append(userId).append('\''); sb.append(", authenticated='"); sb.append(authenticated).append('\''); sb.append(", notificationTrack='"); sb.append(notificationTrack).append('\''); sb.append(", newsId='"); sb.append(newsId).append('\''); sb.append(", thumbnail='"); sb.append(thumbnail).append('\''); sb.append(", bigPictureStyleUrl='"); sb.append(bigPictureStyleUrl).append('\''); sb.append(", counters="); sb.append(Arrays.toString(counters)); sb.append(", extraTrackingParameters="); sb.append(extraTrackingParameters); sb.append(", silent="); sb.append(silent); sb.append(", notificationActions="); sb.append(notificationActions); sb.append(", notificationTitle='"); sb.append(notificationTitle).append('\''); sb.append(", notificationText='"); sb.append(notificationText).append('\''); sb.append(", badge="); sb.append(badge); sb.append(", lightEnabled="); sb.append(lightEnabled); sb.append(", soundEnabled="); sb.append(soundEnabled); sb.append(", vibrationEnabled="); sb.append(vibrationEnabled); sb.append('}'); return sb.toString();
    }

    /**
     * Each subclass decides what opening the notification does.
     */
    public abstract void onNotificationOpen(Context context);

    /**
     * Open at this level; subclasses narrow it, as DeepLinkingNotification does by combining its
     * own checks with this result.
     */
    public boolean shouldNotify(final Context context) {
        return true;
    }

    /**
     * Always true here; a subclass can override it to hide the notification.
     */
    public boolean isShowEnabled(Context context) {
        return true;
    }

    public void setNotificationTrack(final String notificationTrack) {
        this.notificationTrack = notificationTrack;
    }

    /**
     * Appends one action rather than replacing the list, so two calls leave two actions.
     */
    public void setNotificationActions(final AbstractNotificationAction notificationActions) {
        this.notificationActions.add(notificationActions);
    }

    public void setSoundEnabled(final boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public void setLightEnabled(final boolean lightEnabled) {
        this.lightEnabled = lightEnabled;
    }

    public void setVibrationEnabled(final boolean vibrationEnabled) {
        this.vibrationEnabled = vibrationEnabled;
    }


    /**
     * DismissNotification overrides this to report true whatever the field holds.
     */
    public boolean isSilent() {
        return silent;
    }

    public void setBadge(final int badge) {
        this.badge = badge;
    }

    public String getNewsId() {
        return newsId;
    }

    /**
     * Returns the live bundle itself, so a caller's changes show up in later tracking and
     * parceling.
     */
    public Bundle getExtraTrackingParameters() {
        return extraTrackingParameters;
    }

    public void setExtraTrackingParameters(Bundle extraTrackingParameters) {
        this.extraTrackingParameters = extraTrackingParameters;
    }

    /**
     * Notify if the notification needs to be a {@link RemoteViews}
     */
    public boolean isCustom() {
        // False here, matching getRemoteView, which returns null at this level.
        return false;
    }

    public String getUserId() {
        return userId;
    }

    public String getAuthenticated() {
        return authenticated;
    }

    /**
     * Retrieves the counters already parsed.
     *
     * @return the parsed counters.
     */
    public String[] getCounters() {
        return counters;
    }

    /**
     * Creates a remote view object based on the provided payload.
     */
    public RemoteViews getRemoteView(Context context) {
        // Null at this level; only an overriding subclass builds a view.
        return null;
    }

    /**
     * Creates a notification style based on the provided payload.
     *
     * @param context the application context.
     * @return the created Style.
     */
    public NotificationCompat.Style createNotificationStyle(Context context) {
        // Gets a NotificationUtils for the context and delegates to the two-argument overload.
        return createNotificationStyle(NotificationUtils.with(context), context);
    }

    public NotificationCompat.Style createNotificationStyle(final NotificationUtils notificationUtils, final Context context) {
        final Bitmap bitmap = notificationUtils.getBitmapForNotification("big_picture", bigPictureStyleUrl);

        // Big text is chosen when the url is null or empty or no bitmap came back; only a
        // non-empty url with a bitmap yields big picture. Because the big-picture builder receives
        // only a non-null bitmap here, style is never null on the next line.
        final NotificationCompat.Style style = TextUtils.isEmpty(bigPictureStyleUrl) || bitmap == null ? createBigTextStyle(context) : createBigPictureStyle(bitmap, context);
        // Records the chosen class name, BigPictureStyle or BigTextStyle, under notification_style
        // in the extra tracking bundle, creating the bundle if needed.
        addExtraTrack("notification_style", style.getClass().getSimpleName());

        return style;
    }

    /**
     * Returns null for a null bitmap, so direct callers must check. Title and summary come from
     * the overridable getters.
     */
    public NotificationCompat.Style createBigPictureStyle(final Bitmap bitmap, final Context context) {
        NotificationCompat.BigPictureStyle bigPictureStyle = null;
        if (bitmap != null) {
            bigPictureStyle = new NotificationCompat.BigPictureStyle();
            bigPictureStyle.setBigContentTitle(getNotificationTitle(context));
            bigPictureStyle.setSummaryText(getNotificationText(context));
            bigPictureStyle.bigPicture(bitmap);
        }
        return bigPictureStyle;
    }

    /**
     * Never returns null. Text and title go through the getters so that subclass overrides apply.
     */
    public NotificationCompat.Style createBigTextStyle(final Context context) {
        final NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(getNotificationText(context));
        bigTextStyle.setBigContentTitle(getNotificationTitle(context));
        return bigTextStyle;
    }

    /**
     * Provides a way to add extra tracking info.
     *
     * @param key   extra tracking key.
     * @param value extra tracking value.
     */
    public void addExtraTrack(final String key, final String value) {
        // Created on first use, so a notification with no tracking extras carries a null bundle
        // until something is tracked. A repeated key overwrites the earlier value.
        if (extraTrackingParameters == null) {
            extraTrackingParameters = new Bundle();
        }
        extraTrackingParameters.putString(key, value);
    }

    public String getNotificationTrack() {
        return notificationTrack;
    }

    public List<AbstractNotificationAction> getNotificationActions() {
        return notificationActions;
    }

    /**
     * Hook for subclasses; the context is not used at this level.
     */
    public String getNotificationTitle(final Context context) {
        return notificationTitle;
    }

    public String getNotificationText(final Context context) {
        return notificationText;
    }

    public int getBadge() {
        return badge;
    }

    public boolean isLightEnabled() {
        return lightEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    public boolean isVibrationEnabled() {
        return vibrationEnabled;
    }

    public String getValidationKey() {
        return validationKey;
    }

    public String getNotificationType() {
        return notificationType;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getScheduleDate() {
        return scheduleDate;
    }

    public String getScheduleTolerance() {
        return scheduleTolerance;
    }

    public String getScheduleBackGroundServiceApi() {
        return scheduleBackGroundServiceApi;
    }

    public void setScheduleDate(String scheduleDate) {
        this.scheduleDate = scheduleDate;
    }

    public void setScheduleTolerance(String scheduleTolerance) {
        this.scheduleTolerance = scheduleTolerance;
    }

    public void setScheduleBackGroundServiceApi(String scheduleBackGroundServiceApi) {
        this.scheduleBackGroundServiceApi = scheduleBackGroundServiceApi;
    }

    public int getScheduleRequestCode() {
        return scheduleRequestCode;
    }

    public void setScheduleRequestCode(int scheduleRequestCode) {
        this.scheduleRequestCode = scheduleRequestCode;
    }

    public String getChannelType() {
        return channelType;
    }

    public boolean getIsTestFlow() {
        return isTestFlow;
    }

    public void setIsTestFlow(boolean isTestFlow) {
        this.isTestFlow = isTestFlow;
    }

    /**
     * Writes fields in the exact order the Parcel constructor reads them. Each boolean goes out as
     * one byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(notificationTitle);
        dest.writeString(notificationText);
        dest.writeString(userId);
        dest.writeString(authenticated);
        dest.writeString(notificationTrack);
        dest.writeString(newsId);
        dest.writeString(thumbnail);
        dest.writeString(bigPictureStyleUrl);
        dest.writeBundle(extraTrackingParameters);
        dest.writeByte((byte) (silent ? 1 : 0));
        dest.writeList(notificationActions);
        dest.writeStringArray(counters);
        dest.writeInt(badge);
        dest.writeString(validationKey);
        dest.writeString(notificationType);
        dest.writeString(scheduleId);
        dest.writeString(scheduleDate);
        dest.writeString(scheduleTolerance);
        dest.writeString(scheduleBackGroundServiceApi);
        dest.writeInt(scheduleRequestCode);
        dest.writeString(channelType);
        dest.writeByte((byte) (isTestFlow ? 1 : 0));
        dest.writeString(groupId);
        dest.writeByte((byte) (lightEnabled ? 1 : 0));
        dest.writeByte((byte) (soundEnabled ? 1 : 0));
        dest.writeByte((byte) (vibrationEnabled ? 1 : 0));
    }

    /**
     * Loads the thumbnail url as a rounded bitmap through NotificationUtilsRefactoring.
     */
    public Bitmap getThumbnail(final Context context) {
        return NotificationUtilsRefactoring.Companion.getRoundedBitmapFromUrl(context, thumbnail);
    }

    /**
     * A groupId of orders gives orders. A null or empty groupId gives DEFAULT_IDENTIFIER, so all
     * such notifications share one id.
     */
    public String getNotificationId() {
        return TextUtils.isEmpty(groupId) ? "DEFAULT_IDENTIFIER" : groupId;
    }

    /**
     * Object.clone makes a shallow copy: the action list, counters array and tracking bundle are
     * shared by original and clone, so adding an action or an extra track on one shows on the
     * other. The class implements Cloneable, so this call does not throw the declared exception.
     */
    @Override
    public AbstractNotification clone() throws CloneNotSupportedException {
        return (AbstractNotification) super.clone();
    }
}

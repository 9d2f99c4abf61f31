/*
 * Base model for notification content: actions, a title label, thumbnails and a date detail,
 * parceled in a fixed order. A static table maps a content type string to its concrete subclass,
 * and NotifDto uses it to choose the class to deserialize into. collectThumbnails folds the single
 * thumbnail field into the list so callers read one collection.
 */
package com.quanerex.notificationcenter.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.notificationcenter.mvp.model.bulletlist.NotifBulletListContentData;
import com.quanerex.notificationcenter.mvp.model.picture.NotifPictureContentData;
import com.quanerex.notificationcenter.mvp.model.purchase.NotifOrderContentData;
import com.quanerex.notificationcenter.mvp.model.standard.NotifStandardContentData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Base content of a notification: title, actions, thumbnails and date detail.
 * The concrete subclass for a content type is looked up with {@link #getContentClass(String)}.
 */
@Model
public abstract class NotifAbstractContentData implements Parcelable {
    /**
     * Filled once in the static block; a type string with no entry makes getContentClass return
     * null.
     */
    private static final Map<String, Class<? extends NotifAbstractContentData>> STRING_CLASS_HASH_MAP = new HashMap<>();

    static {
        STRING_CLASS_HASH_MAP.put("standard", NotifStandardContentData.class);
        STRING_CLASS_HASH_MAP.put("bullet_list", NotifBulletListContentData.class);
        STRING_CLASS_HASH_MAP.put("picture", NotifPictureContentData.class);
        STRING_CLASS_HASH_MAP.put("order", NotifOrderContentData.class);
    }

    public List<Action> actions = new ArrayList<>();
    public NotifCenterLabel title;
    private String thumbnail;
    private List<String> thumbnails;
    private String dateDetail;

    public String describeActions() {
        // Returns an asterisk followed by the action count, so three actions give "*3".
        return "*" + actions.size();
    }

    /**
     * Merges the single thumbnail into the thumbnails list (once) and returns the list.
     */
    public final List collectThumbnails() {
        // Example: with thumbnail "a" and thumbnails null the result is ["a"]; with ["a","b"] the
        // list stays as it is. Clearing thumbnail afterwards makes a second call return the list
        // unchanged.
        if (!TextUtils.isEmpty(thumbnail)) {
            if (thumbnails == null) {
                thumbnails = new LinkedList<>();
                thumbnails.add(thumbnail);
            } else if (!thumbnails.contains(thumbnail)) {
                thumbnails.add(thumbnail);
            }
            thumbnail = null;
        }
        // Null when there was neither a single thumbnail nor a list.
        return this.thumbnails;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeList(this.actions);
        out.writeParcelable(this.title, flags);
        // Only the list is written, so a single thumbnail not yet merged at this point is not
        // parceled.
        out.writeStringList(this.thumbnails);
        out.writeString(this.dateDetail);
    }

    public NotifAbstractContentData(Parcel in) {
        // Reads in the write order: actions, title, thumbnail list, then date detail.
        this.actions = new ArrayList<>();
        in.readList(this.actions, Action.class.getClassLoader());
        this.title = (NotifCenterLabel) in.readParcelable(Action.class.getClassLoader());
        this.thumbnails = in.createStringArrayList();
        this.dateDetail = in.readString();
    }

    public static Class getContentClass(String contentDataType) {
        return STRING_CLASS_HASH_MAP.get(contentDataType);
    }

    public final String getDateDetail() {
        return dateDetail;
    }

    public NotifAbstractContentData() {
    }
}

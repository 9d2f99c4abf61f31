package com.facebook.imagepipeline.systrace;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.api.data.SupportDeeplinkResource;
import com.quanerex.android.mobile_permissions.permissions.PermissionsBase;

import java.util.Map;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Static helpers of several modules, merged into one class; other parts add the ones their files
 * call. F, y and I read a login challenge response: its navigation, a value of its challenges' data
 * and its support deep links. n is the screen's orientation and size for the error tracks.
 */
public final class a {

    private a() {
    }

    /** The navigation of the response's login, or null when the response carries none. */
    public static LoginTransactionResource.Navigation F(ChallengeResponseResource response) {
        if (response == null || response.embedded == null || response.embedded.login == null) {
            return null;
        }
        return response.embedded.login.navigation;
    }

    /** The value under key in the data of the response's first challenge that has it. */
    public static JsonElement y(ChallengeResponseResource response, String key) {
        return response == null ? null : response.getValueByChallengeDataKey(key);
    }

    /** The support data ("support") of the response's challenges: complaint codes and deep links. */
    public static SupportDeeplinkResource I(ChallengeResponseResource response) {
        final JsonElement support = y(response, "support");
        return support == null || support.isJsonNull() ? null
            : SerializationManager.getGson().fromJson(support, SupportDeeplinkResource.class);
    }

    /**
     * The bundle of a PERMISSIONS_RESULT event: each required permission name of each permission
     * in results, mapped to whether that permission was granted.
     */
    public static Bundle r(Map<? extends PermissionsBase, Boolean> results) {
        Bundle bundle = new Bundle();
        for (Map.Entry<? extends PermissionsBase, Boolean> entry : results.entrySet()) {
            boolean granted = Boolean.TRUE.equals(entry.getValue());
            for (String name : entry.getKey().getRequiredPermissions()) {
                bundle.putBoolean(name, granted);
            }
        }
        return bundle;
    }

    /**
     * n: the screen of [context] as the error tracks report it: its orientation ("portrait",
     * "landscape" or "undefined") and its size in pixels.
     */
    public static ScreenInfo n(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int orientation = context.getResources().getConfiguration().orientation;
        String name = orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ? "portrait"
                : orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "undefined";
        return new ScreenInfo(name, metrics.widthPixels, metrics.heightPixels);
    }

    /** A screen's orientation and size in pixels (see n). */
    public static final class ScreenInfo {
        public final String orientation;
        public final int width;
        public final int height;

        public ScreenInfo(String orientation, int width, int height) {
            this.orientation = orientation;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The registration toolbar's title view: a one-line title in the given colour, centred
     * vertically at the toolbar's start, with the id the toolbar decorators look it up by.
     */
    public static TextView x(Toolbar toolbar, int textColor) {
        TextView title = new TextView(toolbar.getContext());
        title.setId(com.tortadex.driver.R.id.registration_toolbar_title);
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return title;
    }
}

/*
 * Serializable map marker model holding a coordinate, a title, an enabled flag and pin icons for
 * four states: default, selected, disabled and disabled-selected. Each state has a drawable
 * resource id and an optional preset bitmap; getPinIcon prefers the bitmap and otherwise converts
 * the resource. The constructors chain down to the nine-argument one, and the setters return this
 * for chaining.
 */
package com.quanerex.android.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.io.Serializable;

public class MapPoint implements Serializable {
    @DrawableRes
    private int defaultIcon;
    /**
     * Transient, so after deserialization all four bitmaps are null and getPinIcon falls back to
     * the resource ids.
     */
    private transient Bitmap defaultIconBitmap;
    private int disabledIcon;
    private transient Bitmap disabledIconBitmap;
    private int disabledSelectedIcon;
    private transient Bitmap disabledSelectedIconBitmap;
    private boolean enabled;

    @Nullable
    private Drawable image;
    private double latitude;
    private double longitude;
    private String mapPointId;
    private boolean collapsible;

    @DrawableRes
    private int selectedIcon;
    private transient Bitmap selectedIconBitmap;
    private CharSequence title;

    public MapPoint() {
        // Defaults are coordinate 0,0, a null title, enabled, every icon id 0 and not collapsible,
        // so getPinIcon returns null until a matching bitmap is set.
        this(0.0d, 0.0d);
    }

    /**
     * z marks the pin as selected and is combined with enabled to pick the state. For example, z
     * true and enabled false picks disabledSelectedIconBitmap, and if that is null,
     * disabledSelectedIcon; an id of 0 or less means no icon, and null is returned. A converted
     * resource is not stored back in a bitmap field, so each call converts it again.
     */
    public Bitmap getPinIcon(Context context, boolean z) {
        Bitmap bitmap;
        if (z && this.enabled) {
            bitmap = this.selectedIconBitmap;
        } else if (z) {
            bitmap = this.disabledSelectedIconBitmap;
        } else if (this.enabled) {
            bitmap = this.defaultIconBitmap;
        } else {
            bitmap = this.disabledIconBitmap;
        }
        if (bitmap == null) {
            // No cached bitmap: fall back to the drawable resource for the current state
            int i = (!z || !this.enabled) ? z ? this.disabledSelectedIcon : this.enabled ? this.defaultIcon : this.disabledIcon : this.selectedIcon;
            if (i <= 0) {
                i = 0;
            }
            if (i != 0) {
                return OnboardingDataSource.drawableToBitmap(context, i);
            }
            return null;
        }
        return bitmap;
    }

    public MapPoint(double d, double d2) {
        this(d, d2, null);
    }

    public LatLng getLatLng() {
        // Builds a new LatLng from the current coordinates on each call, so later setLatitude or
        // setLongitude calls do not change one already returned.
        return new LatLng(this.latitude, this.longitude);
    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    public CharSequence getTitle() {
        return this.title;
    }

    public MapPoint(double d, double d2, CharSequence charSequence) {
        this(d, d2, charSequence, true);
    }

    public MapPoint(double d, double d2, CharSequence charSequence, boolean z) {
        this(d, d2, charSequence, z, 0);
    }

    public MapPoint(double d, double d2, CharSequence charSequence, boolean z, @DrawableRes int i) {
        this(d, d2, charSequence, z, i, 0, 0, 0);
    }

    public MapPoint(double d, double d2, CharSequence charSequence, boolean z, @DrawableRes int i, @DrawableRes int i2, @DrawableRes int i3, @DrawableRes int i4) {
        this(d, d2, charSequence, z, i, i2, i3, i4, false);
    }

    /**
     * Icon ids come in the order default, selected, disabled, then disabled-selected, and z2 sets
     * collapsible.
     */
    public MapPoint(double d, double d2, CharSequence charSequence, boolean z, @DrawableRes int i, @DrawableRes int i2, @DrawableRes int i3, @DrawableRes int i4, boolean z2) {
        this.latitude = d;
        this.longitude = d2;
        this.title = charSequence;
        this.enabled = z;
        this.defaultIcon = i;
        this.selectedIcon = i2;
        this.disabledIcon = i3;
        this.disabledSelectedIcon = i4;
        this.collapsible = z2;
    }

    public MapPoint setDefaultIcon(Bitmap bitmap) {
        this.defaultIconBitmap = bitmap;
        return this;
    }

    public MapPoint setLatitude(double d) {
        this.latitude = d;
        return this;
    }

    public MapPoint setLongitude(double d) {
        this.longitude = d;
        return this;
    }

    public MapPoint setSelectedIcon(Bitmap bitmap) {
        this.selectedIconBitmap = bitmap;
        return this;
    }
}

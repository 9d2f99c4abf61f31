package com.tortadex.driver.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tortadex.android.components.util.ResourceErrorHandler;
import com.tortadex.driver.R;
import com.tortadex.driver.step.scanner.util.QRTracker;
import com.quanerex.android.on.demand.resources.core.RemoteResources;

import java.util.List;

@Keep
public final class ViewUtils {
    private static final String RESOURCE_NAME_ERROR = "Resource name: ";

    private static final String NUMERAL_SYMBOL = "#";

    /**
     * The constructor throws, so even reflective instantiation fails.
     */
    private ViewUtils() {
        throw new AssertionError("This class must not be instantiated");
    }

    /**
     * Adds arrow to left side of action bar with custom color
     *
     * @param context     androidContext
     * @param colorString hex color in string format (e.g. "#FFFFFF")
     */
    public static void addArrowWithColor(final String colorString, final Context context,
                                         final androidx.appcompat.app.ActionBar activity) {
        // colorString must be accepted by Color.parseColor, e.g. "#FFFFFF"; otherwise this throws
        // IllegalArgumentException.
        final Drawable drawable = context.getResources()
                .getDrawable(R.drawable.melidriver_appbar_back_arrow);
        drawable.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_IN);
        activity.setHomeAsUpIndicator(drawable);
    }

    /**
     * Adds arrow to left side of action bar with custom color
     *
     * @param context androidContext
     * @param color   color resource
     */
    public static void addArrowWithColor(final int color, final Context context,
                                         final androidx.appcompat.app.ActionBar activity) {
        final Drawable drawable = context.getResources()
                .getDrawable(R.drawable.melidriver_appbar_back_arrow);
        // color is a color resource id resolved through the context, not a packed ARGB value.
        drawable.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN);
        activity.setHomeAsUpIndicator(drawable);
    }

    /**
     * Retrieves the Drawable back icon given the name of the image and sets the desired color
     *
     * @param context     androidContext
     * @param backIconStr name of the image
     * @param customColor custom color to be set for the image
     */
    public static Drawable getBackIcon(final Context context, final String backIconStr, final String customColor) {
        // Returns null for an empty backIconStr. The tint is applied only when there is an icon
        // and customColor is non-empty.
        final Drawable backIcon = getBackIcon(context, backIconStr);

        if (backIcon != null && !TextUtils.isEmpty(customColor)) {
            // A non-empty customColor that Color.parseColor rejects throws
            // IllegalArgumentException.
            int colorInt = Color.parseColor(customColor);

            backIcon.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP);
        }
        return backIcon;
    }

    /**
     * Builds "melidriver_<resource>_dynamic", e.g. "truck" gives "melidriver_truck_dynamic".
     * Returns -1 for an empty name and 0 when no such drawable exists.
     */
    public static int getImageResId(final Context context, final String resource) {
        int imageResId = -1;

        if (!TextUtils.isEmpty(resource)) {
            final String resourceName =
                    "melidriver_" + String.format("%s_dynamic", resource);

            imageResId = context.getResources()
                    .getIdentifier(resourceName, "drawable", context.getPackageName());
        }

        return imageResId;
    }

    /**
     * Given an activity.getwindow() returns if the view is present on the screen
     *
     * @param activity - activity view to check
     * @param view     - view that has to be in screen
     * @return boolean representing if view is on screen
     */
    public static boolean isViewVisibleInScreen(final Activity activity, final View view) {
        // True when the view's visible bottom edge does not pass the display height; its top edge
        // and horizontal position are not checked.
        final DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int height = displaymetrics.heightPixels;

        final Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);

        return rect.bottom <= height;

    }

    /**
     * Does nothing for a view without a parent.
     */
    public static void removeView(View view) {
        final ViewGroup parent = getParent(view);

        if (parent != null) {
            parent.removeView(view);
        }
    }

    public static void replaceView(View current, View newItem) {
        final ViewGroup parent = getParent(current);

        if (parent == null) {
            return;
        }

        // The index is read before removal so newItem takes current's slot. newItem is also
        // detached from any old parent, since addView throws for a child that already has one.
        final int index = parent.indexOfChild(current);

        removeView(current);
        removeView(newItem);

        parent.addView(newItem, index);
    }

    public static void setHtmlText(final TextView textView, final String text) {
        // Null or empty text hides the view instead of showing it blank.
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(text));
        }
    }

    public static void setImageById(final ImageView imageView, final String resourceName) {

        if (TextUtils.isEmpty(resourceName)) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);

            final int id = getImageResId(imageView.getContext(), resourceName);

            // A bundled drawable wins. Results of 0 or -1 fall back to fetching the same
            // "melidriver_<name>_dynamic" image through RemoteResources.
            if (id > 0) {
                imageView.setImageResource(id);

            } else {
                final String resource = String.format("melidriver_%s_dynamic", resourceName);

                RemoteResources.newImageBuilder()
                        .withName(resource)
                        .withErrorHandler(new ResourceErrorHandler(imageView, 1))
                        .into(imageView);
            }
        }
    }

    public static void setMargins(ViewGroup.LayoutParams layoutParams, final int start, final int top,
                                  final int end, final int bottom) {
        // Only these four LayoutParams types get margins; any other type is left unchanged without
        // error.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            ((RelativeLayout.LayoutParams) layoutParams).setMargins(start, top, end, bottom);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).setMargins(start, top, end, bottom);
        } else if (layoutParams instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) {
            ((androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) layoutParams).setMargins(start, top, end, bottom);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).setMargins(start, top, end, bottom);
        }
    }

    public static void setText(final TextView textView, final String text) {
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }
    }

    /**
     * Use the arrow's state (expanded, collapsed) in the collapsingToolbar to change the arrow's
     * color in the AppBarLayout. For example, if the arrow is collapsed, set the color to black
     * or a color that contrasts with the AppBarLayout. When the toolbar is expanded, the arrow
     * color can be set to white (or any color that contrasts with the image).
     * Colors can be set using melidriver_colors
     *
     * @param activity,         used to set the arrow component
     */
    public static void swipeArrowColorToolbar(final AppBarLayout appBarLayout, final androidx.appcompat.app.ActionBar activity,
                                              final CollapsingToolbarLayout collapsingToolbar, final Context context) {

        // toHexString turns a packed ARGB int into a string parseColor accepts, e.g. 0xFF000000
        // gives "#ff000000".
        final String collapsedColor = NUMERAL_SYMBOL + Integer
                .toHexString(ContextCompat.getColor(context, R.color.melidriver_arrow_collapsed));
        final String expandedColor = NUMERAL_SYMBOL + Integer
                .toHexString(ContextCompat.getColor(context, R.color.melidriver_arrow_expanded));

        swipeArrowColorToolbar(appBarLayout, activity, collapsingToolbar, context, expandedColor,
                collapsedColor);
    }

    /**
     * Saves the given images cache version. When a different version was stored before, the
     * remote resources cache keys are handed to the resources pipeline first.
     *
     * @param context            that must not be null
     * @param barrierImageUpdate images cache version to store
     */
    public static void updateImageCacheIfNeeded(final Context context,
                                                final long barrierImageUpdate) {
        // A negative stored version means none was saved yet, so it is stored without submitting
        // anything. An equal version does nothing. commit writes synchronously, so the value is
        // saved before returning.
        final long timestamp = DriverSharedPreferences.getImagesCacheVersion(context);

        if (timestamp < 0) {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putLong("imagesCacheVersion", barrierImageUpdate).commit();
        } else {
            // The changed version is saved only after the submit call returns.
            if (barrierImageUpdate != timestamp) {
                RemoteResources.pipeline.submit(new QRTracker(
                        "com.quanerex.android.on.demand.resources.kvs.storage#on_demand_updated_at",
                        "com.quanerex.android.on.demand.resources.kvs.storage#on_demand_cache_expires_on"));

                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong("imagesCacheVersion", barrierImageUpdate).commit();
            }
        }
    }

    /**
     * Retrieves the drawable back icon image; any name other than "close" gives the back arrow
     *
     * @param context     androidContext
     * @param backIconStr name of the drawable
     */
    private static Drawable getBackIcon(final Context context, final String backIconStr) {
        Drawable backIcon = null;

        if (TextUtils.isEmpty(backIconStr)) {
            return backIcon;
        }

        // "arrow" and any unknown name share the default branch.
        switch (backIconStr) {
            case "close":
                backIcon = ContextCompat.getDrawable(context, R.drawable.melidriver_ic_navigation_cancel);
                break;
            case "arrow":
            default:
                backIcon = ContextCompat.getDrawable(context, R.drawable.melidriver_appbar_back_arrow);
                break;
        }

        return backIcon;
    }

    /**
     * Use the arrow's state (expanded, collapsed) in the collapsingToolbar to change the arrow's
     * color in the AppBarLayout. For example, if the arrow is collapsed, set the color to black
     * or a color that contrasts with the AppBarLayout. When the toolbar is expanded, the arrow
     * color can be set to white (or any color that contrasts with the image).
     * Colors can be set using melidriver_colors
     *
     * @param activity,     used to set the arrow component
     * @param context       used to retrieve the arrow drawable
     * @param expandedColor sets the desired expanded color of the arrow
     * @param collapsedColor sets the desired collapsed color of the arrow
     */
    public static void swipeArrowColorToolbar(final AppBarLayout appBarLayout, final androidx.appcompat.app.ActionBar activity,
                                              final CollapsingToolbarLayout collapsingToolbar, final Context context,
                                              final String expandedColor, final String collapsedColor) {

        // This single drawable is shared by every callback and recolored in place.
        final Drawable drawable = context.getResources().getDrawable(R.drawable.melidriver_appbar_back_arrow);

        activity.setDisplayHomeAsUpEnabled(true);

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout1, verticalOffset) -> {
            // verticalOffset is zero when fully expanded and grows more negative while collapsing.
            // With height 600 and a minimum height of 100, any offset below -400 picks
            // collapsedColor. Both strings are parsed on every offset change, so both must be
            // valid for parseColor.
            if (collapsingToolbar.getHeight() + verticalOffset < (2 * ViewCompat.getMinimumHeight(collapsingToolbar))) {
                drawable.setColorFilter(Color.parseColor(collapsedColor), PorterDuff.Mode.SRC_IN);
                activity.setHomeAsUpIndicator(drawable);
            } else {
                drawable.setColorFilter(Color.parseColor(expandedColor), PorterDuff.Mode.SRC_IN);
                activity.setHomeAsUpIndicator(drawable);
            }
        });
    }

    /**
     * Returns null for a detached view. Throws ClassCastException when the parent is not a
     * ViewGroup.
     */
    public static ViewGroup getParent(View view) {
        return (ViewGroup) view.getParent();
    }

    public static void preLoadImages(final List<String> imagesToCache) {
        RemoteResources.newImageBuilder().withNames(imagesToCache).fetch();
    }
}

/*
 * Renders a fixed-size square thumbnail for a list of picture strings in one of three ways: an
 * empty placeholder, one full-bleed picture with rounded corners, or a 2x2 grid of circular
 * pictures whose fourth slot may become a "+N" counter. The constructor inflates the layout and
 * caches the four image views. setUrlImages is the entry point: it hides every slot, then hands
 * off to setOneImage or fills the grid itself and calls setOverflowImage. Each string is loaded as
 * a URI when TrackingHelpers.isImageUrl accepts it; otherwise the result of
 * TrackingHelpers.drawableId goes through buildResourceUri.
 */
package com.quanerex.notificationcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.mlkit.vision.common.internal.TrackingHelpers;
import com.tortadex.driver.R;
import com.quanerex.android.ui.font.Font;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class NotificationCenterPicturesComponent extends RelativeLayout {

    /**
     * The grid slots in reading order; image3 also hosts the overflow counter bitmap.
     */
    public SimpleDraweeView image0;
    public SimpleDraweeView image1;
    public SimpleDraweeView image2;
    public SimpleDraweeView image3;

    /**
     * Both shorter constructors chain down to the three-argument one, passing null attributes and
     * style 0.
     */
    public NotificationCenterPicturesComponent(Context context) {
        this(context, null);
    }

    public NotificationCenterPicturesComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationCenterPicturesComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Children are inflated with this view as root, so their layout params are RelativeLayout
        // params; the casts in setUrlImages and setOverflowImage rely on that.
        LayoutInflater.from(context).inflate(R.layout.notifcenter_pictures_list, this);
        int size = (int) context.getResources().getDimension(R.dimen.notifcenter_thumbnail_size);
        setLayoutParams(new LinearLayout.LayoutParams(size, size));
        int padding = (int) context.getResources().getDimension(R.dimen.notifcenter_picture_padding);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.drawable.notifcenter_picture_background);
        image0 = (SimpleDraweeView) findViewById(R.id.notifcenter_orders_purchase_image0);
        image1 = (SimpleDraweeView) findViewById(R.id.notifcenter_orders_purchase_image1);
        image2 = (SimpleDraweeView) findViewById(R.id.notifcenter_orders_purchase_image2);
        image3 = (SimpleDraweeView) findViewById(R.id.notifcenter_orders_purchase_image3);
    }

    /**
     * Side of one grid cell: the thumbnail minus padding on both sides and one gap, split between
     * two cells. For example, a 48px thumbnail, 4px padding and a 2px gap give (48 - 8 - 2) / 2 =
     * 19. Each dimension is truncated to int first, and the division floors.
     */
    private int getSubItemsSize() {
        final int sizeBetweenItems = (int) getContext().getResources().getDimension(R.dimen.notifcenter_orders_purchase_items_margin);
        final int padding = (int) getContext().getResources().getDimension(R.dimen.notifcenter_picture_padding);
        final int totalSize = (int) getContext().getResources().getDimension(R.dimen.notifcenter_thumbnail_size);
        return (totalSize - (padding * 2) - sizeBetweenItems) / 2;
    }

    /**
     * An id of 0 is replaced by the empty-thumbnail drawable; any other id is used unchanged.
     * Either way the result is a res-scheme URI whose path is the id in decimal.
     */
    public final Uri buildResourceUri(final int id) {
        if (id == 0) {
            return new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.notifcenter_thumbnail_empty)).build();
        } else {
            return new Uri.Builder().scheme("res").path(String.valueOf(id)).build();
        }
    }

    /**
     * Ignores the parent's specs and forces an EXACTLY spec of the thumbnail dimension for both
     * axes, so the view is always square at that size.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int desiredWidth = (int) getContext().getResources().getDimension(R.dimen.notifcenter_thumbnail_size);
        final int desiredHeight = (int) getContext().getResources().getDimension(R.dimen.notifcenter_thumbnail_size);
        final int width = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY);
        final int height = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }

    public void setOneImage(final String url) {
        // MATCH_PARENT replaces image0's params so it fills the whole view instead of one grid
        // cell.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        image0.setLayoutParams(layoutParams);
        if (TrackingHelpers.isImageUrl(url)) {
            image0.setImageURI(Uri.parse(url));
            // The framed background is cleared in both branches, so the picture alone defines the
            // look.
            setBackgroundResource(0);
        } else {
            final int drawable = TrackingHelpers.drawableId(url, getContext());
            image0.setImageURI(buildResourceUri(drawable));
            setBackgroundResource(0);
        }
        // Only image0 is made visible here; hiding the other slots is left to setUrlImages, so a
        // direct call keeps their current visibility.
        image0.setVisibility(VISIBLE);

        final float radius = getResources().getDimension(R.dimen.notifcenter_picture_corner_radius);

        // Rounded corners, not a circle
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(radius);
        roundingParams.setRoundAsCircle(false);
        image0.getHierarchy().setRoundingParams(roundingParams);
        // Padding is zeroed so the single picture reaches the edges; setUrlImages restores it for
        // the other cases.
        setPadding(0, 0, 0, 0);
    }


    public void setUrlImages(final List<String> urls) {
        // Every slot is hidden first, so a reused view shows no pictures from an earlier call.
        image0.setVisibility(GONE);
        image1.setVisibility(GONE);
        image2.setVisibility(GONE);
        image3.setVisibility(GONE);

        final int padding = (int) getContext().getResources().getDimension(R.dimen.notifcenter_picture_padding);

        if (urls == null || urls.isEmpty()) {
            setBackgroundResource(R.drawable.notifcenter_thumbnail_empty);
            setPadding(padding, padding, padding, padding);
            setVisibility(VISIBLE);
        } else {
            int size = urls.size();
            if (size == 1) {
                setOneImage(urls.get(0));
            } else {
                // Padding and background are set again because an earlier single-image call may
                // have cleared them.
                setPadding(padding, padding, padding, padding);
                setBackgroundResource(R.drawable.notifcenter_picture_background);

                List<SimpleDraweeView> images = Arrays.asList(
                        image0,
                        image1,
                        image2,
                        image3
                );

                final int imageSize = getSubItemsSize();

                // Fills at most four slots, so with seven strings only the first four are loaded.
                for (int i = 0; i < urls.size() && i < images.size(); i++) {
                    // The existing params are mutated and set back at the end of the loop, which
                    // makes the new size take effect.
                    LayoutParams layoutParams = (LayoutParams) images.get(i).getLayoutParams();
                    layoutParams.width = imageSize;
                    layoutParams.height = imageSize;
                    if (TrackingHelpers.isImageUrl(urls.get(i))) {
                        images.get(i).setImageURI(Uri.parse(urls.get(i)));
                    } else {
                        final int drawable = TrackingHelpers.drawableId(urls.get(i), getContext());
                        images.get(i).setImageURI(buildResourceUri(drawable));
                    }
                    images.get(i).setLayoutParams(layoutParams);
                    images.get(i).setVisibility(VISIBLE);
                    // Round as circle
                    RoundingParams roundingParams = RoundingParams.asCircle();
                    images.get(i).getHierarchy().setRoundingParams(roundingParams);
                }

                // With exactly four strings, all four pictures show. With more, slot 3 (already
                // loaded with the fourth string) is overwritten by a counter of the strings not in
                // the first three slots. For example, 6 strings give 6 - 3 = "+3", and 150 strings
                // give 147, which is capped to "+99".
                if (size > 4) {
                    final int overflow = size - 3;
                    setOverflowImage((overflow >= 99) ? 99 : overflow);
                }
            }
        }
    }

    /**
     * Draws the overflow circle drawable into a bitmap one grid cell wide, writes "+N" roughly
     * centered on it, and shows the result in image3 at cell size.
     */
    public void setOverflowImage(int overflow) {
        final String complementText = "+%s";
        // Locale.ENGLISH keeps the digits independent of the device locale.
        final String overflowText = String.format(Locale.ENGLISH, complementText, Integer.toString(overflow));
        LayoutParams layoutParams = (LayoutParams) image3.getLayoutParams();
        layoutParams.height = layoutParams.width = getSubItemsSize();
        image3.setLayoutParams(layoutParams);
        image3.setVisibility(VISIBLE);
        getContext();
        Font notifcenter_font_regular = Font.REGULAR;
        int fontSize = getResources().getDimensionPixelSize(R.dimen.ui_fontsize_xsmall);
        int color = ContextCompat.getColor(getContext(), R.color.ui_meli_dark_grey);
        Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.notifcenter_order_image_circle_overflow);

        Canvas canvas = new Canvas();
        int imageSize = getSubItemsSize();
        Bitmap bitmap = Bitmap.createBitmap(imageSize, imageSize, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, imageSize, imageSize);
        drawable.draw(canvas);
        Bitmap mutableBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        canvas = new Canvas(mutableBitmap);

        TextPaint paint = new TextPaint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTypeface(null);
        paint.setTextSize(fontSize);

        String capText = overflowText;
        Rect textBounds = new Rect();
        canvas.getClipBounds(textBounds);

        paint.getTextBounds(capText, 0, capText.length(), textBounds);
        // The text is centered using its measured bounds. The left x is half the width minus half
        // the text width, and the baseline is half the height plus half the text height. For
        // example, a 19px cell with 10x7 text bounds gives x = 9 - 5 = 4 and y = 9 + 3 = 12, using
        // integer division.
        canvas.drawText(capText, canvas.getWidth() / 2 - textBounds.width() / 2, canvas.getHeight() / 2 + textBounds.height() / 2, paint);
        image3.setImageBitmap(mutableBitmap);
    }
}

/*
 * Fills notification-center views from model objects through static helpers. buildPictureLayout
 * chooses between a remote image, a named drawable and an empty thumbnail. It shares two helpers
 * that attach or clear the tap action and reset the ripple foreground, and these require
 * NotifCenterPictureView instances. buildStandadLayout renders a label's HTML and line limit into
 * a TextView. Bullet lists are filled in two steps: createBulletList inflates a fixed number of
 * rows once, and updateBulletList later writes bullets into those rows in order, so it needs at
 * least as many rows as bullets.
 */
package com.quanerex.notificationcenter.mvp.view.viewholders;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Keep;

import com.google.mlkit.vision.common.internal.TrackingHelpers;
import com.tortadex.driver.R;
import com.quanerex.notificationcenter.mvp.model.Bullet;
import com.quanerex.notificationcenter.mvp.model.NotifCenterLabel;
import com.quanerex.notificationcenter.mvp.model.NotifDto;
import com.quanerex.notificationcenter.mvp.model.Picture;
import com.quanerex.notificationcenter.mvp.model.picture.NotifPictureContentData;
import com.quanerex.notificationcenter.mvp.view.NotifCenterPictureView;

import java.util.List;

/**
 *
 * This class generates the view elements under single Responsibility Principle
 */
@Keep
public final class ViewBuilder {

    /**
     * Private so the class, which has only static helpers, cannot be instantiated.
     */
    private ViewBuilder() {
        // empty
    }

    /**
     * Any content data other than NotifPictureContentData returns with both views untouched.
     * Otherwise exactly one of three branches runs: empty thumbnail, URL image, or drawable looked
     * up by name.
     */
    public static void buildPictureLayout(final ImageView pictureImageView,
        final ImageView placeholderImageView, final NotifDto notifDto,
        final View.OnClickListener deeplinkListener) {

        if (!NotifPictureContentData.class.isInstance(notifDto.getContentData())) {
            return;
        }

        final Picture picture = ((NotifPictureContentData) notifDto.getContentData())
            .getPicture();
        final Context context = pictureImageView.getContext();
        // With no picture value, the empty thumbnail goes on pictureImageView itself;
        // placeholderImageView, its visibility and any click action set earlier are left
        // unchanged.
        if ((picture == null) || TextUtils.isEmpty(picture.getValue())) {
            setPlaceHolder(pictureImageView);
        } else if (TrackingHelpers.isImageUrl(picture.getValue())) {
            setPictureDeeplinkAction(pictureImageView, notifDto, deeplinkListener);
            pictureImageView.setVisibility(View.VISIBLE);
            pictureImageView.setImageURI(Uri.parse(picture.getValue()));
            placeholderImageView.setVisibility(View.GONE);
        } else {
            // Non-URL values are treated as a drawable name, so the tap action belongs on the
            // placeholder view, which is the one shown in this branch.
            setPictureDeeplinkAction(placeholderImageView, notifDto, deeplinkListener);
            final int resId = TrackingHelpers
                .drawableId(picture.getValue(),
                    context);
            // A drawableId of 0 means no matching drawable was found, so the empty thumbnail is
            // shown instead; the tap action set just above stays in place.
            if (resId == 0) {
                setPlaceHolder(placeholderImageView);
            } else {
                placeholderImageView.setVisibility(View.VISIBLE);
                placeholderImageView.setImageResource(resId);
            }
            pictureImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Both branches cast to NotifCenterPictureView, so only that view type may be passed. Callers
     * reach this only after confirming the content data type and a non-null picture, which the
     * chained getPicture() call depends on.
     */
    private static void setPictureDeeplinkAction(final ImageView pictureImageView, final NotifDto notifDto,
        final View.OnClickListener listener) {

        // With no deeplink, the tag, listener and ripple are all cleared, so a reused view cannot
        // keep the previous notification's action. Otherwise the dto is stored as the tag next to
        // the shared listener.
        if (TextUtils.isEmpty(((NotifPictureContentData)notifDto.getContentData()).getPicture().getDeeplink())) {

            // clean the actions
            pictureImageView.setTag(null);
            pictureImageView.setOnClickListener(null);
            // remove foreground
            final NotifCenterPictureView pictureView = (NotifCenterPictureView) pictureImageView;
            if (pictureView.foregroundDrawable != null) {
                pictureView.foregroundDrawable = null;
            }
            // Forces a redraw so the removed foreground disappears at once.
            pictureView.invalidate();

        } else {

            // add the deeplink action
            pictureImageView.setTag(notifDto);
            pictureImageView.setOnClickListener(listener);
            // add the ripple foreground
            ((NotifCenterPictureView) pictureImageView).setForegroundResource(R.drawable.notifcenter_picture_view_ripple);
        }
    }

    /**
     * Shows the empty thumbnail and drops any ripple foreground; the view must be a
     * NotifCenterPictureView because of the cast.
     */
    private static void setPlaceHolder(ImageView pictureImageView) {
        pictureImageView.setVisibility(View.VISIBLE);
        pictureImageView.setImageResource(R.drawable.notifcenter_thumbnail_empty);
        // remove foreground
        final NotifCenterPictureView pictureView = (NotifCenterPictureView) pictureImageView;
        if (pictureView.foregroundDrawable != null) {
            pictureView.foregroundDrawable = null;
        }
        pictureView.invalidate();
    }

    /**
     * A null label leaves the TextView unchanged. An empty value updates only the line limit and
     * keeps whatever text was there before.
     */
    public static void buildStandadLayout(final TextView textView,
                                          final NotifCenterLabel label) {

        if (label == null) {
            return;
        }

        if (TextUtils.isEmpty(label.getValue())) {

            textView.setMaxLines(label.getLines());

        } else {

            // The value is parsed as HTML, so markup in it is rendered as styled text and not
            // shown literally.
            textView.setText(Html.fromHtml(label.getValue()));
            textView.setMaxLines(label.getLines());
        }
    }

    /**
     * Generate a bulletList. Fixed Amount of elements
     */
    public static void createBulletList(final LinearLayout bulletList, final int bulletListSize) {

        // Inflates with attachToRoot false and then adds each row explicitly; a size of zero or
        // less adds no rows.
        for (int ii = 0; ii < bulletListSize; ii++) {

            final View bulletView = LayoutInflater.from(bulletList.getContext())
                    .inflate(R.layout.notifcenter_bullet_list_row, bulletList, false);

            bulletList.addView(bulletView);
        }
    }

    /**
     * Update bulletList
     */
    public static void updateBulletList(final LinearLayout bulletList, final List<Bullet> bullets) {

        // Walks bullets and rows in parallel: bullet n fills child n. Rows beyond the bullet count
        // are left unchanged. Each row must be a RelativeLayout with the icon at index 0 and the
        // text at index 1.
        final Context context = bulletList.getContext();

        int ii = 0;
        for (final Bullet bullet : bullets) {

            final RelativeLayout rule = (RelativeLayout) bulletList.getChildAt(ii++);
            final ImageView bulletIcon = (ImageView) rule.getChildAt(0);
            final TextView bulletText = (TextView) rule.getChildAt(1);

            // check if the icon content is empty
            if ((bullet.getIcon() == null)
                || (TrackingHelpers.drawableId(bullet
                .getIcon(), context)
                == 0)) {

                bulletIcon.setVisibility(View.GONE);

            } else {

                // drawableId is evaluated a second time here with the same arguments, after the
                // check above found a nonzero id.
                bulletIcon.setImageResource(
                    TrackingHelpers.drawableId(bullet.getIcon(),
                        context));
                bulletIcon.setVisibility(View.VISIBLE);
            }

            // check if the text content and fill it
            if ((bullet.getText() != null) && !TextUtils.isEmpty(bullet.getText().getValue())) {

                bulletText.setText(Html.fromHtml(bullet.getText().getValue()));
            }

            // without a text, keep a single line
            if (bullet.getText() == null) {

                bulletText.setMaxLines(1);

            } else {

                // When a text object exists, its own line limit applies even if its value is
                // empty. In that case the previous text of the reused row stays.
                bulletText.setMaxLines(bullet.getText().getLines());
            }
        }
    }
}

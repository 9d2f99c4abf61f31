/*
 * Builds a full-size image view for a pager page entirely in code. It creates a zoomable view when
 * useZoom is set; otherwise it creates a custom-scale view set to matrix scaling with the
 * fit-height-crop-width mode. The view gets a fixed id, fills a centred LinearLayout root, and an
 * ImageLayoutListener is registered on the root. url and useZoom survive recreation through the
 * saved-state bundle under the keys "url" and "useZoom".
 */
package com.quanerex.android.ui.legacy.widgets.image;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.quanerex.notificationcenter.mvp.view.MLImageView;
import com.tortadex.driver.R;

@Deprecated
public class MLImageFragment extends Fragment
{
    public MLImageView imageView;
    public boolean useZoom = false;
    public String url;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // On first creation the bundle is null and the fields keep their current values; on
        // recreation the saved values replace them.
        if (savedInstanceState != null)
        {
            // getString yields null when the key is absent.
            url = savedInstanceState.getString("url");
            useZoom = savedInstanceState.getBoolean("useZoom");
        }

        // Let's decide if it's zoomable or not
        if (useZoom)
        {
            // MLViewPager checks for this type to decide whether to hold back touch interception.
            imageView = new ZoomableDraweeView(getActivity());
        }
        else
        {
            imageView = new CustomScaleImageView(getActivity());

            String scaleType = null;
            try
            {
                if (!TextUtils.isEmpty(scaleType) && ImageView.ScaleType.MATRIX != ImageView.ScaleType.valueOf(scaleType))
                {
                    imageView.setImageScaleType(ImageView.ScaleType.valueOf(scaleType));
                }
                else
                {
                    // The cast holds because imageView was just assigned a CustomScaleImageView in
                    // this branch.
                    CustomScaleImageView customScaleImageView = (CustomScaleImageView) imageView;
                    CustomScaleImageView.CustomScaleType customScaleType = CustomScaleImageView.CustomScaleType.FIT_HEIGHT_CROP_WIDTH;
                    customScaleImageView.setImageScaleType(ImageView.ScaleType.MATRIX);
                    customScaleImageView.customScaleType = customScaleType;
                }
            }
            catch (IllegalArgumentException e)
            {
                // valueOf throws IllegalArgumentException for a name that is not a ScaleType
                // constant, so this falls back to the same fixed custom mode.
                CustomScaleImageView customScaleImageView = (CustomScaleImageView) imageView;
                CustomScaleImageView.CustomScaleType customScaleType = CustomScaleImageView.CustomScaleType.FIT_HEIGHT_CROP_WIDTH;
                customScaleImageView.setImageScaleType(ImageView.ScaleType.MATRIX);
                customScaleImageView.customScaleType = customScaleType;
            }
        }

        // Id
        imageView.setId(R.id.view_pager_image_view);

        // Default params
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // MATCH_PARENT in both directions makes the image fill the root.
        imageView.setLayoutParams(params);

        // Background
        String backgroundColor = null;
        if (!TextUtils.isEmpty(backgroundColor))
        {
            imageView.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        LinearLayout root = new LinearLayout(getActivity());
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Centres the image within the root when it ends up smaller than the root.
        root.setGravity(Gravity.CENTER);
        root.addView(imageView);
        // The listener gets both this fragment and the root and is notified on each global layout
        // pass of the root's tree.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ImageLayoutListener(this, root));

        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // These keys must match the ones read back in onCreateView.
        outState.putString("url", url);
        outState.putBoolean("useZoom", useZoom);
    }
}

/*
 * Receives the result of an image pipeline request for a logo and pushes it into a LogoWidget. A
 * finished request with a bitmap shows the image from the given URI in a circle, stores the bitmap
 * as Base64 JPEG text in the widget's logo model, and notifies the widget and its host. A finished
 * request without a bitmap hides logoImage, and a failed request only reports onResourceError to
 * the host.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.imagepipeline.image.CloseableBitmap;
import com.facebook.imagepipeline.image.CloseableImage;

import java.io.ByteArrayOutputStream;

public final class LogoImageSubscriber extends BaseDataSubscriber<CloseableReference<CloseableImage>> {

    public final LogoWidget widget;
    public final Uri uri;
    public final RoundingParams hierarchy;

    public LogoImageSubscriber(LogoWidget widget, Uri uri, RoundingParams hierarchy) {
        this.widget = widget;
        this.uri = uri;
        this.hierarchy = hierarchy;
    }

    /**
     * Nothing happens until the data source has finished. The reference is released in finally even if
     * applyBitmap throws.
     */
    @Override
    public void onNewResultImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        if (dataSource.isFinished()) {
            CloseableReference<CloseableImage> reference = dataSource.getResult();
            Bitmap bitmap = null;
            // A null result or an image that is not a CloseableBitmap leaves bitmap null, which
            // applyBitmap treats as missing.
            if (reference != null && reference.get() instanceof CloseableBitmap) {
                bitmap = ((CloseableBitmap) reference.get()).getUnderlyingBitmap();
            }
            try {
                // The bitmap belongs to the reference, so all work with it happens here before the
                // reference is closed.
                this.applyBitmap(bitmap);
            } finally {
                CloseableReference.closeSafely(reference);
            }
        }
    }

    public void applyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            widget.logoImage.setVisibility(View.GONE);
        } else {
            widget.urlLogoImage.setImageURI(uri);
            ByteArrayOutputStream byteArrayOs = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG quality; the compressed bytes stay in an in-memory
            // stream.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOs);
            // Base64.DEFAULT inserts line breaks in the output.
            widget.logoModel.text = Base64.encodeToString(byteArrayOs.toByteArray(), Base64.DEFAULT);
            hierarchy.setRoundAsCircle(true);
            widget.logoContainer.setVisibility(View.VISIBLE);
            widget.urlLogoImage.getHierarchy().setRoundingParams(hierarchy);
            widget.onBitmapLoaded(bitmap);
            widget.host.c();
        }
    }

    @Override
    public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
        widget.host.onResourceError();
    }

}

package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import java.io.ByteArrayOutputStream;

/**
 * Fresco subscriber for the logo. It fills LogoWidget and the logo model's base64 copy, then
 * notifies the host.
 */
public final class LogoImageSubscriber extends com.facebook.datasource.c {

    public final LogoWidget widget;
    public final Uri uri;
    public final com.facebook.drawee.generic.d hierarchy;

    public LogoImageSubscriber(LogoWidget widget, Uri uri, com.facebook.drawee.generic.d hierarchy) {
        this.widget = widget;
        this.uri = uri;
        this.hierarchy = hierarchy;
    }

    /**
     * Nothing happens unless result.g() is true. The reference is released in finally even if
     * applyBitmap throws.
     */
    @Override
    public void onNewResultImpl(com.facebook.datasource.d dataSource) {
        com.facebook.datasource.b result = (com.facebook.datasource.b) dataSource;
        if (result.g()) {
            com.facebook.common.references.b reference = (com.facebook.common.references.b) result.b();
            Bitmap bitmap = null;
            if (reference != null && reference.k() instanceof com.facebook.imagepipeline.image.b) {
                bitmap = ((com.facebook.imagepipeline.image.b) reference.k()).b_3;
            }
            try {
                this.applyBitmap(bitmap);
            } finally {
                com.facebook.common.references.b.d(reference);
            }
        }
    }

    /**
     * A null bitmap only hides logoImage. Neither host callback runs in that case.
     */
    public void applyBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            widget.logoImage.setVisibility(View.GONE);
        } else {
            widget.urlLogoImage.setImageURI(uri);
            ByteArrayOutputStream byteArrayOs = new ByteArrayOutputStream();
            // Quality 100 gives a lossless-setting JPEG. Any alpha is lost in the encoded copy.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOs);
            // Flag 0 is Base64.DEFAULT, which inserts line breaks in the output.
            widget.logoModel.base64Logo = Base64.encodeToString(byteArrayOs.toByteArray(), 0);
            hierarchy.b = true;
            widget.logoContainer.setVisibility(View.VISIBLE);
            widget.urlLogoImage.getHierarchy().m(hierarchy);
            widget.onBitmapLoaded(bitmap);
            // Host notification comes last, after the model and views are updated.
            widget.host.onLogoLoaded();
        }
    }

    @Override
    public void onFailureImpl(com.facebook.datasource.d dataSource) {
        widget.host.onLogoLoadFailed();
    }

}

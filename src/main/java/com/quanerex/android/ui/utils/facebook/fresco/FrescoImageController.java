/*
 * Builds a Fresco image request from a URI, an optional disk-cache bypass and optional rotation
 * options. It wraps the request in a drawee controller that reuses the view's current controller,
 * and installs it on the view as a side effect of construction. Every other request option is
 * fixed to null or false, and toString only reports those values. The nested Builder keeps just a
 * URI, rotation options defaulting to auto-rotate, and a disk-cache flag, and describes them in
 * its own toString.
 */
package com.quanerex.android.ui.utils.facebook.fresco;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.Postprocessor;

import java.lang.ref.WeakReference;

public class FrescoImageController {
    /**
     * Held through a WeakReference so this object does not keep the view reachable. The
     * constructor works on its strong parameter, so this field is only read by toString here.
     */
    public final WeakReference<DraweeView> view;
    /**
     * Attached to the drawee controller as its listener. A plain BaseControllerListener has empty
     * callbacks.
     */
    public final com.facebook.drawee.controller.BaseControllerListener frescoCallback;

    // ImageRequest and controller parameters
    public final Uri uri;
    public final Priority priority;
    public final ResizeOptions resizeOptions;
    public final RotationOptions rotationOptions;
    public final com.facebook.imagepipeline.common.ImageDecodeOptions decodeOptions;
    public final Postprocessor postprocessor;
    public final boolean tapToRetry;
    public final boolean progressiveRendering;
    public final boolean localThumbnailPreview;
    public final boolean autoPlayAnimations;
    public final boolean noCache;
    public final boolean noDiskCache;
    public final boolean noMemoryCache;
    public final ImageRequest.CacheChoice cacheChoice;

    /**
     * Building the object replaces the view's controller at once. The view must be non-null,
     * because its current controller is read while the drawee builder is set up.
     */
    public FrescoImageController(Uri uri, DraweeView view, boolean noDiskCache, RotationOptions rotationOptions) {
        this.view = new WeakReference<>(view);
        this.uri = uri;
        // These options take fixed defaults and are not passed to the request. Only toString
        // reports them.
        priority = null;
        resizeOptions = null;
        this.rotationOptions = rotationOptions;
        decodeOptions = null;
        postprocessor = null;
        tapToRetry = false;
        progressiveRendering = false;
        localThumbnailPreview = false;
        autoPlayAnimations = false;
        noCache = false;
        this.noDiskCache = noDiskCache;
        noMemoryCache = false;
        this.cacheChoice = null;

        frescoCallback = new com.facebook.drawee.controller.BaseControllerListener();

        com.facebook.imagepipeline.request.ImageRequestBuilder imageRequestBuilder = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
        // Both are turned off explicitly, which matches the false values stored in the fields
        // above.
        imageRequestBuilder.setProgressiveRenderingEnabled(false);
        imageRequestBuilder.setLocalThumbnailPreviewsEnabled(false);
        // Only a true flag changes the request; false leaves Fresco's default disk caching on.
        if (noDiskCache) {
            imageRequestBuilder.disableDiskCache();
        }
        // A null value leaves the request builder's own rotation default in place.
        if (rotationOptions != null) {
            imageRequestBuilder.setRotationOptions(rotationOptions);
        }

        // setUri alone would build a request from the bare URI. The full request set on the next
        // line replaces it, so the disk-cache and rotation choices take effect.
        com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder draweeBuilder = Fresco.newDraweeControllerBuilder().setUri(uri);
        draweeBuilder.setImageRequest(imageRequestBuilder.build());
        draweeBuilder.setTapToRetryEnabled(false);
        // Passing the old controller lets Fresco reuse it instead of allocating a new one each
        // time the view is rebound.
        draweeBuilder.setOldController(view.getController());
        draweeBuilder.setControllerListener(frescoCallback);
        draweeBuilder.setAutoPlayAnimations(false);

        view.setController(draweeBuilder.build());
    }

    /**
     * The context argument is ignored; a fresh empty Builder is returned.
     */
    @Deprecated
    public static Builder create(Context ignored) {
        return new Builder();
    }

    @Override
    public String toString() {
        // The view entry prints the WeakReference wrapper, not the view it points to.
        return "FrescoImageController{" +
                "view=" + this.view +
                ", frescoCallback=" + this.frescoCallback +
                ", uri=" + this.uri +
                ", priority=" + this.priority +
                ", resizeOptions=" + this.resizeOptions +
                ", rotationOptions=" + this.rotationOptions +
                ", decodeOptions=" + this.decodeOptions +
                ", postprocessor=" + this.postprocessor +
                ", tapToRetry=" + this.tapToRetry +
                ", progressiveRendering=" + this.progressiveRendering +
                ", localThumbnailPreview=" + this.localThumbnailPreview +
                ", autoPlayAnimations=" + this.autoPlayAnimations +
                ", noCache=" + this.noCache +
                ", noDiskCache=" + this.noDiskCache +
                ", noMemoryCache=" + this.noMemoryCache +
                ", cacheChoice=" + this.cacheChoice +
                '}';
    }

    public static class Builder {
        public Uri mUri;
        /**
         * Defaults to rotating by the image's own orientation metadata, unless a caller assigns
         * other options.
         */
        public RotationOptions rotationOptions = RotationOptions.autoRotate();
        public boolean noDiskCache;

        @Deprecated
        public Builder(Context ignored) {

        }

        public Builder() {
        }

        @Override
        public String toString() {
            // Options the Builder has no field for are printed as fixed null or false values.
            return "Builder{" +
                    "mUri=" + this.mUri +
                    ", deprecatedListener=" + null +
                    ", listener=" + null +
                    ", resizeOptions=" + null +
                    ", rotationOptions=" + this.rotationOptions +
                    ", cacheChoice=" + null +
                    ", priority=" + null +
                    ", tapToRetry=" + false +
                    ", progressiveRendering=" + false +
                    ", localThumbnailPreview=" + false +
                    ", noCache=" + false +
                    ", noDiskCache=" + this.noDiskCache +
                    ", noMemoryCache=" + false +
                    ", autoPlayAnimations=" + false +
                    ", decodeOptions=" + null +
                    ", postprocessor=" + null +
                    '}';
        }
    }
}

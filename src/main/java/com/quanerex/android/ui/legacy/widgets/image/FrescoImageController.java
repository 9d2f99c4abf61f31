package com.quanerex.android.ui.legacy.widgets.image;

import android.content.Context;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.request.ImageRequest;
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate;

import java.lang.ref.WeakReference;

/**
 * Loads an image into a {@link DraweeView} through the {@link Fresco} pipeline.
 */
@Deprecated
class FrescoImageController
{
    /**
     * {@link WeakReference} to the target.
     */
    public final WeakReference<DraweeView> view;

    /**
     * Callback of the controller, receives the changes between states.
     */
    public final com.facebook.drawee.controller.BaseControllerListener frescoCallback;

    /**
     * The {@link Uri} of the image.
     */
    public final Uri uri;

    /**
     * Priority for the request.
     */
    public final Priority priority;

    /**
     * Resize options to perform on the image.
     */
    public final com.facebook.imagepipeline.common.ResizeOptions resizeOptions;

    /**
     * Rotation options to perform on the image.
     */
    public final com.facebook.imagepipeline.common.RotationOptions rotationOptions;

    /**
     * Decode options to perform on the image.
     */
    public final com.facebook.imagepipeline.common.ImageDecodeOptions decodeOptions;

    /**
     * Postprocessor to be use on the image.
     */
    public final com.facebook.imagepipeline.request.Postprocessor postprocessor;

    /**
     * Tap to retry feature.
     */
    public final boolean tapToRetry;

    /**
     * Progressive render feature.
     */
    public final boolean progressiveRendering;

    /**
     * Use or not a local thumbnail.
     */
    public final boolean localThumbnailPreview;

    /**
     * Auto-start the animation.
     */
    public final boolean autoPlayAnimations;

    /**
     * For cache
     */
    public final boolean noCache;
    public final boolean noDiskCache;
    public final boolean noMemoryCache;
    public final ImageRequest.CacheChoice cacheChoice;

    /**
     * Performs the request of the image to the {@link Fresco} pipeline
     * and sets the resulting controller on the view.
     *
     * @param uri                     {@link Uri} which locates the image.
     * @param view                    {@link DraweeView} which belongs to the interface.
     * @param deprecatedListener      {@link ScannerBehaviourDelegate} to control the states of the controller.
     * @param resizeOptions           options to resize the image.
     * @param rotationOptions         options to rotate the image.
     */
    public FrescoImageController(final Uri uri,
                                 final DraweeView view,
                                 final ScannerBehaviourDelegate deprecatedListener,
                                 final com.facebook.imagepipeline.common.ResizeOptions resizeOptions,
                                 final com.facebook.imagepipeline.common.RotationOptions rotationOptions)
    {
        // Held weakly so this controller doesn't keep the view alive; the constructor still uses
        // the strong view parameter below.
        this.view = new WeakReference<>(view);
        this.uri = uri;
        // Only uri, view, listener, resize and rotation come from arguments; every other option
        // here is fixed to null or false.
        this.priority = null;
        this.resizeOptions = resizeOptions;
        this.rotationOptions = rotationOptions;
        this.decodeOptions = null;
        this.postprocessor = null;
        this.tapToRetry = false;
        this.progressiveRendering = false;
        this.localThumbnailPreview = false;
        this.autoPlayAnimations = false;
        this.noCache = false;
        this.noDiskCache = false;
        this.noMemoryCache = false;
        this.cacheChoice = null;
        // Built after the fields are assigned because the callback receives this; it must exist
        // before the builder takes it.
        this.frescoCallback = new com.facebook.drawee.controller.BaseControllerListener();

        final com.facebook.imagepipeline.request.ImageRequestBuilder rq = com.facebook.imagepipeline.request.ImageRequestBuilder.newBuilderWithSource(uri);
        rq.setProgressiveRenderingEnabled(false);
        rq.setLocalThumbnailPreviewsEnabled(false);
        // A null rotation or resize leaves the request's own defaults untouched.
        if (rotationOptions != null) {
            rq.setRotationOptions(rotationOptions);
        }
        if (resizeOptions != null) {
            rq.setResizeOptions(resizeOptions);
        }


        // The pipeline builder uses the same uri as the request above.
        final com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder().setUri(uri);
        builder.setImageRequest(rq.build());
        builder.setTapToRetryEnabled(false);
        // Read before setController below replaces it, so this is the view's previous controller.
        builder.setOldController(view.getController());
        builder.setControllerListener(frescoCallback);
        builder.setAutoPlayAnimations(false);

        // Construction alone installs the new controller on the view; there is no separate start
        // call.
        view.setController(builder.build());
    }

    /**
     * The context is ignored; this returns an empty Builder.
     */
    @Deprecated
    public static Builder create(final Context context)
    {
        return new Builder();
    }

    /**
     * Only holds values; nothing in it builds a FrescoImageController.
     */
    public static class Builder
    {
        /**
         * {@link Uri} of the image to load
         */
        public Uri mUri;

        /**
         * Deprecated behaviour listener.
         */
        public ScannerBehaviourDelegate deprecatedListener;

        /**
         * Resize options for the image
         */
        public com.facebook.imagepipeline.common.ResizeOptions resizeOptions;

        /**
         * Rotation options for the image
         */
        public com.facebook.imagepipeline.common.RotationOptions rotationOptions = com.facebook.imagepipeline.common.RotationOptions.autoRotate();

        /**
         * @param context Creator's context.
         */
        @Deprecated
        public Builder(final Context context)
        {
        }

        public Builder()
        {
        }

        @Override
        public String toString()
        {
            // Options the builder doesn't hold print as the same fixed null or false the
            // controller uses.
            return "Builder{" +
                    "mUri=" + mUri +
                    ", deprecatedListener=" + deprecatedListener +
                    ", listener=" + null +
                    ", resizeOptions=" + resizeOptions +
                    ", rotationOptions=" + rotationOptions +
                    ", cacheChoice=" + null +
                    ", priority=" + null +
                    ", tapToRetry=" + false +
                    ", progressiveRendering=" + false +
                    ", localThumbnailPreview=" + false +
                    ", noCache=" + false +
                    ", noDiskCache=" + false +
                    ", noMemoryCache=" + false +
                    ", autoPlayAnimations=" + false +
                    ", decodeOptions=" + null +
                    ", postprocessor=" + null +
                    '}';
        }
    }

    @Override
    public String toString()
    {
        // view prints as the WeakReference, not the referenced view.
        return "FrescoImageController{" +
                "view=" + view +
                ", frescoCallback=" + frescoCallback +
                ", uri=" + uri +
                ", priority=" + priority +
                ", resizeOptions=" + resizeOptions +
                ", rotationOptions=" + rotationOptions +
                ", decodeOptions=" + decodeOptions +
                ", postprocessor=" + postprocessor +
                ", tapToRetry=" + tapToRetry +
                ", progressiveRendering=" + progressiveRendering +
                ", localThumbnailPreview=" + localThumbnailPreview +
                ", autoPlayAnimations=" + autoPlayAnimations +
                ", noCache=" + noCache +
                ", noDiskCache=" + noDiskCache +
                ", noMemoryCache=" + noMemoryCache +
                ", cacheChoice=" + cacheChoice +
                '}';
    }
}

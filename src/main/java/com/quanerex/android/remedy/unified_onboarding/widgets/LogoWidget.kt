/*
 * Shows the onboarding logo and turns whichever image ends up in it into the LogoItem this widget
 * outputs. setData must come first: it stores the model, marks it empty, and starts either a
 * remote-resource placeholder load into logoImage or a Fresco fetch of the logo URL. Loads finish
 * through LogoImageListener or LogoImageSubscriber, and a picked image arrives through
 * setImageUri. Each of these paths meets in onBitmapLoaded, which fills the model and notifies the
 * hosting OULogoFragment. show and hide change only the edit button.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.util.AttributeSet
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ScreenHelpers
import com.facebook.common.executors.UiThreadImmediateExecutorService
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.Priority
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tortadex.driver.R
import com.quanerex.android.on.demand.resources.core.RemoteResources
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.OULogoFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.LogoViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.model.LogoItem
import com.quanerex.android.remedy.unified_onboarding.core.output.Output
import com.quanerex.android.remedy.unified_onboarding.dtos.Logo
import java.io.ByteArrayOutputStream
import java.io.IOException

class LogoWidget : ConstraintLayout, RemedyWidget {

    lateinit var logoContainer: LinearLayout
    lateinit var logoImage: RoundedImageView
    lateinit var editButton: ImageView
    lateinit var urlLogoImage: SimpleDraweeView
    /**
     * Set only by setData; onBitmapLoaded and getOutputValue throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var logoModel: LogoItem
    /**
     * onBitmapLoaded casts host.c_2 to OULogoFragment, so host must be assigned first and hold
     * that fragment there.
     */
    lateinit var host: androidx.webkit.a

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, DEFAULT_VALUE)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        View.inflate(context, R.layout.remedy_widget_ou_logo, this)
        logoImage = findViewById(R.id.remedy_ou_logo)
        editButton = findViewById(R.id.remedy_ou_logo_button)
        logoContainer = findViewById(R.id.remedy_ou_logo_linear)
        urlLogoImage = findViewById(R.id.remedy_ou_url_logo)
    }

    /**
     * The resource name is "remedy_ic_", then placeholderImage, then the remedy_image_sufix
     * string; with placeholderImage "star", it begins "remedy_ic_star".
     */
    private fun setImageFromODR(logo: Logo) {
        RemoteResources.newImageBuilder()
            .withName("remedy_ic_" + logo.placeholderImage + context.resources.getString(R.string.remedy_image_sufix))
            .withViewListener(LogoImageListener(this, logo))
            .into(logoImage)
    }

    /**
     * Asks for the full decoded image at high priority, with no progressive rendering and no local
     * thumbnail previews, and delivers the result to LogoImageSubscriber on the UI thread.
     */
    private fun setImageFromURL(url: String) {
        val uri = Uri.parse(url)
        val imagePipeline = Fresco.getImagePipeline()
        val requestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
        requestBuilder.setRequestPriority(Priority.HIGH)
        requestBuilder.setProgressiveRenderingEnabled(false)
        requestBuilder.setLocalThumbnailPreviewsEnabled(false)
        requestBuilder.setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
        val request: ImageRequest = requestBuilder.build()
        val dataSource = imagePipeline.fetchDecodedImage(request, context, ImageRequest.RequestLevel.FULL_FETCH, null, null)
        dataSource.subscribe(LogoImageSubscriber(this, uri, RoundingParams.fromCornersRadius(5f)), UiThreadImmediateExecutorService.getInstance())
    }

    /**
     * Stores the bitmap as Base64 of a quality-100 JPEG, puts width in minLength, height in
     * maxLength and byteCount in timestamp; a 200x100 ARGB_8888 bitmap gives 200, 100 and 80000.
     * It then clears empty and shows the edit button. Last, it tells the fragment's LogoViewModel
     * and refreshes the fragment's state.
     */
    fun onBitmapLoaded(logoBitmap: Bitmap) {
        logoModel.required = true
        val byteArrayOutputStream = ByteArrayOutputStream()
        logoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream)
        val b = byteArrayOutputStream.toByteArray()
        val encoded = Base64.encodeToString(b, Base64.DEFAULT)
        logoModel.text = encoded
        logoModel.minLength = logoBitmap.width
        logoModel.maxLength = logoBitmap.height
        logoModel.timestamp = logoBitmap.byteCount.toLong()
        logoModel.empty = false
        show()
        // Let the hosting fragment react to the newly loaded logo
        val fragment = host.c_2 as OULogoFragment
        (fragment.viewModel as LogoViewModel).onLogoChanged()
        OULogoFragment.refreshState(host.c_2 as OULogoFragment)
    }

    /**
     * Throws ClassCastException unless data is a LogoItem.
     */
    fun setData(data: Any) {
        setData(data as LogoItem)
    }

    /**
     * Hides the URL image and shows the picked one in logoImage. If MediaStore cannot read the
     * uri, the IOException is dropped and the model keeps its previous values.
     */
    fun setImageUri(uri: Uri) {
        urlLogoImage.visibility = View.GONE
        logoImage.setImageURI(uri)
        try {
            val bitmap = MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
            onBitmapLoaded(bitmap)
        } catch (e: IOException) {
        }
    }

    override fun markError() {
    }


    override fun clearError() {
    }

    /**
     * Returns the same LogoItem instance that onBitmapLoaded fills.
     */
    override fun getOutputValue(): Output {
        return logoModel
    }

    /**
     * Gives false whatever the model holds.
     */
    override fun isValid(): Boolean {
        return false
    }

    fun setData(model: LogoItem) {
        logoModel = model
        val logo = model.logo
        // The model stays empty until a load reaches onBitmapLoaded.
        model.empty = true
        // A null or empty image URL selects the placeholder; for example, an image of "" loads
        // placeholderImage from remote resources.
        if (logo.image.isNullOrEmpty())
            setImageFromODR(logo)
        else
            setImageFromURL(logo.image)
        this.show()
        ScreenHelpers.loadIcon(
            this.context,
            logo.editButtonImage,
            editButton
        )
    }

    override fun showError(errorMessage: String) {
    }

    /**
     * Only the edit button is hidden; the logo itself stays on screen.
     */
    override fun hide() {
        editButton.visibility = View.GONE
    }

    override fun show() {
        editButton.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

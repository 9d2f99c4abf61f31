/*
 * Runs a custom camera screen. It tracks the latest capture (image URI, file path, pending upload,
 * recording flag), the screen State and the voice guidance status, and reads its settings from the
 * CustomCameraModel given to setCustomCameraModel. Server answers come back through onResult and
 * onFailure, keyed by request code. A 400001 or 400010 answer swaps in a new model, rebuilds the
 * tracker and redraws the carousel. A 400007 or 400008 answer either starts a polling cycle, with
 * a retry budget kept in attempts, or passes the result to the activity after 500 ms.
 * handleUploadResult turns an upload Bundle into the same path as request 400007, and nearly every
 * method reaches the screen by casting view to CustomCameraActivity, so they do nothing, or throw
 * where view!! is used, while no view is attached.
 */
package com.quanerex.android.remedies.presenters

import com.google.firebase.ml.modeldownloader.internal.fadeInCenter
import com.google.firebase.ml.modeldownloader.internal.fadeOutCenter

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.ExifInterface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.tortadex.driver.R
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.textview.AndesTextView
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.remedies.activities.AbstractActivity
import com.quanerex.android.remedies.activities.CameraEntryRunnable
import com.quanerex.android.remedies.activities.CustomCameraActionRunnable
import com.quanerex.android.remedies.activities.CustomCameraActivity
import com.quanerex.android.remedies.events.UploadEvent
import com.quanerex.android.remedies.models.APIResult
import com.quanerex.android.remedies.models.dto.ButtonActionModel
import com.quanerex.android.remedies.models.dto.CustomCameraModel
import com.quanerex.android.remedies.models.dto.PollingModel
import com.quanerex.android.remedies.models.dto.customcamera.StepViewModel
import com.quanerex.android.remedies.models.dto.customcamera.VanillaConfigurationModel
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.ObjectDetectionModel
import com.quanerex.android.remedies.tracking.CustomCameraTracker
import com.quanerex.android.remedies.utils.PictureUtils
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource
import java.io.IOException

/**
 * The members model, view, tracker, pollingModel and attempts are not declared in this class; its
 * methods read and write them as members it shares with AbstractRemediesPresenter.
 */
class CustomCameraPresenter : AbstractRemediesPresenter() {

    /**
     * Uri of the latest picture; resetCapture sets it back to null.
     */
    var imageUri: Uri? = null
    var lastImagePath: String? = null
    /**
     * Goes up by one only in handleUploadResult when the event type is SUCCESS. resetCapture
     * leaves it alone, so it counts uploads across every step of the screen.
     */
    private var uploadCount = 0
    /** Documents uploaded successfully in this challenge, for the completion tracking. */
    val uploadedDocumentsCount: Int
        get() = uploadCount
    /**
     * copyHeaders merges into this map. A key that is already present gets the new value.
     */
    var extraHeaders = HashMap<String, String>()
    /**
     * Cleared by resetCapture together with the picture fields.
     */
    var hasPendingUpload = false
    var isPaused = false
    var vanillaConfigurationKey: String? = null
    private val buttonActionModel = ButtonActionModel()
    /**
     * Holds "not_init" until setVoiceGuidanceStatus stores "activated" or "deactivated". While it
     * is "not_init", isVoiceGuidanceEnabled falls back to the model configuration.
     */
    var voiceGuidanceStatus = "not_init"
    /**
     * Picks the step returned by getCurrentStep, and keeps refreshView from hiding the loading
     * view while it is RESULT.
     */
    var state = State.INIT
    /**
     * At most one player is kept. playVoiceGuidance stops and releases the old one before creating
     * a replacement.
     */
    var mediaPlayer: MediaPlayer? = null
    var isRecording = false
    /** Extra values a step button hands on with its action; kept until another button sets some. */
    var additionalData: Map<String, Any>? = null

    /**
     * The challenge has started once a document was uploaded; later steps then skip their landing.
     */
    fun isChallengeStarted(): Boolean = uploadCount > 0

    /**
     * Forgets the last capture, so the next step starts with no picture and no pending upload.
     */
    fun resetCapture() {
        imageUri = null
        lastImagePath = null
        hasPendingUpload = false
        isRecording = false
    }

    /**
     * Takes the step's picture without a tap, the same way the "take_picture" action does.
     */
    fun startAutoCapture() {
        handleAction("take_picture", false, null)
    }

    /**
     * Copies the model's carousel colours and close button alignment into the activity's carousel
     * fragment. It returns null when no CustomCameraActivity is attached and Unit otherwise,
     * including when the fragment is null.
     */
    fun updateCarouselLayout(): Unit? = (view as CustomCameraActivity?)?.let {
        val carouselModel = (model as CustomCameraModel).carouselModel
        it.carouselFragment?.apply {
            this.carouselModel = carouselModel

            val focusedTextColor = carouselModel.getTextColorFocus()
            val unfocusedTextColor = carouselModel.getTextColorUnfocused()

            // A null or empty colour string falls back to a resource colour. A non-empty string
            // goes to Color.parseColor, which throws IllegalArgumentException for a value it
            // cannot parse.
            this.focusedTextColor = if (focusedTextColor.isNullOrEmpty()) {
                resources.getColor(R.color.iv_gray)
            } else {
                Color.parseColor(focusedTextColor)
            }

            this.unfocusedTextColor = if (unfocusedTextColor.isNullOrEmpty()) {
                resources.getColor(R.color.andes_text_color_white)
            } else {
                Color.parseColor(unfocusedTextColor)
            }

            binding!!.closeButton.apply {
                val layoutParams = this.layoutParams as RelativeLayout.LayoutParams
                // All three vertical rules are removed first, so exactly one of them is left after
                // the when below. Otherwise a rule from an earlier layout pass could remain next
                // to the new one.
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL)
                layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                // Any value other than "top" or "center", null included, aligns the close button
                // to the bottom.
                when (carouselModel.getVerticalAlign()) {
                    "top" -> {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    }

                    "center" -> {
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
                    }

                    else -> {
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
                    }
                }
                // Assigning the params back applies the changed rules to the view.
                this.layoutParams = layoutParams
            }
        }
        Unit
    }

    /**
     * Inflates one item view per carousel element and styles it by its position relative to
     * getActualElement(). It adds each item to the fragment's actionView, sizes that container to
     * the sum of the item widths, and then scrolls to the selected element with no delay. It never
     * removes existing children, so clearCarouselViews empties the container before calling it.
     */
    fun populateCarouselItems() {
        (view as CustomCameraActivity?)?.apply {
            carouselFragment?.apply {

                var carouselWidth = 0
                for (i in 0 until carouselModel.getCarouselElements().size) {
                    val carouselElementModel = carouselModel.getCarouselElements()[i]
                    val carouselItemView = layoutInflater.inflate(R.layout.iv_carousel_item_view, null, false)
                    // Every child of the item layout is required
                    val imageViewContainer: RelativeLayout = androidx.viewbinding.ViewBindings.findChildViewById(carouselItemView, R.id.iv_carousel_item_image_container)
                        ?: throw NullPointerException("Missing required view with ID: " + carouselItemView.resources.getResourceName(R.id.iv_carousel_item_image_container))
                    val focusedImageView: SimpleDraweeView = androidx.viewbinding.ViewBindings.findChildViewById(carouselItemView, R.id.iv_carousel_item_image_focused)
                        ?: throw NullPointerException("Missing required view with ID: " + carouselItemView.resources.getResourceName(R.id.iv_carousel_item_image_focused))
                    val unfocusedImageView: SimpleDraweeView = androidx.viewbinding.ViewBindings.findChildViewById(carouselItemView, R.id.iv_carousel_item_image_unfocused)
                        ?: throw NullPointerException("Missing required view with ID: " + carouselItemView.resources.getResourceName(R.id.iv_carousel_item_image_unfocused))
                    val carouselItemText: AndesTextView = androidx.viewbinding.ViewBindings.findChildViewById(carouselItemView, R.id.iv_carousel_item_text)
                        ?: throw NullPointerException("Missing required view with ID: " + carouselItemView.resources.getResourceName(R.id.iv_carousel_item_text))
                    val tickContainer: RelativeLayout = androidx.viewbinding.ViewBindings.findChildViewById(carouselItemView, R.id.iv_carousel_item_tick_container)
                        ?: throw NullPointerException("Missing required view with ID: " + carouselItemView.resources.getResourceName(R.id.iv_carousel_item_tick_container))
                    val tickImageView: SimpleDraweeView = androidx.viewbinding.ViewBindings.findChildViewById(carouselItemView, R.id.iv_carousel_item_tick_image)
                        ?: throw NullPointerException("Missing required view with ID: " + carouselItemView.resources.getResourceName(R.id.iv_carousel_item_tick_image))
                    val linearLayout = carouselItemView as LinearLayout
                    // Each item's view id is its index in the element list, starting at 0.
                    linearLayout.id = i

                    // A detached fragment stops filling the carousel
                    if (activity == null) return@apply

                    val icon = activity?.applicationContext
                        ?.let { c -> IconProvider(c) }
                        ?.iconProviderStrategy
                        ?.loadIcon(resources.getString(R.string.iv_andes_ui_feedback_success_24)) as BitmapDrawable?
                    if (icon != null) {
                        // SRC_IN keeps the icon's shape from its alpha and paints it in the white
                        // resource colour.
                        icon.setColorFilter(
                            resources.getColor(R.color.andes_white),
                            PorterDuff.Mode.SRC_IN
                        )
                        tickImageView.background = icon
                    }

                    val itemWidth = resources.getDimension(R.dimen.iv_carousel_item_width).toInt()

                    var margins = 0
                    var margin = 0
                    var iconWidth = 0

                    focusedImageView.setImageURI(carouselElementModel.getUrlFocus())

                    // Three cases, by index: the current element is focused, later ones are
                    // pending, and earlier ones are shown as sent with their tick visible. With
                    // three elements and actual element 1: item 0 is sent, item 1 is focused, item
                    // 2 is pending.
                    if (i == carouselModel.getActualElement()) {
                        currentElementIndex = i
                        // Only the focused item gets the focus margin on both sides. Pending items
                        // get only a right margin, and sent items only a left margin.
                        margins = resources.getDimension(R.dimen.iv_carousel_item_focus_margins).toInt()
                        margin = resources.getDimension(R.dimen.iv_carousel_item_focus_margins).toInt()
                        iconWidth = resources.getDimension(R.dimen.iv_carousel_item_focus_image_width).toInt()
                        unfocusedImageView.setImageURI(carouselElementModel.getUrlPending())
                        // The focused item shows its focus image. The pending image is loaded but
                        // kept invisible at alpha 0.
                        unfocusedImageView.alpha = 0F
                        carouselItemText.setTextColor(unfocusedTextColor)
                        // A tick scaled to 0 is hidden. It is shown at scale 1 only for sent
                        // items.
                        tickContainer.scaleX = 0F
                        tickContainer.scaleY = 0F
                    } else if (i > carouselModel.getActualElement()) {
                        margin = resources.getDimension(R.dimen.iv_carousel_item_unfocused_margins).toInt()
                        focusedImageView.alpha = 0F
                        unfocusedImageView.setImageURI(carouselElementModel.getUrlPending())
                        tickContainer.scaleX = 0F
                        tickContainer.scaleY = 0F
                        iconWidth = resources.getDimension(R.dimen.iv_carousel_item_unfocused_image_width).toInt()
                        carouselItemText.setTextColor(focusedTextColor)
                    } else {
                        margins = resources.getDimension(R.dimen.iv_carousel_item_unfocused_margins).toInt()
                        focusedImageView.alpha = 0F
                        unfocusedImageView.setImageURI(carouselElementModel.getUrlSend())
                        tickContainer.scaleX = 1F
                        tickContainer.scaleY = 1F
                        iconWidth = resources.getDimension(R.dimen.iv_carousel_item_unfocused_image_width).toInt()
                        carouselItemText.setTextColor(focusedTextColor)
                    }

                    carouselItemText.text = carouselElementModel.getText()
                    carouselItemText.contentDescription = null

                    (binding!!.actionView as LinearLayout).addView(linearLayout)
                    val imageViewLayoutParams = imageViewContainer.layoutParams
                    imageViewLayoutParams.width = iconWidth

                    // Inflated with a null root, the item has no layout params until addView gives
                    // it LinearLayout params. That is why this cast and the margin changes come
                    // after the view is added.
                    val iconMarginLayoutParams = linearLayout.layoutParams as LinearLayout.LayoutParams
                    iconMarginLayoutParams.width = itemWidth
                    iconMarginLayoutParams.leftMargin = margins
                    iconMarginLayoutParams.rightMargin = margin

                    // Worked example: with an item width of 80 and a focus margin of 8, the
                    // focused item adds 80+8+8=96. A pending item adds 80 plus its right margin,
                    // and a sent item adds 80 plus its left margin.
                    carouselWidth += itemWidth + margins + margin
                }
                // The container is made exactly as wide as all the items plus their margins.
                binding!!.actionView.layoutParams.width = carouselWidth
            }
        }
        // The index comes from the model even when no view is attached; the scroll below is
        // skipped in that case.
        val selectedElementIndex = (model as CustomCameraModel).carouselModel.getActualElement()
        (view as CustomCameraActivity?)?.apply {
            carouselFragment?.scrollCarouselTo(selectedElementIndex, 0L)
        }
    }

    /**
     * Empties the item container before rebuilding it, so items are not appended a second time.
     */
    fun clearCarouselViews() {
        (view as CustomCameraActivity?)?.apply {
            carouselFragment?.apply {
                (binding!!.actionView as LinearLayout).removeAllViews()
            }
        }
        populateCarouselItems()
    }

    /**
     * Records the error under "get_image_from_camera", then posts action 12 to the activity on the
     * UI thread.
     */
    fun onCameraImageRequested(errorMessage: String) {
        (tracker as CustomCameraTracker).trackGenericError("get_image_from_camera", errorMessage)
        if (view != null) {
            (view as CustomCameraActivity?)?.let {
                it.runOnUiThread(
                    CustomCameraActionRunnable(
                        it,
                        12
                    )
                )
            }
        }
    }

    /**
     * A null argument throws at the !!. The model is assigned before cameraWrapper.setupModel
     * reads presenter.model, and initTracker runs last, so the new tracker uses the new model's
     * track path and info.
     */
    fun setCustomCameraModel(customCameraModel: CustomCameraModel?) {
        model = customCameraModel!!
        (view as CustomCameraActivity?)?.let {
            val cameraWrapper = it.cameraWrapper
            cameraWrapper?.setupModel(it.presenter.model as CustomCameraModel)
        }
        initTracker()
    }

    /**
     * Throws if view or pollingModel is null. A null message is shown as an empty string.
     */
    fun startPolling() {
        // The polling message comes in from the bottom and leaves through the top.
        (view!! as CustomCameraActivity).showAnimatedView(
            pollingModel!!.message.orEmpty(),
            withError = false,
            animate = true,
            animationSideOut = "top",
            animationSideIn = "bottom",
            duration = 300L,
            startDelay = 0L
        )

        // Posts entry action 1 with the polling model's delay, in milliseconds as converted to
        // Long.
        val activity = view!! as CustomCameraActivity
        activity.runOnUiThread(
            CameraEntryRunnable(
                activity,
                pollingModel!!.delay.toLong(),
                1
            )
        )
    }

    /**
     * Plays only a non-empty URL, and only when voice guidance is on or playCompletedCallback is
     * true. While a sound is still playing, the request is ignored unless forceStart is set; when
     * it goes ahead, the old player is stopped and released and a new one takes its place.
     */
    fun playVoiceGuidance(url: String?, playCompletedCallback: Boolean, forceStart: Boolean) {
        if (!url.isNullOrEmpty() && (isVoiceGuidanceEnabled || playCompletedCallback)) {
            // The check is true when there is no player yet or the current one has finished.
            if (mediaPlayer?.isPlaying != true || forceStart) {
                mediaPlayer?.stop()
                mediaPlayer?.release()
                mediaPlayer = MediaPlayer().apply {
                    // Routes playback through the legacy music stream.
                    setAudioAttributes(
                        AudioAttributes.Builder()
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .build()
                    )
                }
                // Only IOException and IllegalArgumentException from setting the source are
                // caught. Both are reported under "voice_guidance", and the new player then stays
                // unprepared.
                try {
                    mediaPlayer?.setDataSource(url)
                    // Playback starts as soon as the sound is prepared
                    mediaPlayer?.setOnPreparedListener { it.start() }
                    mediaPlayer?.prepareAsync()
                } catch (ex: IOException) {
                    reportVoiceGuidanceError(url, ex)
                } catch (ex: IllegalArgumentException) {
                    reportVoiceGuidanceError(url, ex)
                }
            }
        }
    }

    /**
     * Stops the sound but keeps the player. The next playVoiceGuidance call releases it.
     */
    fun stopVoiceGuidance() {
        mediaPlayer?.stop()
    }

    /**
     * With no configurations, this returns a new default. With exactly one, it returns that one
     * whatever the key. With several, it returns the one whose key equals vanillaConfigurationKey,
     * else a default. Example: entries "a" and "b" with key "b" give "b"; the same map with a null
     * key gives a default.
     */
    val vanillaConfiguration: VanillaConfigurationModel
        get() {
            val vanillaConfigurations = (model as CustomCameraModel).vanillaConfigurations
            if (vanillaConfigurations.isNullOrEmpty()) {
                return VanillaConfigurationModel()
            }

            if (vanillaConfigurations.size == 1) {
                return vanillaConfigurations.entries.first().value
            }

            if (!vanillaConfigurationKey.isNullOrEmpty()) {
                vanillaConfigurations.entries.forEach { (key, config) ->
                    if (key == vanillaConfigurationKey) {
                        return config
                    }
                }
            }

            return VanillaConfigurationModel()
        }

    /**
     * Tracks the error as "[SimpleName] message", for example "[IllegalStateException] boom". It
     * then hands the throwable to the activity's default handler; with no view or no handler,
     * nothing is passed on.
     */
    fun reportUncaughtException(thread: Thread?, errorMessage: Throwable) {
        (tracker as CustomCameraTracker).trackGenericError(
            "other_uncaught_exceptions",
            "[" + errorMessage.javaClass.simpleName + "] " + errorMessage.message
        )
        (view as CustomCameraActivity?)?.defaultExceptionHandler?.uncaughtException(thread, errorMessage)
    }

    private fun reportVoiceGuidanceError(url: String, ex: Exception) {
        // The message joins the failing URL and the exception message, for example
        // "executeVoiceGuidanceSoundUrl: <url> - <message>".
        val errorMessage = "executeVoiceGuidanceSoundUrl: $url - ${ex.message}"
        (tracker as CustomCameraTracker).trackGenericError("voice_guidance", errorMessage)
        com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("voice_guidance", ex)
    }

    /**
     * Stores the status, writes it into the tracker's extra data when that is a map, and then
     * cross-fades the on and off icons. After this call the status is no longer "not_init", so
     * isVoiceGuidanceEnabled equals isActivated.
     */
    fun setVoiceGuidanceStatus(isActivated: Boolean) {
        voiceGuidanceStatus = if (isActivated) "activated" else "deactivated"
        val customCameraTracker = tracker as CustomCameraTracker
        (customCameraTracker.extraData as MutableMap<String, Any?>?)?.put(customCameraTracker.voiceGuidanceStatus, voiceGuidanceStatus)
        (view as CustomCameraActivity?)?.apply {
            if (presenter.isVoiceGuidanceEnabled) {
                voiceGuidanceOnView?.let { fadeInCenter(it) }
                voiceGuidanceOffView?.let { fadeOutCenter(it) }
            } else {
                voiceGuidanceOnView?.let { fadeOutCenter(it) }
                voiceGuidanceOffView?.let { fadeInCenter(it) }
            }
        }
    }

    /**
     * "activated" means on. "not_init" defers to the model configuration. "deactivated", or any
     * other value, means off.
     */
    val isVoiceGuidanceEnabled: Boolean
        get() = when (voiceGuidanceStatus) {
            "activated" -> true
            "not_init" -> (model as CustomCameraModel).configuration.isVoiceGuidanceEnabled
            else -> false
        }

    /**
     * A configured value of 0 is treated as unset and becomes 90. Any other value, negative ones
     * included, is returned as is.
     */
    val retryInterval: Int
        get() = if ((model as CustomCameraModel).configuration.retryInterval == 0) {
            90
        } else {
            (model as CustomCameraModel).configuration.retryInterval
        }

    /**
     * A configured value of 0 is treated as unset and becomes 1300. Any other value is returned
     * unchanged.
     */
    val pollingDelay: Int
        get() = if ((model as CustomCameraModel).configuration.pollingDelay == 0) {
            1300
        } else {
            (model as CustomCameraModel).configuration.pollingDelay
        }

    /**
     * Creates a new tracker on every call, so extra data added to the old tracker is dropped. The
     * voice guidance status is then put back into the new tracker's extra data.
     */
    override fun initTracker() {
        tracker = CustomCameraTracker(
            (model as CustomCameraModel).getTrackPath(),
            (model as CustomCameraModel).getTrackInfo()
        )
        val customCameraTracker = tracker as CustomCameraTracker
        (customCameraTracker.extraData as MutableMap<String, Any?>?)?.put(customCameraTracker.voiceGuidanceStatus, voiceGuidanceStatus)
    }

    /**
     * Codes 400001 and 400010 post action 3 to the activity. Codes 400007 and 400008 hide the
     * camera loading view, and any other code does nothing here.
     */
    private fun handleErrorCode(errorCode: Int) {
        when (errorCode) {
            400001, 400010 -> {
                val activity = view!! as CustomCameraActivity
                activity.runOnUiThread(
                    CustomCameraActionRunnable(
                        activity,
                        3
                    )
                )
            }
            400007, 400008 -> {
                (view!! as CustomCameraActivity).hideCameraLoading()
            }
        }
    }

    /**
     * A missing event type counts as FAIL. UploadEvent.Type.valueOf throws
     * IllegalArgumentException for a name the enum does not have.
     */
    fun handleUploadResult(bundle: Bundle) {
        val eventType = bundle.get("upload_image_event_type") as String?
        val uploadImageType = if (eventType == null) UploadEvent.Type.FAIL else UploadEvent.Type.valueOf(eventType)
        // The upload outcome is handled like the answer to request 400007
        val result = if (uploadImageType == UploadEvent.Type.SUCCESS) {
            // The count goes up before onResult checks whether the view is resumed, so a success
            // is counted even if its result is then dropped.
            uploadCount++
            Pair<UploadEvent.Type, Any?>(
                uploadImageType,
                bundle.get("upload_image_data") as APIResult?
            )
        } else {
            // The failure becomes a Throwable whose message is the bundle's error text, possibly
            // null.
            Pair<UploadEvent.Type, Any?>(
                uploadImageType,
                Throwable(bundle.get("upload_image_error_data") as String?, null)
            )
        }
        if (result.first == UploadEvent.Type.SUCCESS) {
            onResult(
                result.second as APIResult?,
                400007
            )
        } else {
            onFailure(
                result.second as Throwable?,
                400007
            )
        }
    }

    /**
     * A failure is acted on only while the view is resumed; otherwise it is dropped.
     */
    override fun onFailure(responseCallback: Throwable?, requestCode: Int) {
        if ((view as AbstractActivity<*, *, *, *, *>?)?.resumed == true) {
            if (requestCode == 400008) {
                // Worked example: with attempts at 2, two more failures each decrement the count
                // and poll again. The third failure finds 0, hides the loading view and hands the
                // error to the parent presenter.
                if (attempts <= 0) {
                    (view!! as CustomCameraActivity).hideCameraLoading()
                    super.onFailure(responseCallback, 400008)
                } else {
                    attempts--
                    startPolling()
                    handleAction("polling", false, null)
                }
            } else {
                // Other request codes run the code-specific handling first and then the parent
                // presenter's error handling.
                handleErrorCode(requestCode)
                super.onFailure(responseCallback, requestCode)
            }
        }
    }

    /**
     * Results are acted on only while the view is resumed. A null result gets the code-specific
     * error handling plus the default error screen.
     */
    override fun onResult(result: APIResult?, requestCode: Int) {
        if ((view as AbstractActivity<*, *, *, *, *>?)?.resumed == true) {
            if (result == null) {
                handleErrorCode(requestCode)
                (view!! as AbstractActivity<*, *, *, *, *>).showDefaultError(null)
            } else when (requestCode) {
                // A model answer must carry a CustomCameraModel. Anything else is treated as an
                // error.
                400001, 400010 -> {
                    if (result.getModel() is CustomCameraModel) {
                        setCustomCameraModel(result.getModel() as CustomCameraModel)
                        updateCarouselLayout()
                        // Existing carousel items are rebuilt only when the new model asks for a
                        // redraw.
                        if ((model as CustomCameraModel).carouselModel.getReDrawCarousel()) {
                            clearCarouselViews()
                        }

                        (view!! as CustomCameraActivity).setLoading(false)
                        // A step without assets shows the camera at once. Otherwise the camera
                        // state is updated with false.
                        if (stepViewModel.getAssets().isEmpty()) {
                            (view!! as CustomCameraActivity).showCameraAfterDelay(0L)
                        } else {
                            (view!! as CustomCameraActivity).updateCameraState(false)
                        }
                    } else {
                        handleErrorCode(requestCode)
                        (view!! as AbstractActivity<*, *, *, *, *>).showDefaultError(null)
                    }
                }
                400007, 400008 -> {
                    if (result.getModel() is PollingModel) {
                        val pollingModel = result.getModel() as PollingModel
                        // The new polling model replaces the old one, and attempts restarts at its
                        // retries count. Then startPolling shows the message, and action 5 is
                        // posted on the main looper after the same delay.
                        this.pollingModel = pollingModel
                        attempts = pollingModel.retries
                        startPolling()
                        val activity = view!! as CustomCameraActivity
                        val pollingDelay = pollingModel.delay.toLong()
                        Handler(Looper.getMainLooper())
                            .postDelayed(
                                CustomCameraActionRunnable(
                                    activity,
                                    5
                                ),
                                pollingDelay
                            )
                    } else if (result.getModel() != null) {
                        // A model without an error gets entry action 2 with 500 ms, and the result
                        // itself is posted after the same 500 ms.
                        if (!result.hasError()) {
                            (view as CustomCameraActivity?)?.let {
                                it.runOnUiThread(
                                    CameraEntryRunnable(
                                        it,
                                        500L,
                                        2
                                    )
                                )
                            }
                            Handler(Looper.getMainLooper())
                                .postDelayed(
                                    CustomCameraResultRunnable(this, result),
                                    500L
                                )
                        } else {
                            // API errors here are always handled as request 400008, whichever of
                            // the two codes came in.
                            handleApiError(result, 400008)
                            (view as CustomCameraActivity?)?.hideCameraLoading()
                        }
                    } else {
                        // A result without a model hides the loading view only when it carries an
                        // error. In both cases it then goes to the parent presenter.
                        if (result.hasError()) {
                            (view!! as CustomCameraActivity).hideCameraLoading()
                        }
                        super.onResult(result, requestCode)
                    }
                }
                else -> super.onResult(result, requestCode)
            }
        }
    }

    /**
     * Loading stays visible in the RESULT state. The carousel layout is reapplied and its items
     * are populated again.
     */
    override fun refreshView() {
        if (state != State.RESULT) {
            hideLoading()
        }
        updateCarouselLayout()
        populateCarouselItems()
    }

    /**
     * Copies each entry into extraHeaders and keeps any headers already there.
     */
    fun copyHeaders(headers: HashMap<String, String>) {
        for (entry in headers.entries) {
            extraHeaders[entry.key] = entry.value
        }
    }

    /**
     * Reads the step's getIsError flag; an empty StepViewModel stands in when the model has none.
     */
    val isStepCompleted: Boolean
        get() = stepViewModel.getIsError()

    /**
     * Returns each requested EXIF tag found in the picture, keyed by tag name. The map is empty
     * when no view is attached, no path can be found, the file cannot be read, or no tag is
     * present.
     */
    fun readExifMetadata(picToProcess: Uri?): HashMap<String, String> {
        // Configured tags are parsed from the model, and null becomes an empty list. Orientation
        // is always added, and brightness only on API level 24 and up. A tag listed twice is just
        // stored once in the map.
        val tagsToRead = OnboardingDataSource.parseList((model as CustomCameraModel).configuration.metadataTags)
            ?: ArrayList()
        tagsToRead.add(ExifInterface.TAG_ORIENTATION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tagsToRead.add(ExifInterface.TAG_BRIGHTNESS_VALUE)
        }
        var exifAttributes = HashMap<String, String>()
        (view as CustomCameraActivity?)?.let {
            exifAttributes = HashMap()
            if (tagsToRead.isNotEmpty()) {
                var picturePath: String?
                try {
                    // A null URI throws at the !!. If the real path cannot be resolved, the URI's
                    // own path is used instead.
                    picturePath = PictureUtils.getRealPathFromUri(it, picToProcess!!)
                } catch (ex: IllegalArgumentException) {
                    picturePath = picToProcess!!.path
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Can't get real uri from picture location")
                }
                var exifInterface: ExifInterface? = null
                // With no path at all, no EXIF reader is created and the map stays empty.
                if (picturePath != null) {
                    try {
                        // A file that cannot be opened is reported to the crash reporter, and the
                        // result stays empty.
                        exifInterface = ExifInterface(picturePath)
                    } catch (ex: IOException) {
                        CrashReporter.logException(TrackableException("Error in extracting metadata", ex))
                    }
                }
                if (exifInterface != null) {
                    for (tag in tagsToRead) {
                        val attribute = exifInterface.getAttribute(tag)
                        // Tags missing from the file are left out instead of being stored as null.
                        if (attribute != null) {
                            exifAttributes[tag] = attribute
                        }
                    }
                }
            }
        }
        return exifAttributes
    }

    /**
     * When the model has no step, a new empty StepViewModel is built on each read, so changes made
     * to it are not kept.
     */
    val stepViewModel: StepViewModel
        get() {
            return (model as CustomCameraModel).stepViewModel ?: StepViewModel()
        }

    /**
     * Same fallback as stepViewModel: a fresh default on each read when the model has none.
     */
    val objectDetectionModel: ObjectDetectionModel
        get() {
            return (model as CustomCameraModel).objectDetection ?: ObjectDetectionModel()
        }

    /**
     * Screen phases. Here they only choose the step in getCurrentStep and decide whether
     * refreshView hides the loading view.
     */
    enum class State {
        INIT,
        PERMISSION,
        LANDING,
        LOADING,
        CAMERA,
        FALLBACK,
        CONFIRMATION,
        UPLOADING,
        RESULT
    }

    /**
     * The step view of the screen's current state, as showStep picks it: the landing step in any
     * state without a step of its own; an empty one when the model has none.
     */
    fun getCurrentStep(): StepViewModel {
        val customCameraModel = model as CustomCameraModel
        return when (state) {
            State.PERMISSION -> customCameraModel.permissionStep
            State.CAMERA -> customCameraModel.cameraStep
            State.FALLBACK -> customCameraModel.fallbackStep
            State.CONFIRMATION -> customCameraModel.confirmationStep
            State.UPLOADING -> customCameraModel.uploadingStep
            else -> customCameraModel.stepViewModel
        } ?: StepViewModel()
    }
}

/*
 * Turns a DesignCustomizationModel into settings on FaceTec SDK customization objects. Each apply
 * method reads one optional section of the model and does nothing if that section is null.
 * Otherwise it builds a new sub-customization, converts color strings with Utils.normalizeColor
 * followed by Color.parseColor, maps string codes to enums or bundled drawables, and attaches the
 * result to the FaceTecCustomization it is given. Two helpers, loadTypeface and getRawResourceId,
 * turn font and sound names into resources and accept a null Context. The apply methods do not
 * depend on each other and can run in any order, but calling one twice replaces what it set
 * before.
 */
package com.quanerex.android.liveness_detection.liveness.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import com.facetec.sdk.FaceTecCancelButtonCustomization
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecFeedbackCustomization
import com.facetec.sdk.FaceTecFrameCustomization
import com.facetec.sdk.FaceTecGuidanceCustomization
import com.facetec.sdk.FaceTecOvalCustomization
import com.facetec.sdk.FaceTecOverlayCustomization
import com.facetec.sdk.FaceTecResultScreenCustomization
import com.facetec.sdk.FaceTecSecurityWatermarkImage
import com.facetec.sdk.FaceTecVocalGuidanceCustomization
import com.tortadex.driver.R
import com.quanerex.android.liveness_detection.liveness.models.dto.DesignCustomizationModel

/**
 * A singleton, so the three customization fields below are shared by every caller for as long as
 * the process runs.
 */
object DesignCustomizationMapper {
    /**
     * A public, mutable holder that starts as a default FaceTecCustomization. None of the methods
     * here read it or write it: each apply method works only on the instance passed in.
     */
    var primaryCustomization = FaceTecCustomization()
    var secondaryCustomization = FaceTecCustomization()
    var tertiaryCustomization = FaceTecCustomization()

    /**
     * If model.cancelButton is null, the customization keeps whatever cancel button settings it
     * already had.
     */
    fun applyCancelButtonCustomization(customization: FaceTecCustomization, model: DesignCustomizationModel) {
        model.cancelButton?.let { button ->
            val buttonCustomization = FaceTecCancelButtonCustomization()
            // The comparison is written with the literal first, so a null color is handled. Any
            // value other than exactly "black", including null, picks the white back icon.
            if ("black" == button.color) {
                buttonCustomization.customImage = R.drawable.ld_back_black
            } else {
                buttonCustomization.customImage = R.drawable.ld_back_white
            }
            // A null or unrecognised location falls through to DISABLED, the same result as
            // "disabled", so the button is hidden rather than placed at a default spot.
            val location = button.location
            buttonCustomization.setLocation(
                when (location) {
                    "custom" -> FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM
                    "top_left" -> FaceTecCancelButtonCustomization.ButtonLocation.TOP_LEFT
                    "top_right" -> FaceTecCancelButtonCustomization.ButtonLocation.TOP_RIGHT
                    "disabled" -> FaceTecCancelButtonCustomization.ButtonLocation.DISABLED
                    else -> FaceTecCancelButtonCustomization.ButtonLocation.DISABLED
                }
            )
            // The rectangle is only applied when the location chosen above is CUSTOM. For any
            // other location, button.customLocation is ignored.
            if (buttonCustomization.getLocation() == FaceTecCancelButtonCustomization.ButtonLocation.CUSTOM) {
                // The four values are passed to Rect in the order left, top, right, bottom. If
                // customLocation is null, or an entry is null, that side becomes 0, so a missing
                // list gives Rect(0,0,0,0).
                buttonCustomization.setCustomLocation(
                    Rect(
                        button.customLocation?.get(0) ?: 0,
                        button.customLocation?.get(1) ?: 0,
                        button.customLocation?.get(2) ?: 0,
                        button.customLocation?.get(3) ?: 0
                    )
                )
            }
            // A freshly built FaceTecCancelButtonCustomization replaces any cancel button settings
            // the customization already had.
            customization.setCancelButtonCustomization(buttonCustomization)
        }
    }

    /**
     * Context may be null. In that case loadTypeface returns null and the text font stays unset.
     */
    fun applyFeedbackCustomization(
        context: Context?,
        customization: FaceTecCustomization,
        model: DesignCustomizationModel
    ) {
        // Every color field in this section goes through Color.parseColor, which throws
        // IllegalArgumentException when it cannot parse the normalised string. A single bad color
        // therefore stops the whole section from being applied.
        model.feedback?.let { feedback ->
            val feedbackCustomization = FaceTecFeedbackCustomization()
            feedbackCustomization.backgroundColors = Color.parseColor(Utils.normalizeColor(feedback.backgroundColor))
            feedbackCustomization.cornerRadius = feedback.cornerRadius
            // A textFont other than "regular" or "semi_bold" gives a null typeface.
            feedbackCustomization.textFont = loadTypeface(context, feedback.textFont)
            feedbackCustomization.textColor = Color.parseColor(Utils.normalizeColor(feedback.textColor))
            feedbackCustomization.textColor = Color.parseColor(Utils.normalizeColor(feedback.textColor))
            feedbackCustomization.elevation = feedback.elevation
            feedbackCustomization.enablePulsatingText = feedback.enablePulsatingText
            customization.setFeedbackCustomization(feedbackCustomization)
        }
    }

    /**
     * If model.frame is null, the customization keeps its existing frame settings.
     */
    fun applyFrameCustomization(customization: FaceTecCustomization, model: DesignCustomizationModel) {
        model.frame?.let { frame ->
            val frameCustomization = FaceTecFrameCustomization()
            frameCustomization.cornerRadius = frame.cornerRadius
            frameCustomization.borderWidth = frame.borderWidth
            // Both frame colors must parse; otherwise the exception escapes before
            // setFrameCustomization is called.
            frameCustomization.borderColor = Color.parseColor(Utils.normalizeColor(frame.borderColor))
            frameCustomization.backgroundColor = Color.parseColor(Utils.normalizeColor(frame.backgroundColor))
            customization.setFrameCustomization(frameCustomization)
        }
    }

    /**
     * Maps the guidance section, which covers the ready screen, the retry screen and the shared
     * button styling.
     */
    fun applyGuidanceCustomization(
        context: Context?,
        customization: FaceTecCustomization,
        model: DesignCustomizationModel
    ) {
        model.guidance?.let { guidance ->
            val guidanceCustomization = FaceTecGuidanceCustomization()
            // Each of the color conversions in this block must succeed before
            // setGuidanceCustomization is reached. If any one fails, no part of the guidance
            // section is applied.
            guidanceCustomization.backgroundColors = Color.parseColor(Utils.normalizeColor(guidance.backgroundColor))
            guidanceCustomization.foregroundColor = Color.parseColor(Utils.normalizeColor(guidance.foregroundColor))
            guidanceCustomization.buttonBorderColor = Color.parseColor(Utils.normalizeColor(guidance.buttonBorderColor))
            guidanceCustomization.buttonBorderWidth = guidance.buttonBorderWidth
            guidanceCustomization.buttonCornerRadius = guidance.buttonCornerRadius
            guidanceCustomization.buttonTextNormalColor = Color.parseColor(Utils.normalizeColor(guidance.buttonTextNormalColor))
            guidanceCustomization.buttonTextDisabledColor = Color.parseColor(Utils.normalizeColor(guidance.buttonTextDisabledColor))
            guidanceCustomization.buttonBackgroundNormalColor =
                Color.parseColor(
                    Utils.normalizeColor(
                        guidance.buttonBackgroundNormalColor
                    )
                )
            guidanceCustomization.buttonBackgroundDisabledColor =
                Color.parseColor(
                    Utils.normalizeColor(
                        guidance.buttonBackgroundDisabledColor
                    )
                )
            guidanceCustomization.buttonBackgroundHighlightColor =
                Color.parseColor(
                    Utils.normalizeColor(
                        guidance.buttonBackgroundHighlightColor
                    )
                )
            // guidance.headerFont is used twice: for the ready screen header here and for the
            // general headerFont further down. The same is true of subtextFont.
            guidanceCustomization.readyScreenHeaderFont = loadTypeface(context, guidance.headerFont)
            guidanceCustomization.readyScreenHeaderTextColor = Color.parseColor(Utils.normalizeColor(guidance.readyScreenHeaderTextColor))
            guidanceCustomization.readyScreenSubtextFont = loadTypeface(context, guidance.subtextFont)
            guidanceCustomization.readyScreenSubtextTextColor = Color.parseColor(Utils.normalizeColor(guidance.readyScreenSubtextTextColor))
            guidanceCustomization.readyScreenTextBackgroundColor = Color.parseColor(Utils.normalizeColor(guidance.readyScreenTextBackgroundColor))
            guidanceCustomization.retryScreenHeaderTextColor = Color.parseColor(Utils.normalizeColor(guidance.retryScreenHeaderTextColor))
            guidanceCustomization.retryScreenSubtextTextColor = Color.parseColor(Utils.normalizeColor(guidance.retryScreenSubtextTextColor))
            guidanceCustomization.retryScreenOvalStrokeColor = Color.parseColor(Utils.normalizeColor(guidance.retryScreenOvalStrokeColor))
            guidanceCustomization.retryScreenImageBorderColor = Color.parseColor(Utils.normalizeColor(guidance.retryScreenImageBorderColor))
            guidanceCustomization.headerFont = loadTypeface(context, guidance.headerFont)
            guidanceCustomization.subtextFont = loadTypeface(context, guidance.subtextFont)
            guidanceCustomization.buttonFont = loadTypeface(context, guidance.buttonFont)
            // The camera permission image is always this bundled drawable, whatever the model
            // says.
            guidanceCustomization.cameraPermissionsScreenImage = R.drawable.ld_camera_permission
            customization.setGuidanceCustomization(guidanceCustomization)
        }
    }

    /**
     * If model.oval is null, the customization keeps its existing oval settings.
     */
    fun applyOvalCustomization(customization: FaceTecCustomization, model: DesignCustomizationModel) {
        model.oval?.let { oval ->
            val ovalCustomization = FaceTecOvalCustomization()
            ovalCustomization.strokeColor = Color.parseColor(Utils.normalizeColor(oval.strokeColor))
            ovalCustomization.strokeWidth = oval.strokeWidth
            // The two progress colors are parsed separately, and both must be valid color strings.
            ovalCustomization.progressColor1 = Color.parseColor(Utils.normalizeColor(oval.progressColor1))
            ovalCustomization.progressColor2 = Color.parseColor(Utils.normalizeColor(oval.progressColor2))
            ovalCustomization.progressStrokeWidth = oval.progressStrokeWidth
            customization.setOvalCustomization(ovalCustomization)
        }
    }

    /**
     * If model.overlay is null, the customization keeps its existing overlay settings.
     */
    fun applyOverlayCustomization(customization: FaceTecCustomization, model: DesignCustomizationModel) {
        model.overlay?.let { overlay ->
            val overlayCustomization = FaceTecOverlayCustomization()
            // showBrandingImage is copied from the model as is.
            overlayCustomization.showBrandingImage = overlay.showBrandingImage
            overlayCustomization.backgroundColor = Color.parseColor(Utils.normalizeColor(overlay.backgroundColor))
            customization.setOverlayCustomization(overlayCustomization)
        }
    }

    /**
     * Maps the result screen, which covers the upload progress bar, the activity indicator and the
     * result animation.
     */
    fun applyResultScreenCustomization(
        context: Context?,
        customization: FaceTecCustomization,
        model: DesignCustomizationModel
    ) {
        model.resultScreen?.let { resultScreen ->

            val resultScreenCustomization = FaceTecResultScreenCustomization()
            resultScreenCustomization.backgroundColors = Color.parseColor(Utils.normalizeColor(resultScreen.backgroundColor))
            resultScreenCustomization.foregroundColor = Color.parseColor(Utils.normalizeColor(resultScreen.foregroundColor))
            // The flag is copied as is. The track and fill colors below are still parsed even when
            // the progress bar is hidden.
            resultScreenCustomization.showUploadProgressBar = resultScreen.showUploadProgressBar
            resultScreenCustomization.uploadProgressTrackColor =
                Color.parseColor(
                    Utils.normalizeColor(
                        resultScreen.uploadProgressTrackColor
                    )
                )
            resultScreenCustomization.uploadProgressFillColor =
                Color.parseColor(
                    Utils.normalizeColor(
                        resultScreen.uploadProgressFillColor
                    )
                )
            // A null context or an unrecognised font name leaves messageFont null.
            resultScreenCustomization.messageFont = loadTypeface(context, resultScreen.messageFont)
            // Only "white" and "blue" set the images. Any other value, including null, leaves both
            // images at the defaults of the new FaceTecResultScreenCustomization.
            when (resultScreen.customImagesColor) {
                "white" -> {
                    resultScreenCustomization.resultAnimationSuccessBackgroundImage = R.drawable.ld_success_liveness_white
                    resultScreenCustomization.customActivityIndicatorImage = R.drawable.ld_spinner_white
                }
                "blue" -> {
                    resultScreenCustomization.resultAnimationSuccessBackgroundImage = R.drawable.ld_success_liveness_blue
                    resultScreenCustomization.customActivityIndicatorImage = R.drawable.ld_spinner_blue
                }
            }
            // The indicator color is applied whatever customImagesColor selected above.
            resultScreenCustomization.activityIndicatorColor = Color.parseColor(Utils.normalizeColor(resultScreen.activityIndicatorColor))
            resultScreenCustomization.resultAnimationBackgroundColor = Color.parseColor(Utils.normalizeColor(resultScreen.resultAnimationBackgroundColor))
            resultScreenCustomization.resultAnimationForegroundColor = Color.parseColor(Utils.normalizeColor(resultScreen.resultAnimationForegroundColor))
            // The rotation interval is copied as given, with no range check here.
            resultScreenCustomization.customActivityIndicatorRotationInterval = resultScreen.customActivityIndicatorRotationInterval
            customization.setResultScreenCustomization(resultScreenCustomization)
        }
    }

    /**
     * Chooses the watermark from the model string. A null value, an empty string or "facetec"
     * gives FACETEC, and "facetec_zoom" gives FACETEC_ZOOM. Any other non-empty string, such as
     * "zoom", matches no branch and leaves the customization's current watermark unchanged.
     */
    fun applySecurityWatermark(customization: FaceTecCustomization, model: DesignCustomizationModel) {
        // Unlike the other apply methods, a null value here still writes a watermark.
        if (model.securityWatermarkImage != null) {
            if ((model.securityWatermarkImage?.isNotEmpty()!!) && model.securityWatermarkImage?.equals("facetec")!!) {
                customization.securityWatermarkImage = FaceTecSecurityWatermarkImage.FACETEC
            } else if ((model.securityWatermarkImage?.isNotEmpty()!!) && model.securityWatermarkImage?.equals("facetec_zoom")!!) {
                customization.securityWatermarkImage = FaceTecSecurityWatermarkImage.FACETEC_ZOOM
            } else if (model.securityWatermarkImage?.isEmpty()!!) {
                customization.securityWatermarkImage = FaceTecSecurityWatermarkImage.FACETEC
            }
        } else {
            customization.securityWatermarkImage = FaceTecSecurityWatermarkImage.FACETEC
        }
    }

    /**
     * Builds the voice prompt settings. Context is used both to check accessibility and to look up
     * the raw sound resources.
     */
    fun applyVocalGuidanceCustomization(
        context: Context?,
        customization: FaceTecCustomization,
        model: DesignCustomizationModel
    ) {
        model.vocalGuidance?.let { vocal ->
            val vocalCustomization = FaceTecVocalGuidanceCustomization()
            // Only the two exact strings turn voice guidance on. A null or unknown mode gives
            // NO_VOCAL_GUIDANCE.
            vocalCustomization.mode =
                when (vocal.mode) {
                    "full_vocal_guidance" -> FaceTecVocalGuidanceCustomization.VocalGuidanceMode.FULL_VOCAL_GUIDANCE
                    "minimal_vocal_guidance" -> FaceTecVocalGuidanceCustomization.VocalGuidanceMode.MINIMAL_VOCAL_GUIDANCE
                    else -> FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
                }

            // With accessibility enabled, the framing and start prompts play a silent sound
            if (Utils.isAccessibilityEnable(context)) {
                // The bundled ld_empty sound is used in place of the names from the model.
                vocalCustomization.pleaseFrameYourFaceInTheOvalSoundFile = R.raw.ld_empty
                vocalCustomization.pleasePressTheButtonToStartSoundFile = R.raw.ld_empty
            } else {
                // When accessibility is off, the model names are resolved, and any name that
                // cannot be resolved becomes -1.
                vocalCustomization.pleaseFrameYourFaceInTheOvalSoundFile =
                    getRawResourceId(
                        context,
                        vocal.pleaseFrameYourFaceInTheOvalSoundFile
                    )
                vocalCustomization.pleasePressTheButtonToStartSoundFile =
                    getRawResourceId(
                        context,
                        vocal.pleasePressTheButtonToStartSoundFile
                    )
            }
            // The remaining four prompts are resolved from the model names whether or not
            // accessibility is enabled.
            vocalCustomization.pleaseMoveCloserSoundFile = getRawResourceId(context, vocal.pleaseMoveCloserSoundFile)
            vocalCustomization.pleaseRetrySoundFile = getRawResourceId(context, vocal.pleaseRetrySoundFile)
            vocalCustomization.uploadingSoundFile = getRawResourceId(context, vocal.uploadingSoundFile)
            vocalCustomization.facescanSuccessfulSoundFile = getRawResourceId(context, vocal.facescanSuccessfulSoundFile)
            // The result is assigned through the property rather than a set method, but it has the
            // same effect: the previous vocal settings are replaced.
            customization.vocalGuidanceCustomization = vocalCustomization
        }
    }

    /**
     * Looks a sound up by name in the app's raw resources and returns -1 on every kind of failure.
     * For example, a null context or a null or empty name gives -1 directly.
     */
    fun getRawResourceId(context: Context?, name: String?): Int {
        val resourceId = if (!name.isNullOrEmpty()) {
            // Resources.getIdentifier returns 0 when no raw resource has this name. The elvis
            // operator turns a null context into -1.
            context?.resources?.getIdentifier(
                name,
                "raw",
                context.packageName
            ) ?: -1
        } else {
            -1
        }
        // A 0 from the lookup is mapped to -1, so callers see one failure value (-1) instead of
        // two.
        return if (resourceId == 0) -1 else resourceId
    }

    /**
     * Only the exact strings "regular" and "semi_bold" load a bundled font. Anything else,
     * including null, returns null.
     */
    fun loadTypeface(context: Context?, fontWeight: String?): Typeface? {
        // The value stays null when the context is null, even if the weight string is recognised.
        var typeFace: Typeface? = null
        if ("regular" == fontWeight) {
            if (context != null) {
                // ResourcesCompat.getFont loads the font resource, so the result can be used as a
                // typeface in the FaceTec customization fields.
                typeFace = ResourcesCompat.getFont(context, R.font.andes_font_regular)
            }
        } else if ("semi_bold" == fontWeight) {
            if (context != null) {
                typeFace = ResourcesCompat.getFont(context, R.font.andes_font_semibold)
            }
        }
        // A null return leaves the receiving FaceTec font field null. The apply methods assign the
        // result without checking it.
        return typeFace
    }
}

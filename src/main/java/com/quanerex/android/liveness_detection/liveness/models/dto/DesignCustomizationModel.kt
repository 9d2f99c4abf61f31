/*
 * A plain mutable holder with no logic. The top-level fields hold one optional object per scanner
 * section plus the watermark name, and DesignCustomizationMapper reads each section in its own
 * apply method. Numeric fields start at 0 and flags at false, and the mapper copies them as they
 * are. So a section that is present but leaves one of them unset passes 0 or false to the scanner
 * instead of a scanner default.
 */
package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * The look of the face scan in one light mode, as the server sends it: each section feeds one
 * FaceTec customization (DesignCustomizationMapper); colours are "#RRGGBB" strings, fonts a weight
 * name ("regular", "semi_bold"), sounds the name of a raw resource. A null section keeps the
 * scanner's default.
 */
class DesignCustomizationModel {
    var cancelButton: CancelButton? = null
    var feedback: Feedback? = null
    var frame: Frame? = null
    var guidance: Guidance? = null
    var oval: Oval? = null
    var overlay: Overlay? = null
    var resultScreen: ResultScreen? = null
    var vocalGuidance: VocalGuidance? = null
    /**
     * This is not a section. A null or empty name selects the FACETEC watermark, and a non-empty
     * name other than the two the mapper knows leaves the customization's watermark as it was.
     */
    var securityWatermarkImage: String? = null

    class CancelButton {
        var color: String? = null
        var location: String? = null
        /**
         * Read only when location is "custom". It then needs at least four entries, and any
         * entries beyond the fourth are ignored.
         */
        var customLocation: List<Int>? = null
    }

    class Feedback {
        var backgroundColor: String? = null
        /**
         * Like the other Int fields here, this is passed to the scanner unchanged, with no unit
         * conversion.
         */
        var cornerRadius: Int = 0
        var textFont: String? = null
        var textColor: String? = null
        var elevation: Int = 0
        var enablePulsatingText: Boolean = false
    }

    class Frame {
        var cornerRadius: Int = 0
        var borderWidth: Int = 0
        var borderColor: String? = null
        var backgroundColor: String? = null
    }

    class Guidance {
        var backgroundColor: String? = null
        var foregroundColor: String? = null
        var buttonBorderColor: String? = null
        var buttonBorderWidth: Int = 0
        var buttonCornerRadius: Int = 0
        var buttonTextNormalColor: String? = null
        var buttonTextDisabledColor: String? = null
        var buttonBackgroundNormalColor: String? = null
        var buttonBackgroundDisabledColor: String? = null
        var buttonBackgroundHighlightColor: String? = null
        var headerFont: String? = null
        var subtextFont: String? = null
        var buttonFont: String? = null
        var readyScreenHeaderTextColor: String? = null
        var readyScreenSubtextTextColor: String? = null
        var readyScreenTextBackgroundColor: String? = null
        var retryScreenHeaderTextColor: String? = null
        var retryScreenSubtextTextColor: String? = null
        var retryScreenOvalStrokeColor: String? = null
        var retryScreenImageBorderColor: String? = null
    }

    class Oval {
        var strokeColor: String? = null
        var strokeWidth: Int = 0
        var progressColor1: String? = null
        var progressColor2: String? = null
        var progressStrokeWidth: Int = 0
    }

    class Overlay {
        var showBrandingImage: Boolean = false
        var backgroundColor: String? = null
    }

    class ResultScreen {
        var backgroundColor: String? = null
        var foregroundColor: String? = null
        var showUploadProgressBar: Boolean = false
        var uploadProgressTrackColor: String? = null
        var uploadProgressFillColor: String? = null
        var messageFont: String? = null
        var customImagesColor: String? = null
        var activityIndicatorColor: String? = null
        var resultAnimationBackgroundColor: String? = null
        var resultAnimationForegroundColor: String? = null
        var customActivityIndicatorRotationInterval: Int = 0
    }

    class VocalGuidance {
        /**
         * Only "full_vocal_guidance" and "minimal_vocal_guidance" turn guidance on.
         */
        var mode: String? = null
        /**
         * This and the next sound name are ignored when accessibility is on. The four sound names
         * below them are resolved either way.
         */
        var pleaseFrameYourFaceInTheOvalSoundFile: String? = null
        var pleasePressTheButtonToStartSoundFile: String? = null
        var pleaseMoveCloserSoundFile: String? = null
        var pleaseRetrySoundFile: String? = null
        var uploadingSoundFile: String? = null
        var facescanSuccessfulSoundFile: String? = null
    }
}

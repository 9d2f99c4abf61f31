/*
 * A plain holder for the scanner's texts, reached through CustomizationModel.wording. It has eight
 * optional sections, each a nested class of nullable strings with no logic, validation or
 * fallback. A section or field absent from the payload stays null, so whatever applies these texts
 * must handle null at both levels.
 */
package com.quanerex.android.liveness_detection.liveness.models.dto

/**
 * The texts the server gives for the face scan screens, one section per group of the scanner's
 * strings (FaceTec_<section>_<name>); a missing text stays null.
 */
class WordingModel {
    var actions: Actions? = null
    var cameraPermission: CameraPermission? = null
    /**
     * WordingModel.Feedback and DesignCustomizationModel.Feedback share a simple name in the same
     * package, so code using both must refer to them through their outer class.
     */
    var feedback: Feedback? = null
    var instructions: Instructions? = null
    var result: Result? = null
    var retry: Retry? = null
    var presession: Presession? = null
    var accessibility: Accessibility? = null

    class Actions {
        var continueLabel: String? = null
        var imReadyLabel: String? = null
        var okLabel: String? = null
        var tryAgainLabel: String? = null
    }

    class CameraPermission {
        var enableCamera: String? = null
        var header: String? = null
        var launchSettings: String? = null
        var messageEnroll: String? = null
    }

    class Feedback {
        var centerFace: String? = null
        var faceNotFound: String? = null
        var faceNotLookingStraightAhead: String? = null
        var faceNotUpright: String? = null
        var holdSteady: String? = null
        var movePhoneAway: String? = null
        var movePhoneCloser: String? = null
        var movePhoneToEyeLevel: String? = null
        var useEvenLighting: String? = null
    }

    class Instructions {
        /**
         * Numbered texts such as these are separate fields rather than a list, so each one can be
         * null on its own. The same holds for holdSteady1 to 3 and instructionMessage1 to 3.
         */
        var headerReady1: String? = null
        var headerReady2: String? = null
        var messageReady1: String? = null
        var messageReady2: String? = null
    }

    class Result {
        var facescanUploadMessage: String? = null
    }

    class Retry {
        var header: String? = null
        var idealImageLabel: String? = null
        var instructionMessage1: String? = null
        var instructionMessage2: String? = null
        var instructionMessage3: String? = null
        var subheaderMessage: String? = null
        var yourImageLabel: String? = null
    }

    class Presession {
        var brightenYourEnvironment: String? = null
        var conditionsTooBright: String? = null
        var eyesStraightAhead: String? = null
        var frameYourFace: String? = null
        var holdSteady1: String? = null
        var holdSteady2: String? = null
        var holdSteady3: String? = null
        var neutralExpression: String? = null
        var positionFaceStraightInOval: String? = null
        var removeDarkGlasses: String? = null
    }

    /**
     * These fields are separate from the Feedback section even where the texts cover the same
     * situation, such as feedbackMovePhoneCloser and movePhoneCloser. Each must be supplied on its
     * own.
     */
    class Accessibility {
        var cancelButton: String? = null
        var feedbackFaceNotOnCamera: String? = null
        var feedbackFacePointingTooFarLeft: String? = null
        var feedbackFacePointingTooFarRight: String? = null
        var feedbackFaceRotatedTooFarLeft: String? = null
        var feedbackFaceRotatedTooFarRight: String? = null
        var feedbackFaceTooFarLeft: String? = null
        var feedbackFaceTooFarRight: String? = null
        var feedbackFaceTooHigh: String? = null
        var feedbackFaceTooLow: String? = null
        var feedbackHoldDeviceToEyeLevel: String? = null
        var feedbackMovePhoneAway: String? = null
        var feedbackMovePhoneCloser: String? = null
        var tapGuidance: String? = null
        var torchButton: String? = null
    }
}

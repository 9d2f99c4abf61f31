/*
 * Holds the settings for the custom camera step and carries them as a Parcelable: tags to extract,
 * engine and challenge type, flash timing, image size and compression limits, voice guidance, HDR,
 * frame-processing bounds and start behaviour. Every field is private and exposed only through a
 * getter. writeToParcel and the parcel constructor share one fixed order of twenty values, so
 * adding or moving a field means changing both methods at the same position.
 */
package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model

import java.util.ArrayList

@KeepName
@Model
class CameraConfigurationModel() : Parcelable {

    /**
     * Created empty and then filled in place by readList. The getter hands out this same mutable
     * list, so a caller that changes it changes the model.
     */
    private var tagsToExtract: MutableList<String> = ArrayList()
    /**
     * Starts at DEFAULT_CAMERA_ENGINE, and the parcel constructor falls back to that value again
     * when the parcel holds null, so this is non-null after either constructor.
     */
    private var cameraEngine: String? = DEFAULT_CAMERA_ENGINE
    private var challengeType: String? = null
    private var flashOnManualCapture: Boolean = false
    private var flashOnAutomaticCapture: Boolean = false
    private var flashDuration: Long = 0
    private var flashDelay: Long = 0
    private var compressionRate: Int = 0
    private var maxSideSize: Int = 0
    private var minSideSize: Int = 0
    private var askForPermissionOnStart: Boolean = false
    private var onBackCheckStep: Boolean = false
    private var voiceGuidanceEnable: Boolean = false
    private var initialVoiceGuidanceAudio: String? = null
    private var hdrIsEnabled: Boolean = false
    private var useExperimentalCamera: Boolean = false
    private var frameProcessingMaxWidth: Int = 0
    private var frameProcessingMaxHeight: Int = 0
    private var vanillaEnabled: Boolean = false
    private var autoStart: Boolean = false

    /**
     * Reads in the order writeToParcel writes, not in declaration order. For example, cameraEngine
     * is the sixteenth value, and reading any value out of place shifts every later read onto the
     * wrong bytes.
     */
    constructor(parcel: Parcel) : this() {
        challengeType = parcel.readString()
        // Each boolean travels as one byte, and any non-zero byte reads back as true.
        flashOnManualCapture = parcel.readByte() != 0.toByte()
        flashOnAutomaticCapture = parcel.readByte() != 0.toByte()
        flashDuration = parcel.readLong()
        flashDelay = parcel.readLong()
        // Appends to the list from the field initializer, which has already run because this
        // constructor first delegates to the primary one.
        parcel.readList(tagsToExtract, String::class.java.classLoader)
        compressionRate = parcel.readInt()
        maxSideSize = parcel.readInt()
        minSideSize = parcel.readInt()
        askForPermissionOnStart = parcel.readByte() != 0.toByte()
        onBackCheckStep = parcel.readByte() != 0.toByte()
        voiceGuidanceEnable = parcel.readByte() != 0.toByte()
        initialVoiceGuidanceAudio = parcel.readString()
        hdrIsEnabled = parcel.readByte() != 0.toByte()
        useExperimentalCamera = parcel.readByte() != 0.toByte()
        // A null engine in the parcel becomes "camera1" instead of staying null.
        cameraEngine = parcel.readString() ?: DEFAULT_CAMERA_ENGINE
        frameProcessingMaxWidth = parcel.readInt()
        frameProcessingMaxHeight = parcel.readInt()
        vanillaEnabled = parcel.readByte() != 0.toByte()
        autoStart = parcel.readByte() != 0.toByte()
    }

    fun getTagsToExtract(): MutableList<String> = tagsToExtract

    fun getFlashOnManualCapture(): Boolean = flashOnManualCapture

    fun getFlashOnAutomaticCapture(): Boolean = flashOnAutomaticCapture

    fun getFlashDuration(): Long = flashDuration

    fun getFlashDelay(): Long = flashDelay

    fun getCompressionRate(): Int = compressionRate

    fun getMaxSideSize(): Int = maxSideSize

    fun getMinSideSize(): Int = minSideSize

    fun getAskForPermissionOnStart(): Boolean = askForPermissionOnStart

    fun getOnBackCheckStep(): Boolean = onBackCheckStep

    fun getVoiceGuidanceEnable(): Boolean = voiceGuidanceEnable

    fun getInitialVoiceGuidanceAudio(): String? = initialVoiceGuidanceAudio

    fun getCameraEngine(): String? = cameraEngine

    fun getChallengeType(): String? = challengeType

    fun getHdrIsEnabled(): Boolean = hdrIsEnabled

    fun getUseExperimentalCamera(): Boolean = useExperimentalCamera

    fun getFrameProcessingMaxWidth(): Int = frameProcessingMaxWidth

    fun getFrameProcessingMaxHeight(): Int = frameProcessingMaxHeight

    /** Whether back on the camera returns to the vanilla (document picker) step. */
    fun getVanillaEnabled(): Boolean = vanillaEnabled

    /** Whether the camera starts as soon as the step shows, without waiting for an action. */
    fun getAutoStart(): Boolean = autoStart

    /**
     * Built from the getters. The audio field is labelled initialVoiceGuidanceSound in this text,
     * which matters when searching logs.
     */
    override fun toString(): String = "CameraConfigurationModel(challengeType=${getChallengeType()}, " +
        "flashOnManualCapture=${getFlashOnManualCapture()}, " +
        "flashOnAutomaticCapture=${getFlashOnAutomaticCapture()}, " +
        "flashDuration=${getFlashDuration()}, " +
        "flashDelay=${getFlashDelay()}, " +
        "tagsToExtract=${getTagsToExtract()}, " +
        "compressionRate=${getCompressionRate()}, " +
        "maxSideSize=${getMaxSideSize()}, " +
        "minSideSize=${getMinSideSize()}, " +
        "askForPermissionOnStart=${getAskForPermissionOnStart()}, " +
        "onBackCheckStep=${getOnBackCheckStep()}, " +
        "voiceGuidanceEnable=${getVoiceGuidanceEnable()}, " +
        "initialVoiceGuidanceSound=${getInitialVoiceGuidanceAudio()}, " +
        "hdrIsEnabled=${getHdrIsEnabled()}, " +
        "useExperimentalCamera=${getUseExperimentalCamera()}, " +
        "cameraEngine='${getCameraEngine()}', " +
        "frameProcessingMaxWidth=${getFrameProcessingMaxWidth()}, " +
        "frameProcessingMaxHeight=${getFrameProcessingMaxHeight()})"

    /**
     * Booleans are written as 1 or 0. tagsToExtract goes through writeList, which tags each
     * element with its type so that readList can restore it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(challengeType)
        parcel.writeByte(if (flashOnManualCapture) 1 else 0)
        parcel.writeByte(if (flashOnAutomaticCapture) 1 else 0)
        parcel.writeLong(flashDuration)
        parcel.writeLong(flashDelay)
        parcel.writeList(tagsToExtract)
        parcel.writeInt(compressionRate)
        parcel.writeInt(maxSideSize)
        parcel.writeInt(minSideSize)
        parcel.writeByte(if (askForPermissionOnStart) 1 else 0)
        parcel.writeByte(if (onBackCheckStep) 1 else 0)
        parcel.writeByte(if (voiceGuidanceEnable) 1 else 0)
        parcel.writeString(initialVoiceGuidanceAudio)
        parcel.writeByte(if (hdrIsEnabled) 1 else 0)
        parcel.writeByte(if (useExperimentalCamera) 1 else 0)
        parcel.writeString(cameraEngine)
        parcel.writeInt(frameProcessingMaxWidth)
        parcel.writeInt(frameProcessingMaxHeight)
        parcel.writeByte(if (vanillaEnabled) 1 else 0)
        parcel.writeByte(if (autoStart) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CameraConfigurationModel> {
        /**
         * Shared by the field initializer and the parcel constructor's null fallback. It is
         * private to the companion but still reachable from the class body.
         */
        private const val DEFAULT_CAMERA_ENGINE = "camera1"

        /**
         * Delegates to the parcel constructor so the read order lives in one place.
         */
        override fun createFromParcel(parcel: Parcel): CameraConfigurationModel {
            return CameraConfigurationModel(parcel)
        }

        /**
         * Every slot starts null for the platform to fill.
         */
        override fun newArray(size: Int): Array<CameraConfigurationModel?> {
            return arrayOfNulls(size)
        }
    }
}

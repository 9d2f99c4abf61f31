/*
 * Describes how one camera step looks and behaves, and carries it as a Parcelable: background
 * colour, two asset lists, button actions with their stacking and spacing, a carousel switch, an
 * error flag, voice guidance audio and capture settings. Only voiceGuidanceAudio can change after
 * construction, through its setter, while the list getters return the live mutable instances. The
 * parcel constructor reads eleven values in the order writeToParcel writes them, ending with
 * captureSettings.
 */
package com.quanerex.android.remedies.models.dto.customcamera

import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.remedies.models.dto.Asset
import com.quanerex.android.remedies.models.dto.ButtonActionModel

import java.util.ArrayList

@KeepName
@Model
class StepViewModel() : Parcelable {
    private var backgroundColor: String? = null
    private var assets: MutableList<Asset> = ArrayList()
    private var hardcodedAssets: MutableList<Asset> = ArrayList()
    private var actions: MutableList<ButtonActionModel> = ArrayList()
    private var actionsStack: String? = null
    private var actionsSpace: Int = 0
    private var showCarousel: Boolean = false
    private var isError: Boolean = false
    private var voiceGuidanceAudio: String? = null
    private var modelFallbackVoiceGuidanceAudio: String? = null

    /**
     * Kotlin runs every property initializer during the delegated this() call, including
     * captureSettings declared further down. The assignment at the end of this body therefore
     * replaces that default rather than being overwritten by it.
     */
    constructor(parcel: Parcel) : this() {
        backgroundColor = parcel.readString()
        // Each readList appends to the empty list from its initializer. assets, hardcodedAssets
        // and actions must stay in the same order as the three writeList calls.
        parcel.readList(assets, Asset::class.java.classLoader)
        parcel.readList(hardcodedAssets, Asset::class.java.classLoader)
        parcel.readList(actions, ButtonActionModel::class.java.classLoader)
        actionsStack = parcel.readString()
        actionsSpace = parcel.readInt()
        showCarousel = parcel.readByte() != 0.toByte()
        isError = parcel.readByte() != 0.toByte()
        voiceGuidanceAudio = parcel.readString()
        modelFallbackVoiceGuidanceAudio = parcel.readString()
        // A null in the parcel is replaced with a fresh default, which keeps the field's
        // never-null rule.
        captureSettings = parcel.readParcelable(CaptureSettingsModel::class.java.classLoader) ?: CaptureSettingsModel()
    }

    fun getBackgroundColor(): String? = backgroundColor

    fun getAssets(): MutableList<Asset> = assets

    fun getActions(): MutableList<ButtonActionModel> = actions

    fun getActionsStack(): String? = actionsStack

    fun getActionsSpace(): Int = actionsSpace

    fun getShowCarousel(): Boolean = showCarousel

    fun getIsError(): Boolean = isError

    fun getVoiceGuidanceAudio(): String? = voiceGuidanceAudio

    fun getModelFallbackVoiceGuidanceAudio(): String? = modelFallbackVoiceGuidanceAudio

    /**
     * The value set here is what writeToParcel sends, so it must be set before parcelling if the
     * receiver needs it.
     */
    fun setVoiceGuidanceAudio(voiceGuidanceAudio: String?) {
        this.voiceGuidanceAudio = voiceGuidanceAudio
    }

    fun getHardcodedAssets(): MutableList<Asset> = hardcodedAssets

    override fun toString(): String = "StepViewModel(backgroundColor=${getBackgroundColor()}, assets=${getAssets()}, hardcodedAssets=${getHardcodedAssets()}, " +
        "actions=${getActions()}, actionsStack=${getActionsStack()}, actionsSpace=${getActionsSpace()}, " +
        "showCarousel=${getShowCarousel()}, isError=${getIsError()}, voiceGuidanceAudio=${getVoiceGuidanceAudio()},"+
        "modelFallbackVoiceGuidanceAudio=${getModelFallbackVoiceGuidanceAudio()})"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(backgroundColor)
        parcel.writeList(assets)
        parcel.writeList(hardcodedAssets)
        parcel.writeList(actions)
        parcel.writeString(actionsStack)
        parcel.writeInt(actionsSpace)
        parcel.writeByte(if (showCarousel) 1 else 0)
        parcel.writeByte(if (isError) 1 else 0)
        parcel.writeString(voiceGuidanceAudio)
        parcel.writeString(modelFallbackVoiceGuidanceAudio)
        // Passes flags on to the nested settings and is written last, matching the final read in
        // the parcel constructor.
        parcel.writeParcelable(captureSettings, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    /** How this step takes its picture; never null. */
    private var captureSettings: CaptureSettingsModel = CaptureSettingsModel()

    fun getCaptureSettings(): CaptureSettingsModel = captureSettings

    companion object CREATOR : Parcelable.Creator<StepViewModel> {
        override fun createFromParcel(parcel: Parcel): StepViewModel {
            return StepViewModel(parcel)
        }

        override fun newArray(size: Int): Array<StepViewModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Base for the screen models of a flow, holding the shared fields (actions, identifiers, title,
 * deeplink, tracking data, success view) and their Parcel form. The serialization annotations pick
 * the concrete subclass from the model_id property, and several names map to the same camera model
 * class. This abstract class does not implement describeContents, so each subclass must supply it.
 * writeToParcel and the Parcel constructor here must stay in matching order for any subclass to
 * round-trip.
 */
package com.quanerex.android.remedies.models.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.annotation.KeepName
import com.quanerex.android.commons.serialization.annotations.Model
import com.quanerex.android.commons.serialization.annotations.SubType
import com.quanerex.android.commons.serialization.annotations.SubTypes
import com.quanerex.android.commons.serialization.annotations.TypeInfo

@KeepName
@Model
@SubTypes(
    SubType(name = "landing", value = LandingModel::class),
    SubType(name = "redirect", value = RedirectModel::class),
    SubType(name = "documentation_front", value = CustomCameraModel::class),
    SubType(name = "documentation_back", value = CustomCameraModel::class),
    SubType(name = "selfie", value = CustomCameraModel::class),
    SubType(name = "proof_of_life", value = CustomCameraModel::class),
    SubType(name = "image_upload", value = CustomCameraModel::class),
    SubType(name = "custom_camera", value = CustomCameraModel::class),
    SubType(name = "polling", value = PollingModel::class),
    SubType(name = "documentation_number", value = DocumentationNumberModel::class),
    SubType(name = "congrats", value = CongratsModel::class)
)
/**
 * Six names resolve to CustomCameraModel, so for those screens it is the model_id value, not the
 * class, that tells them apart.
 */
@TypeInfo(property = "model_id")
abstract class AbstractModel() : Parcelable {
    /**
     * A val filled in place: the Parcel constructor appends into this list instead of replacing
     * it.
     */
    private val actions: ArrayList<ButtonActionModel> = arrayListOf()
    private var identityId: String? = null
    private var flowId: String? = null
    private var title: String? = null
    private var deeplink: String? = null
    private var modelId: String? = null

    private var candidates: ArrayList<String> = arrayListOf()
    /**
     * Booleans travel as single bytes, 1 for true and 0 for false.
     */
    private var onBackDeleteStack: Boolean = false

    private var skipLanding: Boolean = false

    private var doAnimation: Boolean = false

    private var prefetchImages: ArrayList<String> = arrayListOf()

    /**
     * Nullable, unlike the lists; a null map is written and read back as null.
     */
    private var trackInfo: HashMap<String, Any?>? = null

    private var trackPath: String? = null

    private var successView: SuccessViewModel? = null

    override fun toString(): String {
        return "AbstractModel(actions=$actions, identityId=$identityId, flowId=$flowId, title=$title, deeplink=$deeplink, modelId=$modelId, candidates=$candidates, onBackDeleteStack=$onBackDeleteStack, skipLanding=$skipLanding, doAnimation=$doAnimation, prefetchImages=$prefetchImages, trackInfo=$trackInfo, trackPath=$trackPath, successView=$successView)"
    }

    /**
     * Field order here is the wire format. Adding, removing or reordering a write needs the same
     * change in the Parcel constructor, or every later field is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeList(actions)
        parcel.writeString(identityId)
        parcel.writeString(flowId)
        parcel.writeString(title)
        parcel.writeString(deeplink)
        parcel.writeString(modelId)
        parcel.writeList(candidates)
        parcel.writeByte(if (onBackDeleteStack) 1 else 0)
        parcel.writeByte(if (skipLanding) 1 else 0)
        parcel.writeByte(if (doAnimation) 1 else 0)
        parcel.writeList(prefetchImages)
        parcel.writeMap(trackInfo)
        parcel.writeString(trackPath)
        parcel.writeParcelable(successView, flags)
    }

    /**
     * The primary constructor runs first, so the lists start empty and readList fills them; any
     * nonzero byte reads back as true.
     */
    constructor(parcel: Parcel) : this() {
        parcel.readList(actions, ButtonActionModel::class.java.classLoader)
        identityId = parcel.readString()
        flowId = parcel.readString()
        title = parcel.readString()
        deeplink = parcel.readString()
        modelId = parcel.readString()
        parcel.readList(candidates, String::class.java.classLoader)
        onBackDeleteStack = parcel.readByte() != 0.toByte()
        skipLanding = parcel.readByte() != 0.toByte()
        doAnimation = parcel.readByte() != 0.toByte()
        parcel.readList(prefetchImages, String::class.java.classLoader)
        // The cast is unchecked, so the key and value types are not verified at this point.
        trackInfo = parcel.readHashMap(String::class.java.classLoader) as HashMap<String, Any?>?
        trackPath = parcel.readString()
        // Null when a null success view was written.
        successView = parcel.readParcelable(SuccessViewModel::class.java.classLoader)
    }

    fun getActions() = actions

    fun getDeeplink() = deeplink

    fun getFlowId() = flowId

    fun getIdentityId() = identityId

    fun getModelId() = modelId

    fun isOnBackDeleteStack() = onBackDeleteStack

    fun getPrefetchImages() = prefetchImages

    fun isSkipLanding() = skipLanding

    fun getSuccessView() = successView

    fun getTitle() = title

    fun getTrackInfo() = trackInfo

    fun getTrackPath() = trackPath
}

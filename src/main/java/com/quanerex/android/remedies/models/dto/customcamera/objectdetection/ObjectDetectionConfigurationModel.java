/*
 * Carries the whole object detection configuration as one flat Parcel record: booleans as bytes,
 * longs, ints, floats, strings, three string lists and one nested
 * RecognitionCropConfigurationModel. The Parcel constructor and writeToParcel walk the 27 fields
 * in one fixed order, so a field added to one must go in at the same position in the other. The
 * crop and the three lists start non-null, and a null crop read from a parcel keeps the default,
 * so neither constructor leaves them null.
 */
package com.quanerex.android.remedies.models.dto.customcamera.objectdetection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * How the camera runs object detection: whether and when it starts, its time budget and fallback,
 * the detection model to download (name, url, input normalisation, labels) and the bounds each
 * validation checks a detection against. Times are in milliseconds.
 */
@KeepName
@Model
public class ObjectDetectionConfigurationModel implements Parcelable {

    public static final Parcelable.Creator<ObjectDetectionConfigurationModel> CREATOR =
        new Parcelable.Creator<ObjectDetectionConfigurationModel>() {
            @Override
            public ObjectDetectionConfigurationModel createFromParcel(Parcel parcel) {
                return new ObjectDetectionConfigurationModel(parcel);
            }

            @Override
            public ObjectDetectionConfigurationModel[] newArray(int size) {
                return new ObjectDetectionConfigurationModel[size];
            }
        };

    /**
     * Each boolean here is parcelled as one byte: 1 for true, 0 for false, and any non-zero byte
     * reads back as true.
     */
    private boolean enabled;
    private boolean loadingEnabled;
    private boolean delayed;
    /**
     * delay, timeout and initialDelay are three adjacent writeLong values, so their position alone
     * tells them apart in the parcel.
     */
    private long delay;
    private long timeout;
    private long initialDelay;
    private boolean fallbackEnabled;
    /**
     * fallbackDelay sits after fallbackEnabled in the parcel, not next to the other delays, and
     * both methods must keep it there.
     */
    private long fallbackDelay;
    private boolean imageCropped;
    private boolean cropRecognition;
    /**
     * Starts as a default crop, so getRecognitionCrop returns a crop with all four insets at 0
     * when none is configured.
     */
    private RecognitionCropConfigurationModel recognitionCrop = new RecognitionCropConfigurationModel();
    private boolean blurryEnabled;
    private int blurrySkipFrames;
    private String modelName;
    private String modelUrl;
    private boolean quantized;
    private float imageMean;
    private float imageStd;
    /**
     * The three label lists start empty and are never reassigned. The Parcel constructor fills
     * these same instances, and the getters return them directly, so a caller's edits change this
     * object.
     */
    private List<String> labels = new ArrayList<>();
    /**
     * labelOffset sits between labels and deniedLabels in the parcel, so its read and write must
     * stay between those two lists.
     */
    private int labelOffset;
    private List<String> deniedLabels = new ArrayList<>();
    private List<String> validLabels = new ArrayList<>();
    private float minDistance;
    private float minAspectRatio;
    private float maxAspectRatio;
    private float confidenceThreshold;
    private float borderMargin;

    /**
     * A default instance has every flag false, every number 0, the model name and url null, empty
     * lists and a zero crop.
     */
    public ObjectDetectionConfigurationModel() {
    }

    /** Reads the fields in the order writeToParcel writes them. */
    public ObjectDetectionConfigurationModel(Parcel parcel) {
        enabled = parcel.readByte() != 0;
        loadingEnabled = parcel.readByte() != 0;
        delayed = parcel.readByte() != 0;
        delay = parcel.readLong();
        timeout = parcel.readLong();
        initialDelay = parcel.readLong();
        fallbackEnabled = parcel.readByte() != 0;
        fallbackDelay = parcel.readLong();
        imageCropped = parcel.readByte() != 0;
        cropRecognition = parcel.readByte() != 0;
        // If the parcel holds a null crop, the field keeps its initialiser's default instead of
        // storing null. The class loader lets readParcelable find the crop's CREATOR.
        RecognitionCropConfigurationModel crop = parcel.readParcelable(RecognitionCropConfigurationModel.class.getClassLoader());
        if (crop != null) {
            recognitionCrop = crop;
        }
        blurryEnabled = parcel.readByte() != 0;
        blurrySkipFrames = parcel.readInt();
        modelName = parcel.readString();
        modelUrl = parcel.readString();
        quantized = parcel.readByte() != 0;
        imageMean = parcel.readFloat();
        imageStd = parcel.readFloat();
        // readStringList fills an existing list instead of returning a new one. This works because
        // field initialisers run before this constructor body, so the list already exists.
        parcel.readStringList(labels);
        labelOffset = parcel.readInt();
        parcel.readStringList(deniedLabels);
        parcel.readStringList(validLabels);
        minDistance = parcel.readFloat();
        minAspectRatio = parcel.readFloat();
        maxAspectRatio = parcel.readFloat();
        confidenceThreshold = parcel.readFloat();
        borderMargin = parcel.readFloat();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isLoadingEnabled() {
        return loadingEnabled;
    }

    public boolean isDelayed() {
        return delayed;
    }

    public long getDelay() {
        return delay;
    }

    public long getTimeout() {
        return timeout;
    }

    public long getInitialDelay() {
        return initialDelay;
    }

    public boolean getFallbackEnabled() {
        return fallbackEnabled;
    }

    public long getFallbackDelay() {
        return fallbackDelay;
    }

    public boolean getImageCropped() {
        return imageCropped;
    }

    public boolean getCropRecognition() {
        return cropRecognition;
    }

    public RecognitionCropConfigurationModel getRecognitionCrop() {
        return recognitionCrop;
    }

    public boolean getBlurryEnabled() {
        return blurryEnabled;
    }

    public int getBlurrySkipFrames() {
        return blurrySkipFrames;
    }

    public String getModelName() {
        return modelName;
    }

    public String getModelUrl() {
        return modelUrl;
    }

    public boolean isQuantized() {
        return quantized;
    }

    public float getImageMean() {
        return imageMean;
    }

    public float getImageStd() {
        return imageStd;
    }

    public List<String> getLabels() {
        return labels;
    }

    public int getLabelOffset() {
        return labelOffset;
    }

    public List<String> getDeniedLabels() {
        return deniedLabels;
    }

    public List<String> getValidLabels() {
        return validLabels;
    }

    public float getMinDistance() {
        return minDistance;
    }

    public float getMinAspectRatio() {
        return minAspectRatio;
    }

    public float getMaxAspectRatio() {
        return maxAspectRatio;
    }

    public float getConfidenceThreshold() {
        return confidenceThreshold;
    }

    public float getBorderMargin() {
        return borderMargin;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeByte((byte) (enabled ? 1 : 0));
        parcel.writeByte((byte) (loadingEnabled ? 1 : 0));
        parcel.writeByte((byte) (delayed ? 1 : 0));
        parcel.writeLong(delay);
        parcel.writeLong(timeout);
        parcel.writeLong(initialDelay);
        parcel.writeByte((byte) (fallbackEnabled ? 1 : 0));
        parcel.writeLong(fallbackDelay);
        parcel.writeByte((byte) (imageCropped ? 1 : 0));
        parcel.writeByte((byte) (cropRecognition ? 1 : 0));
        // Nests the crop's own writeToParcel output inside this record. A null crop writes a null
        // marker, which the constructor replaces with the default crop.
        parcel.writeParcelable(recognitionCrop, flags);
        parcel.writeByte((byte) (blurryEnabled ? 1 : 0));
        parcel.writeInt(blurrySkipFrames);
        parcel.writeString(modelName);
        parcel.writeString(modelUrl);
        parcel.writeByte((byte) (quantized ? 1 : 0));
        parcel.writeFloat(imageMean);
        parcel.writeFloat(imageStd);
        // writeStringList writes the size and then each string, and the constructor reads them
        // back into the existing lists.
        parcel.writeStringList(labels);
        parcel.writeInt(labelOffset);
        parcel.writeStringList(deniedLabels);
        parcel.writeStringList(validLabels);
        parcel.writeFloat(minDistance);
        parcel.writeFloat(minAspectRatio);
        parcel.writeFloat(maxAspectRatio);
        parcel.writeFloat(confidenceThreshold);
        parcel.writeFloat(borderMargin);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

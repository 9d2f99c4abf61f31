/*
 * Bundles what object detection needs for one camera step. It parcels three nested configuration
 * objects, a list of ValidationModel, a map of string-keyed assets and a loading asset, written
 * and read in that order. The three configurations and both collections start non-null, and the
 * Parcel constructor keeps those defaults when it reads back null, so neither constructor leaves
 * them null. loadingAsset stays null unless a parcel supplies one.
 */
package com.quanerex.android.remedies.models.dto.customcamera.objectdetection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedies.models.dto.Asset;
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.blurrydetection.BlurryDetectionConfigurationModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Object detection for a camera step: its configuration, the light sensor and blurry checks,
 * the validations run in order on each detection, and the assets shown when one fails (by
 * validation name) or while the model loads. A default instance has detection disabled.
 */
@KeepName
@Model
public class ObjectDetectionModel implements Parcelable {

    public static final Parcelable.Creator<ObjectDetectionModel> CREATOR =
        new Parcelable.Creator<ObjectDetectionModel>() {
            @Override
            public ObjectDetectionModel createFromParcel(Parcel parcel) {
                return new ObjectDetectionModel(parcel);
            }

            @Override
            public ObjectDetectionModel[] newArray(int size) {
                return new ObjectDetectionModel[size];
            }
        };

    /**
     * The defaults hold zeroed settings instead of null, so getConfiguration().isEnabled() can be
     * read without a null check and returns false.
     */
    private ObjectDetectionConfigurationModel configuration = new ObjectDetectionConfigurationModel();
    private LightSensorConfigurationModel lightSensorConfig = new LightSensorConfigurationModel();
    private BlurryDetectionConfigurationModel blurryDetection = new BlurryDetectionConfigurationModel();
    /**
     * readList appends the entries in parcel order, so the validation sequence survives a round
     * trip.
     */
    private List<ValidationModel> validations = new ArrayList<>();
    /**
     * Declared as a HashMap and exposed as a Map. writeMap and readMap carry each Asset value as a
     * Parcelable.
     */
    private HashMap<String, Asset> assets = new HashMap<>();
    private Asset loadingAsset;

    public ObjectDetectionModel() {
    }

    public ObjectDetectionModel(Parcel parcel) {
        // Each nested read passes that class's loader so readParcelable can find its CREATOR. A
        // null result keeps the field's default instead of overwriting it with null.
        ObjectDetectionConfigurationModel config = parcel.readParcelable(ObjectDetectionConfigurationModel.class.getClassLoader());
        if (config != null) {
            configuration = config;
        }
        LightSensorConfigurationModel light = parcel.readParcelable(LightSensorConfigurationModel.class.getClassLoader());
        if (light != null) {
            lightSensorConfig = light;
        }
        BlurryDetectionConfigurationModel blurry = parcel.readParcelable(BlurryDetectionConfigurationModel.class.getClassLoader());
        if (blurry != null) {
            blurryDetection = blurry;
        }
        // readList and readMap add into the collections the field initialisers created, so they
        // rely on those initialisers having run first.
        parcel.readList(validations, ValidationModel.class.getClassLoader());
        parcel.readMap(assets, Asset.class.getClassLoader());
        // This field has no default: a null written for loadingAsset reads back as null.
        loadingAsset = parcel.readParcelable(Asset.class.getClassLoader());
    }

    public ObjectDetectionConfigurationModel getConfiguration() {
        return configuration;
    }

    public LightSensorConfigurationModel getLightSensorConfig() {
        return lightSensorConfig;
    }

    public BlurryDetectionConfigurationModel getBlurryDetection() {
        return blurryDetection;
    }

    public List<ValidationModel> getValidations() {
        return validations;
    }

    /**
     * Returns the live map, not a copy, so changes made through it show in this object.
     */
    public Map<String, Asset> getAssets() {
        return assets;
    }

    public Asset getLoadingAsset() {
        return loadingAsset;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the reads in the Parcel constructor exactly. Reordering these
        // calls would break unparcelling of the nested objects.
        parcel.writeParcelable(configuration, flags);
        parcel.writeParcelable(lightSensorConfig, flags);
        parcel.writeParcelable(blurryDetection, flags);
        parcel.writeList(validations);
        parcel.writeMap(assets);
        parcel.writeParcelable(loadingAsset, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Holds one camera step's configuration and carries it through a Parcel. writeToParcel writes the
 * inherited fields, then the nested settings, the metadata, the ordered vanilla configurations,
 * object detection and the six step views. The Parcel constructor must read them back in exactly
 * that order, or every later field is read from the wrong bytes. Field initializers give the six
 * nested settings defaults before the constructor body runs, and reading falls back to those
 * defaults whenever the parcel holds null for one of them. Getters return the model's own objects,
 * so changes made through them are kept and written on the next writeToParcel.
 */
package com.quanerex.android.remedies.models.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.remedies.models.dto.customcamera.AutoCaptureModel;
import com.quanerex.android.remedies.models.dto.customcamera.CameraConfigurationModel;
import com.quanerex.android.remedies.models.dto.customcamera.CarouselModel;
import com.quanerex.android.remedies.models.dto.customcamera.ChallengeModel;
import com.quanerex.android.remedies.models.dto.customcamera.CustomCameraConfigurationModel;
import com.quanerex.android.remedies.models.dto.customcamera.StepViewModel;
import com.quanerex.android.remedies.models.dto.customcamera.VanillaConfigurationModel;
import com.quanerex.android.remedies.models.dto.customcamera.ViewSizeConfigurationModel;
import com.quanerex.android.remedies.models.dto.customcamera.objectdetection.ObjectDetectionModel;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A camera step (document front or back, selfie, proof of life, image upload): the camera and
 * step settings, the challenge, the carousel, the vanilla (document picker) configurations by
 * key, object detection, the sizes of the header, body and footer, and the step view shown in
 * each state of the camera screen. The nested settings are never null; the step views and object
 * detection may be.
 */
@KeepName
@Model
public class CustomCameraModel extends AbstractModel {

    public static final Parcelable.Creator<CustomCameraModel> CREATOR = new CustomCameraModelCreator();

    private Asset asset;
    private AutoCaptureModel autoCapture = new AutoCaptureModel();
    private CameraConfigurationModel cameraConfiguration = new CameraConfigurationModel();
    private CustomCameraConfigurationModel configuration = new CustomCameraConfigurationModel();
    private CarouselModel carouselModel = new CarouselModel();
    private ChallengeModel challenge = new ChallengeModel();
    private ViewSizeConfigurationModel containerSizes = new ViewSizeConfigurationModel();
    private HashMap<String, Object> metadata = new HashMap<>();
    private LinkedHashMap<String, VanillaConfigurationModel> vanillaConfigurations = new LinkedHashMap<>();
    private ObjectDetectionModel objectDetection;
    private StepViewModel stepViewModel;
    private StepViewModel permissionStep;
    private StepViewModel cameraStep;
    private StepViewModel fallbackStep;
    private StepViewModel confirmationStep;
    private StepViewModel uploadingStep;

    public CustomCameraModel() {
        super();
    }

    /** Reads the fields in the order writeToParcel writes them, after the inherited ones. */
    public CustomCameraModel(Parcel parcel) {
        super(parcel);
        // One loader, this class's own, is used for every nested type; readParcelable needs it to
        // find their creators.
        ClassLoader loader = CustomCameraModel.class.getClassLoader();
        asset = parcel.readParcelable(loader);
        // autoCapture already holds the default from its initializer, since initializers run right
        // after super(parcel). If the parcel holds null, as written by writeParcelable(null), that
        // default AutoCaptureModel is kept, so the field never ends up null.
        autoCapture = orElse(parcel.readParcelable(loader), autoCapture);
        cameraConfiguration = orElse(parcel.readParcelable(loader), cameraConfiguration);
        configuration = orElse(parcel.readParcelable(loader), configuration);
        carouselModel = orElse(parcel.readParcelable(loader), carouselModel);
        challenge = orElse(parcel.readParcelable(loader), challenge);
        containerSizes = orElse(parcel.readParcelable(loader), containerSizes);
        // Reads into the HashMap the initializer created, adding entries to it, so that map must
        // exist before this line runs.
        parcel.readMap(metadata, loader);
        // This count is written before the pairs, and a count of 0 reads nothing and leaves the
        // map empty. Example: entries a then b are written as 2, a, its value, b, its value, and
        // come back in that order.
        int vanillaCount = parcel.readInt();
        for (int i = 0; i < vanillaCount; i++) {
            String key = parcel.readString();
            VanillaConfigurationModel value = parcel.readParcelable(loader);
            // A null value written for a key is read back as null and stored under that key.
            vanillaConfigurations.put(key, value);
        }
        // From here on there is no fallback: object detection and the step views read back as null
        // whenever null was written.
        objectDetection = parcel.readParcelable(loader);
        stepViewModel = parcel.readParcelable(loader);
        permissionStep = parcel.readParcelable(loader);
        cameraStep = parcel.readParcelable(loader);
        fallbackStep = parcel.readParcelable(loader);
        confirmationStep = parcel.readParcelable(loader);
        uploadingStep = parcel.readParcelable(loader);
    }

    /**
     * Returns read unless it is null. With read null and a default object as fallback, the default
     * is returned.
     */
    private static <T> T orElse(T read, T fallback) {
        return read != null ? read : fallback;
    }

    public Asset getAsset() {
        return asset;
    }

    public AutoCaptureModel getAutoCapture() {
        return autoCapture;
    }

    public CameraConfigurationModel getCameraConfiguration() {
        return cameraConfiguration;
    }

    public CustomCameraConfigurationModel getConfiguration() {
        return configuration;
    }

    public CarouselModel getCarouselModel() {
        return carouselModel;
    }

    public ChallengeModel getChallenge() {
        return challenge;
    }

    public ViewSizeConfigurationModel getContainerSizes() {
        return containerSizes;
    }

    public Map<String, Object> getMetadata() {
        return metadata;
    }

    public Map<String, VanillaConfigurationModel> getVanillaConfigurations() {
        return vanillaConfigurations;
    }

    public ObjectDetectionModel getObjectDetection() {
        return objectDetection;
    }

    public StepViewModel getStepViewModel() {
        return stepViewModel;
    }

    public StepViewModel getPermissionStep() {
        return permissionStep;
    }

    public StepViewModel getCameraStep() {
        return cameraStep;
    }

    public StepViewModel getFallbackStep() {
        return fallbackStep;
    }

    public StepViewModel getConfirmationStep() {
        return confirmationStep;
    }

    public StepViewModel getUploadingStep() {
        return uploadingStep;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable(asset, flags);
        parcel.writeParcelable(autoCapture, flags);
        parcel.writeParcelable(cameraConfiguration, flags);
        parcel.writeParcelable(configuration, flags);
        parcel.writeParcelable(carouselModel, flags);
        parcel.writeParcelable(challenge, flags);
        parcel.writeParcelable(containerSizes, flags);
        // The reader's readMap puts these entries back into the existing metadata map. Every value
        // must be a type a Parcel can write, or writeMap throws.
        parcel.writeMap(metadata);
        // Written entry by entry so that the order of the configurations survives.
        parcel.writeInt(vanillaConfigurations.size());
        for (Map.Entry<String, VanillaConfigurationModel> entry : vanillaConfigurations.entrySet()) {
            parcel.writeString(entry.getKey());
            parcel.writeParcelable(entry.getValue(), flags);
        }
        // Null is allowed for these seven fields; writeParcelable marks it so that the reader
        // returns null.
        parcel.writeParcelable(objectDetection, flags);
        parcel.writeParcelable(stepViewModel, flags);
        parcel.writeParcelable(permissionStep, flags);
        parcel.writeParcelable(cameraStep, flags);
        parcel.writeParcelable(fallbackStep, flags);
        parcel.writeParcelable(confirmationStep, flags);
        parcel.writeParcelable(uploadingStep, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Builds three ordinal-indexed case-number tables at class load: the camera component's four flash
 * modes, its two storage locations, and the camera view library's Flash enum. Only Flash.OFF and
 * Flash.ON get numbers, 1 and 2. The component's FlashMode numbers run in the opposite order
 * (ON=1, OFF=2), so a number from one table does not mean the same mode in the other.
 */
package com.tortadex.android.components.ui.component.camera;

import com.tortadex.delta_components.model.component.CameraComponentData;
import com.otaliastudios.cameraview.controls.Flash;

/**
 * Ordinal lookup tables for switches over camera flash modes, storage locations and {@link Flash}.
 */
public abstract class CameraSwitchMap {
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$CameraComponentData$FlashMode;
    public static final int[] $SwitchMap$com$tortadex$delta_components$model$component$CameraComponentData$StorageLocation;
    public static final int[] $SwitchMap$com$otaliastudios$cameraview$controls$Flash;

    static {
        // TORCH gets 4, a number the Flash table below never assigns.
        int[] flashModes = new int[CameraComponentData.FlashMode.values().length];
        flashModes[CameraComponentData.FlashMode.ON.ordinal()] = 1;
        flashModes[CameraComponentData.FlashMode.OFF.ordinal()] = 2;
        flashModes[CameraComponentData.FlashMode.AUTO.ordinal()] = 3;
        flashModes[CameraComponentData.FlashMode.TORCH.ordinal()] = 4;
        $SwitchMap$com$tortadex$delta_components$model$component$CameraComponentData$FlashMode = flashModes;
        // PUBLIC is numbered 1 and PRIVATE 2.
        int[] storageLocations = new int[CameraComponentData.StorageLocation.values().length];
        storageLocations[CameraComponentData.StorageLocation.PUBLIC.ordinal()] = 1;
        storageLocations[CameraComponentData.StorageLocation.PRIVATE.ordinal()] = 2;
        $SwitchMap$com$tortadex$delta_components$model$component$CameraComponentData$StorageLocation = storageLocations;
        // The array is sized from Flash.values().length, so any Flash constant besides OFF and ON
        // stays at 0.
        int[] flashes = new int[Flash.values().length];
        flashes[Flash.OFF.ordinal()] = 1;
        flashes[Flash.ON.ordinal()] = 2;
        $SwitchMap$com$otaliastudios$cameraview$controls$Flash = flashes;
    }
}

/*
 * Writes event data into the flox's storage according to a mode: "merge" calls merge and "replace"
 * calls replace.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.event_data_models.UpdateStorageEventData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.storage.FloxStorage;

import java.util.Map;

public final class UpdateStoragePerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        UpdateStorageEventData updateStorageEventData = (UpdateStorageEventData) floxEvent.getData();
        Map<String, Object> storageData = updateStorageEventData.getStorageData();
        FloxStorage storage = flox.getStorage();
        String mode = updateStorageEventData.getMode();
        // The constant is compared first, so a null mode fails both tests. Any other mode, such as
        // "append", leaves storage untouched but still reaches the callback.
        if ("merge".equals(mode)) {
            storage.merge(storageData);
        } else if ("replace".equals(mode)) {
            storage.replace(storageData);
        }
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}

/*
 * Storage listener that receives events as a Bundle; same shape as StorageEventCallback.
 */
package com.quanerex.android.local.storage.provider;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.EventListener;

public interface StorageEventListener extends EventListener {
    @Override
    void onEvent(Bundle event);
}

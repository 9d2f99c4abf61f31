/*
 * Callbacks an implementer receives over its lifecycle, including saving state, restoring state
 * and low memory.
 */
package com.tortadex.driver.view;

import android.os.Bundle;

public interface LifecycleCallbacks {
    void onCreate(Bundle savedInstance);

    void onResume();

    void onPause();

    void onSaveInstanceState(Bundle bundle);

    void restoreState(Bundle instance);

    void onStart();

    void onStop();

    void onDestroy();

    void onLowMemory();
}

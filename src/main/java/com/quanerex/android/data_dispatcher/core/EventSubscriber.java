/*
 * Declares a subscriber that names its thread mode and engine class and receives Bundle events.
 */
package com.quanerex.android.data_dispatcher.core;

import android.os.Bundle;

public interface EventSubscriber {

    ThreadMode threadMode();

    void onEvent(Bundle event);

    Class<?> engineClass();
}

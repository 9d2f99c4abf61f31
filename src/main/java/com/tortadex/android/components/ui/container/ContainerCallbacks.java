/*
 * Callbacks for a container to find views by string key, read or set their ViewPosition, and reset
 * or report a reset.
 */
package com.tortadex.android.components.ui.container;

import android.view.View;

import com.tortadex.delta_components.model.component.ViewPosition;

public interface ContainerCallbacks {
    View findView(String str);

    ViewPosition getViewPosition(String str);

    void onContainerReset();

    void reset();

    void setViewPosition(View view, ViewPosition viewPosition);
}

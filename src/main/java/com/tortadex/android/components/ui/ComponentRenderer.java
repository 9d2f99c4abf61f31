package com.tortadex.android.components.ui;

import android.view.View;

import com.tortadex.delta_components.model.component.base.ComponentDataProtocol;
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol;
import com.tortadex.delta_components.model.component.states.ComponentState;
import com.tortadex.delta_components.model.event.ComponentEvent;

import java.util.Map;

/**
 * Renders one component type, given by getType, by applying its style, data, initial state and
 * posted events to a view.
 */
public interface ComponentRenderer {

    Class getType();
    void onBind(String id, ComponentDataProtocol data, ActionTrigger listener);

    /**
     * Aplica información relacionada a un ComponentStyle al UI Component dado.
     */
    void applyBasicStyle(View view, ComponentStyleProtocol style);

    /**
     * Overload taking a raw info map; unlike the overload below, it returns a
     * ComponentDataProtocol.
     */
    ComponentDataProtocol applyData(String id, View view, Map<String, Object> info, ActionTrigger listener);

    /**
     * Aplica información relacionada a un ComponentData al UI Component dado.
     */
    void applyData(String id, View view, ComponentDataProtocol data, ActionTrigger listener);

    /**
     * Aplica el comportamiento necesario del UI Component en función del estado
     * del mismo.
     */
    void applyInitialState(View view, ComponentState childState);

    /**
     * Receives the posted event together with its info map.
     */
    void onEventPosted(View view, ComponentEvent componentEvent, Map<String, Object> info);
}

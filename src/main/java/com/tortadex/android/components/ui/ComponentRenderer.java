package com.tortadex.android.components.ui;

import android.graphics.Color;
import android.view.View;

import com.quanerex.android.commons.serialization.SerializationManager;
import com.tortadex.android.components.util.ComponentViewStylesKt;

import com.tortadex.delta_components.model.component.base.ComponentDataProtocol;
import com.tortadex.delta_components.model.component.base.ComponentStyleProtocol;
import com.tortadex.delta_components.model.component.states.ComponentState;
import com.tortadex.delta_components.model.component.states.StatefulComponent;
import com.tortadex.delta_components.model.event.ChangeEnableStatus;
import com.tortadex.delta_components.model.event.ChangeVisibilityEvent;
import com.tortadex.delta_components.model.event.ComponentEvent;
import com.tortadex.delta_components.model.event.ToggleVisibilityEvent;

import java.util.Map;

/**
 * Renders one component type, given by getType, by applying its style, data, initial state and
 * posted events to a view. T is the data class the server's JSON for that type is read into; the
 * default methods are the common behaviour a component overrides where it needs more.
 */
public interface ComponentRenderer<T extends ComponentDataProtocol> {

    Class<? extends T> getType();
    void onBind(String id, T data, ActionTrigger listener);

    /**
     * Aplica información relacionada a un ComponentStyle al UI Component dado.
     */
    default void applyBasicStyle(View view, ComponentStyleProtocol style) {
        if (style == null) {
            return;
        }
        ComponentViewStylesKt.applySpacing(view, style.getSpacing(), style.getOuterSpacing());
        // A background object wins over the plain background colour.
        if (style.getBackground() != null) {
            ComponentViewStylesKt.applyBackground(view, style.getBackground());
        } else if (style.getBackgroundColor() != null && !style.getBackgroundColor().isEmpty()) {
            view.setBackgroundColor(Color.parseColor(style.getBackgroundColor()));
        }
    }

    /**
     * Overload taking a raw info map; unlike the overload below, it returns a
     * ComponentDataProtocol. The map is read into getType() and then applied.
     */
    default ComponentDataProtocol applyData(String id, View view, Map<String, Object> info, ActionTrigger listener) {
        SerializationManager parser = SerializationManager.getParser();
        T data = parser.deserialize(parser.serialize(info), getType());
        applyData(id, view, data, listener);
        return data;
    }

    /**
     * Aplica información relacionada a un ComponentData al UI Component dado: its style, then its
     * data, then its initial state.
     */
    @SuppressWarnings("unchecked")
    default void applyData(String id, View view, ComponentDataProtocol data, ActionTrigger listener) {
        if (data == null) {
            return;
        }
        applyBasicStyle(view, data.getStyle());
        onBind(id, (T) data, listener);
        if (data instanceof StatefulComponent) {
            applyInitialState(view, ((StatefulComponent) data).getInitialState());
        }
    }

    /**
     * Aplica el comportamiento necesario del UI Component en función del estado
     * del mismo. A null flag leaves the view as it is.
     */
    default void applyInitialState(View view, ComponentState childState) {
        if (childState == null) {
            return;
        }
        if (childState.getVisibility() != null) {
            ComponentViewStylesKt.applyVisibility(view, childState.getVisibility());
        }
        if (childState.getEnable() != null) {
            ComponentViewStylesKt.applyEnabled(view, childState.getEnable());
        }
    }

    /**
     * Receives the posted event together with its info map. The events every component answers
     * are handled here: visibility changes and enabling.
     */
    default void onEventPosted(View view, ComponentEvent componentEvent, Map<String, Object> info) {
        if (componentEvent instanceof ChangeVisibilityEvent) {
            ComponentViewStylesKt.applyVisibility(view, ((ChangeVisibilityEvent) componentEvent).isVisible());
        } else if (componentEvent instanceof ToggleVisibilityEvent) {
            ComponentViewStylesKt.applyVisibility(view, view.getVisibility() != View.VISIBLE);
        } else if (componentEvent instanceof ChangeEnableStatus) {
            ComponentViewStylesKt.applyEnabled(view, ((ChangeEnableStatus) componentEvent).isEnable());
        }
    }
}

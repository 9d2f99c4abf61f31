package com.quanerex.android.andesui.dropdown;

import android.view.View;

import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.widgets.SingleInputListener;
import com.quanerex.android.remedy.unified_onboarding.widgets.UserInputWidget;

import java.util.HashMap;
import java.util.Map;

/**
 * Focus listeners of the text inputs, merged into one class; the int given to the constructor
 * picks the role, documented here.
 * <ul>
 * <li>{@code KindFocusChangeListener(widget, listener, 1)}: the input of a single input widget. When it loses focus with
 * text in it, the validation still waiting for the typing to pause is dropped and the listener
 * hears of the value at once, with an "unfocus" component track.</li>
 * </ul>
 */
public final class KindFocusChangeListener implements View.OnFocusChangeListener {

    public final Object target;
    public final Object listener;
    public final int kind;

    public KindFocusChangeListener(final UserInputWidget widget, final SingleInputListener listener, final int kind) {
        this.target = widget;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void onFocusChange(final View view, final boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        final UserInputWidget widget = (UserInputWidget) target;
        widget.handler.removeCallbacks(widget.pendingValidation);
        final SingleInputUserModel data = widget.data;
        // An empty field sends no unfocus event.
        if (data == null || data.currentValue == null || data.currentValue.isEmpty()) {
            return;
        }
        final Map<String, Object> trackingProperties = new HashMap<>();
        trackingProperties.put("component_id", data.id);
        trackingProperties.put("component_type", data.type);
        trackingProperties.put("value", data.currentValue);

        final MelidataEvent2 melidataEvent = new MelidataEvent2("event", "component");
        melidataEvent.eventName = "/component/unfocus";
        melidataEvent.trackingType = "unfocus";
        melidataEvent.context = trackingProperties;

        ((SingleInputListener) listener).onInputFocusLost(data, new TrackingPayload(melidataEvent));
    }
}

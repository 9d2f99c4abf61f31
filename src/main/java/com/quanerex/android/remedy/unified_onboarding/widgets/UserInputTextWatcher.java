/*
 * Watches a UserInputWidget's text. Any edit resets the field to its idle state and helper text,
 * restarts a two-second delayed task for the listener, stores the new text in the widget's model
 * and reports a changed tracking event.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;

import com.quanerex.android.andesui.textfield.state.AndesTextfieldState;
import com.quanerex.android.remedy.unified_onboarding.challenges.single_input.SingleInputUserModel;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedies.activities.TaskDispatchRunnable;

import java.util.HashMap;
import java.util.Map;

public final class UserInputTextWatcher implements TextWatcher {

    public final UserInputWidget inputWidget;
    public final SingleInputListener listener;

    public UserInputTextWatcher(UserInputWidget inputWidget, SingleInputListener listener) {

        this.inputWidget = inputWidget;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        //do nothing
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Typing replaces an ERROR state and message set by showError with the model's normal
        // helper.
        inputWidget.textfield.setState(AndesTextfieldState.IDLE);
        inputWidget.textfield.setHelper(inputWidget.data.helper);
    }

    @Override
    public void afterTextChanged(Editable editable) {

        // Cancels the pending task on the old handler before a new one is made; with the order
        // swapped the old task would still run.
        inputWidget.handler.removeCallbacks(inputWidget.pendingValidation);

        inputWidget.handler = new Handler();
        inputWidget.pendingValidation = new TaskDispatchRunnable(this, listener, 5);
        // Debounce: edits at 0, 500 and 1200 ms leave only the last task, which runs at 3200 ms.
        inputWidget.handler.postDelayed(inputWidget.pendingValidation, 2000L);

        // Stored before the payload is built, so both the payload and the listener's model carry
        // the new text.
        inputWidget.data.currentValue = editable.toString();

        SingleInputUserModel data = inputWidget.data;
        Map<String, Object> trackingProperties = new HashMap<>();
        trackingProperties.put("component_id", data.id);
        trackingProperties.put("component_type", data.type);
        trackingProperties.put("value", data.currentValue);

        MelidataEvent2 melidataEvent = new MelidataEvent2("event", "component");
        melidataEvent.eventName = "/component/changed";
        melidataEvent.trackingType = "changed";
        melidataEvent.context = trackingProperties;

        listener.onInputChanged(inputWidget.data, new TrackingPayload(melidataEvent));
    }
}

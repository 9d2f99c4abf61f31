/*
 * Shows one Action as a button and reports it as a form output that is always valid. setData
 * stores the action, makes a ValidableInput keyed by its id as the output and shows the title. The
 * tap listener and trackAction then build a tap tracking event from that same stored action. Error
 * handling only toggles the button: markError disables it, clearError enables it again, and
 * showError displays nothing.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.AndesButton;
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy;
import com.quanerex.android.remedy.holders.ClickActionListener;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;
import com.quanerex.android.remedy.unified_onboarding.tracking.MelidataEvent2;
import com.quanerex.android.remedy.unified_onboarding.tracking.TrackingPayload;
import com.quanerex.android.remedy.unified_onboarding.validations.validables.inputs.ValidableInput;

import java.util.HashMap;
import java.util.Map;

public class ActionWidget extends FrameLayout implements RemedyWidget {

    public final AndesButton button;
    public Action action;
    public ValidableInput output;

    public ActionWidget(@NonNull Context context) {
        this(context, null);
    }

    public ActionWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActionWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(getContext(), R.layout.remedy_widget_ou_action, this);

        button = findViewById(R.id.remedy_ou_button);
    }

    public void setData(Object data) {
        // Any argument that is not an Action fails here with a ClassCastException.
        setData((Action)data);
    }

    public void setData(Action action) {
        // Each call replaces the output with a fresh ValidableInput built from the action id; a
        // null action throws here before any field changes.
        this.output = new ValidableInput(action.id);
        this.action = action;

        setVisibility(VISIBLE);
        button.setText(this.action.title);
    }

    public static void trackAction(ActionWidget actionWidget, ActionTrackListener trackListener) {
        trackListener.trackEvent(actionWidget.getActionTrackable());
    }

    private TrackingPayload getActionTrackable() {
        // Reads the action stored by setData, so tracking before setData throws on the null field.
        Action action = this.action;

        Map<String, Object> trackingProperties = new HashMap<>();
        trackingProperties.put("component_id", action.trackId);
        trackingProperties.put("component_type", "action");
        // Always the action's title: text later set through setText changes only the button, not
        // this tracked value.
        trackingProperties.put("value", action.title);

        MelidataEvent2 melidataEvent = new MelidataEvent2("event", "component");
        melidataEvent.eventName = "/component/tap";
        melidataEvent.trackingType = "tap";
        melidataEvent.context = trackingProperties;

        TrackingPayload actionTrackable = new TrackingPayload(melidataEvent);

        return actionTrackable;
    }

    public void setActionListener(ActionTrackListener trackListener) {
        // Each call installs a new click listener on the button, replacing the previous one.
        button.setOnClickListener(new ClickActionListener(this, trackListener, 3));
    }

    public void setHierarchy(AndesButtonHierarchy hierarchy) {
        button.setHierarchy(hierarchy);
    }

    public void setText(String text) {
        button.setText(text);
    }

    @NonNull
    @Override
    public Output getOutputValue() {
        return output;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void showError(String errorMessage) {
        //do nothing
    }

    @Override
    public void clearError() {
        button.setEnabled(true);
    }

    @Override
    public void markError() {
        // The only visible error state is a disabled button; clearError is what enables it again.
        button.setEnabled(false);
    }
}

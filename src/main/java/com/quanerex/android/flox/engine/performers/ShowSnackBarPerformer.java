/*
 * Shows an Andes snackbar over the current activity's content view with the event's text, style
 * and duration, using each type's default when the style or duration is null. An action button is
 * added only when the event's action has text. A FloxActivity keeps the shown snackbar in its
 * snackbar field.
 */
package com.quanerex.android.flox.engine.performers;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.FloxActivity;
import com.quanerex.android.flox.engine.event_data_models.ShowSnackBarEventData;
import com.quanerex.android.flox.engine.event_data_models.SnackBarDuration;
import com.quanerex.android.flox.engine.event_data_models.SnackBarStyle;
import com.quanerex.android.flox.engine.flox_models.Action;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

public final class ShowSnackBarPerformer implements Performer
{

    @Override
    public final void perform(final Flox floxComponent, final FloxEvent floxEvent,
        final PerformerCallback performerCallback)
    {
        // The current context must be an AppCompatActivity. It is cast here and also passed as the
        // snackbar's context.
        final AppCompatActivity activity = (AppCompatActivity) floxComponent.getCurrentContext();
        // Data must be a non-null ShowSnackBarEventData.
        final ShowSnackBarEventData eventData = (ShowSnackBarEventData) floxEvent.getData();

        final Action action = eventData.getAction();
        final SnackBarDuration duration = eventData.getDuration() == null ? SnackBarDuration.getDefault()
            : eventData.getDuration();
        final SnackBarStyle style = eventData.getStyle() == null ? SnackBarStyle.getDefault() : eventData.getStyle();

        final com.quanerex.android.andesui.snackbar.Snackbar snackbar =
            new com.quanerex.android.andesui.snackbar.Snackbar(floxComponent.getCurrentContext(),
                activity.findViewById(android.R.id.content),
                style.getValue(), eventData.getText(), duration.getValue());

        // TextUtils.isEmpty treats null and "" alike, so an action without text adds no button.
        if (action != null && !TextUtils.isEmpty(action.getText()))
        {
            snackbar.setAction(
                new com.quanerex.android.andesui.snackbar.action.a(action.getText(),
                    new com.quanerex.android.andesui.snackbar.SnackbarActionClickListener(this, snackbar, activity, action, floxComponent)));
        }
        snackbar.show();

        // Stored after show(); other activity types keep no reference to the snackbar.
        if (activity instanceof FloxActivity)
        {
            ((FloxActivity) activity).snackbar = snackbar;
        }

        if (performerCallback != null)
        {
            performerCallback.onFinish();
        }
    }
}

/*
 * Performer that takes the tagged bottom sheet off the current screen and then signals completion.
 * The view hierarchy is left unchanged when no activity or tagged view is found.
 */
package com.quanerex.android.flox.engine.performers;

import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.andesui.bottomsheet.AndesBottomSheet;
import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;

/**
 * Finds the view tagged "bottom_sheet_tag" in the current activity's content view, calls collapse
 * on it, then detaches it.
 */
public final class DismissBottomSheetPerformer implements Performer
{

    @Override
    public final void perform(final Flox floxComponent, final FloxEvent floxEvent,
        final PerformerCallback performerCallback)
    {
        // getSafeActivity may return null. In that case the lookup is skipped and only the
        // callback runs.
        final AppCompatActivity activity = floxComponent.getSafeActivity();
        if (activity != null)
        {
            final ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
            // The tagged view must be an AndesBottomSheet: the result is typed as one, so a
            // different view under this tag throws ClassCastException.
            final AndesBottomSheet bottomSheet = contentView.findViewWithTag("bottom_sheet_tag");
            if (bottomSheet != null)
            {
                bottomSheet.collapse();

                final ViewParent viewParent = bottomSheet.getParent();
                // Removal needs a ViewGroup parent; without one the sheet is only collapsed and
                // stays attached.
                if (viewParent instanceof ViewGroup)
                {
                    ((ViewGroup) viewParent).removeView(bottomSheet);
                }
            }
        }

        if (performerCallback != null)
        {
            performerCallback.onFinish();
        }
    }
}

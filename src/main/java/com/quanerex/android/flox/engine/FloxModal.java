/*
 * A dialog that shows one brick of a running Flox instance. It reads the Flox id, the content
 * brick id and the title from its arguments, or from the saved state after recreation.
 * onSaveInstanceState writes the same three keys back so they survive. When the view is created,
 * it looks up the Flox instance by id, builds the content brick and places the result in the
 * dialog's content container.
 */
package com.quanerex.android.flox.engine;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tortadex.driver.R;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.ui.widgets.MeliDialog;

public class FloxModal extends MeliDialog {

    public String floxId;
    public String contentBrickId;
    public String modalTitle;

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the saved state takes precedence over the arguments. Both use the same
        // keys, so either source fills the fields. On first creation the arguments must be set.
        Bundle arguments = savedInstanceState == null ? getArguments() : savedInstanceState;
        floxId = arguments.getString("FLOX_ID");
        contentBrickId = arguments.getString("MODAL_CONTENT_ID_KEY");
        modalTitle = arguments.getString("MODAL_TITLE_KEY");
    }

    @Override
    public final int getContentLayoutId() {
        // No layout resource is given here; the content is added by hand in onViewCreated.
        return 0;
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("MODAL_CONTENT_ID_KEY", contentBrickId);
        outState.putString("FLOX_ID", floxId);
        outState.putString("MODAL_TITLE_KEY", modalTitle);
    }

    @Override
    public final String getTitle() {
        return modalTitle;
    }

    @Override
    public final void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewGroup contentContainer = view.findViewById(R.id.ui_melidialog_content_container);
        Flox flox = FloxManager.getFlox(floxId);

        // When no instance is registered under floxId, the failure is reported with both ids and
        // the dialog is left without content.
        if (flox == null) {
            CrashReporter.reportException(new TrackableException("Cannot get FloxInstance at FloxModal.FloxId: "
                + floxId + ". ContentBrickId: " + contentBrickId));
        } else {
            View content = flox.buildBrick(flox.getBrick(contentBrickId));
            // Clearing the container first means a rebuilt brick replaces the old content instead
            // of being stacked after it.
            contentContainer.removeAllViews();

            // A SwipeRefreshLayout wrapper is unwrapped. Its first child is detached and added on
            // its own, because a view that still has a parent cannot be added to another
            // ViewGroup.
            if (content instanceof SwipeRefreshLayout) {
                final SwipeRefreshLayout layout = (SwipeRefreshLayout) content;
                content = layout.getChildAt(0);
                layout.removeAllViews();
                contentContainer.addView(content);
            } else {
                contentContainer.addView(content);
            }
        }
    }

    @SuppressWarnings("PMD.UseStringBufferForStringAppends")
    @Override
    public String toString() {
        // Only the two ids are printed; the title is left out.
        return "FloxModal{"
            + "floxId='" + floxId + '\''
            + ", contentBrickId='" + contentBrickId + '\''
            + '}';
    }
}

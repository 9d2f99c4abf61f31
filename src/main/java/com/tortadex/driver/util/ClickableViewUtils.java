/*
 * Binds server-described actions to Android views and menu items. A null action hides the target.
 * Otherwise the target is shown and given a click listener, and views also get the action's tag.
 * isCustomActionEvent picks the listener: actions with no connection, and confirm-modal or
 * confirm-tooltip actions, get an ActionComponentClickListener built from the whole DTO. Every
 * other action gets a TrackingClickListener built from its connection, status change, tracks,
 * submit data, destination and skip-validation flag. The public getClickListener overloads build
 * tracking listeners straight from a connection string, for callers that have no DTO.
 */
package com.tortadex.driver.util;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.appcompat.widget.AppCompatButton;

import com.tortadex.driver.model.PositionDTO;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.action.ConfirmModalActionDTO;
import com.tortadex.driver.model.components.action.ConfirmTooltipActionDTO;
import com.tortadex.driver.model.components.menu.MenuItemComponentDataDTO;
import com.tortadex.driver.model.tracks.TrackDTO;

import java.util.HashMap;

@Keep
public final class ClickableViewUtils {

    /**
     * actionData must not be null here, because isCustomActionEvent reads its connection first.
     */
    private static ClickActionListener getClickListener(final ActionComponentDataDTO actionData) {
        final ClickActionListener clickListener;
        if (isCustomActionEvent(actionData)) {
            clickListener = new ActionComponentClickListener(actionData);
        } else {
            // Unlike the public overloads, this path passes the DTO's own skip-validation flag
            // instead of false.
            clickListener = getClickListener(actionData.getConnection(), actionData.getChangeStatus(), actionData.getTracks(), actionData.getSubmitData(),
                                             actionData.getDestination(), actionData.getSkipValidation());
        }
        return clickListener;
    }

    public static void setUpClickableView(
        final MenuItem view,
        final MenuItemComponentDataDTO data) {
            // A null item only hides the menu entry and leaves its earlier listener in place; a
            // shown item gets a new listener on every call.
            if (data == null) {
                view.setVisible(false);
            } else {
                view.setOnMenuItemClickListener(getClickListener(data.getAction()));
                view.setVisible(true);
            }
    }

    public static void setUpClickableView(
        final AppCompatButton view,
        final ActionComponentDataDTO actionData) {

            if (actionData == null) {
                view.setVisibility(View.GONE);
            } else {
                ViewUtils.setHtmlText(view, actionData.getLabel());
                view.setVisibility(View.VISIBLE);
                // The cast selects the View overload, which attaches the click listener and sets
                // the tag; without it the call would resolve back to this overload and never
                // return.
                setUpClickableView((View) view, actionData);

                if (view.getTag() != null) {
                    view.setTag(actionData.getTag());
                }
            }
    }

    public static void setUpClickableView(
            final TextView view,
            final ActionComponentDataDTO actionData) {

        if (actionData == null) {
            view.setVisibility(View.GONE);
        } else {
            ViewUtils.setHtmlText(view, actionData.getLabel());
            // Without the cast, this call would resolve to this same TextView overload and recurse
            // forever; the cast selects the generic View overload that attaches the listener.
            setUpClickableView((View) view, actionData);
            view.setVisibility(View.VISIBLE);
            view.setTag(actionData.getTag());
        }
    }

    private static ClickActionListener getClickListener(
            final String connection, final HashMap<String, Object> changeStatus,
            final TrackDTO tracks, final HashMap<String, Object> submitData, final PositionDTO destination) {
        // The convenience overloads all funnel through here, so they always build a
        // TrackingClickListener with skipValidation false.
        return getClickListener(connection, changeStatus, tracks, submitData, destination, false);
    }

    private static ClickActionListener getClickListener(
            final String connection, final HashMap<String, Object> changeStatus,
            final TrackDTO tracks, final HashMap<String, Object> submitData, final PositionDTO destination,
            final boolean skipValidation) {
        return new TrackingClickListener(connection, changeStatus, tracks, submitData, destination,
                                         skipValidation);
    }

    /**
     * Example: getClickListener("x") becomes TrackingClickListener("x", null, null, null, null,
     * false), so the listener carries only the connection.
     */
    public static ClickActionListener getClickListener(final String connection) {
        return getClickListener(connection, null, null, null, null);
    }

    public static ClickActionListener getClickListener(final String connection, final TrackDTO tracks) {
        return getClickListener(connection, null, tracks, null, null);
    }

    public static ClickActionListener getClickListener(final String connection, final HashMap<String, Object> submitData) {
        return getClickListener(connection, null, null, submitData, null);
    }

    public static void setUpClickableView(
            final View view,
            final ActionComponentDataDTO actionData) {
        if (actionData == null) {
            // GONE also takes the view out of layout, so the views around it close the gap.
            view.setVisibility(View.GONE);
        } else {
            view.setOnClickListener(getClickListener(actionData));
            view.setVisibility(View.VISIBLE);
            view.setTag(actionData.getTag());
        }
    }

    /**
     * The class holds only static helpers, so instances are blocked.
     */
    private ClickableViewUtils() { }

    /**
     * A null connection alone is enough to make an action custom, whatever its DTO subclass.
     */
    private static boolean isCustomActionEvent(final ActionComponentDataDTO actionData) {
        return actionData.getConnection() == null || actionData instanceof ConfirmModalActionDTO ||
                actionData instanceof ConfirmTooltipActionDTO;
    }
}

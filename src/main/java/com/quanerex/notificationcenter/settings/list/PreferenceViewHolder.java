/*
 * Holds the title, summary and switch views of one settings row, looked up by id once when the
 * holder is created. It also has public slots for the row's item and two listeners, which the
 * binding code fills in.
 */
package com.quanerex.notificationcenter.settings.list;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.quanerex.notificationcenter.settings.model.PreferenceItem;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {

    /**
     * The only view type declared here for these rows.
     */
    public final static int DEFAULT_VIEW_TYPE = 0;

    // views
    public final TextView titleView;

    public final TextView summaryView;

    public final Switch preferenceSwitch;

    // listeners

    public PreferenceClickListener preferenceClickListener;

    public PreferenceSwitchListener multipleChoicePreferenceClickListener;

    public PreferenceItem preferenceItem;

    /**
     * itemView must contain the three ids; findViewById returns null for any that are missing.
     */
    public PreferenceViewHolder(final View itemView) {

        super(itemView);
        titleView = (TextView) itemView.findViewById(R.id.notification_title);
        summaryView = (TextView) itemView.findViewById(R.id.notification_summary);
        preferenceSwitch = (Switch) itemView.findViewById(R.id.preference_switch);
    }
}

package com.quanerex.notificationcenter.settings.list;

import com.quanerex.notificationcenter.settings.model.PreferenceItem;
import com.quanerex.notificationcenter.settings.model.Preferences;

/**
 * Told when a row of the settings list has a new value picked.
 */
public interface PreferenceClickListener {

    /**
     * The option picked in the choice dialog of the row at {@code position}.
     */
    void onPreferenceMultipleChoice(int position, Preferences.Options option, PreferenceItem item);
}

/*
 * Declares no methods; PreferenceViewHolder keeps a field of this type.
 */
package com.quanerex.notificationcenter.settings.list;

public interface PreferenceSwitchListener {


}

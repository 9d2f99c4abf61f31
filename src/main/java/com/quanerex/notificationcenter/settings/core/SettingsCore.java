/*
 * Empty interface with no members of its own declared.
 */
package com.quanerex.notificationcenter.settings.core;

public interface SettingsCore {

}

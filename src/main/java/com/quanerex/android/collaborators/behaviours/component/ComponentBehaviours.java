/*
 * Empty final class with no members; nothing here can be called or configured.
 */
package com.quanerex.android.collaborators.behaviours.component;

@SuppressWarnings("unused")
public final class ComponentBehaviours {
}

/*
 * Empty final class with no members, so it offers nothing to call.
 */
package com.quanerex.android.collaborators.behaviours;

@SuppressWarnings("unused")
public final class CollaboratorBehaviours {
}

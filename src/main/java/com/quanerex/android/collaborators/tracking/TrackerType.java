package com.quanerex.android.collaborators.tracking;

/**
 * The tracker a collaborator-shield path is built for: Google Analytics or melidata.
 */
public enum TrackerType {
    ANALYTICS,
    MELIDATA
}

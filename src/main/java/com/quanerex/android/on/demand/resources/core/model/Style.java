package com.quanerex.android.on.demand.resources.core.model;

/** The style of a font resource; REGULAR when the resource names none. */
public enum Style {
    REGULAR
}

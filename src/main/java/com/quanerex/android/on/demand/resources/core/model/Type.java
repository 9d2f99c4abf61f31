package com.quanerex.android.on.demand.resources.core.model;

/** The kinds of on-demand resources; the lower-cased name is the type in the server's paths. */
public enum Type {
    IMAGE,
    JSON,
    FONT
}

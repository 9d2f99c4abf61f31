package com.quanerex.android.transitions;

/**
 * Configurations for the {@link TransitionsBehaviour}.
 */

public final class TransitionsOptions {
}

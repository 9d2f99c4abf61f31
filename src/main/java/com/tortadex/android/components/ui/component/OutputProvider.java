/*
 * Declares one accessor that returns an output as a raw Kotlin Pair.
 */
package com.tortadex.android.components.ui.component;

import kotlin.Pair;

public interface OutputProvider {
    Pair getOutput();
}

/*
 * Interface without methods; ServiceLocator implements it as a marker type.
 */
package com.quanerex.android.mlwebkit.utils.di;

public interface DependencyProvider2 {
}

/*
 * State for a canceling module install; it adds nothing to DynamicModuleState.
 */
package com.quanerex.android.dynamic.core;

public abstract class CancelingModuleState extends DynamicModuleState {
}

/*
 * Empty interface for dynamic module callbacks that declares no methods.
 */
package com.quanerex.android.dynamic.core;

public interface DynamicModuleCallback {
}

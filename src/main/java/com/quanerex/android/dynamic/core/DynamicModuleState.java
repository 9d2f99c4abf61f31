/*
 * Empty base class shared by the module state classes in this package.
 */
package com.quanerex.android.dynamic.core;

public abstract class DynamicModuleState {
}

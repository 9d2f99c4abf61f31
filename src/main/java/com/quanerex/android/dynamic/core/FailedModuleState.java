/*
 * Failed install state that carries the ModuleInstallException describing the failure, when one is
 * set.
 */
package com.quanerex.android.dynamic.core;

import com.quanerex.android.dynamic.exceptions.ModuleInstallException;

public abstract class FailedModuleState extends DynamicModuleState {

    public ModuleInstallException installException;
}

/*
 * Creates one of three view models from a type code fixed at construction, and hands each the same
 * KindWrapper dependency.
 */
package com.quanerex.android.accountrecovery.ui.internal.on_hold.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.google.mlkit.common.sdkinternal.KindWrapper;
import com.quanerex.android.accountrecovery.ui.landing.viewmodel.LandingViewModel;
import com.quanerex.android.accountrecovery.ui.planner.viewmodel.PlannerViewModel;

public final class RecoveryViewModelFactory implements ViewModelProvider.Factory {
    public final int factoryType;

    public final KindWrapper dependency;
    
    /**
     * Every branch stores the dependency in the same way, so the type code matters only later, in
     * create.
     */
    public RecoveryViewModelFactory(KindWrapper dependency, int type) {
        this.factoryType = type;
        if (type != 1) {
            if (type != 2) {
                this.dependency = dependency;
                return;
            }
            this.dependency = dependency;
            return;
        }
        this.dependency = dependency;
    }

    // factoryType selects the view model: 0 on hold, 1 landing, otherwise planner
    @Override
    public final ViewModel create(Class modelClass) {
        // modelClass is ignored and the result depends only on factoryType. For example, 0 gives
        // the on-hold model, and 2, 7 or -1 all give a PlannerViewModel.
        switch (this.factoryType) {
            case 0:
                return new RecoveryOnHoldViewModel(this.dependency);
            case 1:
                return new LandingViewModel(this.dependency);
            default:
                return new PlannerViewModel(this.dependency);
        }
    }
}

package com.quanerex.android.remedy.core.mvvm.viewmodel;

import androidx.lifecycle.a0;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.x;

public abstract class BaseViewModel extends ViewModel {
    public a0 liveData;
    public final io.reactivex.disposables.a disposables;

    public BaseViewModel() {
        // Created once per view model, so every subscription added through it is cleared together.
        this.disposables = new io.reactivex.disposables.a(0);
    }

    @Override
    public void a() {
        io.reactivex.disposables.a disposables = this.disposables;
        if (disposables != null) {
            disposables.b();
            this.disposables.dispose();
        }
    }

    /**
     * Created lazily on the first call and reused afterwards, so all callers get the same
     * instance.
     */
    public final x getLiveData() {
        if (this.liveData == null) {
            this.liveData = new a0();
        }
        return this.liveData;
    }
}

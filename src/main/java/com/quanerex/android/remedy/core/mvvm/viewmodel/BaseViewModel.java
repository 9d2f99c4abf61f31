package com.quanerex.android.remedy.core.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {
    /** What the screen is told besides its data: failures, links to open. */
    public MutableLiveData liveData = new MutableLiveData();
    public final CompositeDisposable disposables;

    public BaseViewModel() {
        // Created once per view model, so every subscription added through it is cleared together.
        this.disposables = new CompositeDisposable();
    }

    @Override
    protected void onCleared() {
        CompositeDisposable disposables = this.disposables;
        if (disposables != null) {
            disposables.clear();
            this.disposables.dispose();
        }
    }

    /**
     * Always the same instance, so all callers observe one stream.
     */
    public final LiveData getLiveData() {
        if (this.liveData == null) {
            this.liveData = new MutableLiveData();
        }
        return this.liveData;
    }
}

/*
 * Gives access to the hosting screen's Android pieces: application, activity, fragment manager,
 * container view and package name. It also supplies a lifecycle coroutine scope, the modal state
 * manager and the modal renderer.
 */
package com.tortadex.android.golf.core;

import android.app.Application;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;

import com.tortadex.android.components.ui.ComponentRenderer2;
import com.tortadex.android.components.ui.modal.ModalStateManager;

public interface GolfActivityHost {

    LifecycleCoroutineScope getLifecycleRegistry();

    ModalStateManager getModalDialog();

    Application getApplication();

    FragmentActivity getActivity();

    ViewGroup getContainer();

    String getPackageName();

    ComponentRenderer2 getModalController();

    FragmentManager requireFragmentManager();
}

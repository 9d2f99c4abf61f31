/*
 * Drives the notification settings screen. Attaching a view fetches the device's preferences and
 * logs screen views. Toggling a row replaces that entry in preferencesList and sends the whole
 * list back. Both requests go through the interactor's api on the io scheduler, with results
 * delivered on the main thread. Their observers stay in compositeDisposable until detachView
 * clears them. When the connectivity checker reports no connection, the view's showError runs
 * instead of a request.
 */
package com.quanerex.notificationcenter.settings

import android.content.Context
import android.view.View
import com.facebook.imagepipeline.nativecode.c
import com.quanerex.android.analytics.GATracker
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.uicomponents.mvp.ViewContract
import com.quanerex.android.uicomponents.mvp.MvpPresenter
import com.quanerex.notificationcenter.settings.core.NotificationSettingsApi
import com.quanerex.notificationcenter.settings.core.NotificationSettingsInteractor
import com.quanerex.notificationcenter.settings.model.PreferenceItem
import com.quanerex.notificationcenter.settings.model.Preferences
import com.quanerex.notificationcenter.settings.networking.ConnectivityChecker
import com.quanerex.notificationcenter.settings.networking.DefaultConnectivityChecker

/**
 * The methods cast the checker to DefaultConnectivityChecker and the view to
 * NotificationSettingsActivity, so those are the types expected here.
 */
class NotificationSettingsPresenter(val settingsRepository: NotificationSettingsInteractor, val connectivityChecker: ConnectivityChecker)
    : MvpPresenter<SettingsView>() {

    /**
     * Collects the observers of in-flight requests so that detaching can cancel them together.
     */
    val compositeDisposable: io.reactivex.disposables.CompositeDisposable = io.reactivex.disposables.CompositeDisposable()
    /**
     * Must be assigned before updatePreference runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferencesList: ArrayList<PreferenceItem>

    override fun attachView(view: ViewContract) {
        super.attachView(view)
        loadPreferences()

        var activity = getView() as NotificationSettingsActivity?
        if (activity != null) {
            GATracker.sendScreenView(c.L().toString(),"/MYML/NOTIFICATIONS/",null, c.M().toString(),activity.applicationContext)
        }

         if (getView() != null) {
            MelidataCore.newViewTrack(null)
                .withApplicationContext("notification_center")
                .setPath("/notification_center/config")
                .send()
        }
    }

    override fun detachView(retainView: Boolean) {
        super.detachView(retainView)
        // clear disposes every pending observer but leaves the container usable, so a later
        // attachView can add new requests.
        compositeDisposable.clear()
    }

    fun loadPreferences() {
        if ((connectivityChecker as DefaultConnectivityChecker).isConnected()) {
            getView()?.let {
                (it as NotificationSettingsActivity).progressBar.visibility = View.VISIBLE
            }

            val observer = PreferencesObserver(this)
            val settingsApi = settingsRepository.api
            val deviceId = MobileDeviceProfileSession.getDeviceId(settingsRepository.context)
            val request = settingsApi.getPreferences(deviceId, c.L().toString())
            // Wrap the request with the main-thread and the background scheduler, then subscribe
            request.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(observer)

            // Registering the observer lets detachView cancel the request, so its result does not
            // reach a detached view.
            compositeDisposable.add(observer)
        } else {
            getView()?.let {
                (it as NotificationSettingsActivity).showError()
            }
        }


    }

    fun updatePreference(preference: PreferenceItem, position: Int) {
        if ((connectivityChecker as DefaultConnectivityChecker).isConnected()) {
            // Removing and then re-adding at the same index replaces the entry in place, so
            // position must lie in 0 until the list size. With three items and position 1, the old
            // second item is dropped and preference takes its slot.
            preferencesList.removeAt(position)
            preferencesList.add(position, preference)

            val preferences = PreferenceItem.Preference()
            // Every entry goes into the payload, not just the changed one, so the server receives
            // the full set with each category name, type name and value.
            preferencesList.forEach {
                preferences.categories.add(Preferences.PreferenceType(it.category?.name, it.type.name, it.type.value))
            }

            val observer = PreferenceToggleObserver(this, preference, position)
            val settingsApi = settingsRepository.api
            val deviceId = MobileDeviceProfileSession.getDeviceId(settingsRepository.context)
            val request = settingsApi.updatePreferences(deviceId, c.L().toString(), preferences.toString())
            // Wrap the request with the main-thread and the background scheduler, then subscribe
            request.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(observer)

            compositeDisposable.add(observer)
        } else {
            getView()?.let {
                (it as NotificationSettingsActivity).showError()
            }
        }
    }
}

/*
 * Builds the UI registries for a flux client from a data source that must be a
 * FluxClientDataSourceFragment, and hands out one shared FluxClientModule. The init block appends
 * the data source's step events, list types and components to built-in lists. It then builds the
 * row registry, layout helper and component map from those lists, and builds the validation and
 * component-event managers straight from the data source. The module is created on the first call
 * to getModule or clearGeofencesAndSession and is reused afterwards.
 */
package com.tortadex.android.fluxclient.configuration

import android.app.Application
import android.content.Context

import androidx.constraintlayout.core.motion.utils.f

import com.google.android.gms.location.GeofencingClient
import com.google.android.gms.location.LocationServices
import com.tortadex.android.charlie_toolkit.storage.SharedPreferencesStorage
import com.tortadex.android.components.event.ComponentEventManager
import com.tortadex.android.components.ui.ComponentType2
import com.tortadex.android.components.ui.DefaultManager
import com.tortadex.android.components.ui.ListRowTypeRegistry
import com.tortadex.android.components.ui.ValidationManager
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSourceImpl
import com.tortadex.android.fluxclient.entities.event.ConnectionEvent
import com.tortadex.android.fluxclient.entities.event.SaveAndSyncOfflineFlowDataEvent
import com.tortadex.android.fluxclient.entities.event.UserLocationCheckerEvent
import com.tortadex.android.fluxclient.entities.event.ValidateComponentOutputWithAttemptsEvent
import com.tortadex.android.golf.event.RemoveGeofenceEvent
import com.tortadex.android.golf.event.TrackGeofenceEvent
import com.tortadex.delta_components.model.event.step.FocusOnComponentEvent
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.commons.site.TaggedDelegate

class FluxClientManager(val dataSource: ConfigurationMarker) {
    /**
     * Null until getModule or clearGeofencesAndSession first runs; after that, both reuse this
     * instance.
     */
    private var module: FluxClientModule? = null
    /**
     * Built-in event classes; init appends the data source's step events after them, and a class
     * present in both lists stays listed twice.
     */
    val eventClasses : ArrayList<Class<*>> = arrayListOf(
        ConnectionEvent::class.java,
        UserLocationCheckerEvent::class.java,
        TrackGeofenceEvent::class.java,
        RemoveGeofenceEvent::class.java,
        FocusOnComponentEvent::class.java,
        SaveAndSyncOfflineFlowDataEvent::class.java,
        ValidateComponentOutputWithAttemptsEvent::class.java
    )
    val components : ArrayList<Class<*>> = arrayListOf()
    val listTypes: ArrayList<Class<*>> = arrayListOf()

    /**
     * Keeps the raw data source, which findNavOption later reads its navigation map from.
     */
    val navigationBehavior = BehaviorDelegate(dataSource)
    val listHolder: ListRowTypeRegistry

    val layoutHelper: f

    val validatorsManager: ValidationManager

    val componentEventManager: ComponentEventManager
    val componentMap: LinkedHashMap<String, ComponentType2>
    init {
        // The fields below are assigned in dependency order: listTypes is filled before listHolder
        // is built, listHolder before layoutHelper, and components before componentMap.
        val dataSource = dataSource as FluxClientDataSourceFragment
        eventClasses.addAll(dataSource.stepEvents)
        listTypes.addAll(dataSource.listTypes)
        this.listHolder = ListRowTypeRegistry(listTypes)
        this.layoutHelper = f(listHolder)
        this.validatorsManager = ValidationManager(dataSource.validations, dataSource.validationRunners)
        this.componentEventManager = ComponentEventManager(dataSource.componentEvents)
        components.addAll(dataSource.components)
        // Built only after components holds the data source's classes; built earlier, it would see
        // an empty list.
        componentMap = DefaultManager.createComponentMapping(components)
    }
    /**
     * The module is created first because its sessionPreferences are cleared at the end. Geofences
     * are read from preferences named moduleName + "SESSION", the same file the module opens, so
     * the final clear also wipes the stored geofence records.
     */
    fun clearGeofencesAndSession(context: Application){
        if (module == null) {
            module = FluxClientModule(context, dataSource)
        }
        val moduleName = (dataSource as FluxClientDataSourceFragment).moduleName
        val client: GeofencingClient = LocationServices.getGeofencingClient(context)
        val sharedPreferences = context.getSharedPreferences(moduleName+"SESSION", Context.MODE_PRIVATE)
        val sessionStorage =  SharedPreferencesStorage(sharedPreferences)
        val geofenceDataSource = GeofenceDataSourceImpl(sessionStorage)
        val delegate = TaggedDelegate(geofenceDataSource)
        // Drop every stored geofence, both locally and from the location services client
        val ids = delegate.getGeofences().map {it.id}
        // With no stored geofences, neither the local store nor the location client is called.
        if(ids.isNotEmpty()){
            delegate.removeGeofences(ids)
            client.removeGeofences(ids)
        }

        // commit writes synchronously, so the session preferences are empty by the time this
        // method returns.
        module!!.sessionPreferences.edit().clear().commit()
    }
    /**
     * Once a module exists, later calls return it and ignore the Application passed in.
     */
    fun getModule(context: Application): FluxClientModule {
        if (module == null) {
            module = FluxClientModule(context, dataSource)
        }
        return module!!
    }
}

/**
 * For the flux client's navigation, whose delegate is its data source: the navigation option of a
 * step's ui type, or the data source's default option for a ui type it does not list.
 */
fun BehaviorDelegate.findNavOption(uiType: String): FragmentNavOption? {
    // The delegate must be a FluxClientDataSourceFragment or this cast throws. Because
    // defaultNavigation is non-null, the result is never null: a ui type missing from
    // fragmentNavigation yields defaultNavigation.
    val source = delegate as FluxClientDataSourceFragment
    return source.fragmentNavigation[uiType] ?: source.defaultNavigation
}

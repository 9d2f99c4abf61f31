/*
 * Starts the application by configuring its libraries in a fixed order from onCreate, one private
 * helper per library: configuration manager, web views, Calligraphy, Fresco, font paths, Melidata
 * tracking, layout and view-type maps, remote resources, Firebase, GateKeeper, driver
 * notifications and Remote Config. The application object also holds one WorkFlowManager and
 * publishes itself through a static reference. That reference is set in the constructor, so code
 * running during onCreate, such as LayoutActivityRegistry while it registers screens, can read it.
 * Firebase is initialised before the Remote Config step, which works through a
 * FirebaseRemoteConfig instance.
 */
package com.tortadex.driver;

import android.content.res.Resources;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.tortadex.driver.notifications.configuration.MeliDriverNotificationConfigurator;
import com.tortadex.driver.util.AppUniqueIdGenerator;
import com.tortadex.driver.util.RemoteConfigHelper;
import com.tortadex.driver.view.components.ViewHolderFactory;
import com.tortadex.driver.view.components.list.viewtypes.CheckboxRowViewType;
import com.tortadex.driver.view.components.list.viewtypes.DeliveryItemRowActionViewType;
import com.tortadex.driver.view.components.list.viewtypes.DeliveryItemRowEndTripActionViewType;
import com.tortadex.driver.view.components.list.viewtypes.DeliveryItemRowViewType;
import com.tortadex.driver.view.components.list.viewtypes.DeliveryItemRowVisitedViewType;
import com.tortadex.driver.view.components.list.viewtypes.InfoRowViewType;
import com.tortadex.driver.view.components.list.viewtypes.ProfileRowViewType;
import com.tortadex.driver.view.components.list.viewtypes.SectionRowViewType;
import com.tortadex.driver.view.components.list.viewtypes.SelectionRowViewType;
import com.tortadex.driver.view.components.list.viewtypes.ShipmentParcelViewType;
import com.quanerex.android.analytics.GATracker;
import com.quanerex.android.commons.gatekeeper.GateKeeper;
import com.quanerex.android.configuration.manager.ConfigurationManager;
import com.quanerex.android.melidata.TrackSenderClient;
import com.quanerex.android.on.demand.resources.core.Configurations;
import com.quanerex.android.on.demand.resources.core.RemoteResources;
import com.quanerex.android.ui.font.Font;
import com.quanerex.android.webkit.configurator.WebKitConfigurator;

import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

public abstract class BaseApplication extends MultiDexApplication {

    public static BaseApplication instance;

    /**
     * Created together with the application object and never replaced, because the field is final.
     */
    public final WorkFlowManager workFlowManager = new WorkFlowManager();

    public BaseApplication() {
        // Assigned when the framework constructs the application, before onCreate, so the
        // reference is usable by every setup step below.
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ConfigurationManager.configure(getApplicationContext());
        new WebKitConfigurator().configure(this);
        initCalligraphy();
        initFresco();
        initFonts();
        initMelidata();
        initLayoutMap();
        initRemoteResources();
        initFirebase();
        initGateKeeper();
        initMeliDriverNotifications();
        initRemoteConfigValues();
    }

    private void initFirebase() {
        FirebaseApp.initializeApp(this);
    }

    private void initFresco() {
        Fresco.initialize(this);
    }

    private void initFonts() {
        // Each of the eight weights maps to one ProximaNova file; a Font constant left out of this
        // EnumMap gets no path from here.
        final EnumMap<Font, String> fontPaths = new EnumMap<>(Font.class);
        fontPaths.put(Font.BOLD, "fonts/ProximaNova-Bold.otf");
        fontPaths.put(Font.BLACK, "fonts/ProximaNova-Black.otf");
        fontPaths.put(Font.EXTRA_BOLD, "fonts/ProximaNova-Extrabold.otf");
        fontPaths.put(Font.LIGHT, "fonts/ProximaNova-Light.otf");
        fontPaths.put(Font.MEDIUM, "fonts/ProximaNova-Medium.otf");
        fontPaths.put(Font.REGULAR, "fonts/ProximaNova-Regular.otf");
        fontPaths.put(Font.SEMI_BOLD, "fonts/ProximaNova-Semibold.otf");
        fontPaths.put(Font.THIN, "fonts/ProximaNova-Thin.otf");
        Font.setPaths(fontPaths);
    }

    private void initCalligraphy() {
        // R.attr.fontPath is the XML attribute Calligraphy reads to pick a font for a view, and
        // interception of custom-view inflation is switched off.
        CalligraphyConfig.initDefault(
                new CalligraphyConfig.Builder()
                        .setFontAttrId(R.attr.fontPath)
                        .disableCustomViewInflation()
                        .build()
        );
    }

    private void initMelidata() {
        final String uuid = AppUniqueIdGenerator.getValue(getApplicationContext());
        // A null id from the generator becomes an empty string, so the tracking setup never
        // receives null; for example, a null id is passed on as "".
        final String uniqueId = uuid == null ? "" : uuid;
        final Resources resources = getResources();
        // touching the field initializes TrackingInitializer
        final GATracker.TrackingLevel trackingLevel = TrackingInitializer.trackingLevel;
        final com.quanerex.android.melidata.MelidataCore instance = com.quanerex.android.melidata.MelidataCore.INSTANCE;
        // Throws NullPointerException if featureHolder is null, before sender or debugMode are changed.
        Objects.requireNonNull(instance.featureHolder);
        // Inferred: the no-argument melidata object handed in before init is its track sender, which
        // init reuses (and re-initialises) when one is already set.
        instance.sender = new TrackSenderClient();
        instance.debugMode = false;
        final com.google.maps.android.clustering.algo.d initializer =
                new com.google.maps.android.clustering.algo.d(resources, this, uniqueId, 3);
        // Holding the core's monitor keeps init from interleaving with other code that
        // synchronises on the same object.
        synchronized (instance) {
            instance.init(this, initializer);
        }
    }

    private void initLayoutMap() {
        // Only the screen group selected by the kind of baseScreens is added here.
        LayoutActivityRegistry.instance.registerLayouts(androidx.core.splashscreen.KindSingleton.baseScreens);
        // The factory's raw map is filled in place; the putAll below replaces any class already
        // stored under one of these ten names.
        final HashMap viewTypes = ViewHolderFactory.instance.viewHolderByName;
        final HashMap<String, Class<?>> viewTypeMap = new HashMap<>();
        viewTypeMap.put("delivery_row_visited_component", DeliveryItemRowVisitedViewType.class);
        viewTypeMap.put("delivery_row_action_component", DeliveryItemRowActionViewType.class);
        viewTypeMap.put("delivery_row_component", DeliveryItemRowViewType.class);
        viewTypeMap.put("delivery_row_end_action_component", DeliveryItemRowEndTripActionViewType.class);
        viewTypeMap.put("profile_row_component", ProfileRowViewType.class);
        viewTypeMap.put("table_section_row", SectionRowViewType.class);
        viewTypeMap.put("table_selection_row", SelectionRowViewType.class);
        viewTypeMap.put("checkbox_input_component", CheckboxRowViewType.class);
        viewTypeMap.put("info_row_component", InfoRowViewType.class);
        viewTypeMap.put("shipment_parcel_row_component", ShipmentParcelViewType.class);
        viewTypes.putAll(viewTypeMap);
    }

    private void initRemoteResources() {
        final com.quanerex.android.on.demand.resources.core.ConfigurationsBuilder configurationsBuilder = Configurations.create(this);
        // Throws NullPointerException if create returned null, which stops onCreate before any
        // renderer is registered.
        Objects.requireNonNull(configurationsBuilder);
        final com.quanerex.android.on.demand.resources.core.DefaultRendererFactory rendererFactory =
                new com.quanerex.android.on.demand.resources.core.DefaultRendererFactory();
        configurationsBuilder.renderers.put(DraweeView.class, rendererFactory);
        // A new Configurations is built from the builder's pipeline and renderer map, so the
        // DraweeView renderer added above is part of what RemoteResources receives.
        RemoteResources.configure(this, new Configurations(configurationsBuilder.pipeline, configurationsBuilder.renderers));
    }

    private void initGateKeeper() {
        GateKeeper.init(this);
    }

    private void initMeliDriverNotifications() {
        MeliDriverNotificationConfigurator.configure(this, getApplicationContext());
    }

    /**
     * Registers the (empty) Remote Config defaults and then fetches the remote values.
     */
    private void initRemoteConfigValues() {
        final RemoteConfigHelper remoteConfigHelper = RemoteConfigHelper.instance;
        final HashMap<String, Object> defaults = new HashMap<>();
        final com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig = remoteConfigHelper.remoteConfig;
        // Throws NullPointerException if the helper has no Remote Config instance, so neither the
        // defaults nor the fetch run.
        Objects.requireNonNull(remoteConfig);
        final HashMap<String, String> stringDefaults = new HashMap<>();
        // Defaults are handed over as strings: byte arrays are decoded with the platform default
        // charset, and every other value goes through toString, which throws on a null value.
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            final Object value = entry.getValue();
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        // setDefaultsAsync returns a Task that is not awaited, so the fetch below starts without
        // waiting for the defaults to be stored.
        remoteConfig.setDefaultsAsync(new HashMap<String, Object>(stringDefaults));
        remoteConfigHelper.fetchRemoteConfig();
    }
}

/*
 * Sets up the configuration and shared services for one activity and creates Flox instances from
 * them. The constructor builds a FloxConfiguration, storage, data source and notification handler
 * and sets the module name. It then maps every supported event name to a performer class and a
 * data class, and every brick type to a view builder class and a data class, through the chaining
 * registerEvent and registerBrick methods. createFlox generates a new id into floxId, constructs a
 * Flox from this initializer after the id is set, and records the flox in the process-wide
 * FloxManager map. More events or bricks can be registered after construction through the same two
 * methods.
 */
package com.quanerex.android.flox.engine;

import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.flox.engine.event_data_models.AppendEventData;
import com.quanerex.android.flox.engine.event_data_models.DismissBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.NotificationEventData;
import com.quanerex.android.flox.engine.event_data_models.PostNotificationEventData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndRenderWebviewData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.RegisterAndShowModalData;
import com.quanerex.android.flox.engine.event_data_models.RegisterBricksEventData;
import com.quanerex.android.flox.engine.event_data_models.ReloadEventData;
import com.quanerex.android.flox.engine.event_data_models.RenderEventData;
import com.quanerex.android.flox.engine.event_data_models.ShowBottomSheetEventData;
import com.quanerex.android.flox.engine.event_data_models.ShowModalEventData;
import com.quanerex.android.flox.engine.event_data_models.ShowSnackBarEventData;
import com.quanerex.android.flox.engine.event_data_models.SubscribeNotificationEventData;
import com.quanerex.android.flox.engine.event_data_models.UpdateBricksEventData;
import com.quanerex.android.flox.engine.event_data_models.UpdateStorageEventData;
import com.quanerex.android.flox.engine.event_data_models.deeplink.DeeplinkEventData;
import com.quanerex.android.flox.engine.event_data_models.overlay.OverlayEventData;
import com.quanerex.android.flox.engine.event_data_models.render.DismissModalEventData;
import com.quanerex.android.flox.engine.event_data_models.request.ExecuteEventsData;
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData;
import com.quanerex.android.flox.engine.event_data_models.search.ShowSearchData;
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData;
import com.quanerex.android.flox.engine.flox_models.ModalData;
import com.quanerex.android.flox.engine.flox_models.PaginatedListBrickData;
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation;
import com.quanerex.android.flox.engine.flox_models.ScrollableContainerBrickData;
import com.quanerex.android.flox.engine.flox_models.StatusBarBrickData;
import com.quanerex.android.flox.engine.flox_models.StickyBottomViewBrickData;
import com.quanerex.android.flox.engine.flox_models.error.ErrorBrickData;
import com.quanerex.android.flox.engine.flox_models.loading.LoadingBrickData;
import com.quanerex.android.flox.engine.flox_models.webview.WebviewBrickData;
import com.quanerex.android.flox.engine.flox_models.webview.WebviewMethod;
import com.quanerex.android.flox.engine.performers.BackPressedEventPerformer;
import com.quanerex.android.flox.engine.performers.AppendBrickPerformer;
import com.quanerex.android.flox.engine.performers.DismissBottomSheetPerformer;
import com.quanerex.android.flox.engine.performers.ExitPerformer;
import com.quanerex.android.flox.engine.performers.ExecuteWebviewMethodPerformer;
import com.quanerex.android.flox.engine.performers.HideSnackBarPerformer;
import com.quanerex.android.flox.engine.performers.PostNotificationPerformer;
import com.quanerex.android.flox.engine.performers.PresentPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndPresentPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndRenderPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndRenderWebviewPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndShowBottomSheetPerformer;
import com.quanerex.android.flox.engine.performers.RegisterAndShowModalPerformer;
import com.quanerex.android.flox.engine.performers.RegisterBricksEventPerformer;
import com.quanerex.android.flox.engine.performers.RenderBrickPerformer;
import com.quanerex.android.flox.engine.performers.ReloadPerformer;
import com.quanerex.android.flox.engine.performers.ShowBottomSheetPerformer;
import com.quanerex.android.flox.engine.performers.ShowModalPerformer;
import com.quanerex.android.flox.engine.performers.ShowSnackBarPerformer;
import com.quanerex.android.flox.engine.performers.SubscribeNotificationPerformer;
import com.quanerex.android.flox.engine.performers.TrackingPerformer;
import com.quanerex.android.flox.engine.performers.UnsubscribeNotificationPerformer;
import com.quanerex.android.flox.engine.performers.UpdateBricksPerformer;
import com.quanerex.android.flox.engine.performers.UpdateStoragePerformer;
import com.quanerex.android.flox.engine.performers.overlay.HideOverlayPerformer;
import com.quanerex.android.flox.engine.performers.overlay.ShowOverlayPerformer;
import com.quanerex.android.flox.engine.performers.render.DismissModalPerformer;
import com.quanerex.android.flox.engine.performers.request.RequestPerformer;
import com.quanerex.android.flox.engine.performers.execute_events.ExecuteEventsPerformer;
import com.quanerex.android.flox.engine.performers.execute_event_sync.ExecuteEventSyncPerformer;
import com.quanerex.android.flox.engine.performers.deeplink.DeeplinkEventPerformer;
import com.quanerex.android.flox.engine.performers.search.ShowSearchPerformer;
import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.engine.view_builders.EmptyBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.EmptyViewBuilder;
import com.quanerex.android.flox.engine.view_builders.HeaderBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.InvalidatingBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.ModalBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.PaginatedListBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.ScrollableContainerBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.WebviewBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.error.ErrorBrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.loading.LoadingBrickViewBuilder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public final class FloxInitializer {

    /**
     * The public fields are handed over as a whole when createFlox passes this initializer to the
     * Flox constructor.
     */
    public AppCompatActivity activity;
    public FloxConfiguration configuration;
    public FloxStorage storage;
    public BrickDataSource dataSource;
    public NotificationHandler notificationHandler;
    public String logTag;
    public String screenOrientationLabel;
    /**
     * Holds the id from the most recent createFlox call; each later call overwrites it.
     */
    public String floxId;
    public ScreenOrientation screenOrientation;

    /**
     * Shared by every initializer in the process; incrementAndGet makes the first id end in "_1",
     * the next in "_2", and so on.
     */
    private static final AtomicLong FLOX_ID_SEQUENCE = new AtomicLong();

    public FloxInitializer(final AppCompatActivity activity) {
        this.activity = activity;
        configuration = new FloxConfiguration();
        storage = new FloxStorage();
        // The module name becomes the prefix of every id createFlox generates.
        configuration.setFloxModule("ADDRESSES_FORM_MODULE");
        dataSource = new BrickDataSource();
        notificationHandler = new NotificationHandler();

        // Each event name is bound to a performer class in the event dispatcher and to the class
        // its data is read as. Several names share one data class: render and present both use
        // RenderEventData, and execute_events and execute_events_sync both use ExecuteEventsData.
        // tracking, hide_snackbar, exit and back are registered with Object.class as their data
        // class.
        registerEvent("render", RenderBrickPerformer.class, RenderEventData.class)
            .registerEvent("present", PresentPerformer.class, RenderEventData.class)
            .registerEvent("register_and_render", RegisterAndRenderPerformer.class, RegisterAndRenderData.class)
            .registerEvent("register_and_present", RegisterAndPresentPerformer.class,
                RegisterAndRenderData.class)
            .registerEvent("register_and_show_modal", RegisterAndShowModalPerformer.class,
                RegisterAndShowModalData.class)
            .registerEvent("request", RequestPerformer.class, RequestEventData.class)
            .registerEvent("execute_events", ExecuteEventsPerformer.class, ExecuteEventsData.class)
            .registerEvent("execute_events_sync", ExecuteEventSyncPerformer.class, ExecuteEventsData.class)
            .registerEvent("tracking", TrackingPerformer.class, Object.class)
            .registerEvent("register_bricks", RegisterBricksEventPerformer.class, RegisterBricksEventData.class)
            .registerEvent("show_snackbar", ShowSnackBarPerformer.class, ShowSnackBarEventData.class)
            .registerEvent("hide_snackbar", HideSnackBarPerformer.class, Object.class)
            .registerEvent("show_overlay", ShowOverlayPerformer.class, OverlayEventData.class)
            .registerEvent("hide_overlay", HideOverlayPerformer.class, OverlayEventData.class)
            .registerEvent("update_bricks", UpdateBricksPerformer.class, UpdateBricksEventData.class)
            .registerEvent("append", AppendBrickPerformer.class, AppendEventData.class)
            .registerEvent("deeplink", DeeplinkEventPerformer.class, DeeplinkEventData.class)
            .registerEvent("dismiss_modal",DismissModalPerformer.class,DismissModalEventData.class)
            .registerEvent("reload", ReloadPerformer.class, ReloadEventData.class)
            .registerEvent("subscribe_notification", SubscribeNotificationPerformer.class,
                SubscribeNotificationEventData.class)
            .registerEvent("unsubscribe_notification", UnsubscribeNotificationPerformer.class,
                NotificationEventData.class)
            .registerEvent("post_notification", PostNotificationPerformer.class,
                PostNotificationEventData.class)
            .registerEvent("show_modal", ShowModalPerformer.class, ShowModalEventData.class)
            .registerEvent("show_search", ShowSearchPerformer.class, ShowSearchData.class)
            .registerEvent("update_storage", UpdateStoragePerformer.class, UpdateStorageEventData.class)
            .registerEvent("exit", ExitPerformer.class, Object.class)
            .registerEvent("register_and_show_bottom_sheet",RegisterAndShowBottomSheetPerformer.class, RegisterAndShowBottomSheetEventData.class)
            .registerEvent("show_bottom_sheet",ShowBottomSheetPerformer.class,ShowBottomSheetEventData.class)
            .registerEvent("dismiss_bottom_sheet",DismissBottomSheetPerformer.class,DismissBottomSheetEventData.class)
            .registerEvent("execute_webview_method", ExecuteWebviewMethodPerformer.class, WebviewMethod.class)
            .registerEvent("register_and_render_webview", RegisterAndRenderWebviewPerformer.class, RegisterAndRenderWebviewData.class)
            .registerEvent("back",BackPressedEventPerformer.class,Object.class);


        // Each brick type gets a view builder in the brick view factory and a data class;
        // flox_empty and container use Object.class as their data type.
        registerBrick("list", ScrollableContainerBrickViewBuilder.class, ScrollableContainerBrickData.class)
            .registerBrick("paginated_list", PaginatedListBrickViewBuilder.class, PaginatedListBrickData.class)
            .registerBrick("loading", LoadingBrickViewBuilder.class, LoadingBrickData.class)
            .registerBrick("flox_empty", EmptyBrickViewBuilder.class, Object.class)
            .registerBrick("container", InvalidatingBrickViewBuilder.class, Object.class)
            .registerBrick("error", ErrorBrickViewBuilder.class, ErrorBrickData.class)
            .registerBrick("modal", ModalBrickViewBuilder.class, ModalData.class)
            .registerBrick("header", HeaderBrickViewBuilder.class, HeaderBrickData.class);
        // status_bar gets a data type but no view builder, unlike the other brick types registered
        // here; BrickHelper looks status bars up as children of containers.
        configuration.getSupportedBrickDataTypes().put("status_bar", StatusBarBrickData.class);
        // sticky_bottom_view reuses EmptyViewBuilder while keeping its own data class.
        registerBrick("webview", WebviewBrickViewBuilder.class, WebviewBrickData.class)
                .registerBrick("sticky_bottom_view", EmptyViewBuilder.class, StickyBottomViewBrickData.class);
    }

    /**
     * Creates a new Flox, stores its id in floxId, and registers the flox with the FloxManager
     * singleton before returning it.
     */
    public final Flox createFlox() {
        // The id is the module name followed by yyyyMMdd_HHmmss and a per-process sequence number,
        // so floxes created in the same second still get distinct ids.
        final String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // There is no separator between module and timestamp: with the module set in the
        // constructor, the id is "ADDRESSES_FORM_MODULE", then the yyyyMMdd_HHmmss text, then "_"
        // and the sequence number, for example a suffix "_3" on the third call in the process.
        floxId = configuration.getFloxModule() + timestamp + "_" + FLOX_ID_SEQUENCE.incrementAndGet();
        final Flox flox = new Flox(this);
        final FloxManager floxManager = FloxManager.getInstance();
        // The flox is stored when no entry has its id yet, or replaces an existing entry when it
        // reports a first load; an existing entry is kept only when the new flox is not on its
        // first load.
        if (!floxManager.floxes.containsKey(flox.getId()) || flox.isFirstLoad()) {
            floxManager.floxes.put(flox.getId(), flox);
        }
        return flox;
    }

    /**
     * Binds eventName to performerClass in the dispatcher and records dataClass as its data type;
     * returns this so registrations can be chained.
     */
    public final FloxInitializer registerEvent(final String eventName, final Class performerClass,
        final Class dataClass) {
        configuration.getEventDispatcher()
            .registerEventPerformer(eventName, performerClass);
        configuration.getSupportedEventDataTypes().put(eventName, dataClass);

        return this;
    }

    /**
     * Binds brickName to builderClass in the view factory and records dataClass as its data type;
     * returns this for chaining.
     */
    public final FloxInitializer registerBrick(final String brickName, final Class builderClass,
        final Class dataClass) {
        configuration.getBrickViewFactory().registerBuilder(brickName, builderClass);
        configuration.getSupportedBrickDataTypes().put(brickName, dataClass);

        return this;
    }
}

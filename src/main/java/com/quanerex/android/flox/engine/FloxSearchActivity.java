/*
 * A search page for a Flox instance. On first creation it reads the Flox id, module names,
 * transition mode, tracking and the triggering event from the intent extras; after recreation it
 * reads them from the saved state. It keeps the query typed in its search view, and
 * onSaveInstanceState writes all of these back together with the Flox instance. onCreate
 * configures the tracking behaviours and the entrance transition, and onCreateOptionsMenu sets up
 * the search view. onResume fetches the live Flox instance and marks search_view as its current
 * brick, closing the page if no instance is found.
 */
package com.quanerex.android.flox.engine;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.tortadex.driver.R;
import com.quanerex.android.action.bar.ActionBarComponent;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.action.bar.normal.ActionBarBehaviour;
import com.quanerex.android.action.bar.normal.NormalActionBarConfig;
import com.quanerex.android.analytics.AnalyticsBehaviour;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.WeakBehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourManager;
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.commons.crashtracking.CrashTrackBehaviour;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.flox.FloxTransition;
import com.quanerex.android.flox.engine.event_data_models.search.ShowSearchData;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.storage.FloxStorage;
import com.quanerex.android.flox.engine.tracking.AnalyticsConfigurator;
import com.quanerex.android.flox.engine.tracking.CrashTrackingCallback;
import com.quanerex.android.flox.engine.tracking.FloxTrack;
import com.quanerex.android.flox.engine.tracking.FloxTracking;
import com.quanerex.android.flox.engine.tracking.MelidataConfigurator;
import com.quanerex.android.flox.engine.widgets.search.SearchQueryListener;
import com.quanerex.android.flox.engine.widgets.search.SearchView;
import com.quanerex.android.melidata.behaviour.MelidataBehaviour;

import java.util.List;

@UiThread
public class FloxSearchActivity
    extends AbstractActivity
    implements SearchQueryListener {

    /**
     * Its ShowSearchData supplies the initial query, the placeholder and the background color, and
     * it may be null.
     */
    public FloxEvent showSearchEvent;
    public String floxId;
    public String floxModule;
    public String trackModule;
    /**
     * Set by readParameters with "none" as the default, and passed to FloxTransition for both the
     * enter and exit animations.
     */
    public String mode;

    public FloxTracking floxTracking;

    /**
     * Seeded from the event on first creation and from the saved state after recreation.
     * onQueryChanged keeps it current, and the search view is reset to it in onCreateOptionsMenu.
     */
    public String currentQuery;
    /**
     * Restored in onCreate only after recreation, and replaced in each onResume by the instance
     * that FloxManager holds. During a first onCreate it is therefore null.
     */
    public Flox flox;

    @Override
    public final void initBehaviours(BehaviourRegistry manager) {
        // An existing action bar behaviour is swapped for one with a back action, matching the
        // exit transition applied in onBackPressed.
        BehaviourManager behaviours = (BehaviourManager) manager;

        ActionBarBehaviour actionBarBehaviour = (ActionBarBehaviour) behaviours.findBehaviour(ActionBarBehaviour.class);

        if (actionBarBehaviour != null) {
            behaviours.remove(actionBarBehaviour);
        }
        behaviours.register(new ActionBarBehaviour((NormalActionBarConfig) new NormalActionBarConfig()
            .withAction(ActionBarComponent.Action.BACK)));

        final CrashTrackBehaviour crashTrackBehaviour = (CrashTrackBehaviour) behaviours.findBehaviour(CrashTrackBehaviour.class);

        if (crashTrackBehaviour != null) {
            // The crash tracking behaviour gets a callback bound to this activity, if that
            // behaviour is registered.
            crashTrackBehaviour.floxTracking = new CrashTrackingCallback(this);
        }
    }

    @Override
    public final void onBackPressed() {
        // The exit animation is set after super.onBackPressed has started finishing the activity,
        // which is when overridePendingTransition takes effect.
        super.onBackPressed();
        FloxTransition.configureExitTransition(mode, this);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flox_search_activity);

        // On first creation the intent extras must carry show_search_event, since getData is
        // called on it right away.
        if (savedInstanceState == null) {
            readParameters(getIntent().getExtras());
            ShowSearchData searchData = (ShowSearchData) showSearchEvent.getData();
            currentQuery = searchData == null ? null : searchData.getValue();
        } else {
            readParameters(savedInstanceState);
            currentQuery = savedInstanceState.getString("current_query");
            // Reads the Flox instance that onSaveInstanceState stored under the floxId key.
            flox = FloxManager.getInstance().restoreFlox(savedInstanceState, floxId);
        }

        // On first creation flox is still null, so tracking gets no storage.
        FloxStorage storage = flox != null ? flox.getStorage() : null;
        // A track module, when given, overrides the Flox module. For example, trackModule null and
        // floxModule "cart" gives "cart".
        String module = trackModule == null ? floxModule : trackModule;

        final BehaviourRegistry registry = asWeakBehaviours();
        final List<FloxTrack> tracks = floxTracking == null ? null : (List) floxTracking.getTracks();

        // With no weak behaviour registry, neither tracking behaviour is configured.
        if (registry != null) {
            final WeakBehaviourManager weakManager = (WeakBehaviourManager) registry;

            MelidataBehaviour melidataBehaviour = (MelidataBehaviour) weakManager.findBehaviour(MelidataBehaviour.class);
            if (melidataBehaviour != null) {
                melidataBehaviour.configuration = new MelidataConfigurator(module, (List) tracks, "search_view", storage);
            }

            AnalyticsBehaviour analyticsBehaviour = (AnalyticsBehaviour) weakManager.findBehaviour(AnalyticsBehaviour.class);
            if (analyticsBehaviour != null) {
                analyticsBehaviour.trackable = new AnalyticsConfigurator(module, (List) tracks, "search_view");
            }
        }

        //apply entrance transitions
        FloxTransition.configureEnterTransition(mode, this);

        ShowSearchData data = (ShowSearchData) showSearchEvent.getData();
        // A null or empty background keeps the default. Color.parseColor throws
        // IllegalArgumentException for an unknown color string; "#FFFFFF", for example, gives
        // white.
        if (data != null && !TextUtils.isEmpty(data.getBackground())) {
            getWindow().getDecorView().setBackgroundColor(Color.parseColor(data.getBackground()));
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(@NonNull final Menu menu) {
        getMenuInflater().inflate(R.menu.flox_activity_search, menu);
        // The search view is the action view of the inflated menu item. The placeholder is set
        // only when event data exists.
        SearchView view = (SearchView) menu.findItem(R.id.flox_search_view).getActionView();
        ShowSearchData data = (ShowSearchData) showSearchEvent.getData();
        if (data != null) {
            view.setPlaceholder(data.getPlaceholder());
        }
        view.setQuery(currentQuery);
        view.setQueryListener(this);

        // Paints the action bar white when an action bar controller is present.
        ActionBarController actionBar = getBehaviour(ActionBarController.class);
        if (actionBar != null) {
            actionBar.getView().setBackgroundColor(Color.WHITE);
        }

        // Returning true makes the menu display.
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The instance is fetched again on every resume, so it reflects the one currently held for
        // this id and context.
        flox = FloxManager.getFloxForContext(floxId, this);
        if (flox == null) {
            // Without an instance the page cannot work, so the failure is reported with the module
            // and id and the activity finishes.
            CrashReporter.reportException(new TrackableException(floxModule + ": Cannot get FloxInstance." + "FloxId: " + floxId));
            finish();
        } else {
            flox.setCurrentBrick("search_view");
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("FLOX_ID", floxId);
        outState.putString("FLOX_MODULE", floxModule);
        outState.putString("FLOX_TRACK_MODULE", trackModule);
        outState.putString("MODE", mode);
        outState.putSerializable("show_search_event", showSearchEvent);
        outState.putString("current_query", currentQuery);
        outState.putSerializable("FLOX_TRACKING", floxTracking);

        // The Flox instance is stored under its own id as the key, which onCreate passes back to
        // restoreFlox.
        outState.putSerializable(floxId, flox);
    }

    /** Keeps the query the user typed, so it survives recreation. */
    @Override
    public final void onQueryChanged(final String query) {
        currentQuery = query;
    }

    public final void readParameters(final Bundle state) {
        floxId = state.getString("FLOX_ID");
        floxModule = state.getString("FLOX_MODULE");
        trackModule = state.getString("FLOX_TRACK_MODULE");
        // getString with a default returns "none" when the key is missing or null, so
        // FloxTransition always receives a non-null mode from here. "none" maps to animation id 0.
        mode = state.getString("MODE", "none");
        floxTracking = (FloxTracking) state.getSerializable("FLOX_TRACKING");

        showSearchEvent = (FloxEvent) state.getSerializable("show_search_event");
    }
}

/*
 * Holds the settings one Flox setup shares. These are the brick view factory, the event
 * dispatcher, maps from type names to event and brick data classes, the screen orientation, the
 * action bar delegate, an optional intent factory, and maps from names to activity and fragment
 * classes. The maps and helpers are created in the constructor and the fields are final, so they
 * are never null. The class is Serializable, so it can travel inside a Bundle, but the intent
 * factory is transient and does not survive that trip.
 */
package com.quanerex.android.flox.engine;

import android.app.Activity;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.ScreenOrientation;
import com.quanerex.android.flox.engine.performers.ActionBarDelegate;
import com.quanerex.android.flox.engine.performers.DefaultActionBarDelegate;
import com.quanerex.android.flox.factories.IntentFactory;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@Model
public final class FloxConfiguration implements Serializable {

    private static final long serialVersionUID = 4582807014533232119L;

    private final BrickViewFactory brickViewFactory;
    private String floxModule;
    private final EventDispatcher eventDispatcher;
    /**
     * Filled by callers through getSupportedEventDataTypes, which returns this map itself rather
     * than a copy.
     */
    private final Map<String, Class<?>> eventDataTypes;
    private final Map<String, Class<?>> brickDataTypes;
    //device features
    private ScreenOrientation screenOrientation;
    private ActionBarDelegate actionBarDelegate;
    /**
     * This field is transient, so it is null after deserialization until setIntentFactory is
     * called again.
     */
    private transient IntentFactory intentFactory;
    private final Map<String, Class<? extends Activity>> supportedActivities;
    private final Map<String, Class<? extends Fragment>> supportedFragments;

    /**
     * Define Flox's Configuration.
     * Does not initialize a default value for the intent factory.
     */
    public FloxConfiguration() {
        this.brickViewFactory = new BrickViewFactory();
        this.eventDispatcher = new EventDispatcher();
        this.eventDataTypes = new HashMap<>();
        this.brickDataTypes = new HashMap<>();
        // This is the only assignment in this class, so getActionBarDelegate returns this default
        // delegate.
        this.actionBarDelegate = new DefaultActionBarDelegate();
        this.supportedActivities = new HashMap<>();
        this.supportedFragments = new HashMap<>();
    }

    public BrickViewFactory getBrickViewFactory() {
        return brickViewFactory;
    }

    /**
     * Returns null until setIntentFactory is called, and again after the configuration has been
     * deserialized.
     */
    @Nullable
    public IntentFactory getIntentFactory() {
        return intentFactory;
    }

    public EventDispatcher getEventDispatcher() {
        return eventDispatcher;
    }

    @Deprecated
    @Nullable
    public String getFloxModule() {
        return floxModule;
    }

    @Deprecated
    public void setFloxModule(final String floxModule) {
        this.floxModule = floxModule;
    }

    /**
     * The returned map is the live field, so a put on it registers a data type for every user of
     * this configuration.
     */
    public Map<String, Class<?>> getSupportedEventDataTypes() {
        return eventDataTypes;
    }

    public Map<String, Class<?>> getSupportedBrickDataTypes() {
        return brickDataTypes;
    }

    public void setIntentFactory(@Nullable IntentFactory intentFactory) {
        this.intentFactory = intentFactory;
    }

    /**
     * Allows you to handle how the views should be oriented, this configuration applies for all Flox cards.
     *
     * @param orientation for the screen.
     */
    public void setScreenOrientation(@Nullable ScreenOrientation orientation) {
        this.screenOrientation = orientation;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public ActionBarDelegate getActionBarDelegate() {
        return actionBarDelegate;
    }

    /**
     * A plain map lookup; it returns null for any name with no registered class.
     */
    public Class<? extends Activity> getActivityClassForBrick(final String actionClass) {
        return supportedActivities.get(actionClass);
    }

    public Class<? extends Fragment> getFragmentClassForBrick(final String actionClass) {
        return supportedFragments.get(actionClass);
    }
}

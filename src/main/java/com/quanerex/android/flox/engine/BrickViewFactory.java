package com.quanerex.android.flox.engine;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.view_builders.BrickViewBuilder;
import com.quanerex.android.flox.engine.view_builders.UnsupportedBrickViewBuilder;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Serialized along with its configuration; only builder classes are stored.
 */
public final class BrickViewFactory implements Serializable {

    private static final long serialVersionUID = 6101038771111904339L;

    private final Map<String, Class<? extends BrickViewBuilder>> builders;

    public BrickViewFactory() {
        this.builders = new HashMap<>();
    }

    /**
     * Create a view that represents a Brick instance. If no builder has been registered for its type, an
     * unsupported-brick builder is used.
     *
     * @param flox  instance that holds the basic information and configuration.
     * @param brick instance that we want to create a view for.
     * @return a view that represents the Brick, or null if the builder created none.
     */
    public View build(final Flox flox, final FloxBrick brick) {

        // Unregistered types fall back to an unsupported-brick builder.
        BrickViewBuilder builder = getBrickViewBuilder(brick.getType());
        LiveData liveData = brick.getOverlayLiveData();
        // Drops overlay observers left by an earlier build of this brick. Otherwise the
        // hasObservers check below would keep the old container as the overlay host.
        if (liveData != null) {
            AppCompatActivity activity = flox.getActivity();
            liveData.removeObservers(activity);
        }

        View view = builder.buildBrick(flox, brick);
        if (view != null) {
            // Tagged with the brick id before binding, so the view can be found by tag.
            view.setTag(brick.getId());
            builder.bindView(flox, view, brick);

            //If the liveData has no observers yet and the view is a FrameLayout, it acts as the overlay container.
            if (liveData != null && !liveData.hasObservers() && view instanceof FrameLayout) {
                liveData.observe(flox.getActivity(), getOverlayObserver(flox, view));
            }
        } else {
            // Binding still runs against a throwaway view when the builder creates none. The
            // method then returns null.
            builder.bindView(flox, new View(flox.getCurrentContext()), brick);
        }
        return view;
    }

    /**
     * Registered types are passed to OnboardingDataSource.newInstance and cast to a builder. Other
     * types get an UnsupportedBrickViewBuilder for that type.
     */
    public BrickViewBuilder getBrickViewBuilder(String type) {
        return builders.containsKey(type)
            ? (BrickViewBuilder) OnboardingDataSource.newInstance(builders.get(type))
            : getUnknownBrickBuilder(type);
    }

    /**
     * Register a new builder for a certain type.
     *
     * @param type    builder to register type.
     * @param builder class of the builders.
     * @throws IllegalArgumentException if this builders was already added.
     */
    public void registerBuilder(String type, Class<? extends BrickViewBuilder> builder) {
        // The first registration wins; a duplicate type throws instead of replacing it.
        if (!builders.containsKey(type)) {
            this.builders.put(type, builder);
        } else {
            throw new IllegalArgumentException("A builder was already added");
        }
    }

    /**
     * Creates the basic view to be used as a container.
     *
     * @param flox  instance.
     * @param brick type of the brick the we wants to build the view for.
     * @return a basic view for a container.
     */
    public View build(final Flox flox, final String brick) {
        // Here brick is a type name, not a brick id.
        BrickViewBuilder builder = getBrickViewBuilder(brick);
        return builder.buildContainer(flox);
    }

    /**
     * Construct a view based on the brick parameter, it will use the appropiate View Builder.
     *
     * @param flox  instance.
     * @param view  to bind information to.
     * @param brick instance that contains the configuration to build the view.
     */
    public void bind(final Flox flox, final View view, final FloxBrick brick) {
        // Rebinds an existing view only; no tagging and no overlay handling.
        BrickViewBuilder builder = getBrickViewBuilder(brick.getType());
        builder.bindView(flox, view, brick);
    }

    /**
     * Creates a Brick observer.
     *
     * @param flox      instance containing the liveData.
     * @param container for the overlay, it should be of a FrameLayout type.
     * @return an observer for the Brick.
     */
    public Observer getOverlayObserver(final Flox flox, final View container) {
        // The container should be the FrameLayout that build chose.
        return new OverlayBrickObserver(this, container, flox);
    }

    public UnsupportedBrickViewBuilder getUnknownBrickBuilder(final String type) {
        return new UnsupportedBrickViewBuilder(type);
    }
}

package com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core;

import com.quanerex.android.addresses.core.framework.flox.bricks.data.Spacing;
import com.quanerex.android.addresses.core.framework.flox.core.UpdatableFloxModel;

/**
 * The model of the visual style data that other models will inherit from.
 */
public abstract class BaseStyleData<T extends BaseStyleData> implements UpdatableFloxModel {

    /**
     * Fields are private, so backgroundColor, backgroundRadius and useShadow have no setter here;
     * only update changes them.
     */
    private Spacing spacing;

    private Visibility visibility;

    private String backgroundColor;

    private Float backgroundRadius;

    private Boolean useShadow;

    private BaseStyleData lastUpdate;

    @Override
    public void setLastUpdate(final UpdatableFloxModel updated) {
        // Throws ClassCastException unless the argument is a BaseStyleData or null.
        setLastUpdate((BaseStyleData) updated);
    }

    @Override
    public void update(final UpdatableFloxModel model) {
        // Every update overload casts and then delegates to update(T), so the merge
        // rules live in one place.
        update((T) model);
    }

    @Override
    public BaseStyleData getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(final BaseStyleData updated) {
        // Stores the given reference; update stores each model it merges here.
        lastUpdate = updated;
    }

    @Override
    public void update(final Object model) {
        // Throws ClassCastException unless the argument is a BaseStyleData or null.
        update((T) model);
    }

    /**
     * Updates this object with the attributes of the given model that are not null.
     *
     * @param model Updatable object with possible changes to be applied on other.
     */
    public void update(final T model) {
        // The merged model is kept as the pending update that the brick's observer binds.
        setLastUpdate(model);
        // Merge rule: a null model, or a null field in it, keeps the current value. For example, a
        // model with only backgroundColor set changes only backgroundColor.
        // Read through the class type: private fields are not visible through the type variable.
        final BaseStyleData<?> other = model;
        final Spacing newSpacing = (other != null) ? other.spacing : null;
        this.spacing = (newSpacing != null) ? newSpacing : this.spacing;
        final Visibility newVisibility = (other != null) ? other.visibility : null;
        this.visibility = (newVisibility != null) ? newVisibility : this.visibility;
        final String newBackgroundColor = (other != null) ? other.backgroundColor : null;
        this.backgroundColor = (newBackgroundColor != null) ? newBackgroundColor : this.backgroundColor;
        final Float newBackgroundRadius = (other != null) ? other.backgroundRadius : null;
        this.backgroundRadius = (newBackgroundRadius != null) ? newBackgroundRadius : this.backgroundRadius;
        final Boolean newUseShadow = (other != null) ? other.useShadow : null;
        this.useShadow = (newUseShadow != null) ? newUseShadow : this.useShadow;
    }

    public final String getBackgroundColor() {
        return backgroundColor;
    }

    public final Float getBackgroundRadius() {
        return backgroundRadius;
    }

    public final Spacing getSpacing() {
        return spacing;
    }

    public final Boolean getUseShadow() {
        return useShadow;
    }

    public final Visibility getVisibility() {
        return visibility;
    }

    public final void setSpacing(final Spacing spacing) {
        this.spacing = spacing;
    }

    public final void setVisibility(final Visibility visibility) {
        this.visibility = visibility;
    }
}

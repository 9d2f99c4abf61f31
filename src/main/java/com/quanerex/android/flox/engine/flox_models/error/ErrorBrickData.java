/*
 * Immutable data for an error brick: image name, title, subtitle and an action. All four are
 * copied from an ErrorBrickBuilder at construction and exposed through getters.
 */
package com.quanerex.android.flox.engine.flox_models.error;

import com.quanerex.android.commons.serialization.annotations.Model;
import com.quanerex.android.flox.engine.flox_models.Action;

import java.io.Serializable;

@Model
public class ErrorBrickData implements Serializable
{

    private static final long serialVersionUID = -124495318742689153L;
    private final String imageName;
    private final String title;
    private final String subtitle;
    private final Action action;

    /**
     * The builder is read only once here, so later changes to it don't reach this object, though
     * the Action reference is shared. A null builder throws NullPointerException.
     */
    public ErrorBrickData(final ErrorBrickBuilder builder)
    {
        this.imageName = builder.imageName;
        this.title = builder.title;
        this.subtitle = builder.subtitle;
        this.action = builder.action;
    }

    public Action getAction()
    {
        return action;
    }

    public String getImageName()
    {
        return imageName;
    }

    public String getSubtitle()
    {
        return subtitle;
    }

    public String getTitle()
    {
        return title;
    }
}

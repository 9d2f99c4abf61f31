/*
 * Serializable header model holding a title, colors, shadow, navigation, actions, a heading flag,
 * status bar and tint colors, and a mode. Getters return fields as stored. Setters exist only for
 * actions, header color, shadow and title, so this class never writes the other fields.
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;
import java.util.List;

@Model
public class StandardHeader implements Serializable
{
    private static final long serialVersionUID = 675746882642184728L;
    private String title;
    private String headerColor;
    private String shadow;
    private HeaderNavigation navigation;
    private List<HeaderAction> actions;
    /**
     * Starts as FALSE, so getHeading returns FALSE rather than null until another value is
     * assigned.
     */
    private Boolean isHeading = Boolean.FALSE;
    private String statusBarColor;
    private String tintColor;
    /**
     * RenderBrickPerformer reads this to choose the header activity; null keeps FloxActivity.
     */
    private HeaderMode mode;

    public List<HeaderAction> getActions()
    {
        return actions;
    }

    public String getHeaderColor()
    {
        return headerColor;
    }

    public Boolean getHeading()
    {
        return isHeading;
    }

    public HeaderMode getMode()
    {
        return mode;
    }

    public HeaderNavigation getNavigation()
    {
        return navigation;
    }

    public String getShadow()
    {
        return shadow;
    }

    public String getStatusBarColor()
    {
        return statusBarColor;
    }

    public String getTintColor()
    {
        return tintColor;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * The caller's list is stored itself, so later changes to it show through getActions.
     */
    public void setActions(final List<HeaderAction> actions)
    {
        this.actions = actions;
    }

    public void setHeaderColor(final String headerColor)
    {
        this.headerColor = headerColor;
    }

    public void setShadow(final String shadow)
    {
        this.shadow = shadow;
    }

    public void setTitle(final String title)
    {
        this.title = title;
    }
}

/*
 * Loading brick settings: background color, spinner size and text, exposed through final getters
 * that subclasses cannot override. It does not implement Serializable.
 */
package com.quanerex.android.flox.engine.flox_models.loading;

import com.quanerex.android.commons.serialization.annotations.Model;

@Model
public class LoadingBrickData
{
    private String backgroundColor;
    private SpinnerSize spinnerSize;
    private String text;

    public LoadingBrickData(final LoadingBrickBuilder loadingBrickBuilder)
    {
        throw null;
    }

    public final String getBackgroundColor()
    {
        return backgroundColor;
    }

    public final SpinnerSize getSpinnerSize()
    {
        return spinnerSize;
    }

    public final String getText()
    {
        return text;
    }
}

/*
 * Read-only status bar data: a background color string and a text style. TYPE names the brick type
 * "status_bar".
 */
package com.quanerex.android.flox.engine.flox_models;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

@Model
public class StatusBarBrickData implements Serializable {

    public static final String TYPE = "status_bar";
    private static final long serialVersionUID = 1752073767650804903L;

    private String backgroundColor;
    /**
     * Null when absent; no default is applied here.
     */
    private StatusBarTextStyle textStyle;

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public StatusBarTextStyle getTextStyle() {
        return textStyle;
    }
}

package com.quanerex.android.action.bar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public interface ActionBarFactory {

    /**
     * Default action bar builder.
     *
     * @param activity active instance
     * @param toolbar actionbar.
     * @return new instance.
     */
    ActionBarController createController(AppCompatActivity activity, Toolbar toolbar);

    void applyTextSize();

    void applyTextStyle();

    /**
     * Returns nothing, so callers invoke it for its side effect and then set a background color
     * themselves.
     */
    void getBackgroundColor();

    void applyTitleColor();

    void applyFont();

}

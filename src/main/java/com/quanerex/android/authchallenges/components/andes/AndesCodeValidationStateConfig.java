/*
 * Describes how one validation state looks: background, border, icon and text colors, a message
 * derived from given text, and an icon built from a Context.
 */
package com.quanerex.android.authchallenges.components.andes;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.quanerex.android.andesui.color.AndesColor;

public interface AndesCodeValidationStateConfig {
    AndesColor getBackgroundColor();

    AndesColor getBorderColor();

    AndesColor getIconColor();

    String getMessage(String text);

    AndesColor getTextColor();

    Drawable icon(Context context);

}

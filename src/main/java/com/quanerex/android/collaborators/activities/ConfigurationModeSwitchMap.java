/*
 * Gives each ConfigurationMode a fixed case number from 1 to 6, indexed by ordinal, so a switch
 * does not depend on the enum's declaration order.
 */
package com.quanerex.android.collaborators.activities;

import com.quanerex.android.collaborators.behaviours.models.ConfigurationMode;

/**
 * Lookup table used by switches over {@link ConfigurationMode}.
 */
public abstract class ConfigurationModeSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$collaborators$behaviours$models$ConfigurationMode;

    static {
        int[] ordinals = new int[ConfigurationMode.values().length];
        // Each NoSuchFieldError catch leaves a slot at 0 if that constant is absent at run time,
        // so a switch falls to its default branch.
        try {
            // REQUIRED_SCOPES is fourth in the enum (ordinal 3), so ordinals[3] = 1, while NONE,
            // declared first, gets ordinals[0] = 6.
            ordinals[ConfigurationMode.REQUIRED_SCOPES.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ConfigurationMode.SHOW_SHIELD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ConfigurationMode.SUPPORTED_SCOPES.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ConfigurationMode.SUPPORT_OPERATORS.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ConfigurationMode.SET_SHOW_SHIELD.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            ordinals[ConfigurationMode.NONE.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$com$mercadolibre$android$collaborators$behaviours$models$ConfigurationMode = ordinals;
    }
}

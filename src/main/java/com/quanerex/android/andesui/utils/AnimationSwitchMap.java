/*
 * Builds two lookup tables once, when the class is initialized. They turn AnimationsUtils Position
 * and Fade constants into small case numbers, indexed by each constant's ordinal().
 */
package com.quanerex.android.andesui.utils;

/**
 * The animation switch map.
 */
public abstract class AnimationSwitchMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$utils$AnimationsUtils$Position;
    public static final int[] $SwitchMap$com$mercadolibre$android$andesui$utils$AnimationsUtils$Fade;

    static {
        // The array is sized by values().length, so every ordinal is a valid index. Any constant
        // not assigned below reads as 0. For example, the slot at LEFT.ordinal() holds 2.
        int[] positions = new int[AnimationsUtils.Position.values().length];
        positions[AnimationsUtils.Position.CENTER.ordinal()] = 1;
        positions[AnimationsUtils.Position.LEFT.ordinal()] = 2;
        positions[AnimationsUtils.Position.TOP.ordinal()] = 3;
        positions[AnimationsUtils.Position.RIGHT.ordinal()] = 4;
        positions[AnimationsUtils.Position.BOTTOM.ordinal()] = 5;
        $SwitchMap$com$mercadolibre$android$andesui$utils$AnimationsUtils$Position = positions;
        // Fade uses the same scheme: IN maps to 1 and OUT maps to 2.
        int[] fades = new int[AnimationsUtils.Fade.values().length];
        fades[AnimationsUtils.Fade.IN.ordinal()] = 1;
        fades[AnimationsUtils.Fade.OUT.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$andesui$utils$AnimationsUtils$Fade = fades;
    }
}

/*
 * Maps each VersionUpdateAction ordinal to a case index: FORCE gives 1, SUGGESTED gives 2, and
 * NONE keeps the array default of 0.
 */
package com.tortadex.driver.mvvm.splash;

import com.tortadex.driver.mvvm.model.update.VersionUpdateAction;

/**
 * Maps {@link VersionUpdateAction} ordinals to switch case indexes.
 */
public abstract class VersionUpdateActionMap {

  public static final int[] $SwitchMap$com$tortadex$driver$mvvm$model$update$VersionUpdateAction;

  static {
    int[] mapping = new int[VersionUpdateAction.values().length];
    // If a constant is missing at run time, the NoSuchFieldError is swallowed and its slot stays
    // 0.
    try {
      mapping[VersionUpdateAction.FORCE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      mapping[VersionUpdateAction.SUGGESTED.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$tortadex$driver$mvvm$model$update$VersionUpdateAction = mapping;
  }

}

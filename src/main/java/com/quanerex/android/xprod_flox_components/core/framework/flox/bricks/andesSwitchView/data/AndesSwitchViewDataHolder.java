/*
 * Declares an empty final class with no fields, constructors or methods.
 */
package com.quanerex.android.xprod_flox_components.core.framework.flox.bricks.andesSwitchView.data;

public final class AndesSwitchViewDataHolder {

}

/*
 * Fixed list of the two supported Platform constants; because it comes from Arrays.asList, it
 * cannot grow or shrink.
 */
package com.quanerex.android.login;

import java.util.Arrays;
import java.util.List;

public abstract class PlatformConstants {

    public static final List supportedPlatforms = Arrays.asList(new Platform[]{Platform.MERCADO_PAGO, Platform.MERCADO_PAGO_SMART_POS});
}

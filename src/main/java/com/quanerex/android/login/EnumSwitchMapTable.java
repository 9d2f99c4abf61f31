/*
 * Lookup tables that turn an enum constant's ordinal into a small fixed case number, so switch
 * statements can branch on SiteId and Platform values. The static initializer fills both arrays
 * once: SiteId first, with cases 1 to 18, then Platform, with cases 1 and 2. A slot that is never
 * assigned stays 0, which matches no case label, so such a value falls to the switch's default
 * branch.
 */
package com.quanerex.android.login;

import com.quanerex.android.commons.core.model.SiteId;

/**
 * Ordinal lookup tables for switches over {@link SiteId} and {@link Platform}.
 */
public abstract class EnumSwitchMapTable {

    /**
     * Sized from SiteId.values() at class load, so there is one slot for each constant present at
     * runtime.
     */
    public static final int[] $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId = new int[SiteId.values().length];
    /**
     * Final but assigned in the static block, only after every SiteId entry has been tried.
     */
    public static final int[] $SwitchMap$com$mercadolibre$android$login$Platform;

    static {
        try {
            // Each assignment sits in its own try, so a constant missing from the runtime enum
            // raises NoSuchFieldError. That error is swallowed, and only that slot stays 0 while
            // the remaining assignments still run.
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MLA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MBO.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MLB.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MLC.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MCO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MCR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MRD.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MEC.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MGT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MHN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MLM.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MNI.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MPA.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MPE.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MPY.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MSV.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MLU.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$commons$core$model$SiteId[SiteId.MLV.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Sized the same way as the SiteId table, one slot for each Platform constant at runtime.
        $SwitchMap$com$mercadolibre$android$login$Platform = new int[Platform.values().length];
        try {
            $SwitchMap$com$mercadolibre$android$login$Platform[Platform.MERCADO_PAGO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$mercadolibre$android$login$Platform[Platform.MERCADO_PAGO_SMART_POS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}

/*
 * A class name maps to a tracking initiative through the package prefixes in
 * ModuleTrackingRegistry's static map, read by both ModuleTrackingInfo and ModuleResolver. The map
 * is shared static state, so clear empties it after each test.
 */
package com.quanerex.android.commons.moduletracking;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ModuleTrackingTest {

    @After
    public void clear() {
        ModuleTrackingRegistry.initiativesByPackage.clear();
    }

    @Test
    public void aClassBelongsToTheInitiativeOfItsLongestWhitelistedPackage() {
        ModuleTrackingRegistry.initiativesByPackage.put("com.tortadex", new Initiative("flex"));
        // The two nested packages make the longer one win for classes inside it.
        ModuleTrackingRegistry.initiativesByPackage.put("com.tortadex.scan", new Initiative("scan"));

        assertEquals("scan", ModuleTrackingInfo.fromClassName("com.tortadex.scan.ScanModule").moduleName);
        assertEquals("flex", ModuleResolver.resolve("com.tortadex.driver.BaseApplication").name);
        // A class under no registered package gets the fallback initiative "all_else_mobile".
        assertEquals("all_else_mobile", ModuleTrackingInfo.getTrackingInitiative("com.quanerex.android.login.X").id);
    }

    @Test
    public void aPackageThatOnlyBeginsWithAWhitelistedNameIsNotInIt() {
        ModuleTrackingRegistry.initiativesByPackage.put("com.tortadex", new Initiative("flex"));
        ModuleTrackingRegistry.initiativesByPackage.put("com.tortadex.scan", new Initiative("scan"));

        // "com.tortadex.scanner" begins with the string "com.tortadex.scan" but is not in that
        // package, so it falls back to "com.tortadex".
        assertEquals("flex", ModuleTrackingInfo.fromClassName("com.tortadex.scanner.ScannerActivity").moduleName);
    }
}

package com.tortadex.driver.util.version

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The comparison the splash uses to decide whether the app's version is still supported. */
class VersionUtilsTest {

    @Test
    fun comparesPartsAsNumbersWithMissingPartsAsZero() {
        assertTrue(VersionUtils.parseVersion("8.10.0") > VersionUtils.parseVersion("8.9.1"))
        assertEquals(0, VersionUtils.parseVersion("8.1").compareTo(VersionUtils.parseVersion("8.1.0")))
        assertTrue(VersionUtils.parseVersion("8.1.0") < VersionUtils.parseVersion("8.2.0-beta"))
    }
}

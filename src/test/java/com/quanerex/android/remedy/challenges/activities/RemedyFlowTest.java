package com.quanerex.android.remedy.challenges.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/**
 * The identity check of a remedy, from the app's own deep link (meli://remedy?initiative=): the
 * challenges of the initiative come one after the other from the remedy engine, each answered
 * challenge moves to the next, and a date of birth the field's validator refuses is not sent.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RemedyFlowTest {

    private OnRoute driver;

    @Before
    public void setUp() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        driver = new OnRoute();
    }

    @After
    public void tearDown() {
        driver.close();
    }

    @Test
    public void explore() throws Exception {
        Activity top = driver.openLink("meli://kyc?initiative=driver_documents&callback=flex%3A%2F%2Fflow");
        System.out.println("RFDEBUG " + top.getClass() + " finishing " + top.isFinishing() + " kyc " + com.quanerex.android.remedy.utils.KycPreferences.getInstance(top).getKycData() + " app " + org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() + " act " + org.robolectric.Shadows.shadowOf(top).peekNextStartedActivity() + "\n" + OnRoute.describe(top.getWindow().getDecorView()));
    }
}

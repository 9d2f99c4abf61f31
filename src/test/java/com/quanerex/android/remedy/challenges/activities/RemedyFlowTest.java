/*
 * Runs the remedy screens inside Robolectric under a custom runner, which swaps in shadows for the
 * Play Services availability and location classes and instruments those two packages. setUp gives
 * each test a fresh OnRoute driver and a connected phone, and tearDown closes that driver. Most
 * tests open a kyc link whose initiative picks the server's script, then read views, the started
 * activities or the server's own state through driver.call and driver.servers. The others build
 * one object directly (a text field, a form adapter, a parcel, a debug menu) and need no driver.
 */
package com.quanerex.android.remedy.challenges.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.view.View;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.Menu;
import android.view.MenuInflater;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import com.quanerex.android.andesui.textfield.state.AndesTextfieldState;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.remedies.activities.CheckStepActivity;
import com.quanerex.android.remedy.adapters.FormItemsAdapter;
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment;
import com.quanerex.android.remedy.challenges.fragments.RRNDialogFragment;
import com.quanerex.android.remedy.core.activities.DebugModeBehaviour;
import com.quanerex.android.remedy.core.dialogs.DialogableFragment;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.InputModel;
import com.quanerex.android.remedy.holders.TextFieldHolder;
import com.quanerex.android.remedy.dtos.Prefix;
import com.quanerex.android.remedy.landing.LandingActivity;
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.OpeningHour;
import com.quanerex.android.remedy.unified_onboarding.dtos.schedule.SchedulerItemSelected;
import com.quanerex.android.remedy.widgets.KycTextField;
import com.tortadex.android.gorgory.ReadyPhone;
import com.tortadex.driver.R;
import com.tortadex.driver.start.AppRunner;
import com.tortadex.driver.start.PlayServicesStandIn;
import com.tortadex.driver.step.OnRoute;
import com.tortadex.driver.step.scanner.view.ScanListActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The identity check from the app's own deep link (meli://kyc?initiative=): the KYC service's
 * landing, whose start opens the remedy deep link (meli://remedy) and the challenges of the remedy
 * engine; a date of birth the field's validator refuses is shown as an error and not sent; a valid
 * one passes the remote validation and moves to the next challenge, whose answer ends the remedies
 * (back to the callback, the driver flow); a KYC initiative without a landing goes straight to its
 * challenges and ends on its congrats; an identity check challenge opens the check, the
 * terms' button waits for each of its boxes (in an upload modal given back its files too), the
 * debug menu's rester dialog outlives a rotation, and a saved day group keeps its ids through a parcel;
 * a form's text row recycled for an editable input takes typing again, and a dropdown prefix
 * without a picked item sends its first item's type.
 */
@RunWith(AppRunner.class)
@Config(shadows = {PlayServicesStandIn.Availability.class, PlayServicesStandIn.Locations.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.gms.location"})
public class RemedyFlowTest {

    // Opened anew before each test and closed after it, so no server state or started screen leaks
    // from one test into the next.
    private OnRoute driver;

    @Before
    public void setUp() throws Exception {
        driver = new OnRoute();
        // A phone on Wi-Fi with internet.
        ConnectivityManager connectivity = ReadyPhone.prepare().getSystemService(ConnectivityManager.class);
        // The capabilities give the phone a Wi-Fi transport with internet and are tied to the
        // active network, so a connectivity check in the app sees a usable connection before any
        // call.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        Shadows.shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
    }

    @After
    public void tearDown() {
        // Closing the driver after each test, even a failed one, frees what it opened so the next
        // setUp starts clean.
        driver.close();
    }

    @Test
    public void theKycLandingRunsTheRemediesToTheCallbackAndARefusedDateIsNotSent() throws Exception {
        // The callback is percent-encoded so that it stays a single query value of the kyc link.
        Activity landing = driver.openLink("meli://kyc?initiative=driver_documents&callback=flex%3A%2F%2Fflow");
        assertNotNull("the landing of the KYC service", OnRoute.withText(landing, "Confirm your identity"));

        Activity challenge = driver.click(landing, "Start");
        assertEquals(ChallengeActivity.class, challenge.getClass());
        OnRoute.assertShown(challenge, "When were you born?");

        KycTextField date = challenge.findViewById(R.id.remedy_fragment_item_manual_input_textfield);
        // The field is already in ERROR before any typing, and the message below it says why.
        assertEquals(AndesTextfieldState.ERROR, date.getEditText().getState());
        assertNotNull(OnRoute.withText(challenge, "Enter a valid date"));
        // Asking the server which challenge is current proves that nothing was sent: the engine
        // still stands on birthdate.
        assertEquals("birthdate", driver.call("api.payments.example", "GET",
                "remedy-engine-middle-end/remedies/driver_documents/challenge", "").getAsJsonObject("challenge").get("id").getAsString());

        // A valid date: next sends it to the remote validation, whose answer ends the page and sends the challenge.
        View next = challenge.findViewById(R.id.remedy_fragment_manual_input_next_button);
        // assertShown returns the view that shows the text, so this checks that the visible "next"
        // label is the button itself.
        assertEquals(next, OnRoute.assertShown(challenge, challenge.getString(R.string.remedy_next)));
        // Next stays disabled while the date is incomplete. Typing 01/01/1990 fills all eight
        // digits, and only then is the button enabled.
        assertFalse("next waits for a whole date", next.isEnabled());
        date.setText("01/01/1990");
        assertTrue("next takes a whole date", next.isEnabled());
        next.performClick();
        // follow() returns the screen the app moved to once the validation's answer arrived.
        Activity vehicle = driver.follow();
        assertNotNull("the next challenge", OnRoute.withText(vehicle, "Motorbike"));
        assertTrue(driver.servers.requests("api.payments.example").contains(
                "POST /remedy-engine-middle-end/remedies/validations/driver_documents/birthdate"));

        // The last answer ends the remedies: the engine has none left, so the app opens its callback.
        Activity flow = driver.click(vehicle, "Motorbike");
        // After the last answer the server reports the flow as success, which is why the app goes
        // on to the callback's screen.
        assertEquals("success", driver.call("api.payments.example", "GET",
                "remedy-engine-middle-end/remedies/driver_documents/challenge", "").get("flow_status").getAsString());
        assertEquals(ScanListActivity.class, flow.getClass());
    }

    @Test
    public void aKycInitiativeWithoutLandingRunsItsChallengeToTheCongrats() throws Exception {
        // The driver_vehicle initiative has no landing, so the link itself opens the challenge.
        Activity challenge = driver.openLink("meli://kyc?initiative=driver_vehicle&callback=flex%3A%2F%2Fflow");
        assertEquals(ChallengeActivity.class, challenge.getClass());
        Activity congrats = driver.click(challenge, "Bicycle");
        assertEquals(CongratsActivity.class, congrats.getClass());
        OnRoute.assertShown(congrats, "Your vehicle is saved");
    }

    @Test
    public void anIdentityCheckChallengeWithoutRedirectOpensTheCheck() throws Exception {
        driver.openLink("meli://kyc?initiative=driver_identity&callback=flex%3A%2F%2Fflow");
        // opened() returns the started CheckStepActivity, or null if none was started, which the
        // next assertion catches.
        CheckStepActivity check = driver.opened(CheckStepActivity.class);
        assertNotNull("the identity check opened", check);
        // The check's link carries the server's transaction id and no redirect_deeplink parameter.
        assertEquals("iv-1", check.getIntent().getData().getQueryParameter("transaction_id"));
        assertNull(check.getIntent().getData().getQueryParameter("redirect_deeplink"));
    }

    @Test
    public void theDebugMenusResterDialogComesBackAfterARotation() throws Exception {
        Activity challenge = driver.openLink("meli://kyc?initiative=driver_vehicle&callback=flex%3A%2F%2Fflow");
        // The cast to Parcel chooses which constructor of DebugModeBehaviour takes the null. The
        // tag is what lets the dialog be found again after the rotation.
        new RRNDialogFragment(new DebugModeBehaviour((Parcel) null)).show(((FragmentActivity) challenge).getSupportFragmentManager(), "DebugModeBehaviour");
        challenge.recreate();
        // recreate() replaces the activity, so the dialog is looked up by its tag in the fragment
        // manager of the new one that follow() returns.
        View dialog = ((FragmentActivity) driver.follow()).getSupportFragmentManager().findFragmentByTag("DebugModeBehaviour").requireView();
        assertTrue(dialog.findViewById(R.id.rrn_edittext).isShown());
    }

    @Test
    public void theTermsButtonWaitsForEveryCheckboxAimedAtIt() throws Exception {
        Activity terms = driver.openLink("meli://kyc?initiative=driver_terms&callback=flex%3A%2F%2Fflow");
        OnRoute.assertShown(terms, "Accept the terms");
        // One of the two checkboxes aimed at the button is unchecked, so the button must stay
        // disabled.
        assertFalse("one of its two boxes is not checked", terms.findViewById(R.id.tycPrimaryAction).isEnabled());
    }

    @Test
    public void theCameraOptionOnAPhoneWithoutACameraAppStartsNothing() throws Exception {
        Activity upload = driver.openLink("meli://kyc?initiative=driver_license&callback=flex%3A%2F%2Fflow");
        ShadowApplication phone = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        phone.grantPermissions(Manifest.permission.CAMERA);
        // With activity checks on, a started intent that no installed activity resolves fails
        // instead of being recorded.
        phone.checkActivities(true);
        // Drains the starts queued so far, so that the assertion below only sees what the
        // uploader's click starts.
        while (phone.getNextStartedActivity() != null) {
            // the screens opened so far
        }
        upload.findViewById(R.id.remedy_fragment_upload_uploader).performClick();
        assertNull(phone.getNextStartedActivity());
    }

    @Test
    public void anUploadModalWithItsFilesBackWaitsForItsCheckbox() throws Exception {
        FragmentActivity papers = (FragmentActivity) driver.openLink("meli://kyc?initiative=driver_papers&callback=flex%3A%2F%2Fflow");
        Bundle args = new Bundle();
        args.putBoolean("challenge_modal", true);
        // The modal flag and the list of file URIs rebuild the upload modal as if its files had
        // come back. Even with one file attached, continue waits for the checkbox.
        args.putParcelableArrayList("challenge_urilist", new ArrayList<>(List.of(Uri.parse("file:///sdcard/insurance.jpg"))));
        DialogableFragment modal = new DialogableFragment();
        modal.setArguments(args);
        modal.show(papers.getSupportFragmentManager(), "dialog_form");
        driver.follow();
        assertFalse(modal.requireView().findViewById(R.id.remedy_fragment_upload_continue).isEnabled());
    }

    @Test
    public void aDropdownPrefixWithoutASelectedItemSendsTheFirstItemsType() {
        Prefix prefix = SerializationManager.getGson().fromJson("{\"view_type\":\"dropdown\",\"title\":\"Document\","
                + "\"items\":[{\"label\":\"DNI\",\"type\":\"dni\"},{\"label\":\"Passport\",\"type\":\"passport\"}]}", Prefix.class);
        // The field is built without an activity, straight on the application context.
        KycTextField field = new KycTextField(RuntimeEnvironment.getApplication());
        field.setUpPrefix(prefix);
        // No item is selected, so the field reports the first item's type, dni, rather than
        // passport.
        assertEquals("dni", field.getType());
    }

    @Test
    public void theLoadingKeepsAHiddenActionBarHidden() throws Exception {
        LandingActivity landing = (LandingActivity) driver.openLink("meli://kyc?initiative=driver_documents&callback=flex%3A%2F%2Fflow");
        landing.getSupportActionBar().hide();
        // showLoading must leave an action bar that was hidden before still hidden.
        landing.showLoading();
        assertFalse(landing.getSupportActionBar().isShowing());
    }

    @Test
    public void aFormRowRecycledFromADisabledInputForAnEditableOneIsEnabled() {
        Gson gson = new Gson();
        InputFormFragment form = new InputFormFragment();
        // The same fragment fills every one of the adapter's six other arguments. Position 0 is a
        // document input with editable false; position 1 is a name input with no editable key.
        FormItemsAdapter adapter = new FormItemsAdapter(List.of(
                new InputModel(gson.fromJson("{\"type\":\"document\",\"editable\":false}", Input.class)),
                new InputModel(gson.fromJson("{\"type\":\"name\"}", Input.class))), form, form, form, form, form, form);
        // AppCompat widgets need an AppCompat theme, so the row is inflated in a themed context.
        FrameLayout parent = new FrameLayout(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), androidx.appcompat.R.style.Theme_AppCompat_Light));
        // One holder is created and then bound twice, which copies recycling: first to the
        // disabled input, then to the editable one, whose state must go back to IDLE.
        TextFieldHolder row = (TextFieldHolder) adapter.createViewHolder(parent, FormItemsAdapter.TYPE_TEXT);
        adapter.bindViewHolder(row, 0);
        assertEquals(AndesTextfieldState.DISABLED, row.textField.getEditText().getState());
        adapter.bindViewHolder(row, 1);
        assertEquals(AndesTextfieldState.IDLE, row.textField.getEditText().getState());
    }

    @Test
    public void aSavedDayGroupKeepsItsIdsThroughAParcel() {
        SchedulerItemSelected monday = new SchedulerItemSelected(null, null, false, 1);
        monday.id = "monday";
        SchedulerItemSelected group = new SchedulerItemSelected(List.of(monday), List.of(new OpeningHour("09:00", "18:00", 0)), false, 0);
        group.id = "group-1";
        // The group, with its one nested day and opening hour, is written to a parcel. The
        // position is rewound to 0 before the read, because reading from the end would find no
        // data.
        Parcel parcel = Parcel.obtain();
        group.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SchedulerItemSelected back = SchedulerItemSelected.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals("group-1", back.id);
        // The ids survive at both levels, the group's and its nested day's, and the hour's close
        // time survives as well.
        assertEquals("monday", back.days.get(0).id);
        assertEquals("18:00", back.hours.get(0).close);
    }

    @Test
    public void sevenTapsOnAdvancedOptionsInTheDebugMenuHideTheEntry() {
        DebugModeBehaviour debug = new DebugModeBehaviour((Parcel) null);
        // A PopupMenu supplies a real Menu for the debug behaviour to inflate its items into.
        Menu menu = new PopupMenu(RuntimeEnvironment.getApplication(), new View(RuntimeEnvironment.getApplication())).getMenu();
        debug.onCreateOptionsMenu(menu, new MenuInflater(RuntimeEnvironment.getApplication()));
        // Seven taps on advanced_options, with the main looper run after each so that any work the
        // tap posts has run before the next tap and before the check.
        for (int tap = 0; tap < 7; tap++) {
            debug.onOptionsItemSelected(menu.findItem(R.id.advanced_options));
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(menu.findItem(R.id.advanced_options).isVisible());
    }
}

/*
 * Lets the user set a logo during onboarding by picking an image, cropping it and showing the
 * result in a logo widget. onViewCreated binds the views and shows a spinner until showContent
 * swaps in the content. observeViewModel connects four LiveData streams of the LogoViewModel, and
 * refreshState toggles the four action widgets from the logo's emptiness. Picking runs as a chain
 * of request codes: checkPermissionsAndPick asks for read permission (10) when needed, and
 * openImagePicker starts a picker (103). handleImageResult then turns a picked image into a crop
 * request (203) and the crop result into the widget's image.
 */
package com.quanerex.android.remedy.unified_onboarding.challenges.logo;

import androidx.lifecycle.ViewModelProvider;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelStore;

import com.tortadex.driver.R;
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy;
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.unified_onboarding.challenges.dropdown.SearchableViewModelFactory;
import com.quanerex.android.remedy.unified_onboarding.core.base.OuBaseViewModel;
import com.quanerex.android.remedy.unified_onboarding.core.base.middle_base.OUMiddleBaseFragment;
import com.quanerex.android.remedy.unified_onboarding.widgets.ActionWidget;
import com.quanerex.android.remedy.unified_onboarding.widgets.LogoWidget;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.g;
import com.theartofdev.edmodo.cropper.j;
import com.theartofdev.edmodo.cropper.k;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava2.f;

public class OULogoFragment extends OUMiddleBaseFragment<LogoViewModel> {

    public LogoWidget logoWidget;

    public ConstraintLayout fragmentLayout;

    public ConstraintLayout spinnerLayout;

    public ActionWidget secondaryAction;

    public ActionWidget thirdAction;

    public ActionWidget fourthAction;

    public ActionWidget actionButton;

    public static final int NONE = 0;

    @Override
    public final int getLayoutId() {
        return R.layout.remedy_fragment_ou_logo;
    }

    @Override
    public final void onViewCreated(final View view, final Bundle savedInstanceState) {
        // rootView comes from the base class; actionButton alone is looked up through the view
        // argument.
        super.onViewCreated(view, savedInstanceState);
        actionButton = view.findViewById(R.id.actionButton);
        actionButton.setHierarchy(AndesButtonHierarchy.TRANSPARENT);
        actionButton.clearError();
        logoWidget = rootView.findViewById(R.id.logoWidget);
        secondaryAction = rootView.findViewById(R.id.secondaryAction);
        thirdAction = rootView.findViewById(R.id.thirdAction);
        fourthAction = rootView.findViewById(R.id.fourthAction);
        fragmentLayout = rootView.findViewById(R.id.layoutFragment);
        // Content starts hidden behind the spinner; only showContent reverses this.
        fragmentLayout.setVisibility(View.GONE);
        spinnerLayout = rootView.findViewById(R.id.layoutSpinner);
        spinnerLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final OuBaseViewModel createViewModel(final ChallengeResponse response) {
        // ViewModelProvider returns the LogoViewModel already held in this fragment's store when
        // there is one, so the factory only builds a new instance the first time.
        final SearchableViewModelFactory factory = new SearchableViewModelFactory(response, 1);
        final ViewModelStore viewModelStore = getViewModelStore();
        return new ViewModelProvider(viewModelStore, factory).get(LogoViewModel.class);
    }

    @Override
    public final void observeViewModel() {
        // Each stream gets its own OULogoFragmentObserver, told apart by the index 0 to 3. Bound
        // to the view lifecycle, they stop receiving when the view is destroyed and are not
        // doubled when it is recreated.
        viewModel.trackingLiveData.observe(getViewLifecycleOwner(), new OULogoFragmentObserver(this, 0));
        viewModel.logoLiveData.observe(getViewLifecycleOwner(), new OULogoFragmentObserver(this, 1));
        viewModel.actionLiveData.observe(getViewLifecycleOwner(), new OULogoFragmentObserver(this, 2));
        viewModel.pickerLiveData.observe(getViewLifecycleOwner(), new OULogoFragmentObserver(this, 3));
    }

    public static void showContent(OULogoFragment fragment) {
        fragment.spinnerLayout.setVisibility(View.GONE);
        fragment.fragmentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the actions that fit the logo: without one, "continue without" and "add logo"; with
     * one, "continue with" and "edit logo".
     */
    public static void refreshState(OULogoFragment fragment) {
        // Either branch shows exactly two widgets and hides the other two, so each call fully
        // resets visibility whatever the previous state was.
        final boolean empty = fragment.viewModel.getModel().logo.isEmpty();
        if (empty) {
            fragment.actionButton.show();
            fragment.secondaryAction.show();
            fragment.thirdAction.hide();
            fragment.fourthAction.hide();
        } else {
            fragment.actionButton.hide();
            fragment.secondaryAction.hide();
            fragment.thirdAction.show();
            fragment.fourthAction.show();
        }
    }

    public final void checkPermissionsAndPick() {
        // From API 33 (TIRAMISU) image access uses READ_MEDIA_IMAGES instead of
        // READ_EXTERNAL_STORAGE, so the list always holds exactly one permission.
        List<String> permissionList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissionList.add("android.permission.READ_MEDIA_IMAGES");
        } else {
            permissionList.add("android.permission.READ_EXTERNAL_STORAGE");
        }

        boolean allPermissionsGranted = true;
        // Stops at the first permission not yet granted; the picker opens right away only when
        // every listed permission is held.
        for (String permission : permissionList.toArray(new String[0])) {
            if (ContextCompat.checkSelfPermission(getContext(), permission)
                    != PackageManager.PERMISSION_GRANTED) {
                allPermissionsGranted = false;
                break;
            }
        }
        if (allPermissionsGranted) {
            openImagePicker();
        } else {
            // Code 10 is what onRequestPermissionsResult checks, and using the fragment's own
            // requestPermissions delivers the answer back to this fragment.
            requestPermissions(permissionList.toArray(new String[0]), 10);
        }
    }

    public final void handleImageResult(final int requestCode,
                                        final int resultCode,
                                        final Intent data) {
        // Image picked: open the cropper with a fixed 1:1 aspect ratio
        if (103 == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // Code 103 is the picker started by openImagePicker; a cancelled pick or missing data
            // skips cropping.
            Uri source = data.getData();
            CropImage.ActivityBuilder builder = new CropImage.ActivityBuilder(source);
            j options = builder.b;
            options.m = 1;
            options.n = 1;
            options.l = true;

            // The host must be a ChallengeActivity or this cast throws; the cropper runs from the
            // activity under code 203, handled just below.
            ChallengeActivity context = (ChallengeActivity) getContext();
            builder.b.a();
            context.startActivityForResult(builder.getIntent(context), 203);
        }

        if (203 == requestCode) {
            k result = null;

            if (data != null) {
                // Without data the result stays null.
                result = (g) data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT");
            }

            // Only a successful crop updates the widget; a cancelled crop leaves its current
            // image.
            if (Activity.RESULT_OK == resultCode) {
                Uri uri = result.b;
                logoWidget.setImageUri(uri);
            }
        }
    }

    public final void openImagePicker() {
        final String[] intents = new String[]{Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT};

        Intent targetIntent = null;
        for (final String intent : intents) {
            final Intent candidateIntent = new Intent(intent);
            candidateIntent.setType("image/*");

            // A detached fragment, with no activity, counts as having no picker.
            boolean hasAnyImagePicker = getActivity() != null && candidateIntent.resolveActivity(getActivity().getPackageManager()) != null;

            if (hasAnyImagePicker) {
                targetIntent = candidateIntent;
                break;
            }
        }

        if (targetIntent == null) {
            com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("OULogoFragment: Couldn't start intent to select image");
            return;
        }

        // Code 103 is what handleImageResult checks to start cropping.
        getActivity().startActivityForResult(targetIntent, 103);
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        handleImageResult(requestCode, resultCode, data);
    }

    @Override
    public final void onRequestPermissionsResult(final int requestCode,
                                                 final String[] permissions,
                                                 final int[] grantedResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantedResults);
        final int KIND_UI_THREAD = 10;

        // Code 10 matches checkPermissionsAndPick, whose request holds one permission, so only the
        // first result is read. An empty array from an interrupted request, or a denial, opens
        // nothing.
        if (KIND_UI_THREAD == requestCode && grantedResults.length > 0) {
            int result = grantedResults[0];
            int permissionGranted = PackageManager.PERMISSION_GRANTED;

            if (permissionGranted == result) {
                openImagePicker();
            }
        }
    }
}

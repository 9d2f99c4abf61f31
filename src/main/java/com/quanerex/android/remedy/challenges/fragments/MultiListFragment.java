/*
 * Walks a branching challenge of list and manual input steps, appending one page per visited step
 * to a pager backed by ManualInputStatePagerAdapter. It starts from the multi-list's main list
 * step. Each StepAction arriving in onStepAction either posts every page's challenge body to the
 * activity-scoped MainViewModel or looks up the next step by id and adds its page. The titles list
 * grows together with the pages, so titles.get(i) is the header of page i, and onPageSelected uses
 * it along with the page kind to set the title and margins. Manual input pages show the previous
 * and next buttons, and list pages hide them.
 */
package com.quanerex.android.remedy.challenges.fragments;

import androidx.lifecycle.ViewModelProvider;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tortadex.android.charlie_toolkit.extension.ViewExtensionKt;
import com.tortadex.driver.R;
import com.quanerex.android.remedy.adapters.ManualInputStatePagerAdapter;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.MultiList;
import com.quanerex.android.remedy.dtos.Step;
import com.quanerex.android.remedy.dtos.StepAction;
import com.quanerex.android.remedy.dtos.StepList;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.interfaces.ChallengeBodyProvider;
import com.quanerex.android.remedy.listeners.StepActionListener;
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel;
import com.quanerex.android.remedy.widgets.RemedyViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MultiListFragment extends Fragment implements ViewPager.OnPageChangeListener, ManualInputView, StepActionListener {
    public static final int FIRST_PAGE = 0;
    public RemedyViewPager pager;
    public MultiList multiList;
    public ManualInputStatePagerAdapter adapter;
    public TextView titleView;
    public ConstraintLayout buttonContainer;
    /**
     * Header title for each page in page order; this list and the adapter grow together.
     */
    public ArrayList<String> titles;
    public Button previousButton;
    public Button nextButton;
    public Drawable grayPreviousArrow;
    public Drawable grayNextArrow;
    public Drawable blueNextArrow;
    public MainViewModel viewModel;

    /**
     * Back navigation: moves one page back and hides the buttons, then posts a runnable built with
     * this fragment to the current thread's looper after 200 ms.
     */
    public final void goToPreviousStep() {
        RemedyViewPager remedyViewPager = this.pager;
        remedyViewPager.setCurrentItem(remedyViewPager.getCurrentItem() - 1, true);
        this.buttonContainer.setVisibility(View.GONE);
        new Handler().postDelayed(new androidx.constraintlayout.helper.widget.TargetKindRunnable(this, 26), 200L);
    }

    /**
     * Appends an ItemsListFragment page for stepList with this fragment as its listener and hides
     * the buttons. The title is added first so the title indexes stay aligned with the pages.
     */
    public final void addListStep(StepList stepList, String bodyId) {
        this.buttonContainer.setVisibility(View.GONE);
        this.titles.add(stepList.getHeader().getTitle());
        List<StepAction> items = stepList.getItems();
        Bundle bundle = new Bundle();
        // The cast requires getItems to return an ArrayList; any other List type throws here.
        bundle.putParcelableArrayList("EXTRA_ITEM_LIST", (ArrayList) items);
        bundle.putString("EXTRA_BODY_ID", bodyId);
        ItemsListFragment itemsListFragment = new ItemsListFragment();
        itemsListFragment.setArguments(bundle);
        itemsListFragment.listener = this;
        this.adapter.addFragment(itemsListFragment);
    }

    /**
     * Every page must implement ChallengeBodyProvider; bodies are sent in page order, one per
     * visited step.
     */
    public final void submitChallengeBodies() {
        ArrayList arrayList = new ArrayList();
        for (Fragment fragment : this.adapter.fragments) {
            arrayList.add(((ChallengeBodyProvider) fragment).getChallengeBody());
        }
        this.viewModel.setValueList(arrayList);
    }

    public final void setNextEnabled(boolean z) {
        this.nextButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, z ? this.blueNextArrow : this.grayNextArrow, (Drawable) null);
        this.nextButton.setEnabled(z);
    }

    @Override // com.quanerex.android.remedy.listeners.StepActionListener
    public final void onStepAction(StepAction stepAction) {
        // The type is compared after lowercasing in the default locale: "post" submits all bodies,
        // "next_step" adds a page, and anything else throws.
        String lowerCase = stepAction.getType().toLowerCase(Locale.getDefault());
        if (lowerCase.equals("post")) {
            submitChallengeBodies();
            return;
        }
        if (!lowerCase.equals("next_step")) {
            throw new AssertionError("invalid action type");
        }
        String stepId = stepAction.getStepId();
        Step step = null;
        // Takes the first step whose id matches stepId ignoring case; stepId must match some step,
        // or step stays null for the type lookup.
        for (Step candidate : this.multiList.getSteps()) {
            if (candidate.getId().equalsIgnoreCase(stepId)) {
                step = candidate;
                break;
            }
        }
        // The step type picks the page: "manual_input" adds an input page with buttons, "list"
        // adds a list page, and other types throw.
        String stepType = step.getType().toLowerCase(Locale.getDefault());
        if (stepType.equals("manual_input")) {
            Input manualInput = step.getManualInput();
            String id = step.getId();
            this.titles.add(manualInput.getHeader().getTitle());
            this.buttonContainer.setVisibility(View.VISIBLE);
            // The buttons are looked up and wired each time an input step is added: previous uses
            // selector 1 and next selector 2 of MultiListClickListener, and previous starts gray
            // and disabled.
            this.previousButton = (Button) getView().findViewById(R.id.remedy_fragment_manual_input_previous_button);
            this.previousButton.setVisibility(View.VISIBLE);
            this.previousButton.setOnClickListener(new MultiListClickListener(this, 1));
            this.nextButton = (Button) getView().findViewById(R.id.remedy_fragment_manual_input_next_button);
            this.nextButton.setVisibility(View.VISIBLE);
            this.nextButton.setOnClickListener(new MultiListClickListener(this, 2));
            this.previousButton.setCompoundDrawablesWithIntrinsicBounds(this.grayPreviousArrow, (Drawable) null, (Drawable) null, (Drawable) null);
            this.previousButton.setEnabled(false);
            // The second argument here is the step id, where ManualInputFragment passes the input
            // type.
            ItemManualInputFragment newInstance = ItemManualInputFragment.newInstance(manualInput, id);
            newInstance.presenter = this;
            this.adapter.addFragment(newInstance);
            // Reads the new page's text field right after creation, so textField and validator
            // must already exist when newInstance returns.
            String text = newInstance.textField.getEditText().getText();
            // The initial Next state follows the validator result for the current text: false
            // enables Next, and true disables it.
            if (!newInstance.validator.f(text, text.length())) {
                setNextEnabled(true);
            } else {
                setNextEnabled(false);
            }
        } else if (stepType.equals("list")) {
            addListStep(step.getList(), step.getId());
        } else {
            throw new AssertionError("invalid step type");
        }
        // After either kind of page is added, the pager moves one page forward.
        RemedyViewPager remedyViewPager = this.pager;
        remedyViewPager.setCurrentItem(remedyViewPager.getCurrentItem() + 1, true);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Activity-scoped view model, shared with anything else that asks this activity for
        // MainViewModel.
        this.viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        return layoutInflater.inflate(R.layout.remedy_fragment_multi_list, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        ViewExtensionKt.hideKeyboard(requireContext(), getView());
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        // List pages fill the container edge to edge, and other pages get ui_5m margins on both
        // sides.
        this.titleView.setText(this.titles.get(i));
        // The page kind comes from the fragment at the current item, and only the list branch
        // hides the keyboard.
        if (this.adapter.getFragmentAt(this.pager.getCurrentItem()) instanceof ItemsListFragment) {
            ConstraintLayout constraintLayout = (ConstraintLayout) getView().findViewById(R.id.remedy_multi_list_constraint_layout_container);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.connect(R.id.remedy_fragment_multi_list_pager, ConstraintSet.START, R.id.remedy_multi_list_constraint_layout_container, ConstraintSet.START, 0);
            constraintSet.connect(R.id.remedy_fragment_multi_list_pager, ConstraintSet.END, R.id.remedy_multi_list_constraint_layout_container, ConstraintSet.END, 0);
            constraintSet.applyTo(constraintLayout);
            ViewExtensionKt.hideKeyboard(requireContext(), getView());
            return;
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) getView().findViewById(R.id.remedy_multi_list_constraint_layout_container);
        ConstraintSet constraintSet2 = new ConstraintSet();
        constraintSet2.clone(constraintLayout2);
        constraintSet2.connect(R.id.remedy_fragment_multi_list_pager, ConstraintSet.START, R.id.remedy_multi_list_constraint_layout_container, ConstraintSet.START, getResources().getDimensionPixelSize(R.dimen.ui_5m));
        constraintSet2.connect(R.id.remedy_fragment_multi_list_pager, ConstraintSet.END, R.id.remedy_multi_list_constraint_layout_container, ConstraintSet.END, getResources().getDimensionPixelSize(R.dimen.ui_5m));
        constraintSet2.applyTo(constraintLayout2);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The action bar is hidden when the host has one; a host that is not an AppCompatActivity
        // makes the cast throw.
        if (((AppCompatActivity) getActivity()).getSupportActionBar() != null) {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        }
        // Needs the view model to hold a challenge with a multi-list; its main step provides the
        // first page.
        this.multiList = this.viewModel.challengeLiveData.getValue().challenge.getMultiList();
        this.titleView = (TextView) getView().findViewById(R.id.remedy_fragment_multi_list_title);
        this.titles = new ArrayList<>();
        this.pager = (RemedyViewPager) getView().findViewById(R.id.remedy_fragment_multi_list_pager);
        this.pager.setClipToPadding(false);
        this.pager.setPagingEnabled(false);
        this.pager.addOnPageChangeListener(this);
        // The pager does not restore its state through its parent; pages are rebuilt from the main
        // step on each view creation.
        this.pager.setSaveFromParentEnabled(false);
        getView().findViewById(R.id.remedy_fragment_manual_back_button).setOnClickListener(new MultiListClickListener(this, 0));
        this.buttonContainer = (ConstraintLayout) getView().findViewById(R.id.button_container);
        ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_blue_arrow_back);
        this.grayPreviousArrow = ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_gray_arrow_previous);
        this.grayNextArrow = ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_gray_arrow_next);
        this.blueNextArrow = ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_blue_arrow_next);
        ArrayList arrayList = new ArrayList();
        // The adapter starts empty; addListStep below adds page 0, and onStepAction appends the
        // rest.
        this.adapter = new ManualInputStatePagerAdapter(getChildFragmentManager(), arrayList);
        this.pager.setAdapter(this.adapter);
        // The main list's title is shown before its page is added.
        this.titleView.setText(this.multiList.getMain().getList().getHeader().getTitle());
        addListStep(this.multiList.getMain().getList(), this.multiList.getMain().getId());
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showAddress(String str) {
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showEmptyState() {
        // On this screen the empty state makes Next pressable.
        setNextEnabled(true);
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showProgress() {
        // Here showProgress sends all collected bodies instead of moving to another page.
        submitChallengeBodies();
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showErrorMessage(String str) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void hideProgress() {
        // On this screen hideProgress disables Next.
        setNextEnabled(false);
    }
}

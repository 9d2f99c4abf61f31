/*
 * Runs a wizard of manual text inputs, one ItemManualInputFragment page per Input of the current
 * challenge, inside a RemedyViewPager. onViewCreated builds the pages and their headers from the
 * activity-scoped MainViewModel and sets this fragment as each page's presenter; the
 * ManualInputView methods below are this fragment's side of that link. showProgress moves one page
 * forward, or on the last page collects every page's challenge body into the view model, while the
 * previous button steps back. The headers and inputValues lists are indexed by page position, and
 * the title views show the current header plus the values gathered so far.
 */
package com.quanerex.android.remedy.challenges.fragments;

import androidx.lifecycle.ViewModelProvider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tortadex.android.charlie_toolkit.extension.ViewExtensionKt;
import com.tortadex.driver.R;
import com.quanerex.android.remedy.adapters.ManualInputPagerAdapter;
import com.quanerex.android.remedy.dtos.Header;
import com.quanerex.android.remedy.dtos.Input;
import com.quanerex.android.remedy.dtos.responses.ChallengeResponse;
import com.quanerex.android.remedy.mvvm.viewmodels.MainViewModel;
import com.quanerex.android.remedy.widgets.RemedyViewPager;

import java.util.ArrayList;
import java.util.List;

public class ManualInputFragment extends Fragment implements ViewPager.OnPageChangeListener, ManualInputView, View.OnClickListener {
    public static final int INITIAL_PAGE = 0;
    public RemedyViewPager pager;
    public ManualInputPagerAdapter adapter;
    public ImageView iconView;
    public TextView firstTitle;
    public TextView secondTitle;
    public TextView thirdTitle;
    public Button previousButton;
    public Button nextButton;
    public Drawable blueBackArrow;
    public Drawable grayPreviousArrow;
    public Drawable grayNextArrow;
    public Drawable blueNextArrow;
    /**
     * Header for each page, in page order, so headers.get(i) belongs to page i.
     */
    public ArrayList<Header> headers;
    /**
     * Values shown in the second title; slot n belongs to page n+1, as filled by showErrorMessage.
     */
    public ArrayList<String> inputValues;
    public MainViewModel viewModel;

    /**
     * Swaps the end drawable between blue and gray together with the enabled state, so the arrow
     * color matches whether Next can be pressed.
     */
    public final void setNextEnabled(boolean z) {
        this.nextButton.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, z ? this.blueNextArrow : this.grayNextArrow, (Drawable) null);
        this.nextButton.setEnabled(z);
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int i2) {
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showAddress(String str) {
        // Moves forward (or submits on the last page) first, so the header shown is the one for
        // the page that is current afterwards, with str in the third title.
        showProgress();
        showHeader(this.headers.get(this.pager.getCurrentItem()), true, str);
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showEmptyState() {
        // On this screen the empty state makes Next pressable.
        setNextEnabled(true);
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void hideProgress() {
        // On this screen hideProgress disables Next.
        setNextEnabled(false);
    }

    public final void showHeader(Header header, boolean z, String str) {
        // The icon resource is looked up by name as remedy_ic_<icon>_dynamic among the app's
        // drawables; a name with no match yields id 0.
        if (header.getIcon() == null) {
            this.iconView.setVisibility(View.GONE);
        } else {
            this.iconView.setVisibility(View.VISIBLE);
            Context context = getContext();
            this.iconView.setImageResource(context.getResources().getIdentifier("remedy_ic_" + header.getIcon() + "_dynamic", "drawable", context.getPackageName()));
        }
        // With z true, the icon shown just above is hidden again, the second and third titles
        // become visible, and str fades into the third title.
        if (z) {
            this.secondTitle.setVisibility(View.VISIBLE);
            this.iconView.setVisibility(View.GONE);
            this.thirdTitle.setVisibility(View.VISIBLE);
            this.thirdTitle.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.remedy_fade_in));
            this.thirdTitle.setText(str);
        }
        // The first title gets the header title whatever the value of z.
        String title = header.getTitle();
        this.firstTitle.setVisibility(View.VISIBLE);
        this.firstTitle.setText(title);
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showProgress() {
        // The last-page test compares against the pager's child count. Since the offscreen limit
        // keeps every page attached, 3 inputs give pages 0 to 2 and a child count of 3, so page 2
        // is the last.
        if (this.pager.getCurrentItem() == this.pager.getChildCount() - 1) {
            ArrayList arrayList = new ArrayList();
            // Builds the answer list in page order, one challenge body per input page.
            for (ItemManualInputFragment fragment : this.adapter.fragments) {
                arrayList.add(fragment.getChallengeBody());
            }
            // The keyboard is hidden before the bodies are handed to the view model.
            ViewExtensionKt.hideKeyboard(requireContext(), getView());
            this.viewModel.setValueList(arrayList);
            return;
        }
        RemedyViewPager remedyViewPager = this.pager;
        // When not on the last page, move one page forward, then call submitIfValid on the page
        // that is now current.
        remedyViewPager.setCurrentItem(remedyViewPager.getCurrentItem() + 1, true);
        ((ItemManualInputFragment) this.adapter.getFragmentAt(this.pager.getCurrentItem())).submitIfValid();
    }

    @Override // com.quanerex.android.remedy.challenges.fragments.ManualInputView
    public final void showErrorMessage(String str) {
        // Stores str for the page before the current one, so on page 2 it lands in slot 1. An
        // existing slot is overwritten, an index equal to the size appends, and nothing is stored
        // on page 0.
        if (this.pager.getCurrentItem() > 0) {
            if (this.pager.getCurrentItem() - 1 < this.inputValues.size()) {
                this.inputValues.set(this.pager.getCurrentItem() - 1, str);
            } else {
                this.inputValues.add(this.pager.getCurrentItem() - 1, str);
            }
        }
        this.secondTitle.setVisibility(View.VISIBLE);
        // The second title shows all stored values, each followed by a space, for example "A B ".
        StringBuilder sb = new StringBuilder();
        for (String value : this.inputValues) {
            sb.append(value);
            sb.append(' ');
        }
        this.secondTitle.setText(sb);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Previous button: steps back one page, calls submitIfValid on that page and shows its
        // header with z false, which leaves the second and third titles as they were.
        this.pager.setCurrentItem(this.pager.getCurrentItem() - 1, true);
        ((ItemManualInputFragment) this.adapter.getFragmentAt(this.pager.getCurrentItem())).submitIfValid();
        showHeader(this.headers.get(this.pager.getCurrentItem()), false, "");
        if (this.pager.getCurrentItem() == 0) {
            // 0 is View.VISIBLE; the extra titles are hidden only when the user returns to the
            // first page.
            if (this.secondTitle.getVisibility() == 0) {
                this.secondTitle.setVisibility(View.GONE);
            }
            if (this.thirdTitle.getVisibility() == 0) {
                this.thirdTitle.setVisibility(View.GONE);
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view model is scoped to the activity, so the challenge and the value list are shared
        // with anything else that asks this activity for MainViewModel.
        this.viewModel = new ViewModelProvider(getActivity()).get(MainViewModel.class);
        return layoutInflater.inflate(R.layout.remedy_fragment_manual_input, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Hides the keyboard together with this view, so it does not stay open after the view is
        // gone.
        ViewExtensionKt.hideKeyboard(requireContext(), getView());
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        // Previous is blue and enabled on every page after the first, and gray and disabled on
        // page 0.
        this.previousButton.setCompoundDrawablesWithIntrinsicBounds(i > 0 ? this.blueBackArrow : this.grayPreviousArrow, (Drawable) null, (Drawable) null, (Drawable) null);
        this.previousButton.setEnabled(i > 0);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Requires the view model to already hold a challenge response with a manual input list;
        // the number of inputs decides how many pages exist.
        List<Input> manualInputList = this.viewModel.challengeLiveData.getValue().challenge.getManualInputList();
        ((ViewGroup) getView().findViewById(R.id.remedy_fragment_manual_input_header)).getLayoutTransition().enableTransitionType(1);
        this.headers = new ArrayList<>();
        this.iconView = (ImageView) getView().findViewById(R.id.remedy_fragment_manual_input_icon);
        this.firstTitle = (TextView) getView().findViewById(R.id.remedy_fragment_manual_input_first_title);
        this.secondTitle = (TextView) getView().findViewById(R.id.remedy_fragment_manual_input_second_title);
        this.thirdTitle = (TextView) getView().findViewById(R.id.remedy_fragment_manual_input_third_title);
        this.pager = (RemedyViewPager) getView().findViewById(R.id.remedy_fragment_manual_input_pager);
        this.pager.setClipToPadding(false);
        this.pager.setPagingEnabled(false);
        this.pager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.ui_2_5m));
        this.pager.addOnPageChangeListener(this);
        // The pager does not restore its state through its parent; the pages are rebuilt from the
        // view model on each view creation.
        this.pager.setSaveFromParentEnabled(false);
        this.previousButton = (Button) getView().findViewById(R.id.remedy_fragment_manual_input_previous_button);
        this.previousButton.setOnClickListener(this);
        this.nextButton = (Button) getView().findViewById(R.id.remedy_fragment_manual_input_next_button);
        // Next and the back button use ManualInputClickListener with selectors 0 and 1, while the
        // previous button uses this fragment's onClick.
        this.nextButton.setOnClickListener(new ManualInputClickListener(this, 0));
        getView().findViewById(R.id.remedy_fragment_manual_back_button).setOnClickListener(new ManualInputClickListener(this, 1));
        this.blueBackArrow = ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_blue_arrow_back);
        this.grayPreviousArrow = ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_gray_arrow_previous);
        this.grayNextArrow = ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_gray_arrow_next);
        this.blueNextArrow = ContextCompat.getDrawable(getActivity(), R.drawable.remedy_ic_blue_arrow_next);
        this.inputValues = new ArrayList<>();
        // Starting state for page 0: Previous is gray and disabled, and Next is disabled until a
        // page reports otherwise.
        this.previousButton.setCompoundDrawablesWithIntrinsicBounds(this.grayPreviousArrow, (Drawable) null, (Drawable) null, (Drawable) null);
        this.previousButton.setEnabled(false);
        setNextEnabled(false);
        ArrayList arrayList = new ArrayList();
        for (Input input : manualInputList) {
            // Each page gets its Input and type and this fragment as presenter; headers are filled
            // in the same loop so indexes match the pages.
            ItemManualInputFragment newInstance = ItemManualInputFragment.newInstance(input, input.getType());
            newInstance.presenter = this;
            arrayList.add(newInstance);
            this.headers.add(input.getHeader());
        }
        this.adapter = new ManualInputPagerAdapter(getChildFragmentManager(), arrayList);
        this.pager.setAdapter(this.adapter);
        // An offscreen limit equal to the input count keeps every page attached, which the
        // child-count test in showProgress depends on.
        this.pager.setOffscreenPageLimit(manualInputList.size());
        // At least one input is needed; an empty list makes headers.get(0) throw.
        showHeader(this.headers.get(0), false, "");
    }
}

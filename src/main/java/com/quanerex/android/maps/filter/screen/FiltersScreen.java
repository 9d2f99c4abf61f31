/*
 * Shows the filters list as a dialog fragment. onCreateDialog builds the styled window, and
 * onCreateView inflates the layout, installs the toolbar as the activity's action bar with an up
 * button, wires the RecyclerView to the adapter and hooks up the bottom sheet behavior. The
 * fragment is retained across configuration changes, so the adapter and delegate fields outlive
 * each view; onDestroyView therefore detaches the adapter. Selecting the menu item with the
 * checked id dismisses the dialog.
 */
package com.quanerex.android.maps.filter.screen;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.KindScrollListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.KindBottomSheetCallback;
import com.tortadex.driver.R;
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate;
import com.quanerex.android.andesui.carousel.utils.CarouselAdapter;
import com.quanerex.android.commons.site.TaggedDelegate;
import com.quanerex.android.maps.filter.screen.list.FilterScreenItemDecoration;
import com.quanerex.android.melidata.behaviour.BehaviourAdapter;

public final class FiltersScreen extends DialogFragment implements FilterScreenMarker {
    public View bottomSheet;
    public BottomSheetBehavior bottomSheetBehavior;
    public View toolbarShadow;
    public RecyclerView recyclerView;
    public CarouselAdapter adapter = new CarouselAdapter();
    /**
     * Starts at -1, below any valid adapter position.
     */
    public int selectedPosition = -1;
    /**
     * The delegates are created once with the fragment and, since the instance is retained,
     * survive view recreation.
     */
    public BehaviorDelegate actionBarBehavior = new BehaviorDelegate(this);
    public TaggedDelegate siteTracker = new TaggedDelegate(this, 19);
    public BehaviourAdapter trackingBehaviour = new BehaviourAdapter(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance and its adapter across configuration changes, and enables menu
        // callbacks so onOptionsItemSelected receives toolbar item clicks.
        setRetainInstance(true);
        setHasOptionsMenu(true);
    }

    @Override
    public final void onDestroyView() {
        // The adapter outlives the view, so unhooking it lets the old RecyclerView be released and
        // the same adapter be attached to the next one.
        if (this.recyclerView != null) {
            this.recyclerView.setAdapter(null);
        }
        super.onDestroyView();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The matching item dismisses the dialog and the event is consumed; other items go to the
        // default handling.
        if (menuItem.getItemId() == 16908332) {
            dismiss();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(getActivity(), R.style.MeliDialog);
        Window window = dialog.getWindow();
        if (window != null) {
            // The window resizes when the keyboard opens.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.getAttributes().windowAnimations = R.style.maps_categories_filters_dialog_animation;
        }
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        View inflate = layoutInflater.inflate(R.layout.maps_filters_list, viewGroup, false);
        Toolbar toolbar = (Toolbar) inflate.findViewById(R.id.maps_filters_toolbar);
        this.toolbarShadow = inflate.findViewById(R.id.maps_filters_toolbar_shadow);
        TextView textView = (TextView) inflate.findViewById(R.id.maps_filters_toolbar_action);
        AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
        appCompatActivity.setSupportActionBar(toolbar);
        appCompatActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        appCompatActivity.getSupportActionBar().show();
        toolbar.setTitle((CharSequence) null);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.maps_filters_list);
        this.recyclerView = recyclerView;
        // Tells RecyclerView that adapter content changes don't alter its own size, so it can skip
        // relayout for them.
        recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.recyclerView.addItemDecoration(new FilterScreenItemDecoration(getContext()));
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new KindScrollListener(this, 2));
        View findViewById = inflate.findViewById(R.id.maps_filters_bottom_sheet);
        this.bottomSheet = findViewById;
        // BottomSheetBehavior.from needs the layout to give this view a BottomSheetBehavior inside
        // a CoordinatorLayout.
        BottomSheetBehavior behavior = BottomSheetBehavior.from(findViewById);
        this.bottomSheetBehavior = behavior;
        KindBottomSheetCallback callback = new KindBottomSheetCallback(this, 4);
        // Replace any registered bottom sheet callbacks with this screen's one.
        behavior.setBottomSheetCallback(callback);
        // Posting defers the runnable until after onCreateView returns and the view is attached.
        this.bottomSheet.post(new com.google.firebase.perf.metrics.KindRunnable(this, 9));
        return inflate;
    }
}

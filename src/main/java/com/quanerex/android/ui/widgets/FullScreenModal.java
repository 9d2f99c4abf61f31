/*
 * Shows a dialog fragment full screen, which requires an AppCompatActivity host. It inflates a
 * fixed shell with a toolbar and a content container, then inflates the subclass's layout into
 * that container. onCreateView creates the DialogEntry animation controller, wires the toolbar
 * close action and the key listener, and sets the window's full-screen animation. onResume later
 * posts a delayed task on that controller, and onStop switches the window back to the default
 * modal animation. Subclasses supply getContentLayoutId and may override getToolbarTitle.
 */
package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.quanerex.android.ui.widgets.animationmanager.DialogEntry;
import com.tortadex.driver.R;

/**
 * Full screen simple modal view
 */
public abstract class FullScreenModal extends DialogFragment {
    public ViewGroup contentContainer;
    public Button secondaryExitButton;
    /**
     * Created in onCreateView; onResume and onStop read it without a null check, so they rely on
     * the view having been created.
     */
    public DialogEntry animationController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast at attach time, because setupToolbar later casts the activity to
        // AppCompatActivity to install the toolbar.
        if(!(context instanceof AppCompatActivity)) {
            throw new IllegalArgumentException("Context must extend from AppCompatActivity");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenModal);
    }

    /**
     * Final, so subclasses supply content only through getContentLayoutId. The shell, toolbar, key
     * handling and animation are always set up here.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.ui_layout_fullscreenmodal, container, false);
        contentContainer = root.findViewById(R.id.ui_fullscreenmodal_content_container);
        // The animation duration comes from an integer resource rather than a constant.
        animationController = new DialogEntry(this,
                getContext().getResources().getInteger(R.integer.ui_fullscreenmodal_anim_time));

        setupToolbar(root);

        getDialog().setOnKeyListener(new DialogKeyListener(this, 0));

        secondaryExitButton = root.findViewById(R.id.ui_fullscreenmodal_secondary_exit_button);
        // There is no secondary exit text, so the button stays hidden
        if (TextUtils.isEmpty(null)) {
            secondaryExitButton.setVisibility(View.GONE);
        }

        //here we check if the view is already set.
        final int layoutId = getContentLayoutId();
        // A layout id of 0 or less means there is no content. The child-count check stops a second
        // copy being added if the container already holds views. The layout is inflated against
        // the container for its layout params, then added explicitly.
        if (layoutId > 0 && contentContainer.getChildCount() <= 0) {
            final LayoutInflater inflater2 = LayoutInflater.from(getActivity());
            final View contentView = inflater2.inflate(layoutId, contentContainer, false);
            contentContainer.addView(contentView);
        }

        // The controller's fragment is this modal, so this sets the window animation on its own
        // dialog.
        animationController.fragment.getDialog().getWindow()
                .setWindowAnimations(R.style.FullscreenModalAnimation);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        final DialogEntry controller = animationController;
        // Skipped when there is no dialog. The delay in milliseconds is read from the controller's
        // priority field.
        if (controller.fragment.getDialog() != null) {
            new Handler().postDelayed(new com.google.firebase.perf.metrics.KindRunnable(controller, 19),
                    controller.priority);
        }
    }

    /**
     * Switches the dialog back to the default modal animation.
     */
    @Override
    public final void onStop() {
        super.onStop();
        final DialogEntry controller = animationController;
        // Guards against a fragment that has no dialog by the time it stops.
        if (controller.fragment.getDialog() != null) {
            controller.fragment.getDialog().getWindow()
                    .setWindowAnimations(R.style.DefaultModalAnimation);
        }
    }

    /**
     * The title is cleared before the toolbar becomes the support action bar, then set from
     * getToolbarTitle. With the default hook it stays empty. The navigation icon closes the modal
     * through FullScreenCloseListener.
     */
    public final void setupToolbar(View view) {
        //noinspection ConstantConditions
        if (!(getActivity() instanceof AppCompatActivity)){
            throw new IllegalArgumentException("Context must extend from AppCompatActivity");
        }

        final Toolbar toolbar = view.findViewById(R.id.ui_fullscreenmodal_toolbar);
        toolbar.setTitle("");
        ((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ui_ic_clear_fullscreen);
        toolbar.setNavigationOnClickListener(new FullScreenCloseListener(this));
        toolbar.setTitle(getToolbarTitle());
    }

    /**
     * Override this method to set the content layout. Do not inflate views directly, attach the
     * inflated variable into the #contentContainer.
     * @return the layout id for the content.
     */
    public abstract int getContentLayoutId();

    /**
     * Override this method to change the fullscreen modal toolbar title.
     * @return the title for the toolbar.
     */
    public String getToolbarTitle() {
        // Default title is empty; subclasses override this to show one.
        return "";
    }

    @Override
    public String toString() {
        // closeButton is printed as a fixed null, since this class keeps no such field.
        return "FullScreenModal{" +
                ", contentContainer=" + this.contentContainer +
                ", secondaryExitButton=" + this.secondaryExitButton +
                ", closeButton=" + null +
                '}';
    }
}

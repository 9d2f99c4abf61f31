package com.google.android.play.core.splitinstall;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.quanerex.android.andesui.feedback.screen.AndesFeedbackScreenView;
import com.quanerex.android.andesui.feedback.screen.actions.AndesFeedbackScreenActions;
import com.quanerex.android.andesui.feedback.screen.error.AndesFeedbackScreenErrorData;
import com.quanerex.android.andesui.feedback.screen.error.FeedbackScreenErrorComponent;
import com.quanerex.android.andesui.feedback.screen.header.DrawableFeedbackScreenAsset;
import com.quanerex.android.andesui.feedback.screen.header.FeedbackHeader;
import com.quanerex.android.andesui.feedback.screen.header.FeedbackSubtitle;
import com.quanerex.android.andesui.feedback.screen.header.FeedbackText;
import com.quanerex.android.andesui.feedback.screen.type.SimpleFeedbackScreenType;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.Suppliers;
import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.tortadex.driver.R;

/**
 * Merged (R8) class: errorScreenView() builds the feedback-screen view of an error-screen
 * component; fadeIn() and fadeOut() fade a view in and out (AppUiHelpers' fades); navController()
 * finds a fragment's navigation controller; refreshOptionsMenu() refreshes an activity's options
 * menu once its header or toolbar changed; booleanSupplier() is a fixed boolean supplier. R8 also
 * merged a base class into it (remedy's SectionDiffCallback extends it; that one stands for
 * DiffUtil.Callback), so it stays open with a public constructor.
 */
public class MergedBase {

    /**
     * The behaviour classes every BehaviourManager registers an instance of and never removes;
     * MainApplication gives them at start.
     */
    public static java.util.Collection<Class<?>> defaultBehaviourClasses;

    public MergedBase() {
    }

    /** Rebuilds the options menu of activity (flox screens with a header brick set up their menu). */
    public static void refreshOptionsMenu(android.app.Activity activity) {
        activity.invalidateOptionsMenu();
    }

    /**
     * Builds the error screen of a component: a white feedback screen with the component's title,
     * description and illustration, its error code under them when it has one, and its button.
     * The component's onViewCreated action runs once the view is built.
     */
    public static View errorScreenView(Context context, FeedbackScreenErrorComponent component) {
        AndesFeedbackScreenErrorData data = component.getErrorData();
        String description = data.getDescription();
        FeedbackText text = description == null || description.isEmpty()
            ? new FeedbackText(data.getTitle())
            : new FeedbackText(data.getTitle(), new FeedbackSubtitle(description));

        View body = null;
        String errorCode = component.getErrorCode();
        if (errorCode != null && !errorCode.isEmpty()) {
            TextView codeView = new TextView(context);
            codeView.setText(context.getString(R.string.andes_feedbackscreen_error_code_label) + ": " + errorCode);
            codeView.setGravity(Gravity.CENTER);
            codeView.setTextIsSelectable(true);
            body = codeView;
        }

        AndesFeedbackScreenActions actions = data.getButton() == null
            ? null
            : new AndesFeedbackScreenActions(data.getButton(), null);

        AndesFeedbackScreenView view = new AndesFeedbackScreenView(context, SimpleFeedbackScreenType.INSTANCE,
            new FeedbackHeader(text), body, actions);
        if (data.getAsset() != null) {
            view.setFeedbackScreenAsset(new DrawableFeedbackScreenAsset(data.getAsset(), null));
        }
        component.onViewCreated().invoke();
        return view;
    }

    /** Fades [view] in from [direction] ("center", "top", "bottom" ...) after [delay] ms. */
    public static void fadeIn(View view, String direction, long delay) {
        AppUiHelpers.fadeInWithDelay(view, direction, delay);
    }

    /** Fades [view] out towards [direction] at once. */
    public static void fadeOut(View view, String direction) {
        AppUiHelpers.fadeOutWithDelay(view, direction, 0L);
    }

    /** The navigation controller of the NavHostFragment that holds [fragment]. */
    public static NavController navController(Fragment fragment) {
        return NavHostFragment.findNavController(fragment);
    }

    /** A supplier that always answers [value]. */
    public static Supplier<Boolean> booleanSupplier(boolean value) {
        return value ? Suppliers.BOOLEAN_TRUE : Suppliers.BOOLEAN_FALSE;
    }
}

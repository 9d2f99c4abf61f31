package com.quanerex.android.flox;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.AnimRes;

import com.tortadex.driver.R;
import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * Transition helper that is used internally to manage Flox's Activities transitions.
 */
@Model
public final class FloxTransition implements Serializable {

    /**
     * Keep this UID fixed so serialized instances stay compatible.
     */
    private static final long serialVersionUID = 8993139064966379378L;

    /**
     * Only static helpers; never instantiated.
     */
    private FloxTransition() {
        // unused
    }

    /**
     * Apply an enter transition to an activity. Only the following types are supported: present, none, any other value
     * will apply a default "slide in" transition.
     *
     * @param mode     type of transition.
     * @param activity which is being launched.
     */
    public static void configureEnterTransition(final String mode,
                                                final Activity activity) {
        // The launched activity plays the enter animation for mode while the one underneath plays
        // flox_stay. This only takes effect when called right after the activity is started.
        activity.overridePendingTransition(FloxTransition.getEnterAnimation(mode), FloxTransition.getStayAnimation());
    }

    /**
     * Apply an exit transition to an activity. Only the following types are supported: present, none, any other value
     * will apply a default "slide out" transition.
     *
     * @param mode     type of transition.
     * @param activity which is being exited.
     */
    public static void configureExitTransition(final String mode,
                                               final Activity activity) {
        // The leaving activity plays the exit animation while the revealed one holds still. Call
        // it right after finishing, or the system transition is used.
        activity.overridePendingTransition(FloxTransition.getStayAnimation(), FloxTransition.getExitAnimation(mode));
    }

    /**
     * Generate the options bundle that will be used to launch the first activity. Only the following types are
     * supported: present, none, any other value will apply a default "slide in" transition.
     *
     * @param mode    type of transition.
     * @param context which is being used to start the Flox's Activity.
     * @return an options bundle with applied transition type.
     */
    public static Bundle configureFirstScreenTransition(final String mode,
                                                        final Context context) {
        // Used for the first screen, where there is no prior Flox activity to override from.
        return ActivityOptions.makeCustomAnimation(context,
            FloxTransition.getEnterAnimation(mode),
            FloxTransition.getStayAnimation()).toBundle();
    }

    /**
     * mode must be non-null, since a switch on a null String throws NullPointerException. 0 means
     * no animation.
     */
    @AnimRes
    public static int getEnterAnimation(final String mode) {
        switch (mode) {
            case "present":
                return R.anim.flox_slide_in_up;
            case "none":
                return 0;
            default:
                return R.anim.flox_slide_in_right;
        }
    }


    /**
     * Mirrors getEnterAnimation: "present" slides down, "none" gives 0, anything else slides out
     * left.
     */
    @AnimRes
    public static int getExitAnimation(final String mode) {
        switch (mode) {
            case "present":
                return R.anim.flox_slide_out_down;
            case "none":
                return 0;
            default:
                return R.anim.flox_slide_out_left;
        }
    }

    @AnimRes
    public static int getStayAnimation() {
        return R.anim.flox_stay;
    }
}

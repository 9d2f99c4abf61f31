/*
 * Launches an activity that finishes itself as soon as it resumes. returnAndFinish starts it with
 * FLAG_ACTIVITY_CLEAR_TOP, so any activities above an existing instance in the task are cleared
 * first; start launches it without flags.
 */
package com.quanerex.android.flox.engine;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

public final class InitTagActivity extends AppCompatActivity {

    public static void returnAndFinish(final Context context) {
        final Intent intent = new Intent(context, InitTagActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void start(final Context context) {
        final Intent intent = new Intent(context, InitTagActivity.class);
        context.startActivity(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Finishing in onResume means the activity never stays on screen.
        finish();
    }

}

/*
 * Two-step scan feedback that runs on the hint view's queue. Step 0 plays the beep, shows the
 * selected hint background, vibrates for 60 ms when a vibrator service exists and schedules step 1
 * after 300 ms. Any other step restores the normal hint background.
 */
package com.tortadex.driver.view.components.scanner;

import android.content.Context;
import android.os.Vibrator;

import com.tortadex.driver.R;
import com.tortadex.driver.util.SoundManager;

public final class ScannerFeedbackTask implements Runnable {

    public final int step;
    public final ScannerComponentLayout layout;

    public ScannerFeedbackTask(final ScannerComponentLayout layout, final int step) {
        this.step = step;
        this.layout = layout;
    }

    @Override
    public void run() {
        switch (step) {
            case 0:
                final SoundManager soundManager = layout.soundManager;
                soundManager.soundPool.play(soundManager.beepSoundId, 1.0F, 1.0F, 0, 0, 1.0F);
                layout.hintView.setBackgroundResource(R.drawable.melidriver_qr_hint_selected);
                final Vibrator v = (Vibrator) layout.hintView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
                if (v != null) {
                    v.vibrate(60);
                }
                // Posting a new task with step 1 keeps the highlight visible for 300 ms before it
                // is cleared.
                layout.hintView.postDelayed(new ScannerFeedbackTask(layout, 1), 300);
                break;
            default:
                layout.hintView.setBackgroundResource(R.drawable.melidriver_qr_hint);
                break;
        }

    }
}

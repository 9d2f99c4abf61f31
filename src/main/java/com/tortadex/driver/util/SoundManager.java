/*
 * Builds a sound pool for short sonification clips with media usage, allowing up to eight streams
 * at once, and loads one beep clip at construction.
 */
package com.tortadex.driver.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;

import com.tortadex.driver.R;

public final class SoundManager {
    public final int beepSoundId;
    public final SoundPool soundPool;

    public SoundManager(final Context context) {
        final AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build();

        soundPool = new SoundPool.Builder()
                .setMaxStreams(8)
                .setAudioAttributes(audioAttributes)
                .build();

        // load works asynchronously, so this id may not play until loading has finished.
        beepSoundId = soundPool.load(context, R.raw.melidriver_beep_short, 1);
    }
}

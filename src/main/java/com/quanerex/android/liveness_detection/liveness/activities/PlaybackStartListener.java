/*
 * Starts a MediaPlayer as soon as it is prepared, in one of two modes chosen through the shared
 * PLAYER_START and PLAYER_START_NULL_SAFE instances.
 */
package com.quanerex.android.liveness_detection.liveness.activities;

import android.media.MediaPlayer;

public final class PlaybackStartListener implements MediaPlayer.OnPreparedListener {
    public static final PlaybackStartListener PLAYER_START = new PlaybackStartListener(0);
    public static final PlaybackStartListener PLAYER_START_NULL_SAFE = new PlaybackStartListener(1);
    public final int mode;

    @Override // android.media.MediaPlayer.OnPreparedListener
    public void onPrepared(MediaPlayer mediaPlayer) {
        switch (mode) {
            case 0: {
                // Reads a static field of AbstractLivenessActivity; the value itself is not used.
                int unused = AbstractLivenessActivity.UNSET_VALUE;
                // Mode 0 expects a non-null player and throws on null.
                mediaPlayer.start();
                return;
            }
            // Any mode other than 0 skips a null player instead of throwing.
            default:
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                return;
        }
    }

    public PlaybackStartListener(int mode) {
        this.mode = mode;
    }
}

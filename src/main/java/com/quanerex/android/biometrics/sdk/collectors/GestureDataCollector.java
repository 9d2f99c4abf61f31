/*
 * Records touch gestures on a ViewGroup as swipes of timestamped screen points and adds each
 * finished swipe to the Track's gesture data. The constructor installs this object as the view's
 * touch listener and builds a one-count latch. onTouch starts a swipe on a down event and adds
 * points through recordPoint on moves and on up. call waits on the latch, which doCancel releases,
 * before returning the Track.
 */
package com.quanerex.android.biometrics.sdk.collectors;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.quanerex.android.biometrics.sdk.concurrency.ThreadLatch;
import com.quanerex.android.biometrics.sdk.domain.GestureData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.interfaces.Cancelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class GestureDataCollector implements Serializable, View.OnTouchListener, Callable<Track>, Cancelable {

    private static final long serialVersionUID = 1L;

    /**
     * Replaced with a new list on each ACTION_DOWN, so points left from a swipe that never saw
     * ACTION_UP are discarded.
     */
    private List<Float[]> currentSwipe;
    private Track track;
    private ThreadLatch lock;

    public GestureDataCollector(ViewGroup viewGroup, Track track) {

        if (viewGroup == null || track == null) {

            return;
        }

        this.track = track;

        if (this.track.getGestureData() == null) {

            this.track.setGestureData(new GestureData());
        }

        viewGroup.setOnTouchListener(this);

        lock = new ThreadLatch(1);
    }

    public final void recordPoint(MotionEvent event) {

        if (event == null || this.currentSwipe == null) {

            return;
        }

        Float[] point = new Float[3];

        // Each point is [milliseconds since the track started, raw x, raw y]; raw coordinates are
        // relative to the screen, not to the view.
        point[0] = (float) (System.currentTimeMillis() - track.getStartTime());
        point[1] = event.getRawX();
        point[2] = event.getRawY();

        this.currentSwipe.add(point);
    }

    @Override
    public void doCancel() {

        if (lock != null) {

            lock.release();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int eventAction = event.getActionMasked();

        if (this.currentSwipe == null) {

            this.currentSwipe = new ArrayList<Float[]>();
        }

        // Other actions, such as ACTION_CANCEL, record nothing and leave the current swipe open.
        switch (eventAction) {

            case MotionEvent.ACTION_DOWN:

                this.currentSwipe = new ArrayList<Float[]>();

                recordPoint(event);

                break;

            case MotionEvent.ACTION_MOVE:

                recordPoint(event);

                break;

            case MotionEvent.ACTION_UP:

                recordPoint(event);

                if (track != null && this.currentSwipe != null) {

                    // Swipes with fewer than three points, counting the down and up points, are
                    // discarded. A tap with no move gives two points and is not stored.
                    if (this.currentSwipe.size() >= 3) {

                        this.track.getGestureData().add(this.currentSwipe);
                    }
                }

                break;
        }

        // performClick runs on each up event. Returning false leaves the event unconsumed, so the
        // view's own touch handling still runs.
        if (v != null && eventAction == MotionEvent.ACTION_UP) {

            v.performClick();
        }

        return false;
    }

    @Override
    public Track call() throws Exception {

        lock.awaitLatch();

        return track;
    }
}

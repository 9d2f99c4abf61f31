package com.quanerex.android.biometrics.sdk.collectors;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quanerex.android.biometrics.sdk.concurrency.ThreadLatch;
import com.quanerex.android.biometrics.sdk.domain.KeyboardData;
import com.quanerex.android.biometrics.sdk.domain.Track;
import com.quanerex.android.biometrics.sdk.interfaces.Cancelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Collects data from the keyboard and store it into a Track object.
 */
public class KeyboardDataCollector implements Serializable, View.OnKeyListener, Callable<Track>, Cancelable {
    
    /**
     * Automatically generated value
     */
    private static final long serialVersionUID = 1L;
    
    private Map<String, Boolean> ignoreFields;
    
    private Track track;
    private final List<EditText> fields;
    
    private final ThreadLatch lock;
    
    /**
     * Constructor.
     * Register events on the EditText objects so we can collect information.
     * 
     * @param track  The track where keyboard information is stored into.
     * @param form   The container for fields.
     * @param ignoreFields The field ids whose key codes are not stored.
     */
    public KeyboardDataCollector(final Track track, final ViewGroup form, final Map<String, Boolean> ignoreFields) {
        // The track is kept by reference, so events recorded here land in the caller's Track
        // object.
        this.track = track;
        
        // Guarantees onKey can call getKeyboardData().addEvent without a null check.
        if (null == track.getKeyboardData()) {
            track.setKeyboardData(new KeyboardData());
        }
        
        this.ignoreFields = ignoreFields;
        
        // A null map means no field is ignored; every key code is stored.
        if (null == ignoreFields) {
            this.ignoreFields = new HashMap<>();
        }
        
        // getFormInputs always returns a list, possibly empty. With no fields, call() still blocks
        // until doCancel.
        fields = getFormInputs(form);
        if (null != fields) {
            for (final EditText field : fields) {
                if (null == field) {
                    continue;
                }
                
                // Replaces any key listener the field already had.
                field.setOnKeyListener(this);
            }
            // A single count, so one doCancel releases every caller waiting in call().
            lock = new ThreadLatch(1);
        }
        else {
            lock = null;
        }
    }
    
    /**
     * Retrieves the field name from the view.
     * 
     * @param view The view related to the input field.
     * @return String The field id or name, or null when the view has no id.
     */
    public static String getFieldId(final View view) {
        // Views without an id cannot be named and their key events are dropped.
        if (null == view || view.getId() == View.NO_ID) {
            return null;
        }
        
        // Resource names look like "package:id/name"; the last "/" segment is kept, e.g.
        // "app:id/email" gives "email".
        String name = view.getResources().getResourceName(view.getId());
        final String[] field = name.split("/");
        if (field.length == 1) {
            name = field[0];
        }
        else {
            name = field[field.length - 1];
        }
        
        return name;
    }
    
    /**
     * Retrieves the input fields from the view.
     * 
     * @param form The top view.
     * @return List<EditText> The input fields.
     */
    public static List<EditText> getFormInputs(final ViewGroup form) {
        // Depth-first walk in child order, so nested fields keep their on-screen order.
        final List<EditText> formFields = new ArrayList<EditText>();
        
        if (null == form) {
            return formFields;
        }
        
        for (int i = 0; i < form.getChildCount(); ++i) {
            final View view = form.getChildAt(i);
            if (null == view) {
                continue;
            }
            
            if (view instanceof ViewGroup) {
                formFields.addAll(getFormInputs((ViewGroup) view));
            }
            else if (view instanceof EditText) {
                formFields.add((EditText) view);
            }
        }
        
        return formFields;
    }
    
    /**
     * Releases the lock so that a waiting {@link #call()} returns right now.
     */
    @Override
    public void doCancel() {
        if (null != lock) {
            lock.release();
        }
    }
    
    /**
     * Collect keyboard events.
     * 
     * @param view The input that fired the event.
     * @param keyCode The key pressed.
     * @param event The details of the keyboard event.
     * @return boolean False to not consume the event.
     */
    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        if (null == track) {
            return false;
        }
        
        long action = -1;
        // Down is stored as 1 and up as 0. Any other action stays -1 and is skipped below.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            action = 1;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            action = 0;
            // Each key release also triggers the view's click handling.
            view.performClick();
        }
        
        if (action <= -1) {
            return false;
        }
        
        final String fieldId = getFieldId(view);
        if (null == fieldId) {
            return false;
        }
        
        // Milliseconds since the track was created, e.g. a key 1500 ms after start is stored as
        // 1500.
        final long keypressTime = System.currentTimeMillis() - track.getStartTime();
        
        // Event layout is [action, elapsed ms, key code], e.g. [1, 1500, 29]. Ignored fields get
        // only the first two.
        final List<Long> data = new ArrayList<Long>();
        data.add(action);
        data.add(keypressTime);
        
        boolean ignore = false;
        // A missing entry or FALSE keeps the key code; only TRUE drops it.
        Boolean ignoreField = ignoreFields.get(fieldId);
        if (ignoreField != null) {
            ignore = ignoreField.booleanValue();
        }
        if (!ignore) {
            data.add((long) keyCode);
        }
        
        track.getKeyboardData().addEvent(fieldId, data);
        
        // Never consumes the event, so the EditText still handles the key normally.
        return false;
    }
    
    /**
     * Retrieves the collected data.
     * This class waits for data to be ready and return it.
     * 
     * @return Track The completed track with form data on it.
     */
    @Override
    public Track call() throws Exception {
        // Blocks until doCancel is called; with a null lock it returns at once.
        if (null != lock) {
            lock.awaitLatch();
        }
        return track;
    }
    
}

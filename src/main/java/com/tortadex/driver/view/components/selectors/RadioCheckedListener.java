package com.tortadex.driver.view.components.selectors;

import android.widget.RadioGroup;

import com.tortadex.driver.model.components.event.ComponentPostedEventDTO;
import com.tortadex.driver.model.components.selectors.RadioItemSelectedEvent;

import de.greenrobot.event.EventBus;

/**
 * On every check change, postedEvent is passed to EventBus.getDefault().f. A RadioItemSelectedEvent with the
 * checked tag follows, unless no button is checked.
 */
public final class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final RadioTableComponentLayout layout;
    public final ComponentPostedEventDTO postedEvent;

    public RadioCheckedListener(final RadioTableComponentLayout layout, final ComponentPostedEventDTO postedEvent) {
        this.layout = layout;
        this.postedEvent = postedEvent;
    }

    @Override
    public void onCheckedChanged(final RadioGroup group, final int checkedId) {
        EventBus.getDefault().post(postedEvent);
        if (layout.getSelectedItemTag() != null) {
            EventBus.getDefault().post(new RadioItemSelectedEvent(layout.getSelectedItemTag()));
        }
    }
}

/*
 * Map point data for a selectable card: an id, extra info lines, an action title and a set of
 * options with one selected. Fields start empty rather than null. toString lists every field as a
 * property line through PropertyListBuilder.
 */
package com.quanerex.android.maps.views.cards.selectable;

import com.quanerex.android.maps.MapPoint;

import java.util.ArrayList;
import java.util.List;

public class SelectableCardMapPoint extends MapPoint {

    private String id = "";
    private final List<CharSequence> additionalInfo = new ArrayList<>();
    private SelectableOptions options = new SelectableOptions();
    private CharSequence actionTitle = "";

    /**
     * Overridden only to narrow the return type, so setter calls can chain on this class.
     */
    @Override
    public SelectableCardMapPoint setLongitude(final double longitude) {
        super.setLongitude(longitude);
        return this;
    }

    @Override
    public String toString() {
        final PropertyListBuilder mapPointInfo = new PropertyListBuilder();
        mapPointInfo.addLine("id", id);
        mapPointInfo.addLine("latitude", String.valueOf(getLatitude()));
        mapPointInfo.addLine("longitude", String.valueOf(getLongitude()));
        mapPointInfo.addLine("title", getTitle());
        mapPointInfo.addList("additional_info", additionalInfo);
        mapPointInfo.addLine("action_title", actionTitle);
        mapPointInfo.addValue("options", options);

        return mapPointInfo.toString();
    }

    public CharSequence getActionTitle() {
        return actionTitle;
    }

    /**
     * Returns the list held in the field itself, so changes made by callers show up in this point.
     */
    public List<CharSequence> getAdditionalInfo() {
        return additionalInfo;
    }

    public SelectableOptions getOptions() {
        return options;
    }

    /**
     * Delegates to the options set, so its result follows whatever SelectableOptions treats as
     * selected.
     */
    public SelectableCardOption getSelectedOption() {
        return options.getSelectedOption();
    }
}

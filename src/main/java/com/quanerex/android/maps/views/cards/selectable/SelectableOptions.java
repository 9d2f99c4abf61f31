/*
 * Holds a card's option list and the chosen option, with a selection that defaults lazily and a
 * readable toString.
 */
package com.quanerex.android.maps.views.cards.selectable;

import androidx.annotation.NonNull;

import java.util.ArrayList;

@SuppressWarnings("unused")
public final class SelectableOptions {

    public final ArrayList options = new ArrayList<>();


    public SelectableCardOption selectedOption;


    @NonNull
    public final SelectableCardOption getSelectedOption() {
        // The first read picks the first entry of options, or a new option when the list is empty,
        // and caches it, so later changes to options do not move the selection.
        if (selectedOption == null) {
            selectedOption = options.isEmpty() ? new SelectableCardOption() : (SelectableCardOption) options.get(0);
        }

        return selectedOption;
    }

    @Override
    @NonNull
    public String toString() {
        final PropertyListBuilder builder = new PropertyListBuilder();

        builder.addLine("title", "");
        builder.addList("list", options);
        // Reads the field rather than the getter, so a selection that was never requested is left
        // out, because addValue skips null.
        builder.addValue("selected_option", selectedOption);

        return builder.toString();
    }
}

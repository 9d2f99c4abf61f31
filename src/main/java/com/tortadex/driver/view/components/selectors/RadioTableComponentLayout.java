/*
 * Vertical list of radio buttons built from component data. bind replaces all buttons with one for
 * each RadioRowDTO entry, tags each with its item id, and checks the button whose id matches the
 * selection from before the rebuild. The checked button's tag is the selected value. It is
 * returned as output and kept across state saves through SavedTagState. After each bind, a
 * RadioCheckedListener reports every change of the checked button.
 */
package com.tortadex.driver.view.components.selectors;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;

import com.tortadex.driver.R;
import com.tortadex.driver.base.view.components.StatefulView;
import com.tortadex.driver.model.components.event.ComponentPostedEventDTO;
import com.tortadex.driver.model.components.selectors.RadioTableComponentDTO;
import com.tortadex.driver.model.components.selectors.TableComponentDataDTO;
import com.tortadex.driver.model.components.selectors.subtype.RadioRowDTO;
import com.tortadex.driver.model.components.selectors.subtype.RadioRowDataDTO;
import com.tortadex.driver.model.components.selectors.subtype.SelectorComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ComponentOutputSource;
import com.quanerex.android.ui.font.Font;

import java.util.List;

public class RadioTableComponentLayout extends RadioGroup implements ComponentBinder, StatefulView, ComponentOutputSource {

    public RadioTableComponentLayout(Context context) {
        super(context);
        initLayout();
    }

    public String getSelectedItemTag() {
        // With nothing checked this is -1, the lookup finds no view and the method returns null.
        final int selectedRadioButtonId = getCheckedRadioButtonId();
        final View selectedRadioButton = findViewById(selectedRadioButtonId);

        // The tag is the item id set in bind, returned as a string.
        return (selectedRadioButton != null) ? selectedRadioButton.getTag().toString() : null;
    }

    public RadioTableComponentLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public final void initLayout() {
        setOrientation(VERTICAL);
        //Set horizontal padding
        final int margin = getResources().getDimensionPixelSize(R.dimen.melidriver_layout_margin_large);
        setPadding(margin, 0, margin, 0);

        // Lets the framework call the state save and restore overrides below.
        setSaveEnabled(true);
    }

    @Override
    public void bind(@NonNull final ComponentDTO data) {
        final RadioTableComponentDTO typedData = (RadioTableComponentDTO) data;

        // Read before removeAllViews, because no button is checked once the old buttons are gone.
        final String previousTag = getSelectedItemTag();

        removeAllViews();

        final TableComponentDataDTO dataDTO = typedData.data;

        final int margin = getResources().getDimensionPixelSize(R.dimen.melidriver_layout_margin_large);
        final ComponentPostedEventDTO postedEvent = dataDTO.getEventToPost();
        final RadioGroup.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Only RadioRowDTO items get a button added; for other items a button is created but never
        // shown.
        for (final SelectorComponentDTO item : dataDTO.getValues()) {
            final RadioButton radioButton = new RadioButton(getContext());
            // The same params object is given to every button, so all buttons share one bottom
            // margin.
            params.setMargins(0, 0, 0, margin);
            radioButton.setLayoutParams(params);
            final Font font = Font.REGULAR;
            //Set text style
            TextViewCompat.setTextAppearance(radioButton, com.tortadex.driver.R.style.ProximaNova_Regular_Medium);

            if(item instanceof RadioRowDTO) {
                radioButton.setText(((RadioRowDataDTO)item.data).getTitle());
                radioButton.setTag(item.getId());
                addView(radioButton);
                if (item.getId().equals(previousTag)) {
                    radioButton.setChecked(true);
                }
            }

            //Select previously selected item
            if (item.getId().equals(previousTag)) {
                radioButton.setChecked(true);
            }
        }

        //Set listener of state changes
        setOnCheckedChangeListener(new RadioCheckedListener(this, postedEvent));
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        final SavedTagState savedState = (SavedTagState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        final String selectedTag = savedState.selectedTag;
        // A null or empty tag leaves the check state from the superclass restore unchanged.
        if (!TextUtils.isEmpty(selectedTag)) {
            for (int i = 0; i < getChildCount(); ++i) {
                final RadioButton radioButton = (RadioButton) getChildAt(i);
                // Compares the saved string with each button's tag; the loop does not stop at the
                // first match.
                if (selectedTag.equals(radioButton.getTag())) {
                    radioButton.setChecked(true);
                }
            }
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        final Parcelable superState = super.onSaveInstanceState();
        // Stores the checked tag, or null when nothing is checked.
        return new SavedTagState(superState, getSelectedItemTag());
    }

    @Override
    public String getOutput() {
        // Null when no button is checked.
        return getSelectedItemTag();
    }
}

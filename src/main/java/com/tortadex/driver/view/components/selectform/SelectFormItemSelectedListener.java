package com.tortadex.driver.view.components.selectform;

import android.view.View;
import android.widget.AdapterView;

import com.tortadex.driver.model.components.form.FormComponentDataDTO;
import com.tortadex.driver.model.components.selectform.SelectFormComponentDTO;
import com.tortadex.driver.view.components.form.FormComponentLayout;

import java.util.HashMap;
import java.util.List;

/**
 * Keeps the form below the spinner in step with the chosen option, using that option's entry from
 * the component data's input configs.
 */
public final class SelectFormItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final HintSpinnerAdapter owner;
    public final List options;

    public final SelectFormComponentLayout layout;
    public final SelectFormComponentDTO dto;

    public SelectFormItemSelectedListener(final HintSpinnerAdapter owner, final List options, final SelectFormComponentLayout layout, final SelectFormComponentDTO dto) {
        this.owner = owner;
        this.options = options;
        this.layout = layout;
        this.dto = dto;
    }

    @Override
    public void onItemSelected(final AdapterView<?> parent, final View view, final int pos, final long id) {
        // pos indexes options directly in both branches. When a hint is shown, position 0 is the
        // hint entry.
        if (owner.hasHint && pos == 0) {
            //The hint entry can't be selected, move to the first real option
            if (options.size() > pos + 1) {
                SelectFormComponentLayout.spinnerOf(layout).setSelection(pos + 1);
            }
        } else {
            final FormComponentLayout formPart = SelectFormComponentLayout.fieldOf(layout);
            final HashMap map = layout.getComponentData().getInputConfigs();
            // A missing map, or an option absent from it, passes null to the form.
            formPart.setData(map != null ? (FormComponentDataDTO) map.get(options.get(pos)) : null);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {

    }
}

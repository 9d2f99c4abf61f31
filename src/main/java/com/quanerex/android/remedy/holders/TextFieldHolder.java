package com.quanerex.android.remedy.holders;

import android.view.View;

import com.quanerex.android.remedy.core.holders.RemedyViewHolder;
import com.quanerex.android.remedy.widgets.InputFormRemedyTextField;

/**
 * Denotes the holder for the Form TextField item in Form.
 */
public final class TextFieldHolder extends RemedyViewHolder {


    /**
     * The same view as itemView, cast once for the binder.
     */
    public final InputFormRemedyTextField textField;

    /**
     * itemView must be an InputFormRemedyTextField, or the cast throws.
     */
    public TextFieldHolder(final View itemView) {
        super(itemView);
        textField = (InputFormRemedyTextField) itemView;
    }
}

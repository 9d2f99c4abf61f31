/*
 * A full-width text view with centered text that shows a modal's title as HTML. If a bind has no
 * data, it reports a tracked exception that includes the component's string form and keeps the
 * current text.
 */
package com.tortadex.driver.view.components.modaltitle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDTO;
import com.tortadex.driver.model.components.modaltitle.ModalTitleComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.ui.font.Font;

public class ModalTitleComponentLayout extends AppCompatTextView implements ComponentBinder {

    public ModalTitleComponentLayout(final Context context) {
        this(context, null);
    }

    public ModalTitleComponentLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The FrameLayout params suit a FrameLayout parent. The text appearance is set once here and
     * no bind changes it.
     */
    public ModalTitleComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        setTextAppearance(context, R.style.melidriver_text_Bold_Semi_Large);
        final Font font = Font.SEMI_BOLD;
        setGravity(Gravity.CENTER);
    }

    @Override
    public final void bind(final ComponentDTO component) {
        // A component of any other type throws ClassCastException here.
        final ModalTitleComponentDTO modalTitleComponentDTO = (ModalTitleComponentDTO) component;
        if (modalTitleComponentDTO.data == null) {
            // The missing data is reported instead of thrown, so the view keeps the title from an
            // earlier bind, or stays empty.
            CrashReporter.reportWithContext("null modal title component", modalTitleComponentDTO.toString(), new TrackableException("The modal title was null"));
        } else {
            ViewUtils.setHtmlText(this, modalTitleComponentDTO.data.getTitle());
        }
    }

}

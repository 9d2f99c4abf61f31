/*
 * A full-width button view that shows a paragraph from component data as HTML text, with optional
 * styling given as strings: text color, alignment, background color, and a text appearance picked
 * from style and size. Each styling step runs only when its string is non-empty, so a missing
 * field keeps what the constructor or an earlier bind set. Null data is reported to the crash
 * reporter instead of thrown, and the view stays as it was.
 */
package com.tortadex.driver.view.components.paragraph;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatButton;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.paragraph.ParagraphComponentDTO;
import com.tortadex.driver.model.components.paragraph.ParagraphComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.ComponentBinder;
import com.quanerex.android.commons.crashtracking.TrackableException;
import com.quanerex.android.commons.crashtracking.CrashReporter;
import com.quanerex.android.ui.font.Font;

import java.util.Locale;

public class ParagraphComponentLayout extends AppCompatButton implements ComponentBinder {

    public ParagraphComponentLayout(final Context context) {
        this(context, null);
    }

    public ParagraphComponentLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ParagraphComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // Center is the default gravity until a bind brings an align value.
        setGravity(Gravity.CENTER);
    }

    @Override
    public final void bind(final ComponentDTO component) {
        // A component that is not a ParagraphComponentDTO throws ClassCastException here.
        final ParagraphComponentDTO paragraphComponentDTO = (ParagraphComponentDTO) component;
        if (paragraphComponentDTO.data == null) {
            CrashReporter.reportWithContext("null modal paragraph component", paragraphComponentDTO.toString(), new TrackableException("The modal paragraph was null"));
        } else {
            final ParagraphComponentDataDTO paragraphComponentDataDTO = paragraphComponentDTO.data;
            ViewUtils.setHtmlText(this, paragraphComponentDataDTO.getText());

            if (!TextUtils.isEmpty(paragraphComponentDataDTO.getColor())) {
                // Color.parseColor accepts forms like "#FF0000" or "#80FF0000" and a few color
                // names. Anything else throws IllegalArgumentException, which is not caught here.
                setTextColor(Color.parseColor(paragraphComponentDataDTO.getColor()));
            }
            if (!TextUtils.isEmpty(paragraphComponentDataDTO.getAlign())) {
                // The value is lowercased first, so "Left" and "LEFT" both match "left". Other
                // values, such as "justify", leave the gravity unchanged.
                switch (paragraphComponentDataDTO.getAlign().toLowerCase(Locale.getDefault())) {
                    case "left":
                        setGravity(Gravity.LEFT);
                        break;

                    case "center":
                        setGravity(Gravity.CENTER);
                        break;

                    case "right":
                        setGravity(Gravity.RIGHT);
                        break;

                    default:
                        break;
                }
            }
            if (!TextUtils.isEmpty(paragraphComponentDataDTO.getBackgroundColor())) {
                // Like the text color, an unparseable value throws here.
                setBackgroundColor(Color.parseColor(paragraphComponentDataDTO.getBackgroundColor()));
            }
            // The style matches REGULAR without regard to case, so "regular" and "Regular" both
            // pick this branch. Any other value, including null, goes to the light branch, since
            // equalsIgnoreCase returns false for null.
            if (Font.REGULAR.name().equalsIgnoreCase(paragraphComponentDataDTO.getStyle())) {
                if (!TextUtils.isEmpty(paragraphComponentDataDTO.getSize())) {
                    // The size is matched after lowercasing, so "Medium" picks the medium style.
                    // If a chosen style defines a text color, it replaces the color set above,
                    // because this runs later.
                    switch (paragraphComponentDataDTO.getSize().toLowerCase(Locale.getDefault())) {
                        case "xsmall":
                            setTextAppearance(getContext(), R.style.ProximaNova_Regular_XSmall);
                            break;

                        case "small":
                            setTextAppearance(getContext(), R.style.ProximaNova_Regular_Small);
                            break;

                        case "medium":
                            setTextAppearance(getContext(), R.style.ProximaNova_Regular_Medium);
                            break;

                        case "large":
                            setTextAppearance(getContext(), R.style.ProximaNova_Regular_Large);
                            break;

                        case "xlarge":
                            setTextAppearance(getContext(), R.style.ProximaNova_Regular_XLarge);
                            break;

                        case "xxlarge":
                            setTextAppearance(getContext(), R.style.ProximaNova_Regular_XXLarge);
                            break;

                        case "xxsmall":
                            setTextAppearance(getContext(), R.style.ProximaNova_Regular_XXSmall);
                            break;

                        // An unknown size keeps the current text appearance.
                        default:
                            break;
                    }
                }
            } else {
                if (!TextUtils.isEmpty(paragraphComponentDataDTO.getSize())) {
                    // The light branch maps the same seven size names to light styles. For
                    // example, style "light" with size "large" picks the light large style.
                    switch (paragraphComponentDataDTO.getSize().toLowerCase(Locale.getDefault())) {
                        case "xsmall":
                            setTextAppearance(getContext(), R.style.ProximaNova_Light_XSmall);
                            break;
                        case "small":
                            setTextAppearance(getContext(), R.style.ProximaNova_Light_Small);
                            break;
                        case "medium":
                            setTextAppearance(getContext(), R.style.ProximaNova_Light_Medium);
                            break;
                        case "large":
                            setTextAppearance(getContext(), R.style.ProximaNova_Light_Large);
                            break;
                        case "xlarge":
                            setTextAppearance(getContext(), R.style.ProximaNova_Light_XLarge);
                            break;
                        case "xxlarge":
                            setTextAppearance(getContext(), R.style.ProximaNova_Light_XXLarge);
                            break;
                        case "xxsmall":
                            setTextAppearance(getContext(), R.style.ProximaNova_Light_XXSmall);
                            break;
                        // An unknown size leaves the current appearance as it is.
                        default:
                            break;
                    }
                }

                final Font font = Font.LIGHT;
            }
        }
    }

}

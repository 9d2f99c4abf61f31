/*
 * Shows review content as a vertical scrolling list. It implements OutputProvider by reporting a
 * null output, so it contributes no value when outputs are read.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.review_widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.remedy.unified_onboarding.core.output.Output;
import com.quanerex.android.remedy.unified_onboarding.widgets.OutputProvider;

public class ReviewWidget extends RecyclerView implements OutputProvider {

    public static final int DEFAULT_VALUE = 0;

    public ReviewWidget(@NonNull Context context) {
        this(context, null);
    }

    public ReviewWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing zero as defStyleAttr applies no default style attribute.
        this(context, attrs, DEFAULT_VALUE);
    }

    public ReviewWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without an orientation argument, LinearLayoutManager stacks items vertically in order.
        setLayoutManager(new LinearLayoutManager(context));
    }


    @Override
    public Output getOutputValue() {
        return null;
    }

    public void setData(Object data) {

    }
}

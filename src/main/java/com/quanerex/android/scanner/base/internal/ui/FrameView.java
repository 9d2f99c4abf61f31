/*
 * Abstract ConstraintLayout base that holds a callback and a read-only content list. Each
 * constructor calls initView after the superclass constructor. This means a subclass's initView
 * runs before that subclass's own field initializers.
 */
package com.quanerex.android.scanner.base.internal.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Collections;
import java.util.List;

/**
 * Base view holding a {@link FrameCallback} and a content list
 */
public abstract class FrameView<T> extends ConstraintLayout {

    /**
     * Public and possibly null; getCallback returns it as is.
     */
    public FrameCallback callback;
    /**
     * Null until setContentList receives a non-null list.
     */
    public List<T> contentList;

    public FrameView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract void initView(Context context);

    public FrameCallback getCallback() {
        return callback;
    }

    public List<T> getContentList() {
        return contentList;
    }

    public void setContentList(List<T> contentList) {
        // A null argument is ignored and keeps the previous list. A non-null one is wrapped in an
        // unmodifiable view, so later changes to the caller's list still show through.
        if (contentList != null) {
            this.contentList = Collections.unmodifiableList(contentList);
        }
    }
}

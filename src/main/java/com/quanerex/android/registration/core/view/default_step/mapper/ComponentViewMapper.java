/*
 * Declares how a model component is turned into an Android view for a step; an implementation may
 * return null instead of a view.
 */
package com.quanerex.android.registration.core.view.default_step.mapper;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.registration.core.model.Component;

public interface ComponentViewMapper {

    @Nullable
    View createView(@NonNull Context context, @NonNull Component component);

}

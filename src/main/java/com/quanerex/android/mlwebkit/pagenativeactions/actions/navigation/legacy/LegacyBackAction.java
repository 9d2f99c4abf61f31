/*
 * Adapts the page's back call to PopAction's pop navigation. It renames the screen argument to
 * screens and defaults it to one screen before delegating.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.PopAction;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

/**
 * The <code>LegacyBackAction</code> class pops the number of screens given in the {@code screen} argument,
 * or one screen if it is not given.
 */
public final class LegacyBackAction extends PopAction {

    @Nullable
    @Override
    public Object popNavigation(@NonNull NativeActionRequest action, @NonNull PageActionContext env, @NonNull Continuation continuation) {

        // The legacy key is screen, singular, and its value is forwarded without any type check.
        Object screenArg = action.getArgs().get("screen");

        // A missing argument defaults to 1. For example, back with no args pops one screen, while
        // screen: 3 is forwarded as screens: 3.
        screenArg = screenArg != null ? screenArg : 1;

        // The rebuilt request keeps the action name but carries only the screens entry, so any
        // other arguments from the page are dropped.
        return super.popNavigation(new NativeActionRequest(action.getAction(), new ReadOnlyMap(MapsKt.mapOf(new Pair<>("screens", screenArg)))), env, continuation);

    }

    @Nullable
    @Override
    public Object execute(@NonNull NativeActionRequest action, @NonNull PageActionContext env, @NonNull Continuation continuation) {
        // Routing through the overridden popNavigation makes sure the argument rewrite applies.
        return popNavigation(action, env, continuation);
    }

    @Override
    @NonNull
    public String getAction() {
        return "back";
    }
}

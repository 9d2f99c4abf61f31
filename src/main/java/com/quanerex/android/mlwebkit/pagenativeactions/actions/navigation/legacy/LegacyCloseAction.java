package com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy;

import androidx.annotation.NonNull;

import com.quanerex.android.mlwebkit.core.action.NativeActionRequest;
import com.quanerex.android.mlwebkit.core.action.ReadOnlyMap;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.pagenativeactions.PageActionContext;
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.CloseAllAction;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlin.coroutines.Continuation;

/**
 * The <code>LegacyCloseAction</code> class closes with the {@code info_key} value of the {@code result} argument
 * as result, or an empty string if it is not given.
 */
public final class LegacyCloseAction extends CloseAllAction {

    @NonNull
    @Override
    public Object execute(@NonNull NativeActionRequest action, @NonNull PageActionContext env, @NonNull Continuation continuation) {

        // A "result" that is missing or is not a Map is treated the same way.
        Object result = action.getArgs().get("result");
        Map<?, ?> resultValueMap = result instanceof Map ? (Map<?, ?>) result : null;

        // A non-map result is replaced by an empty map before the lookup.
        resultValueMap = resultValueMap == null ? MapsKt.emptyMap() : resultValueMap;

        Object infoKey = resultValueMap.get("info_key");

        // Only info_key is forwarded, so {"result": {"info_key": "x"}} closes with "x", and a
        // missing key closes with "".
        return super.execute(new NativeActionRequest(action.getAction(), new ReadOnlyMap(MapsKt.mapOf(new Pair<>("result", infoKey == null ? "" : infoKey)))), env, continuation);

    }

    @Override
    public Object execute(@NonNull NativeActionRequest action, @NonNull WebViewApi env, @NonNull Continuation continuation) {
        // The cast assumes a PageActionContext and throws ClassCastException otherwise.
        return execute(action, (PageActionContext) env, continuation);
    }

    @Override
    @NonNull
    public String getAction() {
        return "close";
    }
}

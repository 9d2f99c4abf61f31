/*
 * Handles one page of the search response. It dispatches an action for each non-null resource and
 * asks sink for the next page while pages remain. It then stamps sink.dataKey with the current
 * time and dispatches the digits of Cache-Control under sink.expiryKey when there are any. An
 * unsuccessful response or a missing body is reported as an error when the response check passes.
 */
package com.quanerex.android.on.demand.resources.internal.action;

import androidx.appcompat.view.menu.i;

import com.google.android.datatransport.runtime.scheduling.persistence.MergedPipelineAction;
import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.tortadex.driver.step.scanner.util.QRTracker;
import com.quanerex.android.on.demand.resources.core.model.PaginatedResourceResponse;
import com.quanerex.android.on.demand.resources.core.model.Resource;
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline;

import java.util.Objects;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PageLoadCallback implements Callback {

    public final Pipeline pipeline;
    public final QRTracker sink;
    /**
     * page is the page this response answers; resourceName is passed unchanged to the next fetch.
     */
    public final int page;
    public final String resourceName;

    public PageLoadCallback(QRTracker sink, Pipeline pipeline, int page,
                            String resourceName) {
        this.sink = sink;
        this.pipeline = pipeline;
        this.page = page;
        this.resourceName = resourceName;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
            PaginatedResourceResponse body = (PaginatedResourceResponse) response.body();
            if (body.data != null) {
                for (Resource resource : body.data) {
                    if (resource != null) {
                        Objects.requireNonNull(sink);
                        pipeline.dispatch(new i(resource));
                    }
                }
            }
            // The last page number comes from the page query parameter of links.last. For example,
            // with links.last ending in page=4, the response for page 2 requests page 3, while
            // page 4 requests nothing more.
            if (body.links != null && body.links.last != null) {
                int maxPage = Integer.parseInt(HttpUrl.parse(body.links.last).queryParameter("page"));
                if (page < maxPage) {
                    sink.fetchResource(pipeline, resourceName, page + 1);
                }
            }
            // Runs for every successful page, not only the last one, so each processed page
            // refreshes the timestamp under sink.dataKey.
            pipeline.dispatch(new CacheTimestampAction(sink.dataKey));
            String cacheControl = response.headers().get("Cache-Control");
            if (cacheControl != null) {
                // Keeps only the digits of the header value
                String expString = cacheControl.replaceAll("\\D+", "");
                // For max-age=3600 the digits give 3600, which is dispatched with sink.expiryKey.
                // A header with no digits leaves an empty string, which Long.parseLong could not
                // parse.
                if (!AppUiHelpers.hasEmptyString(expString)) {
                    pipeline.dispatch(new MergedPipelineAction(sink.expiryKey, Long.parseLong(expString)));
                }
            }
        } else {
            if (com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor.isClientError(response)) {
                new com.google.mlkit.common.sdkinternal.MergedDiskCacheEditor("General failure performing api call to initialize updated elements.")
                        .withResponse(response).report();
            }
        }
    }
}

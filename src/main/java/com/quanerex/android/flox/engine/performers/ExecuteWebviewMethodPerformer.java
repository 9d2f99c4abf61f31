/*
 * Hands a webview method carried by an event to the brick it targets. The method is stored on that
 * brick's data as the pending one, and a rebuilt brick with the same id, type and data is passed
 * to updateBricks. The callback fires whether or not the method, brick or data was present.
 */
package com.quanerex.android.flox.engine.performers;

import com.quanerex.android.flox.engine.Flox;
import com.quanerex.android.flox.engine.flox_models.FloxBrick;
import com.quanerex.android.flox.engine.flox_models.FloxBrickBuilder;
import com.quanerex.android.flox.engine.flox_models.FloxEvent;
import com.quanerex.android.flox.engine.flox_models.webview.WebviewBrickData;
import com.quanerex.android.flox.engine.flox_models.webview.WebviewMethod;

public final class ExecuteWebviewMethodPerformer implements Performer {
    @Override
    public final void perform(Flox flox, FloxEvent floxEvent, PerformerCallback performerCallback) {
        WebviewMethod webviewMethod = (WebviewMethod) floxEvent.getData();
        if (webviewMethod != null) {
            String webviewBrickId = webviewMethod.getWebviewBrickId();
            FloxBrick brick = flox.getBrick(webviewBrickId);
            if (brick != null) {
                Object data = brick.getData();
                // The data is cast to WebviewBrickData without a type check, so a brick holding
                // any other data class throws ClassCastException here.
                if (data != null) {
                    ((WebviewBrickData) data).setPendingMethodToExecute(webviewMethod);
                    // A fresh brick is built instead of reusing the found one. Only data is set on
                    // the builder; id and type go to createBrick.
                    FloxBrickBuilder floxBrickBuilder = new FloxBrickBuilder();
                    floxBrickBuilder.data = data;
                    flox.updateBricks((java.util.List) java.util.Collections.singletonList(floxBrickBuilder.createBrick(brick.getId(), brick.getType())));
                }
            }
        }
        if (performerCallback != null) {
            performerCallback.onFinish();
        }
    }
}

package com.quanerex.android.flox.engine.event_data_models.deeplink;

import com.quanerex.android.commons.serialization.annotations.Model;

import java.io.Serializable;

/**
 * Data of "deeplink": the url opened, its render mode and whether it leaves the app.
 */
@Model
public class DeeplinkEventData implements Serializable {
    private static final long serialVersionUID = 1L;
    private String url;
    private String mode;
    private boolean external;

    public String getUrl() {
        return url;
    }

    public String getMode() {
        return mode;
    }

    public boolean isExternal() {
        return external;
    }
}

/*
 * Reads the stored app set id and scope from MelidataStorageManager in the constructor, and only
 * there.
 */
package com.quanerex.android.melidata.storage;

import android.content.Context;

public class AppSetManager {
    public final Context context;
    public String appSetId;
    public Integer appSetScope;

    public AppSetManager(Context context) {
        this.context = context;

        this.appSetId = MelidataStorageManager.getAppSetId(context);
        this.appSetScope = MelidataStorageManager.getAppSetScope(context);
    }
}

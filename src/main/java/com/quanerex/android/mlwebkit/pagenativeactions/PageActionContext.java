package com.quanerex.android.mlwebkit.pagenativeactions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.quanerex.android.mlwebkit.core.WebKitView;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.pagenativeactions.api.AppInfo;
import com.quanerex.android.mlwebkit.pagenativeactions.api.Dialogs;
import com.quanerex.android.mlwebkit.pagenativeactions.api.Event;
import com.quanerex.android.mlwebkit.pagenativeactions.api.Navigation;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageState;
import com.quanerex.android.mlwebkit.pagenativeactions.api.Permissions;
import com.quanerex.android.mlwebkit.pagenativeactions.api.ToolbarState;
import com.quanerex.android.mlwebkit.pagenativeactions.api.WebViewHelper;
import com.quanerex.android.mlwebkit.pagenativeactions.eventbus.EventBus;

/**
 * Context (aka environment or API) for page actions execution.
 */
public final class PageActionContext extends WebViewApi {

    /**
     * Several field names differ from their types: the Event api is in scrollHelper, AppInfo in
     * actionRegistry and Permissions in pageManager.
     */
    public final FragmentActivity activity;
    public final Context context;
    public final Dialogs dialog;
    public final Event scrollHelper;
    public final Navigation navigation;
    public final AppInfo actionRegistry;
    public final PageState pageState;
    public final Permissions pageManager;
    public final EventBus eventBus;
    public final ToolbarState toolbar;
    public final WebViewHelper webViewHelper;

    /**
     * The constructor.
     *
     * @param activity          the hosting activity
     * @param context           the context
     * @param webkitView        the web view
     * @param pageManager       permissions api
     * @param navigation        navigation api
     * @param pageState         page state api
     * @param eventBus          event bus
     * @param toolbar           toolbar api
     * @param dialog            dialogs api
     * @param event             event api
     * @param actionRegistryApi app info api
     * @param webViewHelper     Web View Helper
     */
    public PageActionContext(FragmentActivity activity, Context context, WebKitView webkitView,
                             Permissions pageManager, Navigation navigation, PageState pageState,
                             EventBus eventBus, ToolbarState toolbar, Dialogs dialog,
                             Event event, AppInfo actionRegistryApi,
                             WebViewHelper webViewHelper) {

        // The web view goes to WebViewApi and is not kept here; Java requires this super call
        // before any field assignment.
        super(webkitView);
        this.activity = activity;
        this.context = context;
        this.pageManager = pageManager;
        this.navigation = navigation;
        this.pageState = pageState;
        this.eventBus = eventBus;
        this.toolbar = toolbar;
        this.dialog = dialog;
        // The event argument ends up in scrollHelper.
        this.scrollHelper = event;
        // The app info api ends up in actionRegistry.
        this.actionRegistry = actionRegistryApi;
        this.webViewHelper = webViewHelper;
    }

}

package com.quanerex.android.mlwebkit.pagenativeactions;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.quanerex.android.mlwebkit.core.WebKitView;
import com.quanerex.android.mlwebkit.core.action.api.WebViewApi;
import com.quanerex.android.mlwebkit.pagenativeactions.api.AppInfoApi;
import com.quanerex.android.mlwebkit.pagenativeactions.api.BackPressRegistry;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageNativeListener;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageActionHandler;
import com.quanerex.android.mlwebkit.pagenativeactions.api.StatusBarController;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PermissionsNativeApi;
import com.quanerex.android.mlwebkit.pagenativeactions.api.ToolBarApi;
import com.quanerex.android.mlwebkit.pagenativeactions.api.PageStateProvider;
import com.quanerex.android.mlwebkit.pagenativeactions.eventbus.PageEventBus;

/**
 * Context (aka environment or API) for page actions execution.
 */
public final class PageActionContext extends WebViewApi {

    /**
     * Several field names differ from their types: the page listener is in scrollHelper, the app
     * info api in actionRegistry and the permissions api in pageManager.
     */
    public final FragmentActivity activity;
    public final Context context;
    public final BackPressRegistry dialog;
    public final PageNativeListener scrollHelper;
    public final PageActionHandler navigation;
    public final AppInfoApi actionRegistry;
    public final StatusBarController pageState;
    public final PermissionsNativeApi pageManager;
    public final PageEventBus eventBus;
    public final ToolBarApi toolbar;
    public final PageStateProvider webViewHelper;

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
                             PermissionsNativeApi pageManager, PageActionHandler navigation, StatusBarController pageState,
                             PageEventBus eventBus, ToolBarApi toolbar, BackPressRegistry dialog,
                             PageNativeListener event, AppInfoApi actionRegistryApi,
                             PageStateProvider webViewHelper) {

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

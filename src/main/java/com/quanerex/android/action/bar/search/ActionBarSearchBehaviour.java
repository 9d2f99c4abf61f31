/*
 * Builds an action bar with a search entry whose form is fixed at construction. In the collapsed
 * form, a search icon is added to the options menu. In the expanded form, a search field in the
 * toolbar is shown with initial text or a hint. Tapping either one starts an activity for the
 * suggestions URI. The toolbar is customized only when the activity has no support action bar and
 * no navigation component.
 */
package com.quanerex.android.action.bar.search;

import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.tortadex.driver.R;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;
import com.quanerex.android.action.bar.base.SupportToolbar;
import com.quanerex.android.commons.core.intent.SafeIntent;

/**
 * Action bar behaviour with a search entry, shown either as a menu icon (collapsed)
 * or as a search field in the toolbar (expanded).
 */
public class ActionBarSearchBehaviour extends BaseActionBarBehaviour<ActionBarSearchConfig> {

    public static final Parcelable.Creator<ActionBarSearchBehaviour> CREATOR = new ActionBarSearchCreator();

    public enum ActionBarSearchType {
        COLLAPSED,
        EXPANDED
    }

    public final String suggestionsUri;

    public final ActionBarSearchType searchType;

    public final String initialText;

    public final String hint;

    public ActionBarSearchBehaviour(final ActionBarSearchConfig config) {
        super(config);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the default URI.
        this.suggestionsUri = TextUtils.isEmpty(config.suggestionsUri) ? "app://suggestions.example" : config.suggestionsUri;
        // A missing type means the icon form.
        this.searchType = config.searchType == null ? ActionBarSearchType.COLLAPSED : config.searchType;
        this.initialText = config.initialText;
        this.hint = config.hint;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ui_components_action_bar_search_view;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // Only the collapsed form gets the menu icon; the expanded form uses the field in the
        // toolbar instead.
        if (searchType == ActionBarSearchType.COLLAPSED) {
            inflater.inflate(R.menu.ui_components_action_bar_search_icon_menu, menu);
        }
        return super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        if (R.id.ui_components_action_bar_search_icon == item.getItemId()) {
            // The item still goes to the base class afterwards, and its result is returned.
            getActivity().startActivity(new SafeIntent(getContext(), Uri.parse(suggestionsUri)));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {
        boolean areItemsVisible = false;
        final ActionBarController bar = getActionBarController();
        // The scan runs only for the expanded form with a controller present, and it stops at the
        // first visible item.
        if (menu != null && searchType == ActionBarSearchType.EXPANDED && bar != null) {
            for (int i = 0; i < menu.size(); i++) {
                if (menu.getItem(i).isVisible()) {
                    areItemsVisible = true;
                    break;
                }
            }
        }

        // Visible menu items take the end space, so the search field drops its end margin.
        if (areItemsVisible) {
            // The cast requires the search field to be a direct toolbar child carrying
            // Toolbar.LayoutParams. Both the right and the end margin are cleared, so no end gap
            // remains in either layout direction.
            final ViewGroup.MarginLayoutParams queryLayout = (Toolbar.LayoutParams) getActionBarController().getView().getRootView()
                    .findViewById(R.id.ui_components_action_bar_search_field).getLayoutParams();
            queryLayout.rightMargin = 0;
            queryLayout.setMarginEnd(0);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final View setContentView(final View view, final ViewGroup.LayoutParams params) {
        // && binds tighter than ||, so the base path is taken whenever the activity has a support
        // action bar or a navigation component exists.
        if (getActivity() != null && getActivity().getSupportActionBar() != null || hasNavigationComponent()) {
            return super.setContentView(view, params);
        }
        final View contentView = super.setContentView(view, params);
        final SupportToolbar toolbar = contentView.findViewById(R.id.ui_components_toolbar_actionbar);
        // A zero inset lets the search field start right after the navigation icon.
        toolbar.setContentInsetStartWithNavigation(0);
        final View searchContainer = contentView.findViewById(R.id.ui_components_action_bar_search_field);
        if (searchType == ActionBarSearchType.EXPANDED) {
            searchContainer.setVisibility(View.VISIBLE);
            // Tapping anywhere on the field starts the same suggestions intent as the menu icon.
            searchContainer.setOnClickListener(v -> getActivity().startActivity(new SafeIntent(getContext(), Uri.parse(suggestionsUri))));
            final TextView textView = searchContainer.findViewById(R.id.ui_components_action_bar_title_toolbar);
            // Initial text takes precedence; the hint is set only when there is no initial text.
            if (!TextUtils.isEmpty(initialText)) {
                textView.setText(initialText);
            } else if (!TextUtils.isEmpty(hint)) {
                textView.setHint(hint);
            }
        } else {
            // GONE rather than INVISIBLE, so the collapsed form reserves no space for the field.
            searchContainer.setVisibility(View.GONE);
        }
        return contentView;
    }
}

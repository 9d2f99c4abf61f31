package com.quanerex.android.commons.navigation;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.quanerex.android.commons.core.behaviour.Behaviour;

/**
 * Gives a screen its navigation: the action bar shows the up arrow, and the arrow (or a
 * {@link NavigationComponent.Style} event) goes back, closes the screen or hands over to the
 * screen's own {@link NavigationComponent} (a drawer, for instance).
 */
public class NavigationBehaviour extends Behaviour
    implements com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent {

    public static final Parcelable.Creator<NavigationBehaviour> CREATOR = new Parcelable.Creator<NavigationBehaviour>() {
        @Override
        public NavigationBehaviour createFromParcel(Parcel source) {
            return new NavigationBehaviour(source);
        }

        @Override
        public NavigationBehaviour[] newArray(int size) {
            return new NavigationBehaviour[size];
        }
    };

    public NavigationBehaviour() {
        super();
    }

    public NavigationBehaviour(Parcel parcel) {
        super(parcel);
    }

    public static NavigationBehaviour create() {
        return new NavigationBehaviour();
    }

    /** The screen's own navigation (a drawer, for instance), or null when it has none. */
    public NavigationComponent getNavigationComponent() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getComponent(Class<T> type) {
        return type == com.quanerex.android.commons.core.behaviour.navigation.NavigationComponent.class
            ? (T) this : super.getComponent(type);
    }

    @Override
    public void onPostCreate(android.os.Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        AppCompatActivity activity = getActivity();
        ActionBar actionBar = activity == null ? null : activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            navigate(style != null ? style : getNavigationComponent() == null ? Style.BACK : Style.NAVIGATION);
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /** The style the screen set for its navigation control (null: back, or its own navigation). */
    private Style style;

    /** Sets the style of the screen's navigation control, which runs on a tap of its home button. */
    @Override
    public void onNavigationEvent(Style style) {
        this.style = style;
    }

    private void navigate(Style style) {
        AppCompatActivity activity = getActivity();
        if (style == null || activity == null) {
            return;
        }
        switch (style) {
            case BACK:
            case BACK_WITH_SWIPE_NAVIGATION:
                activity.onBackPressed();
                break;
            case CLOSE:
                activity.finish();
                break;
            case NAVIGATION:
                NavigationComponent component = getNavigationComponent();
                if (component != null) {
                    component.onNavigationEvent(style);
                }
                break;
            default:
                break;
        }
    }
}

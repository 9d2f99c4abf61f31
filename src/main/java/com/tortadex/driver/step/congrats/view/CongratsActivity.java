/*
 * Screen for the congrats step, which acts as its own view and creates a CongratsPresenter plus a
 * toolbar flow presenter. showNextStep paints the scroll area, action bar and status bar from one
 * color string. Back and the toolbar home button both cancel the presenter's delayed task and
 * continue the flow at once. The activity stays registered with the EventBus only while it is
 * resumed.
 */
package com.tortadex.driver.step.congrats.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;

import com.tortadex.driver.R;
import com.tortadex.driver.mvp.view.MvpView;
import com.tortadex.driver.presenterview.BasePresenter;
import com.tortadex.driver.presenterview.ToolbarFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.step.congrats.presenter.CongratsPresenter;

import de.greenrobot.event.EventBus;

public class CongratsActivity extends MeliDriverFlowActivity<CongratsView, CongratsPresenter, ToolbarFlowPresenter> implements CongratsView {

    @Override
    public final BasePresenter createPresenter() {
        return new CongratsPresenter(this, apiProxyKey);
    }

    @Override
    public final FlowViewController createPresenter2() {
        return new ToolbarFlowPresenter(this, 1);
    }

    @Override
    public final MvpView getMvpView() {
        return this;
    }

    @Override
    public final void showNextStep(final String color) {
        final View findViewById = findViewById(R.id.melidriver_step_scroll);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse; "#4CAF50"
        // is accepted, for example.
        int parseColor = Color.parseColor(color);
        findViewById.setBackgroundColor(parseColor);
        Window window = getWindow();
        // The status bar color applies only with system bar backgrounds drawn and translucent
        // status cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        float[] fArr = new float[3];
        Color.RGBToHSV(Color.red(parseColor), Color.green(parseColor), Color.blue(parseColor), fArr);
        // Brightness drops by 5%, so a value of 1.0 becomes 0.95 and the status bar sits slightly
        // darker than the toolbar.
        fArr[2] = Math.max(fArr[2] * 0.95f, 0.0f);
        window.setStatusBarColor(Color.HSVToColor(fArr));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setBackgroundDrawable(new ColorDrawable(parseColor));
        }
    }

    @Override
    public final void onBackPressed() {
        CongratsPresenter congratsPresenter = (CongratsPresenter) presenterHolder.presenter;
        // The delayed task is removed first so it cannot also fire after the manual continue.
        // super is not called, so back advances the flow instead of closing the screen.
        congratsPresenter.handler.removeCallbacks(congratsPresenter.pendingNavigation);
        congratsPresenter.continueFlow();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home arrow behaves exactly like back.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        // The guards keep registration to once per resume and unregister only when registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}

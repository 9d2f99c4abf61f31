package com.quanerex.android.remedy.unified_onboarding.challenges.logo;

import androidx.lifecycle.Observer;

import com.quanerex.android.remedy.unified_onboarding.challenges.logo.model.LogoItem;
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.model.LogoModel;
import com.quanerex.android.remedy.unified_onboarding.dtos.Action;

/**
 * One observer per live data of LogoViewModel; kind picks which: 0 the tracked "continue with"
 * action, 1 the logo, 2 the model whose actions open the image picker, 3 the picker result kept
 * while no fragment was attached (null when there is none).
 */
public final class OULogoFragmentObserver implements Observer<Object> {

    public final OULogoFragment fragment;

    public final int kind;

    public OULogoFragmentObserver(final OULogoFragment fragment, final int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onChanged(final Object obj) {
        switch (kind) {
            case 0:
                fragment.thirdAction.setData((Action) obj);
                fragment.thirdAction.setActionListener(new OULogoFragmentListener(fragment, 0));
                fragment.registerWidget(fragment.thirdAction);
                OULogoFragment.refreshState(fragment);
                break;
            case 1:
                // The widget reaches its fragment through the host when a bitmap is loaded.
                fragment.logoWidget.host = new androidx.webkit.a(fragment, false, null);
                fragment.logoWidget.setData((LogoItem) obj);
                fragment.registerWidget(fragment.logoWidget);
                OULogoFragment.refreshState(fragment);
                break;
            case 2:
                final LogoModel model = (LogoModel) obj;
                fragment.secondaryAction.setData(model.primaryAction);
                fragment.secondaryAction.setActionListener(new OULogoFragmentListener(fragment, 1));
                fragment.registerWidget(fragment.secondaryAction);
                fragment.fourthAction.setData(model.tertiaryAction);
                fragment.fourthAction.setActionListener(new OULogoFragmentListener(fragment, 2));
                fragment.registerWidget(fragment.fourthAction);
                OULogoFragment.refreshState(fragment);
                break;
            default:
                final com.google.zxing.common.MergedScrollChangeListener result = (com.google.zxing.common.MergedScrollChangeListener) obj;
                // Handles the kept result, or tells the view model none is waiting, then shows
                // the content.
                new androidx.webkit.a(fragment, result != null, result).d();
                break;
        }
    }
}

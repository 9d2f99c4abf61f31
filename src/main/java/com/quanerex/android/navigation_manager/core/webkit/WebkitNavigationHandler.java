/*
 * Turns web page navigation requests into commands run through the host activity's navigation
 * receiver, with command targets taken from the host's navigation controller. The transition from
 * the latest navigate call is kept in currentNavigation and reused by startActivityForResult. The
 * host must be a BaseNavigableActivity, since the navigation paths cast it.
 */
package com.quanerex.android.navigation_manager.core.webkit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.airbnb.lottie.parser.DependencyHolder;
import com.facebook.cache.common.d;
import com.facebook.imagepipeline.cache.NoOpCallback;
import com.quanerex.android.mlwebkit.page.navigation.NavigationHandler;
import com.quanerex.android.mlwebkit.pagenativeactions.api.NavigationTransition;
import com.quanerex.android.navigation_manager.core.BaseNavigableActivity;
import com.quanerex.android.navigation_manager.core.client.NavigationClient;
import com.quanerex.android.navigation_manager.core.client.adapter.DeepLinkNavigationAdapter;
import com.quanerex.android.navigation_manager.core.client.command.SetBundleCommand;
import com.quanerex.android.navigation_manager.core.client.command.StackSizeCommand;
import com.quanerex.android.navigation_manager.core.client.command.pop.PopCommand;
import com.quanerex.android.navigation_manager.core.navigation.NavigationTransitionTabbar;

public final class WebkitNavigationHandler implements NavigationHandler {


	public final NavigationClient host;
	/**
	 * Starts as a push transition and is replaced on every navigate call; startActivityForResult
	 * reads whatever value was set last.
	 */
	public NavigationTransitionTabbar currentNavigation;

	public WebkitNavigationHandler(NavigationClient host) { //NOPMD
		this.host = host;
		this.currentNavigation = new NavigationTransitionTabbar("push");
	}

	/**
	 * Receiver that executes every command this handler builds.
	 */
	public d getResultCache() {
		return ((BaseNavigableActivity) this.host).navigationReceiver;
	}



	@Override
	public void finishWithResult(int depth) {
		d registrationHelper = this.getResultCache();
		// The same target object is handed to whichever of the two commands is chosen.
		com.google.maps.android.clustering.algo.d argumentProperty = ((BaseNavigableActivity) this.host).getNavigationController().commandTarget();
		// A depth of 1 sets the stack size to 1, a depth of 3 pops 3 screens, and a depth of 0 or
		// below sends a NoOpCallback instead.
		registrationHelper.executeNavigationCommand((depth == 1 ? true : false) ? new StackSizeCommand(argumentProperty, 1) : (depth > 1 ? true : false) ? new PopCommand(argumentProperty, depth) : new NoOpCallback());
	}

	@Override
	public boolean navigate(Uri uri, boolean keepBackstack, String trackingName, NavigationTransition navigationTransition) { //NOPMD
		// Stored before building the adapter, so a later startActivityForResult inherits this
		// transition.
		this.currentNavigation = new NavigationTransitionTabbar(navigationTransition.getValue());
		DeepLinkNavigationAdapter deepLinkNavigationAdapter = new DeepLinkNavigationAdapter(uri, keepBackstack, null, null, trackingName, this.currentNavigation);
		this.getResultCache().executeNavigationCommand(deepLinkNavigationAdapter.adapt(((BaseNavigableActivity) this.host).getNavigationController()));
		// Returns true whatever the executed command does.
		return true;
	}

	@Override
	public void openDeeplink(String deeplink) {

		// A null deeplink skips only the bundle step; the stack size command below still runs.
		if (deeplink != null) {
			Bundle bundle = new Bundle();
			bundle.putString("webkit_key", deeplink);
			// Executed before the stack size command, so the bundle is handed to the result
			// receiver first.
			this.getResultCache().executeNavigationCommand(new SetBundleCommand(((BaseNavigableActivity) this.host).getNavigationController().resultReceiver(), bundle));
		}

		d registrationHelper = this.getResultCache();
		DependencyHolder ceneiRest = ((BaseNavigableActivity) this.host).getNavigationController();
		registrationHelper.executeNavigationCommand((new StackSizeCommand(ceneiRest.commandTarget(), 0)));
	}

	/**
	 * Performs no action for any URL.
	 */
	@Override
	public void openUrl(String url) {

	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		Uri uri = intent.getData();
		// An intent without data is ignored; otherwise the adapter gets keepBackstack false, no
		// tracking name and the request code.
		if (uri != null) {
			DeepLinkNavigationAdapter deepLinkNavigationAdapter = new DeepLinkNavigationAdapter(uri, false, null, requestCode, null, this.currentNavigation);
			this.getResultCache().executeNavigationCommand(deepLinkNavigationAdapter.adapt(((BaseNavigableActivity) this.host).getNavigationController()));
		}
	}






}

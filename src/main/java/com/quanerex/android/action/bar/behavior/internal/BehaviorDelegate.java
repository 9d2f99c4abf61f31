package com.quanerex.android.action.bar.behavior.internal;

/**
 * Holds the object a behaviour hands its work to: the action bar controller for the header
 * behaviours, and for other callers the data source, service provider or repository they wrap.
 * Callers read {@link #delegate} and cast it to what they put in.
 */
public class BehaviorDelegate {

    public final Object delegate;

    public BehaviorDelegate() {
        this(null);
    }

    public BehaviorDelegate(final Object delegate) {
        this.delegate = delegate;
    }

    /**
     * For a flux client's navigation, whose delegate is its data source: the navigation option of
     * a step's ui type, or the data source's default option for a ui type it does not list.
     */
    public com.tortadex.android.fluxclient.configuration.FragmentNavOption findNavOption(String uiType) {
        com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment source =
            (com.tortadex.android.fluxclient.configuration.FluxClientDataSourceFragment) delegate;
        com.tortadex.android.fluxclient.configuration.FragmentNavOption option = source.getFragmentNavigation().get(uiType);
        return option != null ? option : source.getDefaultNavigation();
    }
}

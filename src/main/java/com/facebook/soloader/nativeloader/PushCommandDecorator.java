package com.facebook.soloader.nativeloader;

import com.quanerex.android.action.bar.ActionBarFactory;
import com.quanerex.android.addresses.core.framework.flox.bricks.data.TextFieldModel;
import com.quanerex.android.navigation_manager.core.client.command.push.PushCommand;

/**
 * Static helpers of several app modules, merged into one holder class.
 * <ul>
 * <li>F0: merges a text field's update into its current data: each attribute that the update
 * holds replaces the current one, and a null update keeps everything.</li>
 * <li>s: the header style a flox render step hands to the transparent header screen it opens
 * (the screen keeps its default style while none is set).</li>
 * <li>As a base class, the navigation manager's push command decorator: it wraps a push command,
 * and its subclasses write one option into the push controller before running the wrapped
 * command; run as it is, it runs the wrapped command.</li>
 * <li>s: the action bar factory of the transparent flox header, set by the render performer for
 * the header activity it opens, which styles its action bar with it.</li>
 * </ul>
 */
public class PushCommandDecorator implements PushCommand {

    /** The action bar factory of the next transparent flox header screen. */
    public static com.quanerex.android.action.bar.ActionBarFactory s;


    public final PushCommand wrapped;

    public PushCommandDecorator(PushCommand pushCommand) {
        this.wrapped = pushCommand;
    }

    @Override
    public void execute() {
        wrapped.execute();
    }

    public static void F0(TextFieldModel base, TextFieldModel update) {
        if (update == null) {
            return;
        }
        if (update.getName() != null) base.setName(update.getName());
        if (update.getLabel() != null) base.setLabel(update.getLabel());
        if (update.getPlaceholder() != null) base.setPlaceholder(update.getPlaceholder());
        if (update.getValue() != null) base.setValue(update.getValue());
        if (update.getThreshold() != null) base.setThreshold(update.getThreshold());
        if (update.getHelper() != null) base.setHelper(update.getHelper());
        if (update.getError() != null) base.setError(update.getError());
        if (update.isLoading() != null) base.setLoading(update.isLoading());
        if (update.getDisabled() != null) base.setDisabled(update.getDisabled());
        if (update.getTrimValue() != null) base.setTrimValue(update.getTrimValue());
        if (update.getDebounceMillis() != null) base.setDebounceMillis(update.getDebounceMillis());
        if (update.getMaxLength() != null) base.setMaxLength(update.getMaxLength());
        if (update.getStorageKey() != null) base.setStorageKey(update.getStorageKey());
        if (update.getMaxLines() != null) base.setMaxLines(update.getMaxLines());
        if (update.getOnFocusIn() != null) base.setOnFocusIn(update.getOnFocusIn());
        if (update.getOnFocusOut() != null) base.setOnFocusOut(update.getOnFocusOut());
        if (update.getOnTextChanged() != null) base.setOnTextChanged(update.getOnTextChanged());
        if (update.getConstraints() != null) base.setConstraints(update.getConstraints());
    }
}

package com.tortadex.android.components.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.tortadex.android.components.event.command.AppRaterEventCommand;
import com.tortadex.android.components.event.command.ShareTextEventCommand;
import com.tortadex.android.golf.mvvm.GolfScreenDefaultsEventCommand24;
import com.tortadex.delta_components.model.event.step.ShareTextEvent;
import com.tortadex.delta_components.model.event.step.ShareTextType;
import com.tortadex.delta_components.model.event.step.StepEvent;
import com.tortadex.driver.start.AppRunner;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

/**
 * The step events of server-driven screens as the golf screens register them: a share event
 * opens the system chooser with the text, an event without a loaded command goes to the
 * screen's own handler.
 */
@RunWith(AppRunner.class)
public class StepEventRepositoryImplTest {

    private final List<StepEvent> custom = new ArrayList<>();

    private StepEventRepositoryImpl repository(FragmentActivity activity) {
        StepEventRepositoryImpl repository = new StepEventRepositoryImpl();
        List<com.tortadex.android.components.event.command.StepEventCommand> commands = new ArrayList<>();
        commands.add(new AppRaterEventCommand(activity));
        commands.add(new ShareTextEventCommand(new GolfScreenDefaultsEventCommand24(activity)));
        repository.loadDefaultEvents(commands);
        return repository;
    }

    @Test
    public void aShareEventOpensTheChooserWithTheText() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        repository(activity).executeEvents((event, extras) -> {
            custom.add(event);
            return Unit.INSTANCE;
        }, List.of(new ShareTextEvent("Route of today: 4 deliveries", ShareTextType.TEXT_PLAIN)), null);

        Intent chooser = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Route of today: 4 deliveries", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(0, custom.size());
    }

    @Test
    public void anEventWithoutALoadedCommandGoesToTheScreensHandler() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StepEventRepositoryImpl empty = new StepEventRepositoryImpl();
        ShareTextEvent share = new ShareTextEvent("text", ShareTextType.TEXT_HTML);
        empty.executeEvents((event, extras) -> {
            custom.add(event);
            return Unit.INSTANCE;
        }, List.of(share), null);

        assertSame(share, custom.get(0));
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}

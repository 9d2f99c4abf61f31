package com.tortadex.android.components.event.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.quanerex.android.commons.data.dispatcher.DataDispatcher;
import com.quanerex.android.commons.data.dispatcher.Subscriber;
import com.tortadex.delta_components.model.event.step.LoadOfflineModuleEvent;
import com.tortadex.delta_components.model.event.step.TrySyncPendingDataOfflineModuleEvent;
import com.tortadex.driver.start.AppRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * J24: the Flux step events of the offline module hand their work to whoever holds the offline
 * topic (the tree has no such module; a subscriber here stands for it).
 */
@RunWith(AppRunner.class)
public class OfflineModuleEventCommandTest {

    private final List<Bundle> received = new ArrayList<>();
    private final Subscriber offlineModule = received::add;

    @Test
    public void loadingPostsOneLoadPerModuleAndSyncAsksToTrySync() {
        DataDispatcher.subscribe("OFFLINE_TOPIC_NAME", offlineModule);

        LoadOfflineModuleEventCommand.INSTANCE.execute(new LoadOfflineModuleEvent(true, Arrays.asList(
                new LoadOfflineModuleEvent.OfflineModule("nfc", Map.of("route", "41000001")),
                new LoadOfflineModuleEvent.OfflineModule("labels", Map.of()))), null);
        TrySyncPendingDataOfflineModuleEventCommand.INSTANCE.execute(TrySyncPendingDataOfflineModuleEvent.INSTANCE, null);

        assertEquals(3, received.size());
        assertEquals("nfc", received.get(0).getString("MODULE_NAME"));
        assertEquals("LOAD", received.get(0).getString("ACTION_TYPE"));
        assertTrue(received.get(0).getBoolean("FORCE_RELOAD"));
        assertEquals("41000001", received.get(0).getBundle("params").getString("route"));
        assertEquals("labels", received.get(1).getString("MODULE_NAME"));
        assertEquals("TRY_SYNC", received.get(2).getString("ACTION_TYPE"));
    }
}

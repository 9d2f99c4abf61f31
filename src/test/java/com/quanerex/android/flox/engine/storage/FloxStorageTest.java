/*
 * FloxStorage is a key-value store. Write sets one key, merge overwrites only the keys it is
 * given, and replace drops every key not in the new map. Read gives null for a missing key or a
 * null key. A storage also has to keep its values through Java serialization.
 */
package com.quanerex.android.flox.engine.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/**
 * The storage "update_storage" events write to and requests, conditions and tracks read from.
 */
public class FloxStorageTest {

    /**
     * Builds a one-entry mutable map to hand to merge and replace.
     */
    private static Map<String, Object> map(final String key, final Object value) {
        final Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    @Test
    public void mergeOverwritesItsKeysAndReplaceDropsTheRest() {
        final FloxStorage storage = new FloxStorage();
        storage.write("zip_code", "1000");
        storage.write("city", "Centro");

        // Merging zip_code 2000 changes 1000 to 2000 and leaves city at "Centro".
        storage.merge(map("zip_code", "2000"));
        assertEquals("2000", storage.read("zip_code"));
        assertEquals("Centro", storage.read("city"));

        // Replacing with only street removes city, so reading it gives null.
        storage.replace(map("street", "Main"));
        assertEquals("Main", storage.read("street"));
        assertNull(storage.read("city"));
        // A null key reads as null rather than failing.
        assertNull(storage.read(null));
    }

    @Test
    public void valuesSurviveTheFloxBeingSavedAndRestored() throws Exception {
        final FloxStorage storage = new FloxStorage();
        storage.write("hour", "10:30");

        // Writing to bytes and reading back needs FloxStorage and its values to be Serializable.
        // The read-back "10:30" shows the contents are written, not only an empty object.
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(storage);
        }
        final FloxStorage restored;
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            restored = (FloxStorage) in.readObject();
        }
        assertEquals("10:30", restored.read("hour"));
    }
}

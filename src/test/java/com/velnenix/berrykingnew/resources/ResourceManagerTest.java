/*
 * Exercises ResourceManager with loaders that log each load and unload, so the tests see when
 * loading happens: keys keep their order, values load on first read, a repeated key keeps its slot
 * but takes the newer loader, and a child falls back to its parent yet unloads only its own.
 */
package com.velnenix.berrykingnew.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.velnenix.berrykingnew.resources.dataloaders.DataLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ResourceManagerTest {
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty log.
     */
    private final List<String> log = new ArrayList<>();

    private DataLoader<String> loader(final String value) {
        return new DataLoader<String>() {
            @Override
            public String load() {
                log.add("load " + value);
                return value;
            }

            @Override
            public void unload(String loaded) {
                log.add("unload " + loaded);
            }
        };
    }

    @Test
    public void keepsOrderLoadsOnFirstUseAndTakesADuplicateKeyInItsFirstPlace() {
        ResourceManager<?> manager = new ResourceManager<>(null);
        manager.add("Logo", loader("logo"));
        manager.add("CoinsBar", loader("coins 1"));
        manager.add("Tap", loader("tap"));
        manager.add("CoinsBar", loader("coins 2"));

        // Four adds of three keys: the second CoinsBar replaced the first in place at index 1
        // rather than being appended.
        assertEquals(3, manager.getResourcesCount());
        assertEquals("CoinsBar", manager.getKeyFromIndex(1));
        // Adding only stores loaders; nothing has loaded yet.
        assertTrue(log.isEmpty());
        assertEquals("coins 2", manager.getResourceValue("CoinsBar"));
        assertEquals("coins 2", manager.<String>getResourceFromIndex(1).get());
        // The read by index reuses the value loaded by name, so a single load is logged, and
        // "coins 1" never loads.
        assertEquals(List.of("load coins 2"), log);
        assertNull(manager.getResourceValue("Villain"));
    }

    @Test
    public void aChildFallsBackToItsParentAndUnloadsOnlyItsOwn() {
        ResourceManager<?> parent = new ResourceManager<>(null);
        parent.add("BtnPause", loader("pause"));
        ResourceManagerChild<?> child = new ResourceManagerChild<>(parent);
        child.add("TutorialOverlayBack", loader("overlay"));

        assertEquals("pause", child.getResourceValue("BtnPause"));
        assertEquals("overlay", child.getResourceValue("TutorialOverlayBack"));
        assertNull(parent.getResourceValue("TutorialOverlayBack"));
        assertNull(child.getResourceValue("Villain"));

        child.unloadAll();
        // Looking up BtnPause through the child loaded it in the parent, and unloadAll on the
        // child leaves it there.
        assertEquals(List.of("load pause", "load overlay", "unload overlay"), log);
        assertTrue(parent.get("BtnPause").isLoaded());
        assertFalse(child.get("TutorialOverlayBack").isLoaded());
    }
}

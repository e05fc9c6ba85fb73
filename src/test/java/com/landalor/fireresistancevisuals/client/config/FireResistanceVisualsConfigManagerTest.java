/*
 * Unit-tests the storage and profile resolution of FireResistanceVisualsConfigManager against a
 * temporary config folder. Before each test the fabric.configDir system property is pointed at a
 * JUnit temp directory and load() runs, so every test starts without a file. Afterwards the old
 * property comes back and load() runs again. Tests build documents from snapshot() and save them
 * with saveDocument. They then check which profile is active under selections and server
 * assignments, how addresses are normalized, what load does with a missing or malformed file, when
 * saveActive writes, and that the session toggle never reaches the file.
 */
package com.landalor.fireresistancevisuals.client.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager.ProfileDocument;
import com.landalor.fireresistancevisuals.client.config.FireResistanceVisualsConfigManager.ServerProfile;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FireResistanceVisualsConfigManagerTest {
    /**
     * Baseline settings that withWidth and the equality checks compare against.
     */
    private static final FireResistanceVisualsConfig DEFAULTS = FireResistanceVisualsConfig.defaults();
    /**
     * Key name the manager stores for a hotkey with no key.
     */
    private static final String UNBOUND = "key.keyboard.unknown";

    /**
     * System property the manager reads for its config folder; changing it is how each test gets
     * its own empty folder.
     */
    private static final String DIR_PROPERTY = "fabric.configDir";

    @TempDir
    Path dir;
    /**
     * Value of the property before the test, or null if it was unset.
     */
    private String previousDir;

    @BeforeEach
    void startFromEmptyFolder() {
        previousDir = System.getProperty(DIR_PROPERTY);
        System.setProperty(DIR_PROPERTY, dir.toString());
        // Loading from the empty folder resets the manager's in-memory state to defaults.
        FireResistanceVisualsConfigManager.load();
    }

    /**
     * Other tests share this loader, so they get back the folder and the state they had.
     */
    @AfterEach
    void restoreFolder() {
        // System.setProperty throws on a null value, so an absent property is restored by clearing
        // it.
        if (previousDir == null) {
            System.clearProperty(DIR_PROPERTY);
        } else {
            System.setProperty(DIR_PROPERTY, previousDir);
        }
        FireResistanceVisualsConfigManager.load();
    }

    private static FireResistanceVisualsConfig withWidth(int width) {
        // Only the entity fire width varies: mod on, default modes, and overlay height, overlay
        // opacity and entity height at 100, in the record's order of enabled, entity mode,
        // first-person mode, overlay height, overlay opacity, entity width, entity height.
        return new FireResistanceVisualsConfig(true, DEFAULTS.entityFireMode(), DEFAULTS.firstPersonFireMode(),
                100, 100, width, 100);
    }

    private Path file() {
        // File name the manager writes inside the config folder.
        return dir.resolve("dynamic_fire_visuals.json");
    }

    /**
     * Two profiles, "Server" assigned to play.example.com, and "Mine" selected.
     */
    private static void saveTwoProfiles() {
        ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
        document.profiles().put("mine", new ServerProfile("Mine", withWidth(40), UNBOUND));
        document.profiles().put("server", new ServerProfile("Server", withWidth(60), UNBOUND));
        document.serverAssignments().put("play.example.com", "server");
        // Saves with "mine" as the selected profile id.
        FireResistanceVisualsConfigManager.saveDocument(document, "mine", true, false);
    }

    @Test
    void serverAssignmentOutranksSelectionWhileConnected() {
        saveTwoProfiles();
        assertEquals("Mine", FireResistanceVisualsConfigManager.getActiveProfileName());

        // Matched by address only, in any spelling of it.
        FireResistanceVisualsConfigManager.selectMultiplayerServer("Anything", " Play.Example.COM:25565 ");
        assertEquals(Optional.of("server"), FireResistanceVisualsConfigManager.getActiveProfileId());
        // 60 is the Server profile's width, so get() returns the active profile's settings, not
        // the selected one's.
        assertEquals(60, FireResistanceVisualsConfigManager.get().entityFireWidth());

        // Selecting Default is kept, but the assignment still decides what is active.
        assertFalse(FireResistanceVisualsConfigManager.selectProfile(null));
        assertEquals(Optional.empty(), FireResistanceVisualsConfigManager.getSelectedProfileId());
        assertEquals("Server", FireResistanceVisualsConfigManager.getActiveProfileName());

        // Leaving the server context drops the assignment, so the Default selection made above
        // becomes active.
        FireResistanceVisualsConfigManager.selectDefaultContext();
        assertEquals("Default", FireResistanceVisualsConfigManager.getActiveProfileName());
        // Selecting an existing profile returns true, unlike the null selection above.
        assertTrue(FireResistanceVisualsConfigManager.selectProfile("mine"));

        // An unassigned server leaves the selection active.
        FireResistanceVisualsConfigManager.selectMultiplayerServer("Other", "other.example.com");
        assertEquals("Mine", FireResistanceVisualsConfigManager.getActiveProfileName());
    }

    @Test
    void normalizesServerAddresses() {
        // The default port 25565 is stripped and the host lowercased and trimmed; other ports and
        // IP addresses keep their port.
        assertEquals(Optional.of("play.example.com"), FireResistanceVisualsConfigManager.normalizeServerAddress(" Play.Example.COM:25565 "));
        assertEquals(Optional.of("mc.example.net:25566"), FireResistanceVisualsConfigManager.normalizeServerAddress("mc.example.net:25566"));
        assertEquals(Optional.of("10.0.0.1:80"), FireResistanceVisualsConfigManager.normalizeServerAddress("10.0.0.1:80"));
        // Each is rejected: a space in the host, port 0, an empty string, port 65536, an octet
        // above 255, and a host starting with a hyphen.
        for (String invalid : List.of("bad host", "x:0", "", "x:65536", "300.1.1.1", "-x.com")) {
            assertEquals(Optional.empty(), FireResistanceVisualsConfigManager.normalizeServerAddress(invalid), invalid);
        }
        Map<String, String> assignments = Map.of("Play.Example.com:25565", "a");
        // The stored key is returned in its stored spelling, not in its normalized form.
        assertEquals(Optional.of("Play.Example.com:25565"),
                FireResistanceVisualsConfigManager.findEquivalentAssignment(assignments, "play.example.com"));
    }

    @Test
    void missingFileLoadsDefaults() {
        saveTwoProfiles();
        // Points at a folder that does not exist, so load finds no file and the profiles saved
        // just before must not survive.
        System.setProperty(DIR_PROPERTY, dir.resolve("empty").toString());
        FireResistanceVisualsConfigManager.load();

        ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
        assertEquals(DEFAULTS, FireResistanceVisualsConfigManager.get());
        assertEquals(UNBOUND, document.defaultHotkey());
        assertTrue(document.profiles().isEmpty());
        assertEquals(Optional.empty(), FireResistanceVisualsConfigManager.getSelectedProfileId());
    }

    @Test
    void malformedFileLoadsDefaults() throws Exception {
        // JSON cut off before its closing braces; neither the disabled flag nor width 40 may leak
        // into the loaded settings.
        Files.writeString(file(), "{\"globalSettings\": {\"modEnabled\": false, \"entityFireWidth\": 40");
        FireResistanceVisualsConfigManager.load();

        assertEquals(DEFAULTS, FireResistanceVisualsConfigManager.get());
        assertTrue(FireResistanceVisualsConfigManager.snapshot().profiles().isEmpty());
    }

    @Test
    void saveActiveWritesOnlyOnFlush() {
        // With false the value applies in memory at once, but no file is written until
        // flushPendingSave.
        FireResistanceVisualsConfigManager.saveActive(withWidth(50), false);
        assertEquals(50, FireResistanceVisualsConfigManager.get().entityFireWidth());
        assertFalse(Files.exists(file()));

        FireResistanceVisualsConfigManager.flushPendingSave();
        // Reloading from disk shows the flush wrote width 50.
        FireResistanceVisualsConfigManager.load();
        assertEquals(50, FireResistanceVisualsConfigManager.get().entityFireWidth());
    }

    @Test
    void savedDocumentSurvivesReloadInOrderAndNormalized() {
        ProfileDocument document = FireResistanceVisualsConfigManager.snapshot();
        document.profiles().put("z", new ServerProfile("Zed", withWidth(5), "key.keyboard.f7"));
        document.profiles().put("a", new ServerProfile("Ay", withWidth(70), UNBOUND));
        document.serverAssignments().put("mc.example.net:25566", "a");
        // Assignment to an id that has no profile.
        document.serverAssignments().put("gone.example.com", "deleted");
        FireResistanceVisualsConfigManager.saveDocument(document, "z", true, false);
        // A later write of only the Default hotkey must keep the profiles and selection saved just
        // before.
        FireResistanceVisualsConfigManager.saveDefaultHotkey("key.keyboard.f6");
        FireResistanceVisualsConfigManager.load();

        ProfileDocument loaded = FireResistanceVisualsConfigManager.snapshot();
        // Profiles load in insertion order, z before a, not sorted by id or name.
        assertEquals(List.of("z", "a"), List.copyOf(loaded.profiles().keySet()));
        // Width 5 is below the floor of 25; the assignment to a missing profile is dropped.
        assertEquals(new ServerProfile("Zed", withWidth(25), "key.keyboard.f7"), loaded.profiles().get("z"));
        assertEquals(Map.of("mc.example.net:25566", "a"), loaded.serverAssignments());
        assertEquals("key.keyboard.f6", loaded.defaultHotkey());
        assertEquals(Optional.of("z"), FireResistanceVisualsConfigManager.getSelectedProfileId());
    }

    @Test
    void sessionToggleIsNeverWritten() {
        // From the enabled default, the first toggle turns the mod off for the session and returns
        // false.
        assertFalse(FireResistanceVisualsConfigManager.toggleSessionEnabled());
        assertFalse(FireResistanceVisualsConfigManager.get().modEnabled());
        // The stored settings stay enabled; only get() shows the session override.
        assertTrue(FireResistanceVisualsConfigManager.getStoredActiveConfig().modEnabled());

        // Writing the file for another reason must not store the session's off.
        FireResistanceVisualsConfigManager.saveDefaultHotkey("key.keyboard.f6");
        FireResistanceVisualsConfigManager.load();
        assertTrue(FireResistanceVisualsConfigManager.get().modEnabled());

        // The settings screen's mod toggle drops the override.
        FireResistanceVisualsConfigManager.toggleSessionEnabled();
        // Saving with true after toggling back writes DEFAULTS, whose mod flag is on, and get()
        // reads on again.
        FireResistanceVisualsConfigManager.saveActive(DEFAULTS, true);
        assertTrue(FireResistanceVisualsConfigManager.get().modEnabled());
    }
}

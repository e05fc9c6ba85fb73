package com.landalor.fireresistancevisuals.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the settings of the Default profile and of every named profile, which profile the user
 * selected, and which profile a server address is assigned to. Everything runs on the client
 * thread, so the state is plain static fields.
 */
public final class FireResistanceVisualsConfigManager {
    private static final String FILE_NAME = "dynamic_fire_visuals.json";
    private static final String UNBOUND = "key.keyboard.unknown";
    private static final String DEFAULT_NAME = "Default";
    private static final int DEFAULT_PORT = 25565;
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Dot-separated labels of letters, digits and inner hyphens, then an optional port.
     */
    private static final Pattern ADDRESS = Pattern.compile(
            "((?:[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?\\.)*[a-z0-9](?:[a-z0-9-]{0,61}[a-z0-9])?)(?::(\\d{1,5}))?");

    private static ProfileDocument document = emptyDocument();
    private static String selectedId;
    /**
     * Resolved after every change rather than per read, since get() runs every frame.
     */
    private static String activeId;
    private static String serverAddress;
    /**
     * The toggle key's on/off for this session only; null when the stored setting applies.
     */
    private static Boolean sessionEnabled;
    private static boolean savePending;

    public static void load() {
        document = emptyDocument();
        selectedId = null;
        serverAddress = null;
        sessionEnabled = null;
        savePending = false;
        Path file = configFile();
        if (Files.exists(file)) {
            try {
                StoredFile stored = GSON.fromJson(Files.readString(file), StoredFile.class);
                // An empty file parses to null and keeps the defaults.
                if (stored != null) {
                    document = normalize(new ProfileDocument(
                            stored.globalSettings(), stored.defaultHotkey(), stored.profiles(), stored.serverAssignments()));
                    selectedId = stored.selectedProfileId();
                }
            } catch (IOException | RuntimeException e) {
                // A broken file must not stop the game from starting; it is replaced on the next save.
                document = emptyDocument();
                selectedId = null;
                System.err.println("[dynamic_fire_visuals] Could not read " + file + ", using defaults: " + e);
            }
        }
        settle();
    }

    public static FireResistanceVisualsConfig get() {
        FireResistanceVisualsConfig stored = getStoredActiveConfig();
        if (sessionEnabled == null || sessionEnabled == stored.modEnabled()) {
            return stored;
        }
        return new FireResistanceVisualsConfig(sessionEnabled, stored.entityFireMode(), stored.firstPersonFireMode(),
                stored.firstPersonFireHeight(), stored.firstPersonFireOpacity(), stored.entityFireWidth(), stored.entityFireHeight());
    }

    public static FireResistanceVisualsConfig getStoredActiveConfig() {
        return activeId == null ? document.globalSettings() : document.profiles().get(activeId).settings();
    }

    public static Optional<String> getActiveProfileId() {
        return Optional.ofNullable(activeId);
    }

    public static String getActiveProfileName() {
        return activeId == null ? DEFAULT_NAME : document.profiles().get(activeId).name();
    }

    public static Optional<String> getSelectedProfileId() {
        return Optional.ofNullable(selectedId);
    }

    public static Optional<String> getProfileName(String id) {
        return Optional.ofNullable(document.profiles().get(id)).map(ServerProfile::name);
    }

    public static Optional<String> getActiveServerAddress() {
        return Optional.ofNullable(serverAddress);
    }

    public static ProfileDocument snapshot() {
        return document.copy();
    }

    /**
     * Keeps the file write for flushPendingSave, since the settings screen calls this on every
     * slider step.
     */
    public static void saveActive(FireResistanceVisualsConfig config, boolean clearSessionOverride) {
        FireResistanceVisualsConfig settings = config.normalized();
        if (activeId == null) {
            document = new ProfileDocument(settings, document.defaultHotkey(), document.profiles(), document.serverAssignments());
        } else {
            ServerProfile profile = document.profiles().get(activeId);
            document.profiles().put(activeId, new ServerProfile(profile.name(), settings, profile.hotkey()));
        }
        if (clearSessionOverride) {
            sessionEnabled = null;
        }
        savePending = true;
    }

    public static void flushPendingSave() {
        if (savePending) {
            write();
        }
    }

    public static void saveDocument(ProfileDocument draft, String selectedProfileId, boolean activateSelection,
            boolean clearSessionOverride) {
        document = normalize(draft);
        if (activateSelection) {
            selectedId = selectedProfileId;
        }
        if (clearSessionOverride) {
            sessionEnabled = null;
        }
        settle();
        write();
    }

    public static void saveDefaultHotkey(String hotkey) {
        document = new ProfileDocument(document.globalSettings(), hotkey(hotkey), document.profiles(), document.serverAssignments());
        write();
    }

    public static void saveProfileHotkey(String id, String hotkey) {
        ServerProfile profile = document.profiles().get(id);
        if (profile != null) {
            document.profiles().put(id, new ServerProfile(profile.name(), profile.settings(), hotkey(hotkey)));
            write();
        }
    }

    /**
     * Returns false when a server assignment keeps another profile active, so the caller can say
     * the choice applies only after leaving that server.
     */
    public static boolean selectProfile(String id) {
        selectedId = id;
        settle();
        write();
        return Objects.equals(activeId, id);
    }

    public static boolean toggleSessionEnabled() {
        sessionEnabled = !get().modEnabled();
        return sessionEnabled;
    }

    /**
     * Servers are matched by address alone, since the same server is often listed under several
     * names.
     */
    public static void selectMultiplayerServer(String name, String address) {
        serverAddress = normalizeServerAddress(address).orElse(null);
        settle();
    }

    public static void selectDefaultContext() {
        serverAddress = null;
        settle();
    }

    /**
     * Lower-cases and strips a host name or IPv4 address with an optional port, dropping the
     * default port so that "host" and "host:25565" name the same server.
     */
    public static Optional<String> normalizeServerAddress(String value) {
        String address = value == null ? "" : value.strip().toLowerCase(Locale.ROOT);
        Matcher matcher = ADDRESS.matcher(address);
        if (!matcher.matches() || !validIpv4IfNumeric(matcher.group(1))) {
            return Optional.empty();
        }
        if (matcher.group(2) == null) {
            return Optional.of(matcher.group(1));
        }
        int port = Integer.parseInt(matcher.group(2));
        if (port < 1 || port > 65535) {
            return Optional.empty();
        }
        return Optional.of(port == DEFAULT_PORT ? matcher.group(1) : matcher.group(1) + ":" + port);
    }

    public static Optional<String> findEquivalentAssignment(Map<String, String> assignments, String address) {
        Optional<String> normalized = normalizeServerAddress(address);
        if (normalized.isEmpty()) {
            return Optional.empty();
        }
        return assignments.keySet().stream().filter(key -> normalizeServerAddress(key).equals(normalized)).findFirst();
    }

    /**
     * A host whose last label is all digits can only be an IPv4 address, since no top-level
     * domain is numeric: it then needs four parts of 0 to 255.
     */
    private static boolean validIpv4IfNumeric(String host) {
        String[] parts = host.split("\\.");
        if (!parts[parts.length - 1].chars().allMatch(Character::isDigit)) {
            return true;
        }
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.length() > 3 || !part.chars().allMatch(Character::isDigit) || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears a selection whose profile is gone, then resolves the active profile: the one
     * assigned to the current server, else the selected one, else Default (null).
     */
    private static void settle() {
        if (selectedId != null && !document.profiles().containsKey(selectedId)) {
            selectedId = null;
        }
        String assigned = serverAddress == null ? null : findEquivalentAssignment(document.serverAssignments(), serverAddress)
                .map(document.serverAssignments()::get)
                .orElse(null);
        activeId = assigned != null ? assigned : selectedId;
    }

    /**
     * Gives a document the rest of the manager can trust: fresh ordered maps, settings in range,
     * a hotkey on every profile, and no nameless profile or assignment to a missing profile.
     * The nulls come from hand-edited files, where Gson leaves absent fields null.
     */
    private static ProfileDocument normalize(ProfileDocument source) {
        Map<String, ServerProfile> profiles = new LinkedHashMap<>();
        if (source.profiles() != null) {
            source.profiles().forEach((id, profile) -> {
                if (profile != null && profile.name() != null) {
                    profiles.put(id, new ServerProfile(profile.name(), settings(profile.settings()), hotkey(profile.hotkey())));
                }
            });
        }
        Map<String, String> assignments = new LinkedHashMap<>();
        if (source.serverAssignments() != null) {
            source.serverAssignments().forEach((address, id) -> {
                if (profiles.containsKey(id)) {
                    assignments.put(address, id);
                }
            });
        }
        return new ProfileDocument(settings(source.globalSettings()), hotkey(source.defaultHotkey()), profiles, assignments);
    }

    private static FireResistanceVisualsConfig settings(FireResistanceVisualsConfig config) {
        return config == null ? FireResistanceVisualsConfig.defaults() : config.normalized();
    }

    private static String hotkey(String hotkey) {
        return hotkey == null || hotkey.isBlank() ? UNBOUND : hotkey;
    }

    private static ProfileDocument emptyDocument() {
        return new ProfileDocument(FireResistanceVisualsConfig.defaults(), UNBOUND, new LinkedHashMap<>(), new LinkedHashMap<>());
    }

    private static Path configFile() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    private static void write() {
        Path file = configFile();
        StoredFile stored = new StoredFile(selectedId, document.globalSettings(), document.defaultHotkey(),
                document.profiles(), document.serverAssignments());
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(stored));
            savePending = false;
        } catch (IOException e) {
            // Left pending, so the next flush tries again.
            System.err.println("[dynamic_fire_visuals] Could not write " + file + ": " + e);
        }
    }

    private FireResistanceVisualsConfigManager() {
    }

    public record ServerProfile(String name, FireResistanceVisualsConfig settings, String hotkey) {
    }

    /**
     * The Default profile is no entry of profiles: it is globalSettings and defaultHotkey.
     */
    public record ProfileDocument(
            FireResistanceVisualsConfig globalSettings,
            String defaultHotkey,
            Map<String, ServerProfile> profiles,
            Map<String, String> serverAssignments
    ) {
        public ProfileDocument copy() {
            return new ProfileDocument(globalSettings, defaultHotkey, new LinkedHashMap<>(profiles), new LinkedHashMap<>(serverAssignments));
        }

        public boolean hasProfileName(String name, String exceptId) {
            return profiles.entrySet().stream()
                    .anyMatch(entry -> !entry.getKey().equals(exceptId) && entry.getValue().name().equalsIgnoreCase(name));
        }
    }

    /**
     * The file's layout: the document's fields and the selected profile id, flat so that the file
     * stays easy to edit by hand.
     */
    private record StoredFile(
            String selectedProfileId,
            FireResistanceVisualsConfig globalSettings,
            String defaultHotkey,
            Map<String, ServerProfile> profiles,
            Map<String, String> serverAssignments
    ) {
    }
}

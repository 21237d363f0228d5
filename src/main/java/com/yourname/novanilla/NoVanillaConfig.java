/*
 * Holds the mod's settings, read from and written to novanilla.json in the Fabric config
 * directory, and answers lookups about mining speed, drops, messages, block replacement, gravity,
 * triggers and cooldowns. load() parses the file into the static data object, replaces null
 * collections, and falls back to a freshly saved default when the file is missing or unreadable.
 * Most lookups scan data.speedRules or data.triggerBlocks in list order and resolve "#name"
 * references through the category maps. The gravity queries read gravityCache instead of data, and
 * that cache is refreshed only when load(), save() or rebuildCache() runs.
 */
package com.yourname.novanilla;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NoVanillaConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Resolved once, when the class initializes, so FabricLoader must already be available at that
     * point.
     */
    private static final Path CONFIG_PATH = FabricLoader.getInstance().getConfigDir().resolve("novanilla.json");
    private static final Logger LOGGER = LoggerFactory.getLogger("NoVanillaConfig");

    /**
     * Replaced as a whole by load() and createDefaultConfig(), so a reference obtained earlier
     * from getData() can point to an outdated object.
     */
    private static ConfigData data = new ConfigData();
    /**
     * Shallow copy of data.gravityBlocks keyed by block id. Flag edits on existing entries show up
     * at once, but added or removed keys only show up after rebuildCache().
     */
    private static final Map<String, GravitySettings> gravityCache = new HashMap<>();
    /**
     * Kept in memory only and never written by save().
     */
    private static final Set<String> debugPlayers = new HashSet<>();
    /**
     * Maps a caller-chosen key to the tick at which that key last fired. Entries are only
     * overwritten by setCooldown() and are not persisted.
     */
    private static final Map<String, Long> triggerCooldowns = new HashMap<>();

    // ================================================================
    //  DATA CLASSES
    // ================================================================

    public static class ConfigData {
        public GlobalSettings globalSettings = new GlobalSettings();
        public Map<String, ItemCategory> itemCategories = new LinkedHashMap<>();
        public Map<String, BlockCategory> blockCategories = new LinkedHashMap<>();
        /**
         * Order matters because the rule lookups return the first matching rule.
         */
        public List<SpeedRule> speedRules = new ArrayList<>();
        public Map<String, GravitySettings> gravityBlocks = new LinkedHashMap<>();
        public List<TriggerBlock> triggerBlocks = new ArrayList<>();
    }

    public static class GlobalSettings {
        public boolean showMessages = true;
        /**
         * canBreak() only checks whether this value is above zero, as the fallback when a block
         * has rules but none of them matches the item.
         */
        public float defaultWrongToolMultiplier = 0.1f;
        public boolean disableDropWrongTool = false;
        public boolean allBlocksUnbreakable = false;
        /**
         * An empty value is replaced with localized text by load() and createDefaultConfig().
         */
        public String allBlocksUnbreakableMessage = "";
        public String wrongToolMessage = "";
        public String language = "en";
    }

    public static class ItemCategory {
        public String name;
        public List<String> items = new ArrayList<>();
        /**
         * getWrongToolMessage() returns this when a rule for the block refers to this category as
         * "#name".
         */
        public String message = "";

        public ItemCategory() {}

        public ItemCategory(String name, List<String> items, String message) {
            this.name = name;
            this.items = items;
            this.message = message;
        }
    }

    public static class BlockCategory {
        public String name;
        public List<String> blocks = new ArrayList<>();

        public BlockCategory() {}

        public BlockCategory(String name, List<String> blocks) {
            this.name = name;
            this.blocks = blocks;
        }
    }

    public static class CustomDrop {
        public String itemId;
        public int count = 1;
        public float chance = 1.0f;

        public CustomDrop() {}

        public CustomDrop(String itemId, int count, float chance) {
            this.itemId = itemId;
            this.count = count;
            this.chance = chance;
        }
    }

    public static class ReplaceInfo {
        /**
         * getReplaceForTrigger() compares this string exactly, and getWrongToolReplace() asks for
         * "on_wrong_tool". getReplaceInfo() ignores it.
         */
        public String trigger = "on_break";
        public String replaceBlock = "";

        public ReplaceInfo() {}

        public ReplaceInfo(String trigger, String replaceBlock) {
            this.trigger = trigger;
            this.replaceBlock = replaceBlock;
        }
    }

    /**
     * A null field places no constraint, so a Conditions with every field null matches everywhere.
     */
    public static class Conditions {
        public String dimension = null;
        public String biome = null;
        public Integer minY = null;
        public Integer maxY = null;

        public boolean isEmpty() {
            return dimension == null && biome == null && minY == null && maxY == null;
        }

        /**
         * Dimension and biome comparisons are exact and case-sensitive, and both Y bounds are
         * inclusive. For example, with minY=0 and maxY=64, y=64 passes and y=65 fails.
         */
        public boolean matches(String dim, String bio, int y) {
            if (dimension != null && !dimension.equals(dim)) return false;
            if (biome != null && !biome.equals(bio)) return false;
            if (minY != null && y < minY) return false;
            if (maxY != null && y > maxY) return false;
            return true;
        }

        @Override
        public String toString() {
            List<String> p = new ArrayList<>();
            if (dimension != null) p.add("dim=" + dimension);
            if (biome != null) p.add("biome=" + biome);
            if (minY != null) p.add("minY=" + minY);
            if (maxY != null) p.add("maxY=" + maxY);
            return p.isEmpty() ? Lang.get("none") : String.join(", ", p);
        }
    }

    public static class SpeedRule {
        /**
         * Holds either a raw item id or "#" followed by an itemCategories key. It must not be
         * null, because the lookups call startsWith on it.
         */
        public String itemOrCategory;
        public String blockOrCategory;
        /**
         * Above zero lets canBreak() allow breaking, while zero or less denies it.
         */
        public float speedMultiplier = 1.0f;
        public boolean disableDrop = false;
        public String message = "";
        public List<CustomDrop> customDrops = new ArrayList<>();
        public ReplaceInfo replace = null;
        public Conditions conditions = null;

        public SpeedRule() {}

        public SpeedRule(String itemOrCategory, String blockOrCategory, float speedMultiplier) {
            this.itemOrCategory = itemOrCategory;
            this.blockOrCategory = blockOrCategory;
            this.speedMultiplier = speedMultiplier;
        }
    }

    public static class GravitySettings {
        public boolean alwaysFall = false;
        public boolean fallOnHit = false;
        public boolean fallOnStepOn = false;

        public GravitySettings() {}

        public GravitySettings(boolean alwaysFall, boolean fallOnHit, boolean fallOnStepOn) {
            this.alwaysFall = alwaysFall;
            this.fallOnHit = fallOnHit;
            this.fallOnStepOn = fallOnStepOn;
        }
    }

    public static class TriggerBlock {
        /**
         * findTriggerById() returns the first trigger with this id, so for duplicate ids only the
         * first one is found.
         */
        public String triggerId;
        public String blockOrCategory;
        public String triggerType;
        public boolean enabled = true;
        /**
         * When this is empty or null, the three-argument findTriggers() accepts any item.
         */
        public String itemOrCategory = "";
        public Conditions conditions = null;
        /**
         * checkCooldown() treats zero or a negative value as no cooldown.
         */
        public int cooldown = 0;
        public boolean mobsCanActivate = false;

        public TriggerBlock() {}

        public TriggerBlock(String triggerId, String blockOrCategory, String triggerType) {
            this.triggerId = triggerId;
            this.blockOrCategory = blockOrCategory;
            this.triggerType = triggerType;
        }
    }

    // ================================================================
    //  LOAD / SAVE
    // ================================================================

    public static void load() {
        if (Files.exists(CONFIG_PATH)) {
            try (Reader r = Files.newBufferedReader(CONFIG_PATH)) {
                // Gson returns null for an empty file, and in that case the previous data is kept
                // unchanged.
                ConfigData loaded = GSON.fromJson(r, ConfigData.class);
                if (loaded != null) {
                    data = loaded;
                    // An explicit null in the JSON overwrites a field's default. Each collection
                    // is therefore replaced before any lookup iterates it.
                    if (data.globalSettings == null) data.globalSettings = new GlobalSettings();
                    if (data.itemCategories == null) data.itemCategories = new LinkedHashMap<>();
                    if (data.blockCategories == null) data.blockCategories = new LinkedHashMap<>();
                    if (data.speedRules == null) data.speedRules = new ArrayList<>();
                    if (data.gravityBlocks == null) data.gravityBlocks = new LinkedHashMap<>();
                    if (data.triggerBlocks == null) data.triggerBlocks = new ArrayList<>();
                    // Migrate null customDrops
                    for (SpeedRule rule : data.speedRules) {
                        // Keeps getCustomDrops() and any iteration over custom drops away from a
                        // null list.
                        if (rule.customDrops == null) rule.customDrops = new ArrayList<>();
                    }
                    // Empty or null messages are filled with localized text here, and that text is
                    // written to the file on the next save().
                    if (data.globalSettings.allBlocksUnbreakableMessage == null || data.globalSettings.allBlocksUnbreakableMessage.isEmpty())
                        data.globalSettings.allBlocksUnbreakableMessage = Lang.get("msg.unbreakable");
                    if (data.globalSettings.wrongToolMessage == null || data.globalSettings.wrongToolMessage.isEmpty())
                        data.globalSettings.wrongToolMessage = Lang.get("msg.wrong.tool");
                }
                // Runs even when the parsed result was null, so the cache always matches whatever
                // data is current.
                rebuildCache();
            } catch (Exception e) {
                // Any failure, including malformed JSON, ends here, and createDefaultConfig() then
                // overwrites the file with defaults.
                LOGGER.error("Failed to load novanilla.json", e);
                createDefaultConfig();
            }
        } else {
            createDefaultConfig();
        }
    }

    public static void save() {
        try {
            // Creates the config directory on first run so that newBufferedWriter does not fail.
            Files.createDirectories(CONFIG_PATH.getParent());
            try (Writer w = Files.newBufferedWriter(CONFIG_PATH)) {
                GSON.toJson(data, w);
            }
            // Reached only after a successful write, so gravity changes made through getData()
            // take effect when save() succeeds.
            rebuildCache();
        } catch (Exception e) {
            LOGGER.error("Failed to save novanilla.json", e);
        }
    }

    /**
     * Sets the localized messages before saving so that they are written into the new file.
     */
    private static void createDefaultConfig() {
        data = new ConfigData();
        data.globalSettings.allBlocksUnbreakableMessage = Lang.get("msg.unbreakable");
        data.globalSettings.wrongToolMessage = Lang.get("msg.wrong.tool");
        save();
    }

    /**
     * Copies the map entries but not the GravitySettings objects themselves.
     */
    private static void rebuildCache() {
        gravityCache.clear();
        gravityCache.putAll(data.gravityBlocks);
    }

    // ================================================================
    //  HELPERS
    // ================================================================

    private static List<String> resolveItems(String ref) {
        // A leading "#" selects a category, so "#ores" looks up itemCategories.get("ores"). An
        // unknown category yields an empty list, and a rule using it then matches nothing.
        if (ref.startsWith("#")) {
            ItemCategory c = data.itemCategories.get(ref.substring(1));
            return c != null ? c.items : Collections.emptyList();
        }
        return Collections.singletonList(ref);
    }

    private static List<String> resolveBlocks(String ref) {
        // Follows the same rule as resolveItems(), but looks the name up in blockCategories.
        if (ref.startsWith("#")) {
            BlockCategory c = data.blockCategories.get(ref.substring(1));
            return c != null ? c.blocks : Collections.emptyList();
        }
        return Collections.singletonList(ref);
    }

    // ================================================================
    //  RULE LOOKUP
    // ================================================================

    public static SpeedRule findRule(String blockId, String itemId, String dim, String biome, int y) {
        // Returns the first rule in list order whose block and item both match and whose
        // conditions, if any, accept the location. An earlier conditional rule that fails
        // therefore lets a later rule win.
        for (SpeedRule r : data.speedRules) {
            if (!resolveBlocks(r.blockOrCategory).contains(blockId)) continue;
            if (!resolveItems(r.itemOrCategory).contains(itemId)) continue;
            // A rule with null or empty conditions applies in every dimension, biome and height.
            if (r.conditions != null && !r.conditions.isEmpty() && !r.conditions.matches(dim, biome, y)) continue;
            return r;
        }
        return null;
    }

    /**
     * Ignores conditions entirely, so it can return a conditional rule even outside that rule's
     * location.
     */
    public static SpeedRule findRuleSimple(String blockId, String itemId) {
        for (SpeedRule r : data.speedRules) {
            if (resolveBlocks(r.blockOrCategory).contains(blockId)
                    && resolveItems(r.itemOrCategory).contains(itemId)) return r;
        }
        return null;
    }

    /**
     * Matches on the block alone, whatever the item, and does not check conditions.
     */
    public static boolean hasAnyRule(String blockId) {
        for (SpeedRule r : data.speedRules) {
            if (resolveBlocks(r.blockOrCategory).contains(blockId)) return true;
        }
        return false;
    }

    public static ConfigData getData() { return data; }
    public static GlobalSettings getGlobalSettings() { return data.globalSettings; }

    // ================================================================
    //  QUERIES
    // ================================================================

    public static Float getSpeedMultiplier(String blockId, String itemId, String dim, String biome, int y) {
        SpeedRule r = findRule(blockId, itemId, dim, biome, y);
        // A null result means no rule matched. It is kept distinct from 0, which means a rule
        // exists and blocks breaking.
        return r != null ? r.speedMultiplier : null;
    }

    public static Float getSpeedMultiplier(String blockId, String itemId) {
        SpeedRule r = findRuleSimple(blockId, itemId);
        return r != null ? r.speedMultiplier : null;
    }

    /**
     * Example: with allBlocksUnbreakable off, a block that has rules but none for this item falls
     * through to defaultWrongToolMultiplier, which defaults to 0.1, and returns true. With
     * allBlocksUnbreakable on, only a matching rule with a multiplier above zero allows breaking.
     */
    public static boolean canBreak(String blockId, String itemId) {
        if (data.globalSettings.allBlocksUnbreakable) {
            Float m = getSpeedMultiplier(blockId, itemId);
            return m != null && m > 0;
        }
        if (!hasAnyRule(blockId)) return true;
        Float m = getSpeedMultiplier(blockId, itemId);
        if (m != null) return m > 0;
        return data.globalSettings.defaultWrongToolMultiplier > 0;
    }

    public static boolean canBreak(String blockId, String itemId, String dim, String biome, int y) {
        if (data.globalSettings.allBlocksUnbreakable) {
            Float m = getSpeedMultiplier(blockId, itemId, dim, biome, y);
            return m != null && m > 0;
        }
        // hasAnyRule() ignores conditions, so a block whose only rules fail here still goes to the
        // multiplier lookup rather than returning true.
        if (!hasAnyRule(blockId)) return true;
        Float m = getSpeedMultiplier(blockId, itemId, dim, biome, y);
        if (m != null) return m > 0;
        return data.globalSettings.defaultWrongToolMultiplier > 0;
    }

    /**
     * Returns a message only in allBlocksUnbreakable mode. It gives the global unbreakable text
     * for blocks without any rule, and the wrong-tool text when no rule for this item allows
     * breaking.
     */
    public static String getUnbreakableMessage(String blockId, String itemId) {
        if (!data.globalSettings.showMessages) return null;
        if (data.globalSettings.allBlocksUnbreakable) {
            if (!hasAnyRule(blockId)) return data.globalSettings.allBlocksUnbreakableMessage;
            Float m = getSpeedMultiplier(blockId, itemId);
            if (m == null || m <= 0) return data.globalSettings.wrongToolMessage;
        }
        return null;
    }

    public static String getWrongToolMessage(String blockId) {
        if (!data.globalSettings.showMessages) return null;
        // Takes the first rule for the block whose item side is a category that has a non-empty
        // message. Rules naming a raw item id are skipped.
        for (SpeedRule r : data.speedRules) {
            if (resolveBlocks(r.blockOrCategory).contains(blockId)
                    && r.itemOrCategory.startsWith("#")) {
                ItemCategory c = data.itemCategories.get(r.itemOrCategory.substring(1));
                if (c != null && c.message != null && !c.message.isEmpty()) return c.message;
            }
        }
        if (data.globalSettings.wrongToolMessage != null && !data.globalSettings.wrongToolMessage.isEmpty()) {
            return data.globalSettings.wrongToolMessage;
        }
        return null;
    }

    public static String getRuleMessage(String blockId, String itemId) {
        if (!data.globalSettings.showMessages) return null;
        SpeedRule r = findRuleSimple(blockId, itemId);
        // Empty messages are treated as no message.
        return (r != null && r.message != null && !r.message.isEmpty()) ? r.message : null;
    }

    public static boolean isDropDisabled(String blockId, String itemId) {
        SpeedRule r = findRuleSimple(blockId, itemId);
        return r != null && r.disableDrop;
    }

    public static boolean isDropDisabledWrongTool(String blockId) {
        return data.globalSettings.disableDropWrongTool;
    }

    public static List<CustomDrop> getCustomDrops(String blockId, String itemId) {
        SpeedRule r = findRuleSimple(blockId, itemId);
        // Returns null rather than an empty list, which is why hasCustomDrops() only needs a null
        // check.
        return (r != null && r.customDrops != null && !r.customDrops.isEmpty()) ? r.customDrops : null;
    }

    public static boolean hasCustomDrops(String blockId, String itemId) {
        return getCustomDrops(blockId, itemId) != null;
    }

    public static ReplaceInfo getReplaceInfo(String blockId, String itemId) {
        SpeedRule r = findRuleSimple(blockId, itemId);
        // The replace trigger is not checked here, and only a non-empty replaceBlock counts.
        return (r != null && r.replace != null && r.replace.replaceBlock != null && !r.replace.replaceBlock.isEmpty())
                ? r.replace : null;
    }

    /**
     * Matches on block and exact trigger string, with no filtering by item or conditions. The
     * first rule in list order wins.
     */
    public static ReplaceInfo getReplaceForTrigger(String blockId, String trigger) {
        for (SpeedRule r : data.speedRules) {
            if (resolveBlocks(r.blockOrCategory).contains(blockId)
                    && r.replace != null && trigger.equals(r.replace.trigger)) return r.replace;
        }
        return null;
    }

    public static ReplaceInfo getWrongToolReplace(String blockId) {
        return getReplaceForTrigger(blockId, "on_wrong_tool");
    }

    public static boolean shouldAlwaysFall(String blockId) {
        // Reads the cache, so blocks missing from it always return false.
        GravitySettings g = gravityCache.get(blockId);
        return g != null && g.alwaysFall;
    }

    public static boolean shouldFallOnHit(String blockId) {
        GravitySettings g = gravityCache.get(blockId);
        return g != null && g.fallOnHit;
    }

    public static boolean shouldFallOnStepOn(String blockId) {
        GravitySettings g = gravityCache.get(blockId);
        return g != null && g.fallOnStepOn;
    }

    public static boolean removeExistingRule(String itemOrCategory, String blockOrCategory) {
        // Removes every rule whose two reference strings match exactly and reports whether any was
        // removed. Nothing is saved until save() is called.
        return data.speedRules.removeIf(r -> r.itemOrCategory.equals(itemOrCategory) && r.blockOrCategory.equals(blockOrCategory));
    }

    // ================================================================
    //  TRIGGER LOOKUP
    // ================================================================

    public static List<TriggerBlock> findTriggers(String blockId, String triggerType) {
        // Builds a new list on each call, in config order, skipping disabled triggers.
        List<TriggerBlock> res = new ArrayList<>();
        for (TriggerBlock t : data.triggerBlocks) {
            if (!t.enabled) continue;
            if (!t.triggerType.equals(triggerType)) continue;
            if (resolveBlocks(t.blockOrCategory).contains(blockId)) res.add(t);
        }
        return res;
    }

    public static List<TriggerBlock> findTriggers(String blockId, String triggerType, String itemId) {
        List<TriggerBlock> res = new ArrayList<>();
        for (TriggerBlock t : data.triggerBlocks) {
            if (!t.enabled) continue;
            if (!t.triggerType.equals(triggerType)) continue;
            if (!resolveBlocks(t.blockOrCategory).contains(blockId)) continue;
            // An empty or null item reference accepts any item, including a null itemId.
            if (t.itemOrCategory != null && !t.itemOrCategory.isEmpty()) {
                if (!resolveItems(t.itemOrCategory).contains(itemId)) continue;
            }
            res.add(t);
        }
        return res;
    }

    /**
     * Example: with cd=20 and the last firing at tick 100, tick 115 gives 15, which is less than
     * 20, so it returns false. Tick 120 gives 20, so it returns true. A key that has never been
     * set always passes.
     */
    public static boolean checkCooldown(String key, long tick, int cd) {
        if (cd <= 0) return true;
        Long last = triggerCooldowns.get(key);
        if (last == null) return true;
        return (tick - last) >= cd;
    }

    public static void setCooldown(String key, long tick) {
        // Overwrites any earlier tick recorded for the key.
        triggerCooldowns.put(key, tick);
    }

    public static TriggerBlock findTriggerById(String id) {
        for (TriggerBlock t : data.triggerBlocks) if (t.triggerId.equals(id)) return t;
        return null;
    }

    public static boolean hasTriggers(String blockId, String triggerType) {
        return !findTriggers(blockId, triggerType).isEmpty();
    }

    // ================================================================
    //  DEBUG
    // ================================================================

    public static boolean isDebugOn(String playerName) { return debugPlayers.contains(playerName); }
    /**
     * Each call flips the player's state. Names are compared exactly, so different capitalizations
     * count as separate players.
     */
    public static void toggleDebug(String playerName) {
        if (debugPlayers.contains(playerName)) debugPlayers.remove(playerName);
        else debugPlayers.add(playerName);
    }
}

/*
 * Tests the /novanilla commands end to end by typing lines into the host console and matching what
 * comes back in chat, on the console or in the config file. Each test gets a new game directory
 * from ConsoleTest, so each starts from a freshly written default config with no rules,
 * categories, triggers or gravity settings. Commands without a prefix run as the player; lines
 * starting with "console" run as the server console. Most tests create what they need and then
 * check success text and "[fail]" text in one combined output.
 */
package com.yourname.novanilla;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;

/** The /novanilla commands, run from the console as a player and as the server console. */
class CommandsTest extends ConsoleTest {

    /**
     * The config the mod writes when the host starts and reads again on /novanilla reload; the
     * path resolves against the temporary game directory of the current test.
     */
    private Path config() { return gameDir.resolve("config/novanilla.json"); }

    @Test
    void startWritesDefaultConfigAndRunsEveryEntrypoint() throws Exception {
        // No command has run yet, so this file is what startup alone wrote: the defaults, with an
        // empty rule list and a wrong-tool multiplier of 0.1.
        String json = Files.readString(config());
        assertHas(json, "\"globalSettings\"", "\"defaultWrongToolMultiplier\": 0.1", "\"speedRules\": []",
                "\"wrongToolMessage\": \"§cWrong tool!\"");
        // startOutput is what the console printed while the host started, so no entrypoint may
        // fail during startup.
        assertLacks(startOutput, "[fail]", "[script]");
        // The mod menu entrypoint hands the host a working config screen.
        assertHas(run("menu"), "[menu] noVanilla — Settings");
    }

    @Test
    void reloadSaveAndInfoRoundTripHandEdits() throws Exception {
        // An explicit save is needed here so the file holds one item category before it is edited
        // by hand below.
        assertHas(run("/novanilla itemcategory create ores", "/novanilla save"), "[chat] [noVanilla] Config saved!");
        // Three hand edits: the wrong-tool message becomes an empty string, the unbreakable
        // message becomes JSON null, and one speed rule is added.
        String edited = Files.readString(config()).replace("§cWrong tool!", "").replace("\"§cThis block cannot be broken!\"", "null")
                .replace("\"speedRules\": []",
                "\"speedRules\": [{\"itemOrCategory\": \"minecraft:stick\", \"blockOrCategory\": \"minecraft:dirt\", \"speedMultiplier\": 3.0}]");
        Files.writeString(config(), edited);
        // Reload must read the edited file. info then counts the category saved above and the rule
        // added by hand, and rule list shows that rule as #1 with its 3.0 multiplier.
        String out = run("/novanilla reload", "/novanilla info", "/novanilla rule list");
        assertHas(out, "[chat] [noVanilla] Config reloaded!", "Item categories: 1", "Rules: 1", "#1 minecraft:stick + minecraft:dirt = 3.0x");
        // Loading fills the empty and null messages with the language's text, and the next save writes them.
        run("/novanilla save");
        assertHas(Files.readString(config()), "\"wrongToolMessage\": \"§cWrong tool!\"",
                "\"allBlocksUnbreakableMessage\": \"§cThis block cannot be broken!\"");
    }

    @Test
    void unreadableConfigIsReplacedByDefaults() throws Exception {
        // Malformed JSON is written over the config. Reload must fall back to defaults rather than
        // keep the old state.
        Files.writeString(config(), "{ not json");
        // After the failed load there are no rules, and the default file has been written back to
        // disk.
        assertHas(run("/novanilla reload", "/novanilla info"), "Rules: 0");
        assertHas(Files.readString(config()), "\"speedRules\": []");
    }

    @Test
    void checkReportsTheHeldItemToPlayersOnly() {
        // check reads the main-hand item of the player.
        assertHas(run("equip mainhand minecraft:iron_pickaxe", "/novanilla check"), "[chat] [noVanilla] Item in hand: minecraft:iron_pickaxe");
        // An empty hand is still reported, as minecraft:air.
        assertHas(run("equip mainhand air", "/novanilla check"), "Item in hand: minecraft:air");
        // Both check and debug need a player, so the console gets the same failure for each of
        // them.
        assertHas(run("console novanilla check", "console novanilla debug on"), "[fail] Players only!");
    }

    @Test
    void debugReportsHitsRefusesBreaksAndShowsTriggers() {
        // Stone at 0 63 0 gets one on_hit trigger and one rule for the stick, so debug has a rule
        // and a trigger to report.
        run("setblock 0 63 0 minecraft:stone", "/novanilla trigger add door minecraft:stone on_hit", "/novanilla rule add minecraft:stick minecraft:stone 2");
        String out = run("/novanilla debug on", "equip mainhand minecraft:stick", "hit 0 63 0");
        // One hit produces both the chat report and a one-line action-bar summary. The summary
        // counts the triggers on the block ("1trig"), and the trigger itself is also echoed in
        // chat.
        assertHas(out, "[chat] [noVanilla] Debug ENABLED", "[chat] Block: minecraft:stone", "[chat] Rule: ✔ #1 minecraft:stick + minecraft:stone = 2.0x",
                "[chat] Triggers: door@on_hit", "[actionbar] [DEBUG] minecraft:stone + stick → ✔ 2.0x ⚡1trig", "[chat] [TRIGGER] door @on_hit pos:0,63,0");
        // While debug is on, a break is refused and the world listing still has the stone in
        // place.
        assertHas(run("break 0 63 0", "world"), "Did not break minecraft:stone", "0 63 0 minecraft:stone");
        // With debug off, the same hit and break must print no debug or trigger echoes, and the
        // break goes through.
        out = run("/novanilla debug off", "hit 0 63 0", "break 0 63 0");
        assertHas(out, "Debug DISABLED", "Broke minecraft:stone");
        assertLacks(out, "[DEBUG]", "[TRIGGER]");
    }

    @Test
    void simulateUsesThePlayersPlaceOrTheGivenOne() {
        // The only rule is limited to the Nether dimension.
        run("/novanilla rule add minecraft:stick minecraft:stone 2", "/novanilla rule condition 1 dimension minecraft:the_nether");
        // Run by the player with no place given, simulate uses the player's own dimension
        // (overworld) and Y 64. The Nether rule does not match there, so the result is the 0.1x
        // wrong-tool default.
        String out = run("/novanilla simulate minecraft:stone minecraft:stick");
        assertHas(out, "[chat] Dimension: minecraft:overworld", "[chat] Y: 64", "[chat] Rule: ✖ none for this tool/conditions", "0.1x (wrongtool)");
        // From the console the Y, dimension and biome are passed in, and with the Nether dimension
        // given, rule #1 matches.
        out = run("console novanilla simulate minecraft:stone minecraft:stick 10 minecraft:the_nether minecraft:nether_wastes");
        assertHas(out, "[console] Dimension: minecraft:the_nether", "[console] Y: 10", "[console] Rule: ✔ #1", "[console] Conditions: dim=minecraft:the_nether");
        // The Y argument is checked by the command parser before simulate runs: 320 is the upper
        // bound here and -64 the lower bound, as the condition test shows.
        assertHas(run("/novanilla simulate minecraft:stone minecraft:stick 400"), "[fail] Integer must not be more than 320, found 400");
    }

    @Test
    void itemCategoryCommands() {
        // Each command runs twice where a repeat should fail: create, add and remove. addhand adds
        // the held stick, and rename keeps the spaces in "Good tools".
        String out = run("/novanilla itemcategory create tools", "/novanilla itemcategory create tools",
                "/novanilla itemcategory add tools minecraft:diamond_pickaxe", "/novanilla itemcategory add tools minecraft:diamond_pickaxe",
                "/novanilla itemcategory add tools minecraft:nothing", "equip mainhand minecraft:stick", "/novanilla itemcategory addhand tools",
                "/novanilla itemcategory rename tools Good tools", "/novanilla itemcategory message tools Use a tool!",
                "/novanilla itemcategory remove tools minecraft:stick", "/novanilla itemcategory remove tools minecraft:stick",
                "/novanilla itemcategory list", "/novanilla itemcategory show tools");
        // list prints the id, the display name and the member count. The count is 1 because the
        // stick was removed, so only the diamond pickaxe is left.
        assertHas(out, "Item category created: tools", "[fail] Already exists!", "Added minecraft:diamond_pickaxe", "[fail] Already in category!",
                "[fail] Item does not exist!", "Added minecraft:stick", "Renamed: Good tools", "Message: Use a tool!", "Removed minecraft:stick",
                "[fail] Not found in category!", "[chat]   tools - Good tools (1)", "[chat] Good tools [tools]", "[chat] Msg: Use a tool!",
                "[chat]   - minecraft:diamond_pickaxe");
        // After delete, show fails and list reports no categories at all.
        out = run("/novanilla itemcategory delete tools", "/novanilla itemcategory show tools", "/novanilla itemcategory list");
        assertHas(out, "Deleted: tools", "[fail] Not found!", "[chat] No categories");
    }

    @Test
    void blockCategoryCommands() throws Exception {
        // Adding to the category "missing" fails with "Not found!", which is a different error
        // from the unknown block unobtainium.
        String out = run("/novanilla blockcategory create ores", "/novanilla blockcategory add ores minecraft:iron_ore",
                "/novanilla blockcategory add ores minecraft:iron_ore", "/novanilla blockcategory add ores minecraft:unobtainium",
                "/novanilla blockcategory add missing minecraft:stone", "/novanilla blockcategory rename ores All ores",
                "/novanilla blockcategory add ores minecraft:gold_ore", "/novanilla blockcategory remove ores minecraft:iron_ore",
                "/novanilla blockcategory remove ores minecraft:iron_ore", "/novanilla blockcategory list", "/novanilla blockcategory show ores");
        assertHas(out, "Block category created: ores", "Added minecraft:iron_ore", "[fail] Already exists!", "[fail] Block does not exist!",
                "[fail] Not found!", "Renamed: All ores", "Removed minecraft:iron_ore", "[chat]   ores - All ores (1)", "[chat]   - minecraft:gold_ore");
        // No save command ran in this test, yet the rename and the gold ore are already in the
        // file, so block category edits are written to disk as they happen.
        assertHas(Files.readString(config()), "\"name\": \"All ores\"", "\"minecraft:gold_ore\"");
        // A second delete of the same id fails.
        assertHas(run("/novanilla blockcategory delete ores", "/novanilla blockcategory delete ores"), "Deleted: ores", "[fail] Not found!");
    }

    @Test
    void ruleCommands() {
        // A rule is keyed by its item or category plus its block. The second "picks + stone" only
        // updates the speed to 3. "drop 1 true" is reported as drops off, and it applies to the
        // dirt rule, which became #1 after the update.
        String out = run("/novanilla itemcategory create picks", "/novanilla rule add picks minecraft:stone 2",
                "/novanilla rule add minecraft:stick minecraft:dirt 0.5", "/novanilla rule add picks minecraft:stone 3",
                "/novanilla rule drop 1 true", "/novanilla rule message 1 Careful", "/novanilla rule list");
        // Updating a rule moves it to the end.
        assertHas(out, "Added: #picks + minecraft:stone = 2.0x", "Updated: #picks + minecraft:stone = 3.0x", "Drop #1: off", "Message set",
                "[chat]   #1 minecraft:stick + minecraft:dirt = 0.5x [⊘drop] [\"Careful\"]", "[chat]   #2 #picks + minecraft:stone = 3.0x");
        // Rule numbers are 1-based and renumber after a remove: after removing #1, the picks rule
        // becomes #1. So 0 is not found, and "x" is not a number.
        out = run("/novanilla rule remove 1", "/novanilla rule list", "/novanilla rule remove 0", "/novanilla rule remove x",
                "/novanilla rule add minecraft:nothing minecraft:stone 1", "/novanilla rule add minecraft:stick nothing 1",
                "/novanilla rule add minecraft:stick minecraft:stone 101");
        // 101 is rejected by the parser, because the speed multiplier is capped at 100.0.
        assertHas(out, "Removed: minecraft:stick + minecraft:dirt", "[chat]   #1 #picks + minecraft:stone = 3.0x", "[fail] Not found!",
                "[fail] Invalid number!", "[fail] Not an item or category!", "[fail] Not a block or category!",
                "[fail] Float must not be more than 100.0, found 101.0");
        // Removing the last rule leaves the list empty.
        assertHas(run("/novanilla rule remove 1", "/novanilla rule list"), "[chat] No rules");
        // a short id is stored with its namespace: the same rule as the full id
        assertHas(run("/novanilla rule add stick stone 1", "/novanilla rule add minecraft:stick minecraft:stone 2"),
                "Added: minecraft:stick + minecraft:stone = 1.0x", "Updated: minecraft:stick + minecraft:stone = 2.0x");
    }

    @Test
    void customDropCommands() {
        // A single rule, #1, to hang the custom drops on.
        run("/novanilla rule add minecraft:stick minecraft:stone 1");
        // A drop takes an item, a count and a chance from 0 to 1, and the chance is printed as a
        // percentage: 0.5 is shown as 50%.
        String out = run("/novanilla rule customdrop 1 add minecraft:diamond 3 0.5", "/novanilla rule customdrop 1 add minecraft:coal 1 1",
                "/novanilla rule customdrop 1 list", "/novanilla rule customdrop 1 remove 1", "/novanilla rule customdrop 1 list");
        // Drops are numbered 1-based in the order they were added. Removing #1 moves coal from #2
        // to #1.
        assertHas(out, "Drop added: minecraft:diamond x3 (50%)", "[chat]   #1 minecraft:diamond x3 (50%)", "[chat]   #2 minecraft:coal x1 (100%)",
                "Drop removed", "[chat]   #1 minecraft:coal x1 (100%)");
        // Drop #5 and rule #2 do not exist. The chance is capped at 1.0 by the parser, so 1.5 is
        // rejected before the command runs.
        out = run("/novanilla rule customdrop 1 remove 5", "/novanilla rule customdrop 2 remove 1", "/novanilla rule customdrop 1 add minecraft:nothing 1 1",
                "/novanilla rule customdrop 1 add minecraft:coal 1 1.5", "/novanilla rule customdrop 1 clear", "/novanilla rule customdrop 1 list");
        assertHas(out, "[fail] Drop not found!", "[fail] Rule not found!", "[fail] Item does not exist!",
                "[fail] Float must not be more than 1.0, found 1.5", "Drops cleared", "[chat] No custom drops");
    }

    @Test
    void replaceCommands() {
        run("/novanilla rule add minecraft:stick minecraft:stone 1");
        // on_fly is not a trigger, and the error lists the four that are accepted. Only rule 1
        // exists, so replace on rule 2 fails.
        String out = run("/novanilla rule replace 1 set on_hit minecraft:cobblestone", "/novanilla rule list",
                "/novanilla rule replace 1 set on_fly minecraft:dirt", "/novanilla rule replace 1 set on_break minecraft:nothing",
                "/novanilla rule replace 2 set on_break minecraft:dirt");
        // rule list shows the replacement in a short form, without the namespace.
        assertHas(out, "Replace: → minecraft:cobblestone @on_hit", "[→cobblestone@on_hit]", "[fail] Trigger: on_break/on_wrong_tool/on_hit/on_step_on",
                "[fail] Block does not exist!", "[fail] Not found!");
        // After remove, the list entry no longer has the replace marker.
        assertHas(run("/novanilla rule replace 1 remove", "/novanilla rule list"), "Replace removed");
        assertLacks(run("/novanilla rule list"), "[→");
    }

    @Test
    void conditionCommands() {
        run("/novanilla rule add minecraft:stick minecraft:stone 1");
        // A dimension given without a namespace is stored with "minecraft:" added. Each condition
        // command sets one field and leaves the others as they were.
        String out = run("/novanilla rule condition 1 dimension the_nether", "/novanilla rule condition 1 biome minecraft:plains",
                "/novanilla rule condition 1 miny 0", "/novanilla rule condition 1 maxy 100", "/novanilla rule condition 1 show");
        assertHas(out, "Condition #1: dimension=minecraft:the_nether", "Condition #1: minY=0",
                "Conditions #1: dim=minecraft:the_nether, biome=minecraft:plains, minY=0, maxY=100");
        // -65 is below the -64 floor. Rule 3 does not exist. clear removes all four fields at
        // once.
        out = run("/novanilla rule condition 1 miny -65", "/novanilla rule condition 3 show", "/novanilla rule condition 1 clear", "/novanilla rule condition 1 show");
        assertHas(out, "[fail] Integer must not be less than -64, found -65", "[fail] Not found!", "Conditions cleared for #1", "Conditions #1: no conditions");
    }

    @Test
    void gravityCommands() throws Exception {
        // The three booleans are, in order: always fall, fall on hit, and fall when stepped on.
        String out = run("/novanilla gravity set minecraft:dirt true false true", "/novanilla gravity set minecraft:nothing true true true",
                "/novanilla gravity list");
        assertHas(out, "Gravity minecraft:dirt: always=true hit=false step=true", "[fail] Block does not exist!",
                "[chat]   minecraft:dirt [always:true hit:false step:true]");
        // Gravity settings are saved as a JSON object keyed by block id, without an explicit save.
        assertHas(Files.readString(config()), "\"minecraft:dirt\": {", "\"fallOnStepOn\": true");
        // The second remove finds no settings for the block.
        out = run("/novanilla gravity remove minecraft:dirt", "/novanilla gravity remove minecraft:dirt", "/novanilla gravity list");
        assertHas(out, "Gravity removed: minecraft:dirt", "[fail] No settings!", "[chat] No blocks with gravity");
    }

    @Test
    void triggerCommands() {
        // Trigger ids must be unique even when the block differs. A trigger's block can be a
        // category (#doors), and so can its item filter (#keys). A short biome id gets the
        // namespace added.
        String out = run("/novanilla blockcategory create doors", "/novanilla trigger add d1 doors on_use", "/novanilla trigger add d1 minecraft:stone on_hit",
                "/novanilla trigger add d2 minecraft:nothing on_hit", "/novanilla itemcategory create keys",
                "/novanilla trigger item d1 keys", "/novanilla trigger cooldown d1 100", "/novanilla trigger mobs d1 true",
                "/novanilla trigger enable d1 false", "/novanilla trigger condition d1 dimension minecraft:the_end",
                "/novanilla trigger condition d1 biome the_end", "/novanilla trigger list", "/novanilla trigger show d1");
        // 100 ticks is shown as 5.0s, which is 100 divided by 20 ticks a second. The disabled
        // trigger is listed with a cross, and its conditions are shown in brackets.
        assertHas(out, "Trigger created: d1 → #doors @on_use", "[fail] Trigger with this ID already exists!", "[fail] Not a block or category!",
                "d1 requires: #keys", "Cooldown d1: 100 ticks (5.0s)", "Mobs for d1: on", "d1: off", "d1 dimension=minecraft:the_end",
                "[chat]   ✖ d1 → #doors @on_use item:#keys cd:100t mobs:on [?dim=minecraft:the_end, biome=minecraft:the_end]",
                "[chat]   Cooldown: 100 ticks (5.0s)", "[chat]   Mobs: ✔");
        // Once d1 is removed, the second remove and the enable both report "Trigger not found!".
        // The cooldown of 72001 fails in the parser, whose cap is 72000.
        out = run("/novanilla trigger condition d1 clear", "/novanilla trigger show d1", "/novanilla trigger remove d1", "/novanilla trigger remove d1",
                "/novanilla trigger enable d1 true", "/novanilla trigger cooldown d1 72001", "/novanilla trigger list");
        assertHas(out, "Conditions cleared for d1", "[chat]   Conditions: none", "Trigger removed: d1", "[fail] Trigger not found!",
                "[fail] Integer must not be more than 72000, found 72001", "[chat] No triggers");
    }

    @Test
    void settingsCommandsAndRussianOutput() throws Exception {
        // wrongtool 11 is over the cap of 10, so the value stays at 0.5. "wrongtooldrop true" is
        // shown as drops off, the same way as the per-rule drop flag.
        String out = run("/novanilla settings messages false", "/novanilla settings wrongtool 0.5", "/novanilla settings wrongtooldrop true",
                "/novanilla settings unbreakable true", "/novanilla settings unbreakablemsg No way", "/novanilla settings wrongtoolmsg Wrong!",
                "/novanilla settings wrongtool 11", "/novanilla settings show");
        assertHas(out, "[fail] Float must not be more than 10.0, found 11.0", "[chat]   Msg: off", "[chat]   Wrongtool: 0.5",
                "[chat]   Wrongtool drop: off", "[chat]   All unbreakable: YES", "[chat]   Unbreakable msg: No way", "[chat]   Wrongtool msg: Wrong!");
        // After the language switch, chat output, failure text from a rule command and the
        // console-only check error all come out in Russian.
        out = run("/novanilla settings language ru", "/novanilla info", "/novanilla rule remove 9", "console novanilla check");
        assertHas(out, "[chat] [noVanilla] Язык: ru", "Правил: 0", "[fail] Не найдена!", "[fail] Только для игроков!");
        // The language and the unbreakable message are both saved to the config.
        assertHas(Files.readString(config()), "\"language\": \"ru\"", "\"allBlocksUnbreakableMessage\": \"No way\"");
    }

    @Test
    void commandsNeedOpLevelTwo() {
        // At permission level 1 the command does not exist for the player: it fails as unknown,
        // offers no tab completions and sends nothing to chat.
        String out = run("op 1", "/novanilla info", "complete /novanilla ");
        assertHas(out, "[fail] Unknown or incomplete command", "[complete] (none)");
        assertLacks(out, "[chat]");
        assertHas(run("op 2", "/novanilla info"), "[chat] [noVanilla] Loaded:");
        // The console runs the command whatever level the player has.
        assertHas(run("console novanilla info"), "[console] [noVanilla] Loaded:");
        // The bare root command needs a subcommand, so it fails as incomplete.
        assertTrue(run("/novanilla").contains("[fail] Unknown or incomplete command"));
    }
}

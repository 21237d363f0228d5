/*
 * Exercises the settings menu and tab completion from the console. Each test first builds state
 * with /novanilla commands, then reads the menu or completion lines that run returns. Menu items
 * are addressed by their printed numbers, so the field each number means depends on the rules and
 * categories that exist. Edits reach the config file only after menu save.
 */
package com.yourname.novanilla;

import java.nio.file.Files;
import org.junit.jupiter.api.Test;

/** The Mod Menu config screen and tab completion, from the host's console. */
class MenuAndCompletionTest extends ConsoleTest {

    @Test
    void configScreenListsEverySectionAndSavesEditsToTheFile() throws Exception {
        run("/novanilla itemcategory create picks", "/novanilla blockcategory create ores", "/novanilla rule add picks minecraft:stone 2",
                "/novanilla rule customdrop 1 add minecraft:diamond 2 0.5", "/novanilla gravity set minecraft:sand true false false",
                "/novanilla trigger add door1 minecraft:stone on_hit");
        String out = run("menu");
        assertHas(out, "[menu] noVanilla — Settings", "[menu] == Global ==", "[menu]   2. Wrong tool multiplier: 0.1", "[menu]   > picks [picks]",
                "[menu]   > ores [ores]", "[menu]   > Rule #1", "[menu]     > Custom drops (1)", "[menu]         19. Count: 2",
                "[menu]   > minecraft:sand", "Always falls: true", "[menu]   > ✔ door1");
        // The numbers follow this setup's listing: 2 is the wrong-tool multiplier, 15 the rule's
        // speed multiplier, 19 the custom drop's count and 8 the picks category's name.
        out = run("menu set 2 0.5", "menu set 15 3", "menu set 19 5", "menu set 8 Pickaxes", "menu save",
                "/novanilla settings show", "/novanilla rule list", "/novanilla itemcategory list");
        assertHas(out, "[menu] Saved", "Wrongtool: 0.5", "#1 #picks + minecraft:stone = 3.0x", "picks - Pickaxes (0)");
        // The saved file is read back to show that each menu edit was written to disk and not only
        // held in memory.
        String json = Files.readString(gameDir.resolve("config/novanilla.json"));
        assertHas(json, "\"defaultWrongToolMultiplier\": 0.5", "\"speedMultiplier\": 3.0", "\"count\": 5", "\"name\": \"Pickaxes\"");
    }

    @Test
    void screenRefusesValuesOutsideTheirRangeAndFollowsTheLanguage() {
        run("/novanilla rule add minecraft:stick minecraft:stone 1", "/novanilla rule customdrop 1 add minecraft:coal 1 1");
        // Without categories the numbering shifts, so 14 and 15 are the drop's count and chance.
        // Each out-of-range value is refused with its range, and after save the wrong-tool
        // multiplier and the chance keep 0.1 and 100%.
        String out = run("menu", "menu set 2 11", "menu set 10 101", "menu set 14 0", "menu set 15 1.5", "menu set 1 maybe", "menu save",
                "/novanilla settings show", "/novanilla rule customdrop 1 list");
        assertHas(out, "[fail] Value must be between 0.0 and 10.0", "[fail] Value must be between 0.0 and 100.0",
                "[fail] Value must be between 1 and 64", "[fail] Value must be between 0.0 and 1.0", "Wrongtool: 0.1", "#1 minecraft:coal x1 (100%)");
        // After switching the language to ru, the same menu renders with translated headings and
        // labels.
        assertHas(run("/novanilla settings language ru", "menu"), "[menu] noVanilla — Настройки", "[menu] == Глобальные ==",
                "[menu]   > Правило #1", "Шанс (0.0 - 1.0): 1.0");
    }

    @Test
    void completionOffersWhatEachArgumentSuggests() {
        run("/novanilla rule add minecraft:stick minecraft:stone 1", "/novanilla rule customdrop 1 add minecraft:diamond 1 1",
                "/novanilla rule customdrop 1 add minecraft:coal 1 1", "/novanilla trigger add door1 minecraft:stone on_hit",
                "/novanilla itemcategory create picks", "/novanilla itemcategory add picks minecraft:iron_pickaxe");
        // Custom drop indexes of rule 1 are offered, one for each of its two drops.
        assertHas(run("complete /novanilla rule customdrop 1 remove "), "[complete] 1\n[complete] 2\n");
        assertHas(run("complete /novanilla trigger show "), "[complete] door1\n");
        assertHas(run("complete /novanilla settings language "), "[complete] en\n[complete] ru\n");
        assertHas(run("complete /novanilla itemcategory remove picks "), "[complete] minecraft:iron_pickaxe\n");
        assertHas(run("complete /novanilla rule remove "), "[complete] 1\n");
        // A partial word filters by prefix, and the literals starting with s come back sorted:
        // save, settings, simulate.
        assertHas(run("complete /novanilla simulate minecraft:diamond_"), "[complete] minecraft:diamond_block\n[complete] minecraft:diamond_ore\n");
        assertHas(run("complete /novanilla rule add pi"), "[complete] picks\n");
        assertHas(run("complete /novanilla trigger add t minecraft:stone on_p"), "[complete] on_place\n[complete] on_projectile_hit\n");
        assertHas(run("complete /novanilla s"), "[complete] save\n[complete] settings\n[complete] simulate\n");
    }

    @Test
    void completionForARuleNumberThatDoesNotExistIsEmpty() {
        run("/novanilla rule add minecraft:stick minecraft:stone 1", "/novanilla rule customdrop 1 add minecraft:diamond 1 1");
        // A rule number that does not exist, or is not a number at all, gives an empty list rather
        // than an error.
        assertHas(run("complete /novanilla rule customdrop 7 remove "), "[complete] (none)");
        assertHas(run("complete /novanilla rule customdrop x remove "), "[complete] (none)");
    }
}

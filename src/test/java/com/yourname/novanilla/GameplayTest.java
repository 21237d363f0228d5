/*
 * Checks what the mod does in play by driving the host console: breaking and hitting blocks,
 * shooting arrows, placing, stepping and ticking time, then reading the world listing, the entity
 * spawn lines and the listener's "[testmod]" lines. Each test first sets up rules, categories,
 * gravity or triggers with /novanilla commands, and then acts as the player. Most expected numbers
 * come from the host's own break progress, and the rule multipliers are checked against it. Item
 * drops are counted as "minecraft:item at" spawn lines.
 */
package com.yourname.novanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Gameplay jobs through the console, as a player would meet them: speed, feedback, replace, drops, gravity, triggers. */
class GameplayTest extends ConsoleTest {

    /**
     * Counts the non-overlapping occurrences of part in out. quote makes brackets and parentheses
     * literal. The -1 limit keeps trailing empty pieces, so a match at the very end still counts:
     * splitting "a(x)b(x)" on "(x)" gives ["a","b",""], which is 3 pieces and 2 matches. Without
     * the limit the result would be 1.
     */
    private static int count(String out, String part) {
        return out.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    void breakSpeedFollowsRuleWrongToolAndUnbreakable() {
        run("setblock 0 60 0 minecraft:stone", "setblock 1 60 0 minecraft:dirt", "setblock 2 60 0 minecraft:torch",
                "equip mainhand minecraft:diamond_pickaxe");
        // The unruled progress of a diamond pickaxe on stone, which is the baseline for the rule
        // below.
        assertHas(run("break 0 60 0"), "Destroy progress 0.1778 a tick");
        run("/novanilla rule add minecraft:diamond_pickaxe minecraft:stone 2",
                "/novanilla rule add minecraft:diamond_pickaxe minecraft:torch 0.5",
                "/novanilla rule add minecraft:iron_pickaxe minecraft:stone 0", "setblock 0 60 0 minecraft:stone");
        // twice the unruled progress; an instant block takes the multiplier itself
        assertHas(run("break 0 60 0"), "Destroy progress 0.3556 a tick (3 ticks)", "Broke minecraft:stone");
        // The torch is instant to break, so its progress is the 0.5 multiplier itself, and 0.5 a
        // tick takes 2 ticks.
        assertHas(run("break 2 60 0"), "Destroy progress 0.5000 a tick (2 ticks)");
        // an item without a rule gets the default wrong-tool multiplier 0.1 (unruled: 0.1333)
        run("setblock 0 60 0 minecraft:stone", "equip mainhand minecraft:golden_pickaxe");
        // Stone has rules, but none for the golden pickaxe, so the wrong-tool multiplier applies.
        assertHas(run("break 0 60 0"), "Destroy progress 0.0267 a tick");
        // a rule with speed 0 makes the block unbreakable for that item
        run("setblock 0 60 0 minecraft:stone", "equip mainhand minecraft:iron_pickaxe");
        // A zero multiplier means progress never reaches 1, so the stone is still in the world
        // listing.
        String zero = run("break 0 60 0", "world");
        assertHas(zero, "Destroy progress 0.0000 a tick (never breaks)", "0 60 0 minecraft:stone");
        assertLacks(zero, "Broke");
        // all blocks unbreakable: a block without rules never breaks, a positive rule still works
        run("/novanilla settings unbreakable true", "equip mainhand minecraft:diamond_pickaxe");
        // With every block unbreakable, dirt, which has no rule, cannot be broken.
        assertHas(run("break 1 60 0"), "(never breaks)");
        // The positive diamond-pickaxe rule on stone still gives the same 0.3556 as before,
        // because the unbreakable setting does not override a matching rule.
        assertHas(run("break 0 60 0"), "Destroy progress 0.3556 a tick", "Broke minecraft:stone");
    }

    @Test
    void hitShowsRuleWrongToolCategoryAndUnbreakableMessages() {
        run("/novanilla reload", "setblock 0 60 0 minecraft:stone", "setblock 1 60 0 minecraft:dirt",
                "setblock 2 60 0 minecraft:sand",
                "/novanilla rule add minecraft:diamond_pickaxe minecraft:stone 2", "/novanilla rule message 1 Good pick",
                "/novanilla itemcategory create shovels", "/novanilla itemcategory add shovels minecraft:iron_shovel",
                "/novanilla itemcategory message shovels Use a shovel", "/novanilla rule add shovels minecraft:dirt 1");
        // The rule's own message is shown when its item hits its block.
        assertHas(run("equip mainhand minecraft:diamond_pickaxe", "hit 0 60 0"), "[actionbar] Good pick");
        run("equip mainhand minecraft:stick");
        // Stone has rules, but none for the stick, so the general wrong-tool message is shown.
        assertHas(run("hit 0 60 0"), "[actionbar] Wrong tool!");
        // The dirt rule belongs to the shovels category, so a wrong item gets that category's
        // message instead of the general one.
        assertHas(run("hit 1 60 0"), "[actionbar] Use a shovel");
        // Sand has no rules, so a hit shows nothing while unbreakable is off.
        assertLacks(run("hit 2 60 0"), "[actionbar]");
        run("/novanilla settings unbreakable true");
        // With unbreakable on, the rule-less sand shows the unbreakable message.
        assertHas(run("hit 2 60 0"), "[actionbar] This block cannot be broken!");
        // A block with rules still reports the wrong tool, not the unbreakable message.
        assertHas(run("hit 0 60 0"), "[actionbar] Wrong tool!");
    }

    @Test
    void replaceOnHitBreakWrongToolAndStep() {
        run("/novanilla rule add minecraft:diamond_pickaxe minecraft:stone 1",
                "/novanilla rule replace 1 set on_break minecraft:cobblestone",
                "/novanilla rule add minecraft:diamond_pickaxe minecraft:dirt 1",
                "/novanilla rule replace 2 set on_wrong_tool minecraft:gravel",
                "/novanilla rule add minecraft:stick minecraft:glass 1",
                "/novanilla rule replace 3 set on_hit minecraft:ice",
                "/novanilla rule add minecraft:stick minecraft:sand 1",
                "/novanilla rule replace 4 set on_step_on minecraft:bricks",
                "setblock 5 60 0 minecraft:stone", "setblock 6 60 0 minecraft:dirt", "setblock 7 60 0 minecraft:glass",
                "setblock 8 60 0 minecraft:glass", "setblock 9 60 0 minecraft:glass");
        // the rule's own item, then the block-wide on_hit replace for any other item
        String out = run("equip mainhand minecraft:diamond_pickaxe", "break 5 60 0", "hit 9 60 0",
                "equip mainhand minecraft:stick", "break 6 60 0", "hit 7 60 0", "shoot 8 60 0", "world");
        // 5 60 0 was replaced on break. 6 60 0 was broken with a stick, the wrong tool for the
        // dirt rule, so on_wrong_tool applied. 7, 8 and 9 got the on_hit replace from the stick,
        // an arrow and the diamond pickaxe.
        assertHas(out, "5 60 0 minecraft:cobblestone", "6 60 0 minecraft:gravel", "7 60 0 minecraft:ice",
                "8 60 0 minecraft:ice", "9 60 0 minecraft:ice");
        // None of the replaced blocks spawned an item entity.
        assertLacks(out, "minecraft:item at");
        // only a player's step replaces; a zombie's does not
        assertHas(run("setblock 0 63 0 minecraft:sand", "setblock 3 63 0 minecraft:sand",
                "spawn minecraft:zombie 3.5 64 0.5", "world"), "0 63 0 minecraft:sand");
        // The step replace happens on the next tick: the player's sand becomes bricks, and the
        // zombie's stays sand.
        assertHas(run("tick", "world"), "0 63 0 minecraft:bricks", "3 63 0 minecraft:sand");
    }

    @Test
    void dropsCanBeDisabledCustomOrOffForWrongTool() {
        run("/novanilla rule add minecraft:diamond_pickaxe minecraft:stone 1", "/novanilla rule drop 1 true",
                "/novanilla rule add minecraft:diamond_pickaxe minecraft:coal_ore 1",
                "/novanilla rule customdrop 2 add minecraft:diamond 3 1",
                "/novanilla rule customdrop 2 add minecraft:emerald 1 0",
                "/novanilla rule add minecraft:diamond_pickaxe minecraft:dirt 1", "/novanilla rule replace 3 set on_break minecraft:poppy",
                "setblock 0 60 0 minecraft:stone", "setblock 1 60 0 minecraft:coal_ore", "setblock 2 59 0 minecraft:stone", "setblock 2 60 0 minecraft:dirt",
                "setblock 0 61 0 minecraft:torch", "setblock 2 61 0 minecraft:torch", "equip mainhand minecraft:diamond_pickaxe");
        // the block's own drop is off, but the torch it held still drops, after a break or a replace
        String disabled = run("break 0 60 0", "break 2 60 0");
        // The stone rule has its drops disabled and dirt is replaced on break, yet both breaks
        // report success.
        assertHas(disabled, "Broke minecraft:stone");
        // The only two item entities are the torches that stood on the two blocks.
        assertEquals(2, count(disabled, "minecraft:item at"), disabled);
        assertEquals(2, count(disabled, "(minecraft:torch x1)"), disabled);
        String custom = run("break 1 60 0");
        assertHas(custom, "(minecraft:diamond x3)", "Broke minecraft:coal_ore");
        // The diamond drop has chance 1 and the emerald chance 0, so exactly one item entity
        // spawns.
        assertEquals(1, count(custom, "minecraft:item at"), custom);
        // the wrong tool drops normally until wrong-tool drops are switched off
        run("equip mainhand minecraft:iron_pickaxe", "setblock 0 60 0 minecraft:stone");
        // Stone's only rule is for the diamond pickaxe, so with the iron pickaxe the normal drop
        // still comes.
        assertHas(run("break 0 60 0"), "(minecraft:stone x1)");
        run("/novanilla settings wrongtooldrop true", "setblock 0 60 0 minecraft:stone");
        String off = run("break 0 60 0");
        assertHas(off, "Broke minecraft:stone");
        // After wrongtooldrop is set to true, the same wrong-tool break drops nothing.
        assertLacks(off, "minecraft:item at");
    }

    @Test
    void alwaysFallOnPlaceNeighbourChangeAndScheduledTick() {
        run("/novanilla gravity set minecraft:sand true false false", "setblock 5 60 0 minecraft:stone",
                "setblock 6 60 0 minecraft:stone", "setblock 6 61 0 minecraft:dirt", "setblock 6 62 0 minecraft:sand");
        // Sand always falls, and placing it at 5 65 0, with air below it, sets up a scheduled
        // tick.
        run("place 5 65 0 minecraft:sand");
        // the tick placing asked for arrives two ticks on
        assertHas(run("tick 2", "world"), "5 65 0 minecraft:sand");
        // The falling block spawns at the centre of the block, x + 0.5 and z + 0.5.
        assertHas(run("tick"), "[entity+] minecraft:falling_block at 5.50 65.00 0.50 (minecraft:sand)");
        String landed = run("tick 5", "world");
        // The falling sand lands at 61, on top of the stone at 5 60 0. The sand at 6 62 0 rests on
        // dirt and does not fall.
        assertHas(landed, "5 61 0 minecraft:sand", "6 62 0 minecraft:sand");
        assertLacks(landed, "5 65 0 minecraft:sand");
        // a supported block stays until its support goes
        String fell = run("setblock 6 61 0 minecraft:air", "tick 5", "world");
        // Removing the dirt updates the sand's neighbour, and the sand falls one block onto the
        // stone at 6 60 0.
        assertHas(fell, "6 61 0 minecraft:sand");
        assertLacks(fell, "6 62 0 minecraft:sand");
    }

    @Test
    void fallOnHitArrowAndStep() {
        run("/novanilla gravity set minecraft:gravel false true false",
                "/novanilla gravity set minecraft:sand false false true",
                "setblock 3 60 0 minecraft:stone", "setblock 3 62 0 minecraft:gravel",
                "setblock 4 60 0 minecraft:stone", "setblock 4 62 0 minecraft:gravel",
                "setblock 5 60 0 minecraft:stone", "setblock 5 61 0 minecraft:gravel",
                "setblock 0 60 0 minecraft:stone", "setblock 1 60 0 minecraft:stone", "setblock 1 62 0 minecraft:sand");
        String out = run("hit 3 62 0", "shoot 4 62 0", "hit 5 61 0", "hit 1 62 0");
        // A hit and an arrow both drop gravel that has fall-on-hit set and air under it.
        assertHas(out, "falling_block at 3.50 62.00 0.50 (minecraft:gravel)",
                "falling_block at 4.50 62.00 0.50 (minecraft:gravel)");
        // The gravel at 5 61 0 sits on stone, so it stays. The sand has only fall-on-step, so a
        // hit does not move it.
        assertLacks(out, "falling_block at 5.50", "falling_block at 1.50");
        // the player stands on the sand at 0 63 0, a zombie on the sand at 7 63 0
        assertHas(run("setblock 7 60 0 minecraft:stone", "setblock 0 63 0 minecraft:sand", "setblock 7 63 0 minecraft:sand",
                "spawn minecraft:zombie 7.5 64 0.5", "tick"), "falling_block at 0.50 63.00 0.50 (minecraft:sand)",
                "falling_block at 7.50 63.00 0.50 (minecraft:sand)");
        String world = run("tick 5", "world");
        assertHas(world, "0 61 0 minecraft:sand", "7 61 0 minecraft:sand", "3 61 0 minecraft:gravel",
                "4 61 0 minecraft:gravel", "5 61 0 minecraft:gravel", "1 62 0 minecraft:sand");
        // Unlike the step replace, fall-on-step fires for the zombie as well as for the player.
        assertLacks(world, "0 63 0", "7 63 0", "3 62 0", "4 62 0");
    }

    @Test
    void triggersOfEveryTypeReachTheListener() {
        run("/novanilla trigger add th minecraft:stone on_hit", "/novanilla trigger add ts minecraft:sand on_step_on",
                "/novanilla trigger add tb minecraft:granite on_break", "/novanilla trigger add tp minecraft:dirt on_place",
                "/novanilla trigger add tu minecraft:oak_door on_use",
                "/novanilla trigger add tj minecraft:glass on_projectile_hit",
                "setblock 1 60 0 minecraft:stone", "setblock 2 60 0 minecraft:granite", "setblock 3 60 0 minecraft:glass",
                "setblock 4 60 0 minecraft:oak_door", "setblock 0 63 0 minecraft:sand");
        // Every trigger in this test is fired by the player in the overworld.
        String by = " by Player in minecraft:overworld";
        assertHas(run("hit 1 60 0"), "[testmod] th on_hit minecraft:stone at 1 60 0" + by);
        assertHas(run("break 2 60 0"), "[testmod] tb on_break minecraft:granite at 2 60 0" + by);
        assertHas(run("shoot 3 60 0"), "[testmod] tj on_projectile_hit minecraft:glass at 3 60 0" + by);
        assertHas(run("place 5 60 0 minecraft:dirt"), "[testmod] tp on_place minecraft:dirt at 5 60 0" + by);
        assertHas(run("use 4 60 0"), "[testmod] tu on_use minecraft:oak_door at 4 60 0" + by);
        // The step trigger fires on a tick, for the sand the player is standing on.
        assertHas(run("tick"), "[testmod] ts on_step_on minecraft:sand at 0 63 0" + by);
        // an arrow also counts as a hit
        assertHas(run("shoot 1 60 0"), "[testmod] th on_hit minecraft:stone at 1 60 0" + by);
        // nothing fires for a block or event type without a trigger
        assertLacks(run("hit 2 60 0", "use 1 60 0", "hit 3 60 0"), "[testmod]");
    }

    @Test
    void creativePlayerSkipsRules() {
        run("/novanilla rule add minecraft:diamond_pickaxe minecraft:stone 0",
                "/novanilla rule replace 1 set on_break minecraft:gravel", "setblock 0 60 0 minecraft:stone",
                "equip mainhand minecraft:diamond_pickaxe", "gamemode creative");
        String out = run("break 0 60 0", "world");
        assertHas(out, "Destroy progress 0.1778 a tick", "Broke minecraft:stone", "0 blocks");
        assertLacks(out, "minecraft:gravel");
    }

    @Test
    void debugModeRefusesTheBreak() {
        run("/novanilla debug on", "setblock 0 60 0 minecraft:granite", "equip mainhand minecraft:diamond_pickaxe");
        String out = run("break 0 60 0", "world");
        assertHas(out, "Did not break minecraft:granite at 0 60 0", "0 60 0 minecraft:granite");
        assertLacks(out, "[entity+]");
    }

    @Test
    void triggerInCooldownDoesNotFireAgain() {
        run("/novanilla trigger add th minecraft:stone on_hit", "/novanilla trigger cooldown th 20",
                "setblock 1 60 0 minecraft:stone");
        String out = run("hit 1 60 0", "hit 1 60 0", "tick 19", "hit 1 60 0");
        // The cooldown is 20 ticks. The second hit comes at once and the third after 19 ticks, so
        // both are blocked and only the first one fires.
        assertEquals(1, count(out, "[testmod] th on_hit"), out);
        // One more tick makes 20, so the cooldown has ended and the trigger fires again.
        assertHas(run("tick", "hit 1 60 0"), "[testmod] th on_hit");
    }

    @Test
    void mobFiresStepOnOnlyWhenMobsIsOn() {
        run("/novanilla trigger add ts minecraft:sand on_step_on", "setblock 7 60 0 minecraft:sand",
                "spawn minecraft:zombie 7.5 61 0.5");
        // While mobs is off, the zombie standing on the sand fires nothing.
        assertLacks(run("tick"), "[testmod]");
        // With mobs on, the trigger fires and reports that there is no player.
        assertHas(run("/novanilla trigger mobs ts true", "tick"),
                "[testmod] ts on_step_on minecraft:sand at 7 60 0 by no player in minecraft:overworld");
    }

    @Test
    void triggerWithItemFilterIgnoresOtherItems() {
        run("/novanilla trigger add th minecraft:stone on_hit", "/novanilla trigger item th minecraft:stick",
                "setblock 1 60 0 minecraft:stone");
        // The item filter is the stick, so a hit with the pickaxe does not fire the trigger.
        assertLacks(run("equip mainhand minecraft:diamond_pickaxe", "hit 1 60 0"), "[testmod]");
        assertHas(run("equip mainhand minecraft:stick", "hit 1 60 0"), "[testmod] th on_hit");
        // a short id is stored with its namespace, so it matches the held item too
        assertHas(run("/novanilla trigger item th stick", "hit 1 60 0"), "th requires: minecraft:stick", "[testmod] th on_hit");
    }

    @Test
    void triggerConditionsNeedDimensionAndBiome() {
        run("/novanilla trigger add th minecraft:stone on_hit",
                "/novanilla trigger condition th dimension minecraft:the_nether",
                "/novanilla trigger condition th biome minecraft:crimson_forest", "setblock 1 60 0 minecraft:stone");
        // In the overworld the dimension condition fails.
        assertLacks(run("hit 1 60 0"), "[testmod]");
        run("dim minecraft:the_nether", "setblock 1 60 0 minecraft:stone");
        // The dimension now matches, but the biome does not yet, so the trigger still does not
        // fire.
        assertLacks(run("hit 1 60 0"), "[testmod]");
        assertHas(run("biome minecraft:crimson_forest", "hit 1 60 0"),
                "[testmod] th on_hit minecraft:stone at 1 60 0 by Player in minecraft:the_nether");
    }

    @Test
    void dropWindowClosesAfterTheBreak() {
        run("/novanilla rule add minecraft:diamond_pickaxe minecraft:coal_ore 1",
                "/novanilla rule customdrop 1 add minecraft:diamond 1 1", "setblock 1 60 0 minecraft:coal_ore",
                "setblock 2 60 0 minecraft:granite", "equip mainhand minecraft:diamond_pickaxe");
        // The coal ore rule's custom drop replaces the normal drop for this one break.
        assertHas(run("break 1 60 0"), "(minecraft:diamond x1)");
        String next = run("break 2 60 0");
        assertHas(next, "(minecraft:granite x1)");
        // The custom drop applies only to the break of its rule's block. The granite break that
        // follows drops only granite.
        assertLacks(next, "minecraft:diamond x");
    }
}

/*
 * Checks the KubeJS bridge end to end. The pickScripts callback captures the running test's @Js
 * bodies, and beforeStart writes them out as server scripts that each register a
 * NoVanillaEvents.trigger listener. The @BeforeEach step places the stone and adds trigger t, so
 * console hits fire it. Each test then drives the console through run and matches the printed
 * script, chat and state lines with assertHas, assertLacks or count. Most coordinate arguments, as
 * in setBlock, spawnEntity or explodeAt, are offsets from the triggering block, while
 * teleportPlayer takes absolute ones.
 */
package com.yourname.novanilla;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.BeforeEachCallback;
import org.junit.jupiter.api.extension.RegisterExtension;

/**
 * KubeJS scripts on NoVanillaEvents.trigger: each test's @Js bodies become server scripts (one file each), run as
 * a listener with the event as e and n counting the calls; trigger t fires on_hit on the stone at 0 63 0.
 */
class KubeJSTest extends ConsoleTest {
    /**
     * Runtime retention is needed because pickScripts reads the annotation by reflection while the
     * tests run; with the default class retention getAnnotation would give null.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @interface Js {
        /**
         * Each element becomes its own file, s0.js, s1.js and so on, so one test can load several
         * independent scripts, as the failing-script test does with three.
         */
        String[] value();
    }

    private String[] scripts;

    @RegisterExtension
    final BeforeEachCallback pickScripts = c -> scripts = c.getRequiredTestMethod().getAnnotation(Js.class).value();

    @Override
    void beforeStart() throws Exception {
        // createDirectories also succeeds when the folder already exists.
        Path dir = Files.createDirectories(gameDir.resolve("kubejs/server_scripts"));
        // Each body is wrapped in an immediately called function with its own n, so counters are
        // per file and persist across every trigger within one test. n is raised before the body
        // runs, so the first call sees n == 1; in the failing-script test s2.js therefore prints
        // still here 1 and then still here 2.
        for (int i = 0; i < scripts.length; i++)
            Files.writeString(dir.resolve("s" + i + ".js"),
                    "(() => { let n = 0; NoVanillaEvents.trigger(e => { n++;\n" + scripts[i] + "\n}) })()");
    }

    @BeforeEach
    void addTrigger() {
        // The trigger is bound to the block type, not to this position, so hitting any stone, like
        // the ones set at -3 10 7 or 20 63 20, also fires t.
        run("setblock 0 63 0 minecraft:stone", "/novanilla trigger add t minecraft:stone on_hit");
    }

    static int count(String out, String part) {
        // Pattern.quote makes parentheses and brackets literal, and the -1 limit keeps trailing
        // empty pieces so a match at the very end still counts: splitting a(x)b(x) on (x) gives a,
        // b and an empty string, three pieces, so 2.
        return out.split(Pattern.quote(part), -1).length - 1;
    }

    @Test
    @Js("console.log('ev', e.triggerId, e.triggerType, e.blockId, e.x, e.y, e.z, e.blockX, e.blockY, e.blockZ,"
            + " e.dimension, e.hasPlayer(), e.hasEntity(), e.playerName)")
    void scriptsReceiveTheTriggerEvent() {
        // The x, y and z fields are the block centre, so block -3 10 7 reports -2.5, 10.5 and 7.5,
        // while blockX, blockY and blockZ keep the integer position.
        assertHas(run("setblock -3 10 7 minecraft:stone", "hit -3 10 7"),
                "[script] ev t on_hit minecraft:stone -2.5 10.5 7.5 -3 10 7 minecraft:overworld true true Player");
        // A second trigger, on dirt with on_projectile_hit, fires through the shoot command, and
        // the same listener sees its id p.
        assertHas(run("/novanilla trigger add p minecraft:dirt on_projectile_hit", "setblock 2 60 2 minecraft:dirt", "shoot 2 60 2"),
                "[script] ev p on_projectile_hit minecraft:dirt 2.5 60.5 2.5 2 60 2 minecraft:overworld true true Player");
    }

    @Test
    @Js("console.log('st', e.sneaking, e.sprinting, e.flying, e.gameMode, e.survival, e.adventure, e.creative,"
            + " e.facing, e.yaw, Math.round(e.pitch), e.inWater, e.onGround); if (n == 1) e.setGameMode('SPECTATOR')")
    void playerStatusAndGameMode() {
        // Only the first call, with n == 1, switches to spectator, which gives the mode spectator
        // and flying true lines; in the second round the test sets adventure itself and n is 2, so
        // the script leaves the mode alone.
        String out = run("sneak", "sprint", "look 5.5 64 0.5", "hit 0 63 0", "player");
        assertHas(out, "[script] st true true false survival true false false east -90 18 false true", "mode spectator", "flying true");
        // With water placed at 0 64 0 the script reads inWater as true in this round, while
        // onGround stays true.
        out = run("gamemode adventure", "sneak off", "setblock 0 64 0 minecraft:water", "look 0.5 65.62 -5", "hit 0 63 0", "player");
        assertHas(out, "[script] st false true false adventure false true false north -180 0 true true", "mode adventure", "flying false");
    }

    @Test
    @Js("if (n == 1) { e.hurtPlayer(3); e.setAbsorption(4); e.hurtEntity(6); e.setFoodLevel(7); e.setSaturation(2.5);"
            + " e.setAirSupply(120); e.setFire(3); console.log('v', e.health, e.maxHealth, e.absorption, e.foodLevel, e.airSupply,"
            + " e.maxAirSupply, e.onFire) } else if (n == 2) { e.heal(); e.feed(); e.extinguish(); e.setInvulnerable(20); e.hurtPlayer(5) }"
            + " else { e.hurtPlayer(2); console.log('h', e.health); e.setHealth(4); e.starve(); e.setEntityFire(1); console.log('v', e.health, e.onFire); e.extinguishEntity(); e.killPlayer() }")
    void healthFoodAirAndFire() {
        // First call traced: hurtPlayer(3) takes health from 20 to 17, setAbsorption(4) adds a
        // buffer, and hurtEntity(6) on the player uses the 4 absorption first and then 2 health,
        // giving 15 with absorption 0; setFire(3) shows as fire 60, three seconds of 20 ticks.
        String out = run("hit 0 63 0", "player");
        assertHas(out, "[script] v 15 20 0 7 120 300 true", "health 15.0/20.0, absorption 0.0, food 7, saturation 2.5, air 120", "fire 60,");
        // The second call restores health, food and fire and grants 20 ticks of invulnerability,
        // which appears as resistance level 4, so the hurtPlayer(5) after it leaves health at 20.
        assertHas(run("hit 0 63 0", "player"), "health 20.0/20.0", "food 20, saturation 20.0",
                "fire 0, frozen 0, invulnerable false", "effects: minecraft:resistance 4 (20)");
        // the protection runs out after its ticks
        out = run("tick 20", "hit 0 63 0", "player");
        // With the resistance gone, the third call takes health from 20 to 18, sets it to 4,
        // empties food and lights the player before putting the fire out and killing, so the end
        // state is dead with no fire.
        assertHas(out, "[script] h 18", "[script] v 4 true", "[chat] Player died", "health 0.0/20.0", "food 0, saturation 0.0", "fire 0,");
    }

    @Test
    @Js("e.explode(2); e.explode(1, false); e.explodeAt(0, 3, 0, 1); e.fakeExplosion(); e.explode(1, true)")
    void explosions() {
        // The dirt at 2 63 0 lies within reach of the blasts and is gone, while the dirt at 5 63 0
        // stays as the only block the world lists.
        String out = run("setblock 2 63 0 minecraft:dirt", "setblock 5 63 0 minecraft:dirt", "hit 0 63 0", "world");
        // Explosions print in call order; explodeAt's y of 3 is an offset, 63.5 + 3 = 66.5, and
        // fakeExplosion prints a power 0 explosion followed by its sound and particle.
        assertHas(out, "[explosion] power 2.0 at 0.50 63.50 0.50 (tnt)\n[explosion] power 1.0 at 0.50 63.50 0.50 (block)\n"
                + "[explosion] power 1.0 at 0.50 66.50 0.50 (tnt)\n[explosion] power 0.0 at 0.50 63.50 0.50 (none)\n"
                + "[sound] minecraft:entity.generic.explode at 0 63 0 (blocks, volume 1.0, pitch 1.0)\n"
                + "[particle] minecraft:explosion_emitter 0.5 63.5 0.5 0.5 0.5 0.5 0.1 1\n"
                + "[explosion] power 1.0 at 0.50 63.50 0.50 (tnt, fire)", "1 blocks: 5 63 0 minecraft:dirt");
    }

    @Test
    @Js("e.spawnEntity('minecraft:pig', 2, 1, 0); e.spawnNamedEntity('minecraft:cow', 'Bessie');"
            + " e.spawnArmedEntity('minecraft:zombie', 'minecraft:iron_sword'); e.spawnCircle('minecraft:chicken', 4, 2);"
            + " e.spawnMultiple('minecraft:sheep', 3); console.log('bad', e.spawnEntity('minecraft:dragon'))")
    void entitySpawns() {
        // Counting spawns: one pig, one cow, one zombie, four chickens and three sheep make ten,
        // and the listing shows eleven entities; the unknown dragon id spawns nothing and returns
        // null.
        String out = run("hit 0 63 0", "entities");
        // spawnCircle(chicken, 4, 2) puts four chickens 2 blocks from the centre 0.5 63.5 0.5, a
        // quarter turn apart, starting on +x at 2.5; the pig's offsets 2, 1, 0 land it at 2.50
        // 64.50 0.50.
        assertHas(out, "[script] bad null", "11 entities", "minecraft:pig at 2.50 64.50 0.50", "minecraft:cow \"Bessie\" at 0.50 63.50 0.50",
                "minecraft:zombie at 0.50 63.50 0.50 health 20.0 holding minecraft:iron_sword x1",
                "chicken at 2.50 63.50 0.50", "chicken at 0.50 63.50 2.50", "chicken at -1.50 63.50 0.50", "chicken at 0.50 63.50 -1.50");
        // Sheep positions are random, so their x and z are read back from the entity listing
        // instead of matched as fixed text.
        Matcher m = Pattern.compile("  minecraft:sheep at (\\S+) 63.50 (\\S+) ").matcher(out);
        int sheep = 0;
        for (; m.find(); sheep++) {
            // Horizontal distance from the block centre; the bounds allow 0.01 for the two-decimal
            // rounding of the printed coordinates.
            double r = Math.hypot(Double.parseDouble(m.group(1)) - 0.5, Double.parseDouble(m.group(2)) - 0.5);
            assertTrue(r > 0.99 && r < 4.01, "sheep at " + r);
        }
        // Exactly three sheep must match, so spawnMultiple's count is honoured.
        assertEquals(3, sheep, out);
    }

    @Test
    @Js("if (n == 1) console.log('n', e.countEntitiesNearby(3), e.countPlayersNearby(3), e.hurtAllNearby(3, 4), e.igniteAllNearby(3, 2),"
            + " e.effectAllNearby(3, 'minecraft:slowness', 100, 1), e.pushAllNearby(3, 1), e.messageAllNearby(3, 'hi all'),"
            + " e.freezeAllNearby(3, 60), e.killNearby(3, 'minecraft:pig'));"
            + " else console.log('k', e.pullAllNearby(3, 0.5), e.killAllNearby(3))")
    void nearbyEntityActions() {
        // The zombie and the pig are within 3 blocks of the block centre, while the cow, about 12
        // blocks away (8.5 on x and on z), is outside every radius and keeps full health.
        run("spawn minecraft:zombie 1.5 64 0.5", "spawn minecraft:pig 0.5 64 2.5", "spawn minecraft:cow 9 64 9");
        String out = run("hit 0 63 0", "player", "entities");
        // In the first call the counts of 3 are the zombie, the pig and the player, with one
        // player. killNearby removes the pig, hurtAllNearby(3, 4) takes both the player and the
        // zombie from 20 to 16, and igniting for 2 seconds shows as fire 40.
        assertHas(out, "[chat] hi all", "[entity-] minecraft:pig", "[script] n 3 1 3 3 3 3 1 3 1", "health 16.0/20.0",
                "fire 40, frozen 60,", "velocity 0.00 1.20 0.00", "effects: minecraft:slowness 1 (100)",
                "minecraft:zombie at 1.50 64.00 0.50 health 16.0", "minecraft:cow at 9.00 64.00 9.00 health 20.0");
        // In the second call only the zombie and the player remain near, so pullAllNearby reports
        // 2; killAllNearby reports 1 because it removes the zombie while the player stays, leaving
        // two entities, the player and the distant cow.
        out = run("hit 0 63 0", "player", "entities");
        assertHas(out, "[script] k 2 1", "[entity-] minecraft:zombie", "velocity 0.00 0.70 0.00", "2 entities", "minecraft:cow");
    }

    @Test
    @Js("if (n == 1) { e.setBlock(0, 1, 0, 'minecraft:oak_planks'); e.setBlock(1, 0, 0, 'minecraft:dirt'); e.breakBlockAt(1, 0, 0);"
            + " e.setBlock(2, 0, 0, 'minecraft:dirt'); e.destroyBlockAt(2, 0, 0); e.setBlock(3, 0, 0, 'minecraft:gravel'); e.dropBlockAt(3, 0, 0);"
            + " e.setBlock(4, 0, 0, 'minecraft:cobblestone'); e.setBlock(4, 3, 0, 'minecraft:sand'); e.makeBlockFallAt(4, 3, 0);"
            + " console.log('b', e.getBlockAt(0, 1, 0), e.isAirAt(2, 0, 0), e.isSolidAt(0, 1, 0), e.fill(-2, 2, -2, -3, 2, -3, 'minecraft:stone'),"
            + " e.fillReplace(-2, 2, -2, -2, 2, -1, 'minecraft:dirt'), e.countBlocks(4, 'minecraft:stone'), e.hasBlockNearby(4, 'minecraft:obsidian'));"
            + " e.replaceBlock('minecraft:obsidian') } else if (e.blockX == 20) { e.destroyBlock(); e.buildWalls(1, 2, 'minecraft:bricks') }"
            + " else e.buildDome(2, 'minecraft:glass')")
    void blocks() {
        // The first call works at offsets from 0 63 0; tick 3 gives the falling sand time to land
        // on the cobblestone at 4 63 0, ending as sand at 4 64 0.
        String out = run("hit 0 63 0", "tick 3", "world");
        // fill covers x and z from -2 to -3 at y 65, 4 blocks. fillReplace spans two positions but
        // changes only 1, the air one at -2 65 -1, leaving the new stone. countBlocks then finds
        // those 4 stones plus the trigger stone, 5, before replaceBlock turns the trigger stone to
        // obsidian.
        assertHas(out, "[script] b minecraft:oak_planks true true 4 1 5 false", "(minecraft:dirt x1)", "(minecraft:gravel x1)",
                "[entity+] minecraft:falling_block at 4.50 66.00 0.50 (minecraft:sand)", "0 63 0 minecraft:obsidian",
                "0 64 0 minecraft:oak_planks", "4 64 0 minecraft:sand", "-3 65 -3 minecraft:stone", "-2 65 -1 minecraft:dirt");
        // The dirt at both 1 63 0 and 2 63 0 is removed, yet only one dirt item may appear, so
        // exactly one of breakBlockAt and destroyBlockAt leaves a drop.
        assertEquals(1, count(out, "(minecraft:dirt x1)"), out);
        assertLacks(out, "1 63 0 minecraft:", "2 63 0 minecraft:", "3 63 0 minecraft:", "4 66 0 minecraft:");
        // The blockX == 20 branch serves the second stone, and the stone at 40 63 40 falls to the
        // else branch.
        out = run("setblock 20 63 20 minecraft:stone", "hit 20 63 20", "setblock 40 63 40 minecraft:stone", "hit 40 63 40", "world");
        assertHas(out, "19 63 19 minecraft:bricks", "21 64 21 minecraft:bricks", "40 65 40 minecraft:glass", "42 63 40 minecraft:glass",
                "41 63 40 minecraft:glass", "40 63 40 minecraft:stone");
        assertLacks(out, "20 63 20 minecraft:", "20 64 20 minecraft:", "40 62 40 minecraft:", "42 65 40 minecraft:");
        // buildWalls(1, 2) makes a ring of radius 1 two blocks high around the emptied centre: 8
        // positions a layer times 2 layers is 16 bricks.
        assertEquals(16, count(out, "minecraft:bricks"), out);
        assertEquals(22, count(out, "minecraft:glass"), out);
        // No item or falling entity appears, so the second and third calls place and remove blocks
        // without drops.
        assertLacks(out, "[entity+]");
    }

    @Test
    @Js("if (n == 1) { e.addEffect('minecraft:speed', 200, 2); e.addEffect('minecraft:haste', 100); e.addEffect('minecraft:nope', 100) }"
            + " else if (n == 2) e.removeEffect('minecraft:haste'); else e.clearEffects();"
            + " console.log('f', e.hasEffect('minecraft:speed'), e.hasEffect('minecraft:haste'))")
    void effects() {
        // The unknown effect id is ignored, and haste given without an amplifier shows level 0.
        assertHas(run("hit 0 63 0", "player"), "[script] f true true", "effects: minecraft:speed 2 (200), minecraft:haste 0 (100)\n");
        assertHas(run("hit 0 63 0", "player"), "[script] f true false", "effects: minecraft:speed 2 (200)\n");
        // clearEffects on the third call empties the list, printed as effects: none.
        assertHas(run("hit 0 63 0", "player"), "[script] f false false", "effects: none");
    }

    @Test
    @Js("if (n == 1) { e.giveItem('minecraft:diamond', 5); e.giveItem('minecraft:apple'); e.giveItem('minecraft:nope', 2); e.dropItem('minecraft:emerald', 3);"
            + " console.log('i', e.heldItem, e.offhandItem, e.helmet, e.chestplate, e.leggings, e.boots, e.hasItem('minecraft:apple'),"
            + " e.hasItem('minecraft:coal'), e.countItem('minecraft:diamond'), e.removeItem('minecraft:diamond', 2), e.countItem('minecraft:diamond')) }"
            + " else e.clearInventory()")
    void inventory() {
        // The unknown item id adds nothing. removeItem(diamond, 2) returns true and leaves 3 of
        // the 5 diamonds, which sit in slot 1 after the held stick. dropItem spawns an item entity
        // of 3 emeralds at the block centre instead of filling the inventory.
        String out = run("equip head minecraft:iron_helmet", "equip feet minecraft:iron_boots", "equip offhand minecraft:bread 2",
                "equip mainhand minecraft:stick", "hit 0 63 0", "player");
        assertHas(out, "[script] i minecraft:stick minecraft:bread minecraft:iron_helmet minecraft:air minecraft:air minecraft:iron_boots true false 5 true 3",
                "[entity+] minecraft:item at 0.50 63.50 0.50 (minecraft:emerald x3)", "inventory: mainhand minecraft:stick x1, offhand minecraft:bread x2,"
                        + " feet minecraft:iron_boots x1, head minecraft:iron_helmet x1, 1 minecraft:diamond x3, 2 minecraft:apple x1\n");
        // The second call's clearInventory also empties armour and both hands.
        assertHas(run("hit 0 63 0", "player"), "inventory: empty");
    }

    @Test
    @Js("e.giveExperience(10); e.giveExperienceLevels(5); console.log('x', e.experienceLevel); e.removeExperienceLevels(2)")
    void experience() {
        // Worked through: 10 points from level 0 reach level 1 with 3 left over, since vanilla
        // needs 7 points to finish level 0. Five more levels make 6, which is printed, and
        // removing 2 leaves 4 with the 3 points kept.
        assertHas(run("hit 0 63 0", "player"), "[script] x 6", "xp level 4 (+3)");
    }

    @Test
    @Js("if (n == 1) { e.teleportPlayer(10, 70, -5); e.teleportPlayerRelative(1, 0, 1); console.log('d', e.distanceToPlayer().toFixed(2)) }"
            + " else if (n == 2) e.teleportToBlock(); else e.randomTeleport(1000)")
    void teleport() {
        // The relative step adds 1 to x and z, giving 11 70 -4. distanceToPlayer measures from the
        // block centre 0.5 63.5 0.5, so sqrt(10.5² + 6.5² + 4.5²) = sqrt(172.75) ≈ 13.14.
        assertHas(run("hit 0 63 0", "player"), "[script] d 13.14", "Player at 11.00 70.00 -4.00");
        // teleportToBlock puts the player on top of the block, at its centre one block up.
        assertHas(run("hit 0 63 0", "player"), "Player at 0.50 64.50 0.50");
        Matcher m = Pattern.compile("Player at (\\S+) (\\S+) (\\S+) ").matcher(run("hit 0 63 0", "player"));
        assertTrue(m.find());
        // randomTeleport picks a random spot, so only the horizontal distance from the block
        // centre is checked: it must lie within 1000, with 0.01 slack for rounding, and y must be
        // on top of the block.
        double r = Math.hypot(Double.parseDouble(m.group(1)) - 0.5, Double.parseDouble(m.group(3)) - 0.5);
        assertTrue(r > 0.01 && r < 1000.01 && m.group(2).equals("64.50"), m.group());
    }

    @Test
    @Js("e.launchPlayer(0, 0, 0.5); e.launchUp(1); e.knockback(2); e.pullToBlock(1); e.freezePlayer(30)")
    void velocity() {
        // The velocity changes add up rather than replace each other: the z of 0.5 from
        // launchPlayer survives the later calls, and freezePlayer shows as frozen 30.
        assertHas(run("tp 3.5 63.5 0.5", "hit 0 63 0", "player"), "frozen 30,", "velocity 1.00 1.30 0.50");
    }

    @Test
    @Js("e.sendMessage('m1'); e.sendActionBar('ab'); e.broadcastMessage('bc'); e.sendMessageTo('Player', 'to you'); e.sendMessageTo('Ghost', 'lost');"
            + " e.sendTitle('T1'); e.sendTitle('T2', 'S2', 1, 2, 3); e.sendTitleNearby(3, 'TN', 'SN'); e.sendTitleNearby(-1, 'far', 'away')")
    void messagesAndTitles() {
        String out = run("hit 0 63 0");
        // A title without timings uses 10, 70 and 20, and its times line comes before the subtitle
        // and the title; the message to the offline name Ghost and the titles with radius -1 reach
        // no one.
        assertHas(out, "[chat] m1\n[actionbar] ab\n[broadcast] bc\n[chat] to you\n[times] 10 70 20\n[title] T1\n[times] 1 2 3\n"
                + "[subtitle] S2\n[title] T2\n[times] 10 70 20\n[subtitle] SN\n[title] TN\n");
        assertLacks(out, "lost", "far", "away");
    }

    @Test
    @Js("e.playSound('minecraft:block.bell.use'); e.playSound('minecraft:entity.cow.ambient', 0.5, 2); e.playSoundAtPlayer('minecraft:entity.player.levelup', 1, 1);"
            + " e.particles('minecraft:flame', 5); e.particles('minecraft:heart', 2, 1, 2, 3); e.particlesAt(0, 2, 0, 'minecraft:smoke', 4);"
            + " e.particleRing('minecraft:end_rod', 2, 4); e.particleLine('minecraft:crit', 2)")
    void soundsAndParticles() {
        // The player is moved to 0.5 65.5 0.5 so that playSoundAtPlayer and particleLine have a
        // position apart from the block.
        String out = run("tp 0.5 65.5 0.5", "hit 0 63 0");
        assertHas(out, "[sound] minecraft:block.bell.use at 0 63 0 (blocks, volume 1.0, pitch 1.0)",
                "[sound] minecraft:entity.cow.ambient at 0 63 0 (blocks, volume 0.5, pitch 2.0)",
                "[sound] minecraft:entity.player.levelup at 0 65 0 (players, volume 1.0, pitch 1.0)",
                "[particle] minecraft:flame 0.5 63.5 0.5 0.5 0.5 0.5 0.1 5\n[particle] minecraft:heart 0.5 63.5 0.5 1.0 2.0 3.0 0.1 2\n"
                        + "[particle] minecraft:smoke 0.5 65.5 0.5 0.5 0.5 0.5 0.1 4\n[particle] minecraft:end_rod 2.5 63.5 0.5 0 0 0 0 1\n",
                "[particle] minecraft:crit 0.5 63.5 0.5 0 0 0 0 1\n[particle] minecraft:crit 0.5 64.5 0.5 0 0 0 0 1\n"
                        + "[particle] minecraft:crit 0.5 65.5 0.5 0 0 0 0 1\n");
        // particleRing(end_rod, 2, 4) puts 4 single particles on radius 2 around the centre, the
        // first at 2.5 on x; particleLine runs up to the player in one-block steps, 3 particles
        // from 63.5 to 65.5.
        assertEquals(4, count(out, "[particle] minecraft:end_rod"), out);
    }

    @Test
    @Js("e.runCommand('novanilla info'); e.runCommand('particle minecraft:flame 1 2 3'); e.runCommandVisible('novanilla info');"
            + " e.runCommandAsPlayer('novanilla debug on'); e.runCommand('nope'); e.runCommandVisible('nope')")
    void commands() {
        // runCommand hides the command's own feedback while runCommandVisible shows it. Of the two
        // info runs only one Loaded line appears, and of the two unknown nope commands only one
        // fail line.
        String out = run("hit 0 63 0");
        assertHas(out, "[particle] minecraft:flame 1 2 3", "[chat] [noVanilla] Debug ENABLED");
        assertEquals(1, count(out, "[console] [noVanilla] Loaded:"), out);
        assertEquals(1, count(out, "[fail] Unknown or incomplete command"), out);
    }

    @Test
    @Js("if (n == 1) { console.log('t', e.time, e.night, e.day, e.moonPhase, e.raining, e.thundering); e.setTime(37000); e.setWeather('THUNDER');"
            + " console.log('t', e.time, e.night, e.day, e.moonPhase, e.raining, e.thundering) } else { e.setWeather('rain');"
            + " console.log('g', e.gameTime, e.time, e.raining, e.thundering); e.lightning(); e.lightning(3, 0, 0); e.lightningCircle(4, 2); e.lightningRandom(2, 4) }")
    void timeWeatherAndLightning() {
        // setTime(37000) is one full day of 24000 plus 13000, so it reads as night with moon phase
        // 1, and THUNDER sets both rain and thunder.
        assertHas(run("hit 0 63 0", "world"), "[script] t 0 false true 0 false false\n[script] t 37000 true false 1 true true",
                "day time 37000, moon phase 1, thunder");
        // After tick 5, game time reads 5 and day time 37005; setWeather accepts lower case, and
        // rain turns thunder off. Bolts: 1 at the block, 1 at offset 3 0 0, 4 on the circle of
        // radius 2 and 2 random ones make 8.
        String out = run("tick 5", "hit 0 63 0", "world");
        assertHas(out, "[script] g 5 37005 true false", "game time 5, day time 37005, moon phase 1, rain", "lightning_bolt at 0.50 63.50 0.50",
                "lightning_bolt at 3.50 63.50 0.50", "lightning_bolt at 2.50 63.50 0.50", "lightning_bolt at 0.50 63.50 2.50",
                "lightning_bolt at -1.50 63.50 0.50", "lightning_bolt at 0.50 63.50 -1.50");
        assertEquals(8, count(out, "[entity+] minecraft:lightning_bolt"), out);
    }

    @Test
    @Js("console.log('w', e.redstoneLevel, e.powered, e.getRedstoneLevelAt(0, 3, 0), e.biome, e.isBiome('minecraft:desert'), e.dimension,"
            + " e.isDimension('minecraft:overworld'), e.canSeeSky(), e.lightLevel, e.blockLight, e.skyLight)")
    void redstoneBiomeAndLight() {
        assertHas(run("hit 0 63 0"), "[script] w 0 false 0 minecraft:plains false minecraft:overworld true true 0 0 0");
        // The redstone block beside the stone powers it to 15, and the glowstone above covers the
        // sky, so canSeeSky is false and light now comes from the block light alone.
        String out = run("setblock 1 63 0 minecraft:redstone_block", "biome minecraft:desert", "setblock 0 67 0 minecraft:glowstone", "hit 0 63 0");
        assertHas(out, "[script] w 15 true 0 minecraft:desert true minecraft:overworld true false 11 11 0");
        // Trigger l on a lever at 0 67 1: getRedstoneLevelAt(0, 3, 0) now points at 0 70 1, beside
        // the redstone block at 1 70 1, and reads 15; the glowstone one block from the lever gives
        // block light 14.
        out = run("/novanilla trigger add l minecraft:lever on_hit", "setblock 0 67 1 minecraft:lever", "setblock 1 70 1 minecraft:redstone_block", "hit 0 67 1");
        assertHas(out, "[script] w 0 false 15 minecraft:desert true minecraft:overworld true true 15 14 15");
        // In the nether the stone is placed again; biome and dimension follow the new world, and
        // the sky check reads false.
        assertHas(run("dim minecraft:the_nether", "setblock 0 63 0 minecraft:stone", "hit 0 63 0"),
                "[script] w 0 false 0 minecraft:nether_wastes false minecraft:the_nether false");
    }

    @Test
    @Js("const k = f => { const s = {}; for (let i = 0; i < 300; i++) s[f()] = 1; return Object.keys(s).sort().join('/') };"
            + " console.log('s', e.onlinePlayerCount, e.difficulty, e.playerName, e.playerUUID.length, e.playerPing);"
            + " console.log('r', k(() => e.random(3)), k(() => e.randomRange(3, 4)), k(() => Math.floor(e.randomDouble() * 2)),"
            + " k(() => e.chance(0.5)), k(() => e.chance(0)), k(() => e.chance(1)), k(() => e.randomChoice('a', 'b')), '[' + e.randomChoice() + ']')")
    void serverInfoAndRandomHelpers() {
        // k runs its function 300 times and joins the distinct results in sorted order, so each
        // helper prints its full range, e.g. randomRange(3, 4) gives both ends. randomChoice with
        // no arguments gives an empty string, shown as []. The UUID length of 36 is its hyphenated
        // text form.
        assertHas(run("hit 0 63 0"), "[script] s 1 normal Player 36 0\n[script] r 0/1/2 3/4 0/1 false/true false true a/b []\n");
    }

    @Test
    @Js({"if (n == 1) throw new Error('boom ' + e.triggerId); e.random(0)", ")(", "e.sendMessage('still here ' + n)"})
    void failingScriptsArePrintedAndOthersStillRun() {
        // s1.js holds only )(, which stays a syntax error once wrapped, so it fails at load and is
        // reported in the startup output.
        assertHas(startOutput, "[script] Error in s1.js");
        // s0.js throws on n == 1; the error is printed and s2.js still runs for the same trigger.
        assertHas(run("hit 0 63 0"), "[script] Error in NoVanillaEvents.trigger listener: Error: boom t", "[chat] still here 1");
        // On the second call s0.js reaches e.random(0); Java's Random rejects a bound of 0, and
        // the exception surfaces wrapped.
        assertHas(run("hit 0 63 0"), "listener: Wrapped java.lang.IllegalArgumentException: bound must be positive", "[chat] still here 2");
    }

    @Test
    @Js("console.log('m', e.triggerId, e.triggerType, e.hasPlayer(), e.hasEntity(), '[' + e.playerName + ']', e.gameMode, e.facing, e.heldItem,"
            + " e.health, e.foodLevel, e.distanceToPlayer(), e.hasItem('minecraft:stick'), e.removeItem('minecraft:stick', 1), e.sneaking);"
            + " e.hurtPlayer(5); e.setHealth(1); e.setGameMode('creative'); e.giveItem('minecraft:stick'); e.clearInventory(); e.sendMessage('x');"
            + " e.sendActionBar('x'); e.sendTitle('x', 'y'); e.teleportPlayer(1, 2, 3); e.teleportToBlock(); e.launchUp(1); e.knockback(1);"
            + " e.pullToBlock(1); e.particleLine('minecraft:crit', 2); e.playSoundAtPlayer('minecraft:a.b', 1, 1); e.runCommandAsPlayer('novanilla debug on');"
            + " e.addEffect('minecraft:speed', 10); e.clearEffects(); e.starve(); e.setFire(2); e.setAirSupply(1); e.giveExperienceLevels(3); e.freezePlayer(5);"
            + " e.killPlayer(); e.hurtEntity(3); e.setEntityFire(2); console.log('done')")
    void mobTriggerWithoutPlayerSkipsPlayerMethods() {
        // The player is moved to 10 64 10 and mob triggering is turned on for m, so the zombie
        // spawned on the stone fires on_step_on with no player.
        run("give minecraft:stick", "tp 10 64 10", "/novanilla trigger add m minecraft:stone on_step_on", "/novanilla trigger mobs m true",
                "spawn minecraft:zombie 0.5 64 0.5");
        // Player accessors fall back to empty or neutral values, with distanceToPlayer giving -1,
        // and every player action does nothing; hurtEntity(3) still reaches the zombie, 20 to 17.
        String out = run("tick", "player", "entities");
        assertHas(out, "[script] m m on_step_on false true [] unknown unknown minecraft:air 0 0 -1 false false false\n[script] done",
                "Player at 10.00 64.00 10.00 health 20.0", "mode survival", "health 20.0/20.0, absorption 0.0, food 20, saturation 5.0, air 300",
                "fire 0, frozen 0, invulnerable false, flying false, xp level 0 (+0), velocity 0.00 0.00 0.00", "effects: none",
                "inventory: mainhand minecraft:stick x1\n", "minecraft:zombie at 0.50 64.00 0.50 health 17.0");
        // Nothing visible is emitted either, not even the particle line or the sound, and no
        // listener error is printed.
        assertLacks(out, "[chat]", "[actionbar]", "[title]", "[particle]", "[sound]", "Error");
    }
}

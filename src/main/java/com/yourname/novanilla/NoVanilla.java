/*
 * Connects a block-rule configuration held in NoVanillaConfig to the running server. On startup it
 * loads that configuration, then watches the block under each player every server tick and each
 * block a player hits, applying configured replacements, falling behaviour, messages and trigger
 * events. Trigger firing goes through fireTriggers or fireTriggersForMob, which filter the
 * candidates, rate-limit them by a cooldown key, then hand a TriggerContext to TriggerEvent
 * listeners and to KubeJSBridge. A permission-gated command tree under "novanilla" reads and edits
 * the same static configuration data and saves after each change, so the event handlers see edits
 * at once. The sendDebugInfo and executeSimulate reports read that same data to explain which rule
 * applies.
 */
package com.yourname.novanilla;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.yourname.novanilla.kubejs.KubeJSBridge;
import com.yourname.novanilla.kubejs.NoVanillaKubeJSPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2172;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5894;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Main mod class. Registers all event handlers:
 * - ServerTickEvents.END_SERVER_TICK — check players standing on blocks,
 *   activate on_step_on triggers
 * - CommandRegistrationCallback — registers all noVanilla commands
 * - AttackBlockCallback — triggers on_hit and replace on hit
 *
 * Custom events:
 * - TriggerEvent.BLOCK_TRIGGER — fired when a trigger block fires
 *   Use: TriggerEvent.BLOCK_TRIGGER.register(ctx -> { ... });
 */
public class NoVanilla implements ModInitializer {

    /**
     * Mod identifier string; it is also the name given to the logger below, so log lines from this
     * class appear under it.
     */
    public static final String MOD_ID = "novanilla";
    /**
     * Shared logger used during initialisation, including for the warning logged when the KubeJS
     * hookup throws.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Entry point called once by the loader. It loads the configuration first, then optionally
     * hooks KubeJS, then registers three callbacks: a per-tick step-on check, command registration
     * and a block-attack handler. The callbacks only run later, so the configuration is already
     * loaded when any of them first reads it.
     */
    @Override
    public void onInitialize() {
        LOGGER.info("noVanilla loaded!");

        // Loading happens before any callback is registered; handlers and commands all read
        // NoVanillaConfig data directly and rely on it being populated.
        NoVanillaConfig.load();

        // KubeJS integration - check if KubeJS is present
        if (FabricLoader.getInstance().isModLoaded("kubejs")) {
            // The plugin group is touched only when the loader reports the kubejs mod. The whole
            // step is wrapped so that any Throwable, including Errors such as class-loading
            // failures, is logged as a warning and the rest of initialisation still runs.
            try {
                NoVanillaKubeJSPlugin.GROUP.register();
                LOGGER.info("noVanilla KubeJS integration enabled!");
            } catch (Throwable e) {
                LOGGER.warn("noVanilla KubeJS integration failed", e);
            }
        }

        // Runs at the end of every server tick and visits each class_3222 in the list the server
        // returns, so on_step_on effects repeat each tick while a player stands on a block. How
        // often triggers actually fire is limited only by the cooldown check inside fireTriggers.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // Players for which method_7325 holds are skipped entirely, so none of the step-on
                // effects below apply to them.
                if (player.method_7325()) continue;
                // block under the player's feet
                class_2338 below = player.method_23312();
                // The block state is read from the player's own world at the position below the
                // feet; the same world is cast to class_3218 for the trigger and fall calls
                // further down.
                class_2680 state = player.method_37908().method_8320(below);
                // Air positions are skipped, so no lookup, trigger, fall or replace work is done
                // when nothing is underfoot.
                if (state.method_26215()) continue;

                // The block's registry identifier is turned into its string form, such as
                // "minecraft:sand", which is the key format used by every NoVanillaConfig lookup
                // in this class.
                String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();

                // The player is passed as both player and entity, and the tool id is null. So the
                // item-agnostic findTriggers overload is used, and the cooldown key is built from
                // the player branch.
                fireTriggers(blockId, "on_step_on", below,
                    (class_3218) player.method_37908(), player, player, null);

                // Order matters: triggers fire first, then the fall, then the replacement. All
                // three use the blockId and state read at the start of this iteration, not any
                // block placed in between.
                if (NoVanillaConfig.shouldFallOnStepOn(blockId)) {
                    triggerFall((class_3218) player.method_37908(), below, state);
                }

                // Only replacements registered for the on_step_on trigger are returned here; a
                // null result means there is nothing to replace for this block.
                NoVanillaConfig.ReplaceInfo rep = NoVanillaConfig.getReplaceForTrigger(blockId, "on_step_on");
                if (rep != null) {
                    doReplace(player.method_37908(), below, rep.replaceBlock);
                }
            }
        });

        // Commands are built through registerCommands each time the callback fires; the registry
        // access and environment arguments are not used.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            registerCommands(dispatcher);
        });

        // Handles a player starting to hit a block. The steps run in a fixed order: debug report,
        // on_hit replacements, break-permission messages, fall on hit, then on_hit triggers. Every
        // path returns the same class_1269 value, including the early exits.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            // Worlds with field_9236 set are not handled. Later lines cast world to class_3218 and
            // the player to class_3222, so the checks here must stay ahead of those casts.
            if (world.field_9236) return class_1269.field_5811;
            if (!(player instanceof class_3222 serverPlayer)) return class_1269.field_5811;
            // Only the hand equal to field_5808 is handled; a hit reported for any other hand
            // returns at once, so the effects are not applied twice.
            if (hand != class_1268.field_5808) return class_1269.field_5811;

            class_2680 state = world.method_8320(pos);
            String blockId = class_7923.field_41175.method_10221(state.method_26204()).toString();
            class_1799 handStack = player.method_6047();
            // An empty hand is reported as "minecraft:air", so rules, messages and triggers can
            // target bare-handed hits with an ordinary item id rather than a special case.
            String itemId = handStack.method_7960() ? "minecraft:air" : class_7923.field_41178.method_10221(handStack.method_7909()).toString();

            // The debug report is sent before any replacement below, so it describes the block as
            // it was when hit.
            if (NoVanillaConfig.isDebugOn(serverPlayer.method_5477().getString())) {
                sendDebugInfo(serverPlayer, blockId, itemId, pos);
            }

            // An item-specific replacement is applied here only when its trigger is "on_hit". A
            // match with any other trigger, for example "on_break", does nothing on this path.
            NoVanillaConfig.ReplaceInfo replaceHit = NoVanillaConfig.getReplaceInfo(blockId, itemId);
            if (replaceHit != null && "on_hit".equals(replaceHit.trigger)) {
                doReplace(world, pos, replaceHit.replaceBlock);
            }

            // A block-wide on_hit replacement is used only when no item-specific ReplaceInfo
            // matched at all. Example: if the held item matches a rule whose replace trigger is
            // "on_break", replaceHit is non-null, so this global on_hit replacement is skipped
            // even though nothing was replaced above.
            NoVanillaConfig.ReplaceInfo replaceHitGlobal = NoVanillaConfig.getReplaceForTrigger(blockId, "on_hit");
            if (replaceHitGlobal != null && replaceHit == null) {
                doReplace(world, pos, replaceHitGlobal.replaceBlock);
            }

            // The break check and the later fall and trigger calls still use the blockId and state
            // read before any replacement, so they act on the original block even if doReplace has
            // already changed it.
            if (!NoVanillaConfig.canBreak(blockId, itemId)) {
                String msg = NoVanillaConfig.getUnbreakableMessage(blockId, itemId);
                // Messages go to the player's connection as a class_5894 packet, but only when a
                // message exists and the player is not in debug mode. This way the summary that
                // sendDebugInfo sends in the same packet type is not followed by a second one.
                if (msg != null && !NoVanillaConfig.isDebugOn(serverPlayer.method_5477().getString())) {
                    serverPlayer.field_13987.method_14364(new class_5894(class_2561.method_43470(msg)));
                }
            } else {
                // For breakable blocks a message is only considered when the block has at least
                // one rule; blocks with no rules get no message here.
                if (NoVanillaConfig.hasAnyRule(blockId)) {
                    if (!NoVanillaConfig.isDebugOn(serverPlayer.method_5477().getString())) {
                        // A non-null multiplier means a rule matched this block and item, so its
                        // rule message is used. Null means the held item matched no rule for this
                        // block, so the wrong-tool message is used instead. Either message may be
                        // null, which sends nothing.
                        Float multiplier = NoVanillaConfig.getSpeedMultiplier(blockId, itemId);
                        String message = null;
                        if (multiplier != null) {
                            message = NoVanillaConfig.getRuleMessage(blockId, itemId);
                        } else {
                            message = NoVanillaConfig.getWrongToolMessage(blockId);
                        }
                        if (message != null) {
                            serverPlayer.field_13987.method_14364(new class_5894(class_2561.method_43470(message)));
                        }
                    }
                }
            }

            // The fall check is independent of canBreak, so a block marked fall-on-hit falls even
            // when the player is not allowed to break it.
            if (NoVanillaConfig.shouldFallOnHit(blockId)) {
                triggerFall((class_3218) world, pos, state);
            }

            // Passing itemId makes fireTriggers use the item-aware findTriggers overload, so
            // triggers restricted to an item or category can match; the player again serves as
            // both player and entity.
            fireTriggers(blockId, "on_hit", pos,
                (class_3218) world, serverPlayer, serverPlayer, itemId);

            return class_1269.field_5811;
        });
    }

    /**
     * Returns the identifier string of the player's current world key, the same dimension format
     * that rule and trigger conditions compare against.
     */
    public static String getDimension(class_3222 player) {
        return player.method_37908().method_27983().method_29177().toString();
    }

    /**
     * Looks up the biome holder at pos in the player's world and returns its key as a string. When
     * the holder has no key the literal "unknown" is returned instead.
     */
    public static String getBiome(class_3222 player, class_2338 pos) {
        var biomeHolder = player.method_37908().method_23753(pos);
        return biomeHolder.method_40230()
            .map(key -> key.method_29177().toString())
            .orElse("unknown");
    }

    /**
     * Same lookup as getBiome but taken from a given server world, so it works where there is no
     * player, as in trigger firing for mobs.
     */
    public static String getBiomeFromLevel(class_3218 level, class_2338 pos) {
        var biomeHolder = level.method_23753(pos);
        return biomeHolder.method_40230()
            .map(key -> key.method_29177().toString())
            .orElse("unknown");
    }

    /**
     * Places the named block's method_9564 state at pos, passing flag value 3. The id comes from
     * configuration text, so both the parse and the registry check can reject it.
     */
    private static void doReplace(class_1937 world, class_2338 pos, String replaceBlockId) {
        class_2960 blockIdentifier = class_2960.method_12829(replaceBlockId);
        // An id that does not parse, or parses but is not in the block registry, is silently
        // ignored and the world is left unchanged.
        if (blockIdentifier != null && class_7923.field_41175.method_10250(blockIdentifier)) {
            world.method_8652(pos, class_7923.field_41175.method_10223(blockIdentifier).method_9564(), 3);
        }
    }

    /**
     * Fires all matching trigger blocks for an event.
     * Posts a TriggerEvent to all registered TriggerCallbacks.
     */
    public static void fireTriggers(String blockId, String eventType, class_2338 pos,
            class_3218 level, @Nullable class_3222 player,
            @Nullable class_1297 entity, @Nullable String toolId) {
        // Picks the candidate list: with a tool id the three-argument findTriggers is used so
        // item-restricted triggers can be filtered, without one the two-argument form. Each
        // returned trigger is then checked in turn for conditions and cooldown before listeners
        // run.
        List<NoVanillaConfig.TriggerBlock> triggers =
            toolId != null
                ? NoVanillaConfig.findTriggers(blockId, eventType, toolId)
                : NoVanillaConfig.findTriggers(blockId, eventType);

        // Returning early skips reading the world time and building contexts when nothing matches,
        // which keeps the per-tick step-on path light.
        if (triggers.isEmpty()) return;

        // The world time read here is the single "now" used for every trigger in this call, so all
        // cooldown checks and stamps in one call share it.
        long now = level.method_8510();

        for (NoVanillaConfig.TriggerBlock trigger : triggers) {
            // Dimension and biome are computed only for triggers that have conditions, and are
            // recomputed for each such trigger. A failing match skips the trigger without touching
            // its cooldown.
            if (trigger.conditions != null && !trigger.conditions.isEmpty()) {
                String dim = level.method_27983().method_29177().toString();
                String biome = getBiomeFromLevel(level, pos);
                if (!trigger.conditions.matches(dim, biome, pos.method_10264())) continue;
            }

            // Cooldowns are tracked per trigger and per activator: the player's UUID when there is
            // a player, otherwise the entity's UUID, otherwise the position's method_10063 value.
            // Example: trigger "pad" hit by two players gives two keys, "pad@player@" followed by
            // each UUID, so one player's use does not block the other.
            String cdKey = player != null ? trigger.triggerId + "@player@" + player.method_5667()
                : entity != null ? trigger.triggerId + "@entity@" + entity.method_5667()
                : trigger.triggerId + "@pos@" + pos.method_10063();
            // The check must come before the stamp, or every call would look as if it had just
            // fired. A trigger still cooling down for this key is skipped and its listeners are
            // not called.
            if (!NoVanillaConfig.checkCooldown(cdKey, now, trigger.cooldown)) continue;
            NoVanillaConfig.setCooldown(cdKey, now);

            // The context carries the trigger id, event type, block id, position, world and the
            // possibly null player and entity. The same object is given to both the Fabric event
            // and the KubeJS bridge.
            TriggerEvent.TriggerContext ctx = new TriggerEvent.TriggerContext(
                trigger.triggerId, eventType, blockId, pos, level, player, entity
            );
            // Listeners registered on TriggerEvent.BLOCK_TRIGGER run first, then the KubeJS bridge
            // receives the same context. The cooldown is already stamped, so an exception thrown
            // by a listener still counts as a fire.
            TriggerEvent.BLOCK_TRIGGER.invoker().onTrigger(ctx);
            
            // Also post to KubeJS if available
            KubeJSBridge.postTriggerEvent(ctx);

            // The debug chat line is only sent to a real player in debug mode. It names the
            // trigger, the event and the coordinates, and adds a KubeJS marker when the bridge
            // reports itself available.
            if (player != null && NoVanillaConfig.isDebugOn(player.method_5477().getString())) {
                player.method_43496(class_2561.method_43470("§6[TRIGGER] §f" + trigger.triggerId + " §7@" + eventType + " §7pos:" + pos.method_10263() + "," + pos.method_10264() + "," + pos.method_10260() + (KubeJSBridge.isAvailable() ? " §a[KubeJS]" : "")));
            }
        }
    }

    /**
     * Fires triggers when a mob interacts with a block.
     */
    public static void fireTriggersForMob(String blockId, String eventType, class_2338 pos,
            class_3218 level, class_1297 mob) {
        // Mob variant of fireTriggers. It always uses the item-agnostic lookup, fires only
        // triggers that allow mobs, keys cooldowns by the mob's UUID, passes a null player in the
        // context and sends no debug chat.
        List<NoVanillaConfig.TriggerBlock> triggers =
            NoVanillaConfig.findTriggers(blockId, eventType);
        if (triggers.isEmpty()) return;

        long now = level.method_8510();
        for (NoVanillaConfig.TriggerBlock trigger : triggers) {
            // Triggers whose mobsCanActivate flag is false are skipped before any condition or
            // cooldown work.
            if (!trigger.mobsCanActivate) continue;
            if (trigger.conditions != null && !trigger.conditions.isEmpty()) {
                String dim = level.method_27983().method_29177().toString();
                String biome = getBiomeFromLevel(level, pos);
                if (!trigger.conditions.matches(dim, biome, pos.method_10264())) continue;
            }

            // The key has the same "@entity@" shape that fireTriggers builds when there is no
            // player, so a trigger fired for the same entity through either method shares one
            // cooldown.
            String cdKey = trigger.triggerId + "@entity@" + mob.method_5667();
            if (!NoVanillaConfig.checkCooldown(cdKey, now, trigger.cooldown)) continue;
            NoVanillaConfig.setCooldown(cdKey, now);

            TriggerEvent.TriggerContext ctx = new TriggerEvent.TriggerContext(
                trigger.triggerId, eventType, blockId, pos, level, null, mob
            );
            TriggerEvent.BLOCK_TRIGGER.invoker().onTrigger(ctx);
            
            // Also post to KubeJS if available
            KubeJSBridge.postTriggerEvent(ctx);
        }
    }

    /**
     * Builds a multi-line chat report and a one-line summary packet for a player in debug mode.
     * All facts are gathered first, using the player's dimension and biome and the hit block's Y,
     * and then formatted; nothing in the configuration is changed.
     */
    private void sendDebugInfo(class_3222 player, String blockId, String itemId, class_2338 pos) {
        NoVanillaConfig.GlobalSettings gs = NoVanillaConfig.getGlobalSettings();
        String dimension = getDimension(player);
        String biome = getBiome(player, pos);
        int y = pos.method_10264();

        String blockCats = findBlockCategories(blockId);
        String itemCats = findItemCategories(itemId);

        // findRule and the five-argument canBreak use the real dimension, biome and Y, so
        // conditional rules are evaluated the same way as for this hit. hasAnyRule only asks
        // whether the block has any rule at all.
        NoVanillaConfig.SpeedRule matchedRule = NoVanillaConfig.findRule(blockId, itemId, dimension, biome, y);
        Float multiplier = matchedRule != null ? matchedRule.speedMultiplier : null;
        boolean canBreak = NoVanillaConfig.canBreak(blockId, itemId, dimension, biome, y);
        boolean hasRule = NoVanillaConfig.hasAnyRule(blockId);
        // Drop flags come only from the matched rule; with no matched rule both are false and the
        // report shows vanilla drops.
        boolean dropDisabled = matchedRule != null && matchedRule.disableDrop;
        boolean hasCustomDrop = matchedRule != null && matchedRule.customDrops != null && !matchedRule.customDrops.isEmpty();

        String customDropInfo = "";
        if (hasCustomDrop) {
            StringBuilder ds = new StringBuilder();
            for (NoVanillaConfig.CustomDrop drop : matchedRule.customDrops) {
                // Chance is shown as a truncated whole percentage: 0.25 becomes 25, 0.333 becomes
                // 33 and 0.005 becomes 0, so a very small chance can read as 0%.
                ds.append("§b    ").append(drop.itemId).append(" §7x§b").append(drop.count).append(" §7(§b").append((int)(drop.chance * 100)).append("%§7) ");
            }
            customDropInfo = ds.toString();
        }

        boolean alwaysFall = NoVanillaConfig.shouldAlwaysFall(blockId);
        boolean fallOnHit = NoVanillaConfig.shouldFallOnHit(blockId);
        boolean fallOnStepOn = NoVanillaConfig.shouldFallOnStepOn(blockId);

        // Collects every configured trigger whose block reference covers this block, whatever its
        // type and whether or not it is enabled; disabled ones are shown in a different colour
        // below.
        List<NoVanillaConfig.TriggerBlock> blockTriggers = new ArrayList<>();
        List<NoVanillaConfig.TriggerBlock> allTriggers = NoVanillaConfig.getData().triggerBlocks;
        for (NoVanillaConfig.TriggerBlock trigger : allTriggers) {
            // A reference starting with "#" names a block category and is expanded to that
            // category's block list. An unknown category yields an empty list, so such a trigger
            // never matches. Any other reference is treated as a single block id.
            List<String> blocks = trigger.blockOrCategory.startsWith("#")
                ? (NoVanillaConfig.getData().blockCategories.get(trigger.blockOrCategory.substring(1)) != null
                    ? NoVanillaConfig.getData().blockCategories.get(trigger.blockOrCategory.substring(1)).blocks
                    : Collections.emptyList())
                : Collections.singletonList(trigger.blockOrCategory);
            if (blocks.contains(blockId)) {
                blockTriggers.add(trigger);
            }
        }

        StringBuilder sb = new StringBuilder();
        sb.append("§6§l═══ noVanilla Debug ═══\n");
        sb.append("§7").append(Lang.get("d.block")).append(": §f").append(blockId);
        if (!blockCats.isEmpty()) sb.append(" §7[§e").append(blockCats).append("§7]");
        sb.append("\n");
        sb.append("§7").append(Lang.get("d.item")).append(": §f").append(itemId);
        if (!itemCats.isEmpty()) sb.append(" §7[§e").append(itemCats).append("§7]");
        sb.append("\n");
        sb.append("§7").append(Lang.get("d.pos")).append(": §f").append(pos.method_10263()).append(" ").append(pos.method_10264()).append(" ").append(pos.method_10260()).append("\n");
        sb.append("§7").append(Lang.get("d.dim")).append(": §f").append(dimension).append("\n");
        sb.append("§7").append(Lang.get("d.biome")).append(": §f").append(biome).append("\n");
        sb.append("§7").append(Lang.get("d.can.break")).append(": ").append(canBreak ? "§a✔ " + Lang.get("d.yes") : "§c✖ " + Lang.get("d.no")).append("\n");

        if (matchedRule != null) {
            // The rule number is its position in speedRules plus one. This is the same 1-based
            // numbering the rule commands accept, so an operator can copy it straight into "rule
            // remove" or "rule drop".
            int ruleNumber = NoVanillaConfig.getData().speedRules.indexOf(matchedRule) + 1;
            sb.append("§7").append(Lang.get("d.rule")).append(": §a✔ §f#").append(ruleNumber).append(" ").append(matchedRule.itemOrCategory).append(" + ").append(matchedRule.blockOrCategory).append(" = ").append(matchedRule.speedMultiplier).append("x\n");
            sb.append("§7").append(Lang.get("d.speed")).append(": §f").append(multiplier).append("x\n");
            if (matchedRule.conditions != null && !matchedRule.conditions.isEmpty()) {
                sb.append("§7").append(Lang.get("d.conditions")).append(": §e").append(matchedRule.conditions).append("\n");
            }
        } else if (hasRule) {
            // No matching rule while the block has rules means the held item is the wrong tool.
            // The report then shows the global default wrong-tool multiplier instead of a rule's
            // value.
            sb.append("§7").append(Lang.get("d.rule")).append(": §c✖ §7").append(Lang.get("d.no.rule")).append("\n");
            sb.append("§7").append(Lang.get("d.speed")).append(": §f").append(gs.defaultWrongToolMultiplier).append("x §7(wrongtool)\n");
        } else if (gs.allBlocksUnbreakable) {
            sb.append("§7").append(Lang.get("d.rule")).append(": §c✖ §7").append(Lang.get("d.no.rules")).append(" §c(allBlocksUnbreakable)\n");
        } else {
            sb.append("§7").append(Lang.get("d.rule")).append(": §7— §f").append(Lang.get("d.vanilla")).append("\n");
        }

        // Disabled drops take priority over custom drops; the custom list is only shown when drops
        // are not disabled.
        if (dropDisabled) {
            sb.append("§7").append(Lang.get("d.drop")).append(": §c✖ ").append(Lang.get("d.drop.off")).append("\n");
        } else if (hasCustomDrop) {
            sb.append("§7").append(Lang.get("d.drop")).append(": §b⚡ ").append(Lang.get("d.drop.custom")).append("\n").append(customDropInfo).append("\n");
        } else {
            sb.append("§7").append(Lang.get("d.drop")).append(": §a✔ ").append(Lang.get("d.drop.vanilla")).append("\n");
        }

        if (matchedRule != null && matchedRule.replace != null) {
            // Known replacement triggers are shown through their language strings; any other
            // stored trigger text is printed unchanged.
            String triggerName = switch (matchedRule.replace.trigger) { case "on_break" -> Lang.get("d.on_break"); case "on_wrong_tool" -> Lang.get("d.on_wrong_tool"); case "on_hit" -> Lang.get("d.on_hit"); case "on_step_on" -> Lang.get("d.on_step_on"); default -> matchedRule.replace.trigger; };
            sb.append("§7").append(Lang.get("d.replace")).append(": §d→ ").append(matchedRule.replace.replaceBlock).append(" §7(").append(triggerName).append(")\n");
        }

        // The gravity line is added only when at least one of the three fall settings is on, and
        // it lists each setting that applies.
        if (alwaysFall || fallOnHit || fallOnStepOn) {
            sb.append("§7").append(Lang.get("d.gravity")).append(": ");
            if (alwaysFall) sb.append("§e").append(Lang.get("d.gravity.always")).append(" ");
            if (fallOnHit) sb.append("§e").append(Lang.get("d.gravity.hit")).append(" ");
            if (fallOnStepOn) sb.append("§e").append(Lang.get("d.gravity.step"));
            sb.append("\n");
        }

        if (!blockTriggers.isEmpty()) {
            sb.append("§7").append(Lang.get("d.triggers")).append(": ");
            for (NoVanillaConfig.TriggerBlock trigger : blockTriggers) {
                // Each trigger is coloured by its enabled flag and followed by its type, with a
                // mobs marker when mobs may activate it.
                sb.append(trigger.enabled ? "§a" : "§c").append(trigger.triggerId).append("§7@").append(trigger.triggerType);
                if (trigger.mobsCanActivate) sb.append("§7[mobs]");
                sb.append(" ");
            }
            sb.append("\n");
        }

        sb.append("§7").append(Lang.get("d.global")).append(": ");
        // The global section always closes the report, showing the unbreakable mode and the
        // message setting.
        sb.append(gs.allBlocksUnbreakable ? "§c🔒" + Lang.get("d.unbreakable") + " " : "§a🔓" + Lang.get("d.normal") + " ");
        sb.append("§7msg:").append(gs.showMessages ? "§aon" : "§coff");
        sb.append("\n§6§l═══════════════════════");

        player.method_43496(class_2561.method_43470(sb.toString()));

        // The compact summary repeats the key facts: break result, multiplier, drop state,
        // replacement target and trigger count. It uses shortName to drop namespaces from ids.
        String actionBar = "§6[DEBUG] §f" + blockId + " §7+ §f" + shortName(itemId) + " §7→ " + (canBreak ? "§a✔" : "§c✖")
            + (multiplier != null ? " §f" + multiplier + "x" : "")
            + (dropDisabled ? " §c⊘drop" : "")
            + (hasCustomDrop ? " §b⚡drop" : "")
            + (matchedRule != null && matchedRule.replace != null ? " §d→" + shortName(matchedRule.replace.replaceBlock) : "")
            + (!blockTriggers.isEmpty() ? " §6⚡" + blockTriggers.size() + "trig" : "");
        player.field_13987.method_14364(new class_5894(class_2561.method_43470(actionBar)));
    }

    /**
     * Returns the keys of every block category that lists this exact block id, joined with ", ".
     * It returns an empty string when none does, which the caller tests with isEmpty.
     */
    private String findBlockCategories(String blockId) {
        List<String> names = new ArrayList<>();
        for (var entry : NoVanillaConfig.getData().blockCategories.entrySet()) {
            if (entry.getValue().blocks.contains(blockId)) names.add(entry.getKey());
        }
        return String.join(", ", names);
    }

    /**
     * Item counterpart of findBlockCategories; "minecraft:air" is found only if a category lists
     * it explicitly.
     */
    private String findItemCategories(String itemId) {
        List<String> names = new ArrayList<>();
        for (var entry : NoVanillaConfig.getData().itemCategories.entrySet()) {
            if (entry.getValue().items.contains(itemId)) names.add(entry.getKey());
        }
        return String.join(", ", names);
    }

    /**
     * Drops everything up to and including the first colon: "minecraft:stone" gives "stone", and
     * an id without a colon is returned unchanged.
     */
    private String shortName(String id) {
        int colon = id.indexOf(':');
        return colon >= 0 ? id.substring(colon + 1) : id;
    }

    /**
     * Id arguments read a plain "pickaxes" as "minecraft:pickaxes", so a category named by the whole
     * id or by its short name becomes "#name". Any other id is kept as it is.
     */
    private String categoryRef(Map<String, ?> categories, String id) {
        // The whole id is tried first and the short name second. Example: with a category
        // "pickaxes", the argument "minecraft:pickaxes" fails the first check and matches
        // "pickaxes", giving "#pickaxes". "minecraft:stone" with no "stone" category comes back
        // unchanged.
        if (categories.containsKey(id)) return "#" + id;
        return categories.containsKey(shortName(id)) ? "#" + shortName(id) : id;
    }

    /**
     * True only if the text parses as an identifier and that identifier is present in the item
     * registry; text that does not parse yields false rather than an exception.
     */
    private boolean isValidItem(String id) {
        class_2960 identifier = class_2960.method_12829(id);
        return identifier != null && class_7923.field_41178.method_10250(identifier);
    }

    /**
     * Block-registry counterpart of isValidItem.
     */
    private boolean isValidBlock(String id) {
        class_2960 identifier = class_2960.method_12829(id);
        return identifier != null && class_7923.field_41175.method_10250(identifier);
    }

    /**
     * Suggests every registered item identifier; the command context is unused but kept so the
     * method fits the suggestion provider shape.
     */
    private CompletableFuture<Suggestions> suggestItems(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return class_2172.method_9270(class_7923.field_41178.method_10235(), builder);
    }

    private CompletableFuture<Suggestions> suggestBlocks(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return class_2172.method_9270(class_7923.field_41175.method_10235(), builder);
    }

    /**
     * Suggests category keys, not display names, because commands look categories up by key.
     */
    private CompletableFuture<Suggestions> suggestItemCategories(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return class_2172.method_9265(NoVanillaConfig.getData().itemCategories.keySet(), builder);
    }

    private CompletableFuture<Suggestions> suggestBlockCategories(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return class_2172.method_9265(NoVanillaConfig.getData().blockCategories.keySet(), builder);
    }

    /**
     * Reads the "id" argument already typed so it can suggest only that category's items. If the
     * argument is not present yet or names no category, the exception or null result falls through
     * to empty suggestions.
     */
    private CompletableFuture<Suggestions> suggestItemCategoryItems(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        try {
            String id = StringArgumentType.getString(ctx, "id");
            NoVanillaConfig.ItemCategory cat = NoVanillaConfig.getData().itemCategories.get(id);
            if (cat != null) return class_2172.method_9265(cat.items, builder);
        } catch (Exception ignored) {}
        return Suggestions.empty();
    }

    private CompletableFuture<Suggestions> suggestBlockCategoryBlocks(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        try {
            String id = StringArgumentType.getString(ctx, "id");
            NoVanillaConfig.BlockCategory cat = NoVanillaConfig.getData().blockCategories.get(id);
            if (cat != null) return class_2172.method_9265(cat.blocks, builder);
        } catch (Exception ignored) {}
        return Suggestions.empty();
    }

    /**
     * Category keys are listed before every registry id, so short category names appear alongside
     * full item ids.
     */
    private CompletableFuture<Suggestions> suggestRuleItemOrCategory(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        List<String> names = new ArrayList<>(NoVanillaConfig.getData().itemCategories.keySet());
        class_7923.field_41178.method_10235().forEach(id -> names.add(id.toString()));
        return class_2172.method_9265(names, builder);
    }

    private CompletableFuture<Suggestions> suggestRuleBlockOrCategory(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        List<String> names = new ArrayList<>(NoVanillaConfig.getData().blockCategories.keySet());
        class_7923.field_41175.method_10235().forEach(id -> names.add(id.toString()));
        return class_2172.method_9265(names, builder);
    }

    private CompletableFuture<Suggestions> suggestGravityBlocks(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        return class_2172.method_9265(NoVanillaConfig.getData().gravityBlocks.keySet(), builder);
    }

    /**
     * Offers 1 through the current number of speed rules, matching the 1-based numbers the rule
     * commands parse.
     */
    private CompletableFuture<Suggestions> suggestRuleNumbers(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        List<String> numbers = new ArrayList<>();
        for (int i = 1; i <= NoVanillaConfig.getData().speedRules.size(); i++) numbers.add(String.valueOf(i));
        return class_2172.method_9265(numbers, builder);
    }

    /**
     * Parses the already typed rule number, turns it into a 0-based index and offers 1 through
     * that rule's custom drop count. Example: "2" selects index 1, and if that rule has three
     * drops, "1", "2" and "3" are offered. Non-numeric or out-of-range input gives no suggestions.
     */
    private CompletableFuture<Suggestions> suggestCustomDropNumbers(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        try {
            int idx = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1;
            if (idx >= 0 && idx < NoVanillaConfig.getData().speedRules.size()) {
                List<String> numbers = new ArrayList<>();
                for (int i = 1; i <= NoVanillaConfig.getData().speedRules.get(idx).customDrops.size(); i++) numbers.add(String.valueOf(i));
                return class_2172.method_9265(numbers, builder);
            }
        } catch (Exception ignored) {}
        return Suggestions.empty();
    }

    /**
     * Suggest trigger IDs for command autocomplete.
     */
    private CompletableFuture<Suggestions> suggestTriggerIds(CommandContext<class_2168> ctx, SuggestionsBuilder builder) {
        // Lists trigger ids in configuration order; a duplicate appears only if the stored list
        // already holds one.
        List<String> ids = new ArrayList<>();
        for (NoVanillaConfig.TriggerBlock trigger : NoVanillaConfig.getData().triggerBlocks) {
            ids.add(trigger.triggerId);
        }
        return class_2172.method_9265(ids, builder);
    }

    /**
     * Builds the whole "novanilla" command tree. Every branch that changes configuration calls
     * NoVanillaConfig.save right after the change and reports with broadcast set to true, while
     * read-only branches pass false. Rule numbers are taken as word strings and parsed by hand, so
     * bad input gets the invalid.number message; they are then turned into 0-based indexes.
     */
    private void registerCommands(CommandDispatcher<class_2168> dispatcher) {
        // The requires check with level 2 is on the root node, so it gates every subcommand below.
        dispatcher.register(class_2170.method_9247("novanilla")
            .requires(source -> source.method_9259(2))

            .then(class_2170.method_9247("reload").executes(ctx -> {
                // Reload calls the same NoVanillaConfig.load used at startup and then reports to
                // the source with broadcast on.
                NoVanillaConfig.load();
                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("config.reloaded")), true);
                return 1;
            }))

            .then(class_2170.method_9247("save").executes(ctx -> {
                NoVanillaConfig.save();
                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("config.saved")), true);
                return 1;
            }))

            .then(class_2170.method_9247("info").executes(ctx -> {
                // Reports the size of each configuration collection and the global unbreakable
                // flag, all read from one data object.
                var data = NoVanillaConfig.getData();
                NoVanillaConfig.GlobalSettings gs = data.globalSettings;
                ctx.getSource().method_9226(() -> class_2561.method_43470(
                    Lang.get("info.title") + "\n§7" +
                    Lang.get("info.item.cats") + data.itemCategories.size() + "\n§7" +
                    Lang.get("info.block.cats") + data.blockCategories.size() + "\n§7" +
                    Lang.get("info.rules") + data.speedRules.size() + "\n§7" +
                    Lang.get("info.gravity") + data.gravityBlocks.size() + "\n§7" +
                    Lang.get("info.triggers") + data.triggerBlocks.size() + "\n§7" +
                    Lang.get("info.unbreakable") + (gs.allBlocksUnbreakable ? "§c" + Lang.get("d.yes") : "§a" + Lang.get("d.no"))
                ), false);
                return 1;
            }))

            .then(class_2170.method_9247("check").executes(ctx -> {
                // Needs a player source; a console or other non-player source gets the
                // only.players error and the command returns 0.
                class_3222 player = ctx.getSource().method_44023();
                if (player == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("only.players"))); return 0; }
                class_1799 held = player.method_6047();
                String itemId = held.method_7960() ? "minecraft:air" : class_7923.field_41178.method_10221(held.method_7909()).toString();
                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("item.in.hand") + itemId), false);
                return 1;
            }))

            .then(class_2170.method_9247("debug")
                .then(class_2170.method_9247("on").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_44023();
                    if (player == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("only.players"))); return 0; }
                    // Debug mode is switched through toggleDebug only when the current state
                    // differs, so running "debug on" twice leaves it on instead of flipping it
                    // back off.
                    if (!NoVanillaConfig.isDebugOn(player.method_5477().getString())) NoVanillaConfig.toggleDebug(player.method_5477().getString());
                    ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("debug.on")), false);
                    return 1;
                }))
                .then(class_2170.method_9247("off").executes(ctx -> {
                    class_3222 player = ctx.getSource().method_44023();
                    if (player == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("only.players"))); return 0; }
                    if (NoVanillaConfig.isDebugOn(player.method_5477().getString())) NoVanillaConfig.toggleDebug(player.method_5477().getString());
                    ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("debug.off")), false);
                    return 1;
                }))
            )

            .then(class_2170.method_9247("simulate")
                .then(class_2170.method_9244("block", class_2232.method_9441()).suggests(this::suggestBlocks)
                    .then(class_2170.method_9244("item", class_2232.method_9441()).suggests(this::suggestItems)
                        .executes(ctx -> {
                            String blockId = class_2232.method_9443(ctx, "block").toString();
                            String itemId = class_2232.method_9443(ctx, "item").toString();
                            class_3222 player = ctx.getSource().method_44023();
                            // Without a player source, the simulation falls back to
                            // "minecraft:overworld", "minecraft:plains" and Y 64.
                            String dim = "minecraft:overworld", bio = "minecraft:plains";
                            int y = 64;
                            // With a player, dimension, biome and Y all come from the player's own
                            // position rather than from any looked-at block.
                            if (player != null) { dim = getDimension(player); bio = getBiome(player, player.method_24515()); y = player.method_24515().method_10264(); }
                            return executeSimulate(ctx.getSource(), blockId, itemId, dim, bio, y);
                        })
                        .then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                            .executes(ctx -> {
                                String blockId = class_2232.method_9443(ctx, "block").toString();
                                String itemId = class_2232.method_9443(ctx, "item").toString();
                                int y = IntegerArgumentType.getInteger(ctx, "y");
                                class_3222 player = ctx.getSource().method_44023();
                                String dim = "minecraft:overworld", bio = "minecraft:plains";
                                // Here the Y comes from the argument, but dimension and biome
                                // still come from the player when there is one, and otherwise from
                                // the same fallbacks.
                                if (player != null) { dim = getDimension(player); bio = getBiome(player, player.method_24515()); }
                                return executeSimulate(ctx.getSource(), blockId, itemId, dim, bio, y);
                            })
                            .then(class_2170.method_9244("dimension", class_2232.method_9441())
                                .then(class_2170.method_9244("biome", class_2232.method_9441())
                                    .executes(ctx -> {
                                        // The fullest form takes every input from the arguments,
                                        // so it gives the same result from the console as from a
                                        // player.
                                        return executeSimulate(ctx.getSource(),
                                            class_2232.method_9443(ctx, "block").toString(),
                                            class_2232.method_9443(ctx, "item").toString(),
                                            class_2232.method_9443(ctx, "dimension").toString(),
                                            class_2232.method_9443(ctx, "biome").toString(),
                                            IntegerArgumentType.getInteger(ctx, "y"));
                                    })
                                )
                            )
                        )
                    )
                )
            )

            .then(class_2170.method_9247("itemcategory")
                .then(class_2170.method_9247("create").then(class_2170.method_9244("id", StringArgumentType.word()).executes(ctx -> {
                    // Category ids use the word argument type, so they cannot contain spaces. An
                    // existing key is rejected with already.exists and nothing is saved.
                    String id = StringArgumentType.getString(ctx, "id");
                    var data = NoVanillaConfig.getData();
                    if (data.itemCategories.containsKey(id)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("already.exists"))); return 0; }
                    // The category is created with its id, a new empty list and an empty string,
                    // and stored under the same id as its key.
                    data.itemCategories.put(id, new NoVanillaConfig.ItemCategory(id, new ArrayList<>(), ""));
                    NoVanillaConfig.save();
                    ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.created.item") + id), true);
                    return 1;
                })))
                .then(class_2170.method_9247("rename").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestItemCategories)
                    .then(class_2170.method_9244("name", StringArgumentType.greedyString()).executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        NoVanillaConfig.ItemCategory cat = NoVanillaConfig.getData().itemCategories.get(id);
                        if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        // The display name uses a greedy string so it may contain spaces; the key
                        // used by the other commands does not change.
                        cat.name = StringArgumentType.getString(ctx, "name");
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.renamed") + cat.name), true);
                        return 1;
                    }))))
                .then(class_2170.method_9247("delete").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestItemCategories)
                    .executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        if (!NoVanillaConfig.getData().itemCategories.containsKey(id)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        NoVanillaConfig.getData().itemCategories.remove(id);
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.deleted") + id), true);
                        return 1;
                    })))
                .then(class_2170.method_9247("add").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestItemCategories)
                    .then(class_2170.method_9244("item", class_2232.method_9441()).suggests(this::suggestItems)
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            String item = class_2232.method_9443(ctx, "item").toString();
                            NoVanillaConfig.ItemCategory cat = NoVanillaConfig.getData().itemCategories.get(id);
                            if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            // The registry check rejects unknown items, and the duplicate check
                            // keeps each item listed at most once per category.
                            if (!isValidItem(item)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("item.not.exists"))); return 0; }
                            if (cat.items.contains(item)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("item.already.in.cat"))); return 0; }
                            cat.items.add(item);
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.added") + item), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("addhand").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestItemCategories)
                    .executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        class_3222 player = ctx.getSource().method_44023();
                        if (player == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("only.players"))); return 0; }
                        // Unlike "add", this does not check the held item against the registry,
                        // and an empty hand adds "minecraft:air" to the category.
                        String item = player.method_6047().method_7960() ? "minecraft:air" : class_7923.field_41178.method_10221(player.method_6047().method_7909()).toString();
                        NoVanillaConfig.ItemCategory cat = NoVanillaConfig.getData().itemCategories.get(id);
                        if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        if (cat.items.contains(item)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("item.already.in.cat"))); return 0; }
                        cat.items.add(item);
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.added") + item), true);
                        return 1;
                    })))
                .then(class_2170.method_9247("remove").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestItemCategories)
                    .then(class_2170.method_9244("item", class_2232.method_9441()).suggests(this::suggestItemCategoryItems)
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            String item = class_2232.method_9443(ctx, "item").toString();
                            NoVanillaConfig.ItemCategory cat = NoVanillaConfig.getData().itemCategories.get(id);
                            if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            // List removal reports whether the item was present, so a missing item
                            // gives item.not.in.cat and nothing is saved.
                            if (!cat.items.remove(item)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("item.not.in.cat"))); return 0; }
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.removed") + item), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("message").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestItemCategories)
                    .then(class_2170.method_9244("message", StringArgumentType.greedyString()).executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        NoVanillaConfig.ItemCategory cat = NoVanillaConfig.getData().itemCategories.get(id);
                        if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        cat.message = StringArgumentType.getString(ctx, "message");
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.message.set") + cat.message), true);
                        return 1;
                    }))))
                .then(class_2170.method_9247("list").executes(ctx -> {
                    var data = NoVanillaConfig.getData();
                    if (data.itemCategories.isEmpty()) { ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.no.cats")), false); return 1; }
                    StringBuilder sb = new StringBuilder(Lang.get("cat.list.items") + "\n");
                    // Each line shows key, display name and item count; the final trim drops the
                    // trailing newline before sending.
                    for (var e : data.itemCategories.entrySet()) sb.append("§7  ").append(e.getKey()).append(" §f- ").append(e.getValue().name).append(" §7(").append(e.getValue().items.size()).append(")\n");
                    ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                    return 1;
                }))
                .then(class_2170.method_9247("show").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestItemCategories)
                    .executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        NoVanillaConfig.ItemCategory cat = NoVanillaConfig.getData().itemCategories.get(id);
                        if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        // A null message is shown as "-"; the items follow one per line in stored
                        // order.
                        StringBuilder sb = new StringBuilder("§e" + cat.name + " §7[" + id + "]\n§7Msg: §f" + (cat.message != null ? cat.message : "-") + "\n§7Items:\n");
                        for (String item : cat.items) sb.append("§7  - §f").append(item).append("\n");
                        ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                        return 1;
                    })))
            )

            .then(class_2170.method_9247("blockcategory")
                .then(class_2170.method_9247("create").then(class_2170.method_9244("id", StringArgumentType.word()).executes(ctx -> {
                    String id = StringArgumentType.getString(ctx, "id");
                    // Block categories follow the same pattern as item categories but are built
                    // without a message argument.
                    if (NoVanillaConfig.getData().blockCategories.containsKey(id)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("already.exists"))); return 0; }
                    NoVanillaConfig.getData().blockCategories.put(id, new NoVanillaConfig.BlockCategory(id, new ArrayList<>()));
                    NoVanillaConfig.save();
                    ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.created.block") + id), true);
                    return 1;
                })))
                .then(class_2170.method_9247("rename").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestBlockCategories)
                    .then(class_2170.method_9244("name", StringArgumentType.greedyString()).executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        NoVanillaConfig.BlockCategory cat = NoVanillaConfig.getData().blockCategories.get(id);
                        if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        cat.name = StringArgumentType.getString(ctx, "name");
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.renamed") + cat.name), true);
                        return 1;
                    }))))
                .then(class_2170.method_9247("delete").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestBlockCategories)
                    .executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        if (!NoVanillaConfig.getData().blockCategories.containsKey(id)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        NoVanillaConfig.getData().blockCategories.remove(id);
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.deleted") + id), true);
                        return 1;
                    })))
                .then(class_2170.method_9247("add").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestBlockCategories)
                    .then(class_2170.method_9244("block", class_2232.method_9441()).suggests(this::suggestBlocks)
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            String block = class_2232.method_9443(ctx, "block").toString();
                            NoVanillaConfig.BlockCategory cat = NoVanillaConfig.getData().blockCategories.get(id);
                            if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            if (!isValidBlock(block)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("block.not.exists"))); return 0; }
                            // A block already in the category is rejected with the generic
                            // already.exists message.
                            if (cat.blocks.contains(block)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("already.exists"))); return 0; }
                            cat.blocks.add(block);
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.added") + block), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("remove").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestBlockCategories)
                    .then(class_2170.method_9244("block", class_2232.method_9441()).suggests(this::suggestBlockCategoryBlocks)
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "id");
                            String block = class_2232.method_9443(ctx, "block").toString();
                            NoVanillaConfig.BlockCategory cat = NoVanillaConfig.getData().blockCategories.get(id);
                            if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            // A block not in the category gives not.found, the same message as a
                            // missing category.
                            if (!cat.blocks.remove(block)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.removed") + block), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("list").executes(ctx -> {
                    var data = NoVanillaConfig.getData();
                    if (data.blockCategories.isEmpty()) { ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("cat.no.cats")), false); return 1; }
                    StringBuilder sb = new StringBuilder(Lang.get("cat.list.blocks") + "\n");
                    for (var e : data.blockCategories.entrySet()) sb.append("§7  ").append(e.getKey()).append(" §f- ").append(e.getValue().name).append(" §7(").append(e.getValue().blocks.size()).append(")\n");
                    ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                    return 1;
                }))
                .then(class_2170.method_9247("show").then(class_2170.method_9244("id", StringArgumentType.word()).suggests(this::suggestBlockCategories)
                    .executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "id");
                        NoVanillaConfig.BlockCategory cat = NoVanillaConfig.getData().blockCategories.get(id);
                        if (cat == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        StringBuilder sb = new StringBuilder("§e" + cat.name + " §7[" + id + "]\n§7Blocks:\n");
                        for (String block : cat.blocks) sb.append("§7  - §f").append(block).append("\n");
                        ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                        return 1;
                    })))
            )

            .then(class_2170.method_9247("rule")
                .then(class_2170.method_9247("add").then(class_2170.method_9244("itemOrCategory", class_2232.method_9441()).suggests(this::suggestRuleItemOrCategory)
                    .then(class_2170.method_9244("blockOrCategory", class_2232.method_9441()).suggests(this::suggestRuleBlockOrCategory)
                        .then(class_2170.method_9244("speed", FloatArgumentType.floatArg(0, 100))
                            .executes(ctx -> {
                                // Both ids are parsed as identifiers, so a bare "pickaxes" arrives
                                // as "minecraft:pickaxes". categoryRef turns such values back into
                                // "#" category references when a matching category exists.
                                String itemOrCategory = class_2232.method_9443(ctx, "itemOrCategory").toString();
                                String blockOrCategory = class_2232.method_9443(ctx, "blockOrCategory").toString();
                                float speed = FloatArgumentType.getFloat(ctx, "speed");
                                var data = NoVanillaConfig.getData();
                                String itemRef = categoryRef(data.itemCategories, itemOrCategory);
                                String blockRef = categoryRef(data.blockCategories, blockOrCategory);
                                // References that resolved to categories skip registry validation;
                                // plain ids must exist in the item or block registry respectively.
                                if (!itemRef.startsWith("#") && !isValidItem(itemRef)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.item.or.cat"))); return 0; }
                                if (!blockRef.startsWith("#") && !isValidBlock(blockRef)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.block.or.cat"))); return 0; }
                                // Any existing rule for the same item and block pair is removed
                                // first, and the result decides between the updated and added
                                // messages.
                                boolean replaced = NoVanillaConfig.removeExistingRule(itemRef, blockRef);
                                // The rule is appended, so it always gets the highest number;
                                // updating a rule can therefore change the number shown for it by
                                // "rule list".
                                data.speedRules.add(new NoVanillaConfig.SpeedRule(itemRef, blockRef, speed));
                                NoVanillaConfig.save();
                                ctx.getSource().method_9226(() -> class_2561.method_43470((replaced ? Lang.get("rule.updated") : Lang.get("rule.added")) + ": §f" + itemRef + " §7+ §f" + blockRef + " §7= §f" + speed + "x"), true);
                                return 1;
                            })))))
                .then(class_2170.method_9247("remove").then(class_2170.method_9244("number", StringArgumentType.word()).suggests(this::suggestRuleNumbers)
                    .executes(ctx -> {
                        int i;
                        // The number is 1-based for users: "1" becomes index 0, and text such as
                        // "x" reports invalid.number instead of a Brigadier parse error.
                        try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                        var data = NoVanillaConfig.getData();
                        if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                        // Removing shifts later rules down: removing #2 of five turns the old #3
                        // into #2, so numbers from an earlier listing can then point to a
                        // different rule.
                        NoVanillaConfig.SpeedRule rule = data.speedRules.remove(i);
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("rule.removed") + rule.itemOrCategory + " + " + rule.blockOrCategory), true);
                        return 1;
                    })))
                .then(class_2170.method_9247("list").executes(ctx -> {
                    var data = NoVanillaConfig.getData();
                    if (data.speedRules.isEmpty()) { ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("rule.no.rules")), false); return 1; }
                    StringBuilder sb = new StringBuilder(Lang.get("rule.list") + "\n");
                    for (int i = 0; i < data.speedRules.size(); i++) {
                        NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                        // The numbering here, i + 1, is the same numbering accepted by every rule
                        // subcommand.
                        sb.append("§7  #").append(i + 1).append(" §f").append(rule.itemOrCategory).append(" §7+ §f").append(rule.blockOrCategory).append(" §7= §f").append(rule.speedMultiplier).append("x");
                        if (rule.disableDrop) sb.append(" §c[⊘drop]");
                        if (rule.customDrops != null && !rule.customDrops.isEmpty()) sb.append(" §b[⚡").append(rule.customDrops.size()).append("]");
                        if (rule.replace != null) sb.append(" §d[→").append(shortName(rule.replace.replaceBlock)).append("@").append(rule.replace.trigger).append("]");
                        if (rule.conditions != null && !rule.conditions.isEmpty()) sb.append(" §e[?").append(rule.conditions).append("]");
                        if (rule.message != null && !rule.message.isEmpty()) sb.append(" §7[\"").append(rule.message).append("\"]");
                        sb.append("\n");
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                    return 1;
                }))
                .then(class_2170.method_9247("drop").then(class_2170.method_9244("number", StringArgumentType.word()).suggests(this::suggestRuleNumbers)
                    .then(class_2170.method_9244("disabled", BoolArgumentType.bool())
                        .executes(ctx -> {
                            int i;
                            try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                            boolean disabled = BoolArgumentType.getBool(ctx, "disabled");
                            var data = NoVanillaConfig.getData();
                            if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            // true disables the rule's drops and false enables them again; the
                            // confirmation shows "off" for true.
                            data.speedRules.get(i).disableDrop = disabled;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§a[noVanilla] Drop #" + (i+1) + ": " + (disabled ? Lang.get("off") : Lang.get("on"))), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("message").then(class_2170.method_9244("number", StringArgumentType.word()).suggests(this::suggestRuleNumbers)
                    .then(class_2170.method_9244("message", StringArgumentType.greedyString())
                        .executes(ctx -> {
                            int i;
                            try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                            var data = NoVanillaConfig.getData();
                            if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            data.speedRules.get(i).message = StringArgumentType.getString(ctx, "message");
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("rule.message.set")), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("customdrop")
                    .then(class_2170.method_9244("number", StringArgumentType.word()).suggests(this::suggestRuleNumbers)
                        .then(class_2170.method_9247("add").then(class_2170.method_9244("item", class_2232.method_9441()).suggests(this::suggestItems)
                            .then(class_2170.method_9244("count", IntegerArgumentType.integer(1, 64))
                                .then(class_2170.method_9244("chance", FloatArgumentType.floatArg(0, 1))
                                    .executes(ctx -> {
                                        int i;
                                        // The rule number is parsed first, but the range and item
                                        // checks run only after all arguments are read.
                                        try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                                        String item = class_2232.method_9443(ctx, "item").toString();
                                        int count = IntegerArgumentType.getInteger(ctx, "count");
                                        float chance = FloatArgumentType.getFloat(ctx, "chance");
                                        var data = NoVanillaConfig.getData();
                                        if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                                        if (!isValidItem(item)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("item.not.exists"))); return 0; }
                                        // A new drop is appended, so its drop number is the new
                                        // list size. The argument types limit count to 1–64 and
                                        // chance to 0–1.
                                        data.speedRules.get(i).customDrops.add(new NoVanillaConfig.CustomDrop(item, count, chance));
                                        NoVanillaConfig.save();
                                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("drop.added") + item + " x" + count + " (" + (int)(chance*100) + "%)"), true);
                                        return 1;
                                    })))))
                        .then(class_2170.method_9247("remove").then(class_2170.method_9244("dropNumber", StringArgumentType.word()).suggests(this::suggestCustomDropNumbers)
                            .executes(ctx -> {
                                int i, dropIndex;
                                // Both numbers are 1-based: "2 1" removes the first drop of the
                                // second rule. If either one is not a number, the command reports
                                // invalid.number.
                                try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; dropIndex = Integer.parseInt(StringArgumentType.getString(ctx, "dropNumber")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                                var data = NoVanillaConfig.getData();
                                if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("drop.rule.not.found"))); return 0; }
                                NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                                // Rule and drop ranges are checked separately so each gets its own
                                // error message.
                                if (dropIndex < 0 || dropIndex >= rule.customDrops.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("drop.not.found"))); return 0; }
                                rule.customDrops.remove(dropIndex);
                                NoVanillaConfig.save();
                                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("drop.removed")), true);
                                return 1;
                            })))
                        .then(class_2170.method_9247("clear").executes(ctx -> {
                            int i;
                            try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                            var data = NoVanillaConfig.getData();
                            if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            data.speedRules.get(i).customDrops.clear();
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("drop.cleared")), true);
                            return 1;
                        }))
                        .then(class_2170.method_9247("list").executes(ctx -> {
                            int i;
                            try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                            var data = NoVanillaConfig.getData();
                            if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                            if (rule.customDrops.isEmpty()) { ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("drop.no.custom")), false); return 1; }
                            StringBuilder sb = new StringBuilder("§eDrop #" + (i+1) + ":\n");
                            for (int j = 0; j < rule.customDrops.size(); j++) { var drop = rule.customDrops.get(j); sb.append("§7  #").append(j+1).append(" §f").append(drop.itemId).append(" x").append(drop.count).append(" (").append((int)(drop.chance*100)).append("%)\n"); }
                            ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                            return 1;
                        }))
                    )
                )
                .then(class_2170.method_9247("replace")
                    .then(class_2170.method_9244("number", StringArgumentType.word()).suggests(this::suggestRuleNumbers)
                        .then(class_2170.method_9247("set")
                            .then(class_2170.method_9244("trigger", StringArgumentType.word())
                                .suggests((ctx, builder) -> class_2172.method_9265(List.of("on_break", "on_wrong_tool", "on_hit", "on_step_on"), builder))
                                .then(class_2170.method_9244("block", class_2232.method_9441()).suggests(this::suggestBlocks)
                                    .executes(ctx -> {
                                        int i;
                                        try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                                        String trigger = StringArgumentType.getString(ctx, "trigger");
                                        String block = class_2232.method_9443(ctx, "block").toString();
                                        // Brigadier suggestions do not limit what can be typed, so
                                        // the four accepted trigger names are checked here. The
                                        // trigger and block are validated before the range of the
                                        // rule number is checked.
                                        if (!trigger.equals("on_break") && !trigger.equals("on_wrong_tool") && !trigger.equals("on_hit") && !trigger.equals("on_step_on")) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("replace.bad.trigger"))); return 0; }
                                        if (!isValidBlock(block)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("block.not.exists"))); return 0; }
                                        var data = NoVanillaConfig.getData();
                                        if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                                        // Any previous replacement on the rule is overwritten;
                                        // each rule stores at most one replacement.
                                        data.speedRules.get(i).replace = new NoVanillaConfig.ReplaceInfo(trigger, block);
                                        NoVanillaConfig.save();
                                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("replace.set") + block + " §7@" + trigger), true);
                                        return 1;
                                    }))))
                        .then(class_2170.method_9247("remove").executes(ctx -> {
                            int i;
                            try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                            var data = NoVanillaConfig.getData();
                            if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            data.speedRules.get(i).replace = null;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("replace.removed")), true);
                            return 1;
                        }))
                    )
                )
                .then(class_2170.method_9247("condition")
                    .then(class_2170.method_9244("number", StringArgumentType.word()).suggests(this::suggestRuleNumbers)
                        .then(class_2170.method_9247("dimension").then(class_2170.method_9244("dimension", class_2232.method_9441())
                            .executes(ctx -> {
                                int i;
                                try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                                String dim = class_2232.method_9443(ctx, "dimension").toString();
                                var data = NoVanillaConfig.getData();
                                if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                                NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                                // Conditions are created on first use; setting the dimension
                                // leaves any existing biome or Y limits in place.
                                if (rule.conditions == null) rule.conditions = new NoVanillaConfig.Conditions();
                                rule.conditions.dimension = dim;
                                NoVanillaConfig.save();
                                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("condition.set") + (i+1) + ": dimension=§f" + dim), true);
                                return 1;
                            })))
                        .then(class_2170.method_9247("biome").then(class_2170.method_9244("biome", class_2232.method_9441())
                            .executes(ctx -> {
                                int i;
                                try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                                String biome = class_2232.method_9443(ctx, "biome").toString();
                                var data = NoVanillaConfig.getData();
                                if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                                NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                                if (rule.conditions == null) rule.conditions = new NoVanillaConfig.Conditions();
                                rule.conditions.biome = biome;
                                NoVanillaConfig.save();
                                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("condition.set") + (i+1) + ": biome=§f" + biome), true);
                                return 1;
                            })))
                        .then(class_2170.method_9247("miny").then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                            .executes(ctx -> {
                                int i;
                                try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                                int y = IntegerArgumentType.getInteger(ctx, "y");
                                var data = NoVanillaConfig.getData();
                                if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                                NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                                if (rule.conditions == null) rule.conditions = new NoVanillaConfig.Conditions();
                                // The argument type limits the Y bound to −64 to 320. minY and
                                // maxY are set independently, and the code does not compare them
                                // with each other.
                                rule.conditions.minY = y;
                                NoVanillaConfig.save();
                                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("condition.set") + (i+1) + ": minY=§f" + y), true);
                                return 1;
                            })))
                        .then(class_2170.method_9247("maxy").then(class_2170.method_9244("y", IntegerArgumentType.integer(-64, 320))
                            .executes(ctx -> {
                                int i;
                                try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                                int y = IntegerArgumentType.getInteger(ctx, "y");
                                var data = NoVanillaConfig.getData();
                                if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                                NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                                if (rule.conditions == null) rule.conditions = new NoVanillaConfig.Conditions();
                                rule.conditions.maxY = y;
                                NoVanillaConfig.save();
                                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("condition.set") + (i+1) + ": maxY=§f" + y), true);
                                return 1;
                            })))
                        .then(class_2170.method_9247("clear").executes(ctx -> {
                            int i;
                            try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                            var data = NoVanillaConfig.getData();
                            if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            // Clearing sets conditions to null, which every reader in this class
                            // treats the same as an empty set.
                            data.speedRules.get(i).conditions = null;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("condition.cleared") + (i+1)), true);
                            return 1;
                        }))
                        .then(class_2170.method_9247("show").executes(ctx -> {
                            int i;
                            try { i = Integer.parseInt(StringArgumentType.getString(ctx, "number")) - 1; } catch (NumberFormatException e) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("invalid.number"))); return 0; }
                            var data = NoVanillaConfig.getData();
                            if (i < 0 || i >= data.speedRules.size()) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.found"))); return 0; }
                            NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);
                            // Null or empty conditions are shown as the condition.none text.
                            String cond = (rule.conditions != null && !rule.conditions.isEmpty()) ? rule.conditions.toString() : Lang.get("condition.none");
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("condition.show") + (i+1) + ": §f" + cond), false);
                            return 1;
                        }))
                    )
                )
            )

            .then(class_2170.method_9247("gravity")
                .then(class_2170.method_9247("set").then(class_2170.method_9244("block", class_2232.method_9441()).suggests(this::suggestBlocks)
                    .then(class_2170.method_9244("alwaysFall", BoolArgumentType.bool())
                        .then(class_2170.method_9244("fallOnHit", BoolArgumentType.bool())
                            .then(class_2170.method_9244("fallOnStepOn", BoolArgumentType.bool())
                                .executes(ctx -> {
                                    // The three booleans are read before the block check, but
                                    // nothing is stored when the block is not registered.
                                    String block = class_2232.method_9443(ctx, "block").toString();
                                    boolean alwaysFall = BoolArgumentType.getBool(ctx, "alwaysFall");
                                    boolean fallOnHit = BoolArgumentType.getBool(ctx, "fallOnHit");
                                    boolean fallOnStepOn = BoolArgumentType.getBool(ctx, "fallOnStepOn");
                                    if (!isValidBlock(block)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("block.not.exists"))); return 0; }
                                    // Put replaces any earlier gravity settings for the same
                                    // block, so all three flags must be given each time.
                                    NoVanillaConfig.getData().gravityBlocks.put(block, new NoVanillaConfig.GravitySettings(alwaysFall, fallOnHit, fallOnStepOn));
                                    NoVanillaConfig.save();
                                    ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("gravity.set") + block + "§a: " + Lang.get("always") + "=" + alwaysFall + " " + Lang.get("hit") + "=" + fallOnHit + " " + Lang.get("step") + "=" + fallOnStepOn), true);
                                    return 1;
                                }))))))
                .then(class_2170.method_9247("remove").then(class_2170.method_9244("block", class_2232.method_9441()).suggests(this::suggestGravityBlocks)
                    .executes(ctx -> {
                        String block = class_2232.method_9443(ctx, "block").toString();
                        // Removing a block with no gravity entry reports gravity.no.settings and
                        // does not save.
                        if (!NoVanillaConfig.getData().gravityBlocks.containsKey(block)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("gravity.no.settings"))); return 0; }
                        NoVanillaConfig.getData().gravityBlocks.remove(block);
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("gravity.removed") + block), true);
                        return 1;
                    })))
                .then(class_2170.method_9247("list").executes(ctx -> {
                    var data = NoVanillaConfig.getData();
                    if (data.gravityBlocks.isEmpty()) { ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("gravity.no.blocks")), false); return 1; }
                    StringBuilder sb = new StringBuilder(Lang.get("gravity.list") + "\n");
                    for (var entry : data.gravityBlocks.entrySet()) {
                        // Each entry shows the block key and its three flags in the order always,
                        // hit, step.
                        sb.append("§7  ").append(entry.getKey()).append(" §7[").append(Lang.get("always")).append(":§f").append(entry.getValue().alwaysFall).append("§7 ").append(Lang.get("hit")).append(":§f").append(entry.getValue().fallOnHit).append("§7 ").append(Lang.get("step")).append(":§f").append(entry.getValue().fallOnStepOn).append("§7]\n");
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                    return 1;
                }))
            )

            .then(class_2170.method_9247("trigger")
                .then(class_2170.method_9247("add").then(class_2170.method_9244("triggerId", StringArgumentType.word())
                    .then(class_2170.method_9244("blockOrCategory", class_2232.method_9441()).suggests(this::suggestRuleBlockOrCategory)
                        .then(class_2170.method_9244("triggerType", StringArgumentType.word())
                            .suggests((ctx, builder) -> class_2172.method_9265(List.of("on_hit", "on_step_on", "on_break", "on_place", "on_projectile_hit", "on_use"), builder))
                            .executes(ctx -> {
                                // The block argument is parsed as an identifier, so a bare
                                // category name arrives with the "minecraft:" namespace and is
                                // resolved below.
                                String id = StringArgumentType.getString(ctx, "triggerId");
                                String blockOrCategory = class_2232.method_9443(ctx, "blockOrCategory").toString();
                                String type = StringArgumentType.getString(ctx, "triggerType");
                                var data = NoVanillaConfig.getData();
                                // Trigger ids must be unique; if findTriggerById returns non-null,
                                // the new one is rejected.
                                if (NoVanillaConfig.findTriggerById(id) != null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.exists"))); return 0; }
                                // Category resolution follows the same steps as categoryRef: full
                                // key first, then the part after the first colon, then the plain
                                // id.
                                String shortBr = blockOrCategory.contains(":") ? blockOrCategory.substring(blockOrCategory.indexOf(':') + 1) : blockOrCategory;
                                String blockRef;
                                if (data.blockCategories.containsKey(blockOrCategory)) blockRef = "#" + blockOrCategory;
                                else if (data.blockCategories.containsKey(shortBr)) blockRef = "#" + shortBr;
                                else blockRef = blockOrCategory;
                                // A category reference skips validation; a plain id must be a
                                // registered block or the command fails before anything is added.
                                if (!blockRef.startsWith("#") && !isValidBlock(blockRef)) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("not.block.or.cat"))); return 0; }
                                // The trigger type is any single word. The six names are only
                                // suggestions, so an unlisted word is stored as given.
                                data.triggerBlocks.add(new NoVanillaConfig.TriggerBlock(id, blockRef, type));
                                NoVanillaConfig.save();
                                ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("trigger.created") + id + " §7→ " + blockRef + " §7@" + type), true);
                                return 1;
                            })))))
                .then(class_2170.method_9247("remove").then(class_2170.method_9244("triggerId", StringArgumentType.word()).suggests(this::suggestTriggerIds)
                    .executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "triggerId");
                        // removeIf removes every trigger with this id and reports whether any was
                        // removed.
                        boolean removed = NoVanillaConfig.getData().triggerBlocks.removeIf(t -> t.triggerId.equals(id));
                        if (!removed) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("trigger.removed") + id), true);
                        return 1;
                    })))
                .then(class_2170.method_9247("enable").then(class_2170.method_9244("triggerId", StringArgumentType.word()).suggests(this::suggestTriggerIds)
                    .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "triggerId");
                            boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
                            NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                            if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                            trigger.enabled = enabled;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§a[noVanilla] " + id + ": " + (enabled ? Lang.get("on") : Lang.get("off"))), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("cooldown").then(class_2170.method_9244("triggerId", StringArgumentType.word()).suggests(this::suggestTriggerIds)
                    .then(class_2170.method_9244("ticks", IntegerArgumentType.integer(0, 72000))
                        .executes(ctx -> {
                            // The argument type limits the cooldown to 0–72000 ticks; fireTriggers
                            // passes this value to checkCooldown.
                            String id = StringArgumentType.getString(ctx, "triggerId");
                            int ticks = IntegerArgumentType.getInteger(ctx, "ticks");
                            NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                            if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                            trigger.cooldown = ticks;
                            NoVanillaConfig.save();
                            // Seconds are shown as ticks divided by 20: 100 ticks print as "5.0s".
                            // The stored value stays in ticks.
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("trigger.cooldown") + id + ": §f" + ticks + " " + Lang.get("ticks") + " (" + ticks/20f + "s)"), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("mobs").then(class_2170.method_9244("triggerId", StringArgumentType.word()).suggests(this::suggestTriggerIds)
                    .then(class_2170.method_9244("enabled", BoolArgumentType.bool())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "triggerId");
                            boolean enabled = BoolArgumentType.getBool(ctx, "enabled");
                            NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                            if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                            // Controls whether fireTriggersForMob may fire this trigger; it has no
                            // effect on activation by players.
                            trigger.mobsCanActivate = enabled;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("trigger.mobs") + id + ": " + (enabled ? Lang.get("on") : Lang.get("off"))), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("item").then(class_2170.method_9244("triggerId", StringArgumentType.word()).suggests(this::suggestTriggerIds)
                    .then(class_2170.method_9244("itemOrCategory", class_2232.method_9441()).suggests(this::suggestRuleItemOrCategory)
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "triggerId");
                            String itemOrCategory = class_2232.method_9443(ctx, "itemOrCategory").toString();
                            NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                            if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                            // A category name gets the "#" prefix. Any other id is stored as an
                            // item id without checking the registry.
                            String itemRef = categoryRef(NoVanillaConfig.getData().itemCategories, itemOrCategory);
                            trigger.itemOrCategory = itemRef;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§a[noVanilla] " + id + Lang.get("trigger.item") + itemRef), true);
                            return 1;
                        }))))
                .then(class_2170.method_9247("condition").then(class_2170.method_9244("triggerId", StringArgumentType.word()).suggests(this::suggestTriggerIds)
                    .then(class_2170.method_9247("dimension").then(class_2170.method_9244("dimension", class_2232.method_9441())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "triggerId");
                            String dim = class_2232.method_9443(ctx, "dimension").toString();
                            NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                            if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                            // Triggers get only dimension and biome conditions; there is no Y
                            // subcommand for triggers, although matches is given a Y.
                            if (trigger.conditions == null) trigger.conditions = new NoVanillaConfig.Conditions();
                            trigger.conditions.dimension = dim;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§a[noVanilla] " + id + " dimension=§f" + dim), true);
                            return 1;
                        })))
                    .then(class_2170.method_9247("biome").then(class_2170.method_9244("biome", class_2232.method_9441())
                        .executes(ctx -> {
                            String id = StringArgumentType.getString(ctx, "triggerId");
                            String biome = class_2232.method_9443(ctx, "biome").toString();
                            NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                            if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                            if (trigger.conditions == null) trigger.conditions = new NoVanillaConfig.Conditions();
                            trigger.conditions.biome = biome;
                            NoVanillaConfig.save();
                            ctx.getSource().method_9226(() -> class_2561.method_43470("§a[noVanilla] " + id + " biome=§f" + biome), true);
                            return 1;
                        })))
                    .then(class_2170.method_9247("clear").executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "triggerId");
                        NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                        if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                        trigger.conditions = null;
                        NoVanillaConfig.save();
                        ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("trigger.cond.cleared") + id), true);
                        return 1;
                    }))))
                .then(class_2170.method_9247("list").executes(ctx -> {
                    var data = NoVanillaConfig.getData();
                    // An empty trigger list answers with a message and still returns 1, as the
                    // other list commands do.
                    if (data.triggerBlocks.isEmpty()) { ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("trigger.no.triggers")), false); return 1; }
                    StringBuilder sb = new StringBuilder(Lang.get("trigger.list") + "\n");
                    for (NoVanillaConfig.TriggerBlock trigger : data.triggerBlocks) {
                        sb.append(trigger.enabled ? "§a  ✔ " : "§c  ✖ ").append("§f").append(trigger.triggerId)
                          .append(" §7→ §f").append(trigger.blockOrCategory)
                          .append(" §7@§f").append(trigger.triggerType);
                        // The item part is shown only when set, and the cooldown only when it is
                        // above 0.
                        if (trigger.itemOrCategory != null && !trigger.itemOrCategory.isEmpty()) sb.append(" §7item:§f").append(trigger.itemOrCategory);
                        if (trigger.cooldown > 0) sb.append(" §7cd:§f").append(trigger.cooldown).append("t");
                        if (trigger.mobsCanActivate) sb.append(" §7mobs:§aon");
                        if (trigger.conditions != null && !trigger.conditions.isEmpty()) sb.append(" §e[?").append(trigger.conditions).append("]");
                        sb.append("\n");
                    }
                    ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString().trim()), false);
                    return 1;
                }))
                .then(class_2170.method_9247("show").then(class_2170.method_9244("triggerId", StringArgumentType.word()).suggests(this::suggestTriggerIds)
                    .executes(ctx -> {
                        String id = StringArgumentType.getString(ctx, "triggerId");
                        NoVanillaConfig.TriggerBlock trigger = NoVanillaConfig.findTriggerById(id);
                        if (trigger == null) { ctx.getSource().method_9213(class_2561.method_43470(Lang.get("trigger.not.found"))); return 0; }
                        StringBuilder sb = new StringBuilder();
                        sb.append("§e[noVanilla] Trigger: §f").append(trigger.triggerId).append("\n");
                        sb.append("§7  Block: §f").append(trigger.blockOrCategory).append("\n");
                        sb.append("§7  Type: §f").append(trigger.triggerType).append("\n");
                        sb.append("§7  Enabled: ").append(trigger.enabled ? "§a✔" : "§c✖").append("\n");
                        // With no item restriction stored, the item line shows the "any" text.
                        sb.append("§7  Item: §f").append(trigger.itemOrCategory != null && !trigger.itemOrCategory.isEmpty() ? trigger.itemOrCategory : Lang.get("any")).append("\n");
                        // A cooldown of 0 or less prints the none text; otherwise it shows ticks
                        // plus seconds, as the cooldown command does.
                        sb.append("§7  Cooldown: §f").append(trigger.cooldown > 0 ? trigger.cooldown + " " + Lang.get("ticks") + " (" + trigger.cooldown/20f + "s)" : Lang.get("none")).append("\n");
                        sb.append("§7  Mobs: ").append(trigger.mobsCanActivate ? "§a✔" : "§c✖").append("\n");
                        sb.append("§7  Conditions: §f").append(trigger.conditions != null && !trigger.conditions.isEmpty() ? trigger.conditions : Lang.get("none"));
                        ctx.getSource().method_9226(() -> class_2561.method_43470(sb.toString()), false);
                        return 1;
                    })))
            )

            .then(class_2170.method_9247("settings")
                .then(class_2170.method_9247("messages").then(class_2170.method_9244("enabled", BoolArgumentType.bool()).executes(ctx -> { NoVanillaConfig.getData().globalSettings.showMessages = BoolArgumentType.getBool(ctx, "enabled"); NoVanillaConfig.save(); ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("settings.messages") + (BoolArgumentType.getBool(ctx, "enabled") ? Lang.get("on") : Lang.get("off"))), true); return 1; })))
                .then(class_2170.method_9247("wrongtool").then(class_2170.method_9244("multiplier", FloatArgumentType.floatArg(0, 10)).executes(ctx -> { NoVanillaConfig.getData().globalSettings.defaultWrongToolMultiplier = FloatArgumentType.getFloat(ctx, "multiplier"); NoVanillaConfig.save(); ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("settings.wrongtool") + FloatArgumentType.getFloat(ctx, "multiplier")), true); return 1; })))
                .then(class_2170.method_9247("wrongtooldrop").then(class_2170.method_9244("disabled", BoolArgumentType.bool()).executes(ctx -> { NoVanillaConfig.getData().globalSettings.disableDropWrongTool = BoolArgumentType.getBool(ctx, "disabled"); NoVanillaConfig.save(); ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("settings.wrongtool.drop") + (BoolArgumentType.getBool(ctx, "disabled") ? Lang.get("off") : Lang.get("on"))), true); return 1; })))
                .then(class_2170.method_9247("unbreakable").then(class_2170.method_9244("enabled", BoolArgumentType.bool()).executes(ctx -> { NoVanillaConfig.getData().globalSettings.allBlocksUnbreakable = BoolArgumentType.getBool(ctx, "enabled"); NoVanillaConfig.save(); ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("settings.unbreakable") + (BoolArgumentType.getBool(ctx, "enabled") ? Lang.get("ON") : Lang.get("OFF"))), true); return 1; })))
                .then(class_2170.method_9247("unbreakablemsg").then(class_2170.method_9244("message", StringArgumentType.greedyString()).executes(ctx -> { NoVanillaConfig.getData().globalSettings.allBlocksUnbreakableMessage = StringArgumentType.getString(ctx, "message"); NoVanillaConfig.save(); ctx.getSource().method_9226(() -> class_2561.method_43470("§a[noVanilla] Msg: §f" + StringArgumentType.getString(ctx, "message")), true); return 1; })))
                .then(class_2170.method_9247("wrongtoolmsg").then(class_2170.method_9244("message", StringArgumentType.greedyString()).executes(ctx -> { NoVanillaConfig.getData().globalSettings.wrongToolMessage = StringArgumentType.getString(ctx, "message"); NoVanillaConfig.save(); ctx.getSource().method_9226(() -> class_2561.method_43470("§a[noVanilla] Wrongtool msg: §f" + StringArgumentType.getString(ctx, "message")), true); return 1; })))
                .then(class_2170.method_9247("language").then(class_2170.method_9244("lang", StringArgumentType.word()).suggests((ctx, builder) -> class_2172.method_9265(List.of("en", "ru"), builder))
                    .executes(ctx -> { String lang = StringArgumentType.getString(ctx, "lang"); NoVanillaConfig.getData().globalSettings.language = lang; NoVanillaConfig.save(); ctx.getSource().method_9226(() -> class_2561.method_43470(Lang.get("settings.language") + lang), true); return 1; })))
                .then(class_2170.method_9247("show").executes(ctx -> { NoVanillaConfig.GlobalSettings gs = NoVanillaConfig.getGlobalSettings(); ctx.getSource().method_9226(() -> class_2561.method_43470("§e[noVanilla] Settings:\n§7  Msg: " + (gs.showMessages ? Lang.get("on") : Lang.get("off")) + "\n§7  Wrongtool: §f" + gs.defaultWrongToolMultiplier + "\n§7  Wrongtool drop: " + (gs.disableDropWrongTool ? Lang.get("off") : Lang.get("on")) + "\n§7  All unbreakable: " + (gs.allBlocksUnbreakable ? "§c" + Lang.get("d.yes") : "§a" + Lang.get("d.no")) + "\n§7  Unbreakable msg: §f" + gs.allBlocksUnbreakableMessage + "\n§7  Wrongtool msg: §f" + gs.wrongToolMessage + "\n§7  Language: §f" + gs.language), false); return 1; }))
            )
        );
    }

    /**
     * Answers the same questions as the rule section of sendDebugInfo, but for a supplied block,
     * item, dimension, biome and Y. It does not touch the world and sends the result as
     * non-broadcast feedback.
     */
    private int executeSimulate(class_2168 source, String blockId, String itemId, String dimension, String biome, int y) {
        NoVanillaConfig.GlobalSettings gs = NoVanillaConfig.getGlobalSettings();
        NoVanillaConfig.SpeedRule rule = NoVanillaConfig.findRule(blockId, itemId, dimension, biome, y);
        // canBreak and findRule get the same inputs, so the break result and the rule shown use
        // the same data a real hit with those inputs would use.
        boolean canBreak = NoVanillaConfig.canBreak(blockId, itemId, dimension, biome, y);
        boolean hasAnyRule = NoVanillaConfig.hasAnyRule(blockId);

        StringBuilder sb = new StringBuilder();
        sb.append("§6§l═══ noVanilla Simulate ═══\n");
        sb.append("§7").append(Lang.get("d.block")).append(": §f").append(blockId).append("\n");
        sb.append("§7").append(Lang.get("d.item")).append(": §f").append(itemId).append("\n");
        sb.append("§7").append(Lang.get("d.dim")).append(": §f").append(dimension).append("\n");
        sb.append("§7").append(Lang.get("d.biome")).append(": §f").append(biome).append("\n");
        sb.append("§7Y: §f").append(y).append("\n");
        sb.append("§7──────────────────\n");
        sb.append("§7").append(Lang.get("d.can.break")).append(": ").append(canBreak ? "§a✔ " + Lang.get("d.yes") : "§c✖ " + Lang.get("d.no")).append("\n");

        // Drop details are shown only under a matched rule; disabled drops take priority over
        // custom drops, as in the debug report.
        if (rule != null) {
            int ruleNumber = NoVanillaConfig.getData().speedRules.indexOf(rule) + 1;
            sb.append("§7").append(Lang.get("d.rule")).append(": §a✔ §f#").append(ruleNumber).append(" ").append(rule.itemOrCategory).append(" + ").append(rule.blockOrCategory).append(" = ").append(rule.speedMultiplier).append("x\n");
            if (rule.conditions != null && !rule.conditions.isEmpty()) {
                sb.append("§7").append(Lang.get("d.conditions")).append(": §e").append(rule.conditions).append("\n");
            }
            if (rule.disableDrop) {
                sb.append("§7").append(Lang.get("d.drop")).append(": §c✖ ").append(Lang.get("d.drop.off")).append("\n");
            } else if (rule.customDrops != null && !rule.customDrops.isEmpty()) {
                sb.append("§7").append(Lang.get("d.drop")).append(": §b⚡ ").append(Lang.get("d.drop.custom")).append("\n");
                for (NoVanillaConfig.CustomDrop drop : rule.customDrops) {
                    sb.append("§b    ").append(drop.itemId).append(" §7x§b").append(drop.count).append(" §7(§b").append((int)(drop.chance*100)).append("%§7)\n");
                }
            } else {
                sb.append("§7").append(Lang.get("d.drop")).append(": §a✔ ").append(Lang.get("d.drop.vanilla")).append("\n");
            }
            if (rule.replace != null) {
                String triggerName = switch (rule.replace.trigger) { case "on_break" -> Lang.get("d.on_break"); case "on_wrong_tool" -> Lang.get("d.on_wrong_tool"); case "on_hit" -> Lang.get("d.on_hit"); case "on_step_on" -> Lang.get("d.on_step_on"); default -> rule.replace.trigger; };
                sb.append("§7").append(Lang.get("d.replace")).append(": §d→ ").append(rule.replace.replaceBlock).append(" §7(").append(triggerName).append(")\n");
            }
        } else if (hasAnyRule) {
            // The branch order matches sendDebugInfo: matched rule, then wrong tool for blocks
            // that have rules, then the global unbreakable mode, then vanilla behaviour.
            sb.append("§7").append(Lang.get("d.rule")).append(": §c✖ §7").append(Lang.get("d.no.rule")).append("\n");
            sb.append("§7").append(Lang.get("d.speed")).append(": §f").append(gs.defaultWrongToolMultiplier).append("x §7(wrongtool)\n");
        } else if (gs.allBlocksUnbreakable) {
            sb.append("§7").append(Lang.get("d.rule")).append(": §c✖ §7").append(Lang.get("d.no.rules")).append(" §c(allBlocksUnbreakable)\n");
        } else {
            sb.append("§7").append(Lang.get("d.rule")).append(": §7— §f").append(Lang.get("d.vanilla")).append("\n");
        }

        sb.append("§6§l═══════════════════════");
        // The report goes only to the command source, as one text with embedded newlines.
        source.method_9226(() -> class_2561.method_43470(sb.toString()), false);
        return 1;
    }

    /**
     * Turns the block at pos into a class_1540 entity when the support test passes. It is called
     * from both the step-on and the hit paths, with the state the caller read.
     */
    public static void triggerFall(class_3218 level, class_2338 pos, class_2680 state) {
        // Air states are ignored, and worlds with field_9236 set are never changed here.
        if (level.field_9236 || state.method_26215()) return;
        class_2338 below = pos.method_10074();
        // only fall when the block below is air or not solid
        if (!level.method_8320(below).method_26215() && level.method_8320(below).method_51367()) return;
        // method_40005 is given the state the caller passed in; field_7192 is set only when an
        // entity actually came back.
        class_1540 fallingBlock = class_1540.method_40005(level, pos, state);
        if (fallingBlock != null) fallingBlock.field_7192 = 1;
    }
}

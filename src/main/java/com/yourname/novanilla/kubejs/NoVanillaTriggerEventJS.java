/*
 * Wraps a TriggerEvent.TriggerContext as a KubeJS EventJS so scripts can read the trigger's id,
 * type, block, position, player, entity and level, and act on them through one method call each.
 * Every method reads the single context field set in the constructor, and no other state is kept
 * between calls. Player methods test context.player first and do nothing or return a neutral value
 * (0, false, "unknown", "minecraft:air", "" or -1) when it is null, while world methods use
 * context.level without a check. String ids are parsed with class_2960.method_12829 and, for
 * blocks, items, entities and effects, usually checked with method_10250 against a class_7923
 * registry before use. Helpers build on each other: circles and random scatters call spawnEntity
 * or lightning with computed offsets, and particles are sent as particle command strings through
 * runSilent.
 */
package com.yourname.novanilla.kubejs;

import com.yourname.novanilla.TriggerEvent;

import dev.latvian.mods.kubejs.event.EventJS;

import java.util.List;

import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1538;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_5894;
import net.minecraft.class_5903;
import net.minecraft.class_5904;
import net.minecraft.class_5905;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/**
 * Scripts receive an instance of this class and call its public methods directly; it adds no
 * fields or event state beyond what EventJS provides and the wrapped context.
 */
public class NoVanillaTriggerEventJS extends EventJS {

    /**
     * The only state here. It is final and assigned once, and its members are read again on every
     * call rather than copied, so all methods act on whatever player, entity, level and pos the
     * context holds at call time.
     */
    private final TriggerEvent.TriggerContext context;

    /**
     * Precondition: context must be non-null. Nothing checks it here, so a null context only shows
     * up as a NullPointerException on the first method that reads it.
     */
    public NoVanillaTriggerEventJS(TriggerEvent.TriggerContext context) {
        this.context = context;
    }

    // ═══════════════════════════════════════
    // INFO DE BASE
    // ═══════════════════════════════════════

    public String getTriggerId() { return context.triggerId; }
    /**
     * The string getters hand back the context's fields unchanged, so a null in the context
     * reaches the script as null.
     */
    public String getTriggerType() { return context.triggerType; }
    public String getBlockId() { return context.blockId; }

    // ═══════════════════════════════════════
    // POSITION
    // ═══════════════════════════════════════

    public double getX() { return context.getX(); }
    /**
     * The double coordinates come from context's own getters and are the origin for explosions,
     * spawns, particles, teleportToBlock and lightning, while the getBlock trio and the block,
     * sound, redstone, light and nearby-area methods work from the integer context.pos.
     */
    public double getY() { return context.getY(); }
    public double getZ() { return context.getZ(); }
    public int getBlockX() { return context.pos.method_10263(); }
    public int getBlockY() { return context.pos.method_10264(); }
    public int getBlockZ() { return context.pos.method_10260(); }
    /**
     * Returns the very object the context holds, not a fresh position.
     */
    public class_2338 getPos() { return context.pos; }

    // ═══════════════════════════════════════
    // JOUEUR
    // ═══════════════════════════════════════

    public class_3222 getPlayer() { return context.player; }
    public class_1297 getEntity() { return context.entity; }
    /**
     * hasPlayer and hasEntity let a script tell a real zero or false from the neutral values the
     * player getters return when there is no player.
     */
    public boolean hasPlayer() { return context.player != null; }
    public boolean hasEntity() { return context.entity != null; }
    public class_3218 getLevel() { return context.level; }
    public String getDimension() { return context.getDimension(); }
    /**
     * Unlike getPlayer, there is no null guard here; context.level must be set, as it is also
     * assumed by every world method below.
     */
    public MinecraftServer getServer() { return context.level.method_8503(); }

    // ═══════════════════════════════════════
    // STATUT DU JOUEUR
    // ═══════════════════════════════════════

    public boolean isSneaking() { return context.player != null && context.player.method_5715(); }
    /**
     * Each status predicate short-circuits on a null player, so with no player every one of them
     * returns false instead of throwing.
     */
    public boolean isSprinting() { return context.player != null && context.player.method_5624(); }
    public boolean isSwimming() { return context.player != null && context.player.method_5681(); }
    public boolean isOnFire() { return context.player != null && context.player.method_5809(); }
    public boolean isInWater() { return context.player != null && context.player.method_5799(); }
    public boolean isUnderWater() { return context.player != null && context.player.method_5869(); }
    public boolean isSleeping() { return context.player != null && context.player.method_6113(); }
    public boolean isFlying() { return context.player != null && context.player.method_31549().field_7479; }
    /**
     * isFalling and getFallDistance read the same field_6017: a value of 0.5 gives true and 0.5, a
     * value of 0 gives false and 0.
     */
    public boolean isFalling() { return context.player != null && context.player.field_6017 > 0; }
    public float getFallDistance() { return context.player != null ? context.player.field_6017 : 0; }
    public boolean isOnGround() { return context.player != null && context.player.method_24828(); }
    public boolean isCreative() { return context.player != null && context.player.method_7337(); }
    /**
     * isSurvival and isAdventure compare by identity against class_1934.field_9215 and field_9216,
     * the same constants that setGameMode passes for "survival" and "adventure".
     */
    public boolean isSurvival() { return context.player != null && context.player.field_13974.method_14257() == class_1934.field_9215; }
    public boolean isAdventure() { return context.player != null && context.player.field_13974.method_14257() == class_1934.field_9216; }
    /**
     * With a player present, the string comes from method_8381 on the current mode value, the same
     * value the isSurvival and isAdventure checks inspect.
     */
    public String getGameMode() {
        if (context.player == null) return "unknown";
        return context.player.field_13974.method_14257().method_8381();
    }
    /**
     * The mode is lowercased first, so "Creative" and "CREATIVE" both select field_9220. Any other
     * string falls through the switch and leaves the mode unchanged. toLowerCase runs only after
     * the player check, so a null mode throws only when a player is present.
     */
    public void setGameMode(String mode) {
        if (context.player == null) return;
        switch (mode.toLowerCase()) {
            case "survival"  -> context.player.method_7336(class_1934.field_9215);
            case "creative"  -> context.player.method_7336(class_1934.field_9220);
            case "adventure" -> context.player.method_7336(class_1934.field_9216);
            case "spectator" -> context.player.method_7336(class_1934.field_9219);
        }
    }
    /**
     * Returns "unknown" with no player; otherwise the string from method_10151 on the player's
     * method_5735 result.
     */
    public String getFacing() {
        if (context.player == null) return "unknown";
        return context.player.method_5735().method_10151();
    }
    /**
     * Yaw and pitch both read 0 without a player, which is indistinguishable from a real 0; check
     * hasPlayer first when that matters.
     */
    public float getYaw() { return context.player != null ? context.player.method_36454() : 0; }
    public float getPitch() { return context.player != null ? context.player.method_36455() : 0; }

    // ═══════════════════════════════════════
    // VIE ET ÉTAT
    // ═══════════════════════════════════════

    public void hurtPlayer(float amount) {
        // The damage source comes from the player's own method_48923().method_48830(), whereas
        // hurtEntity and hurtAllNearby take theirs from the level's method_48963().
        if (context.player != null)
            context.player.method_5643(context.player.method_48923().method_48830(), amount);
    }

    public void hurtEntity(float amount) {
        // Target choice: context.entity if present, else context.player, else nothing happens.
        // setEntityFire and extinguishEntity repeat this same fallback, so with no entity they act
        // on the player.
        class_1297 target = context.entity != null ? context.entity : context.player;
        if (target != null)
            target.method_5643(context.level.method_48963().method_48830(), amount);
    }

    public void killPlayer() {
        // killPlayer affects only context.player; there is no entity fallback here.
        if (context.player != null) context.player.method_5768();
    }

    public void setHealth(float health) {
        // The value goes straight to method_6033; no clamping against getMaxHealth happens in this
        // class.
        if (context.player != null) context.player.method_6033(health);
    }

    public float getHealth() {
        // Without a player both health getters return 0, so getHealth() == getMaxHealth() is true
        // in that case as well.
        return context.player != null ? context.player.method_6032() : 0;
    }

    public float getMaxHealth() {
        return context.player != null ? context.player.method_6063() : 0;
    }

    /**
     * Uses the same setter as setHealth, fed with the value getMaxHealth would return at that
     * moment.
     */
    public void heal() {
        if (context.player != null)
            context.player.method_6033(context.player.method_6063());
    }

    /**
     * setAbsorption and getAbsorption pass values through unchanged, with 0 as the no-player
     * result.
     */
    public void setAbsorption(float amount) {
        if (context.player != null) context.player.method_6073(amount);
    }

    public float getAbsorption() {
        return context.player != null ? context.player.method_6067() : 0;
    }

    /**
     * Resistance V, which blocks all ordinary damage, for the ticks; it runs out by itself. The
     * ticks are also stored in field_6008.
     */
    public void setInvulnerable(int ticks) {
        if (context.player != null) {
            addEffect("minecraft:resistance", ticks, 4);
            // Written after addEffect and independently of it, so even when the effect id fails to
            // resolve the field still receives ticks.
            context.player.field_6008 = ticks;
        }
    }

    // ═══════════════════════════════════════
    // FAIM ET SATURATION
    // ═══════════════════════════════════════

    public void setFoodLevel(int food) {
        // The food value is passed unchanged; feed and starve write fixed values through this
        // setter and method_7581.
        if (context.player != null) context.player.method_7344().method_7580(food);
    }

    public int getFoodLevel() {
        return context.player != null ? context.player.method_7344().method_7586() : 0;
    }

    public void setSaturation(float saturation) {
        if (context.player != null) context.player.method_7344().method_7581(saturation);
    }

    /**
     * Writes 20 to the food level and 20.0f to saturation through the same setters as setFoodLevel
     * and setSaturation.
     */
    public void feed() {
        if (context.player != null) {
            context.player.method_7344().method_7580(20);
            context.player.method_7344().method_7581(20.0f);
        }
    }

    /**
     * The mirror of feed: both values set to zero through the same two setters.
     */
    public void starve() {
        if (context.player != null) {
            context.player.method_7344().method_7580(0);
            context.player.method_7344().method_7581(0.0f);
        }
    }

    // ═══════════════════════════════════════
    // AIR ET FEU
    // ═══════════════════════════════════════

    public int getAirSupply() {
        // With no player, getAirSupply and getMaxAirSupply both return 0.
        return context.player != null ? context.player.method_5669() : 0;
    }

    public void setAirSupply(int air) {
        if (context.player != null) context.player.method_5855(air);
    }

    public int getMaxAirSupply() {
        return context.player != null ? context.player.method_5748() : 0;
    }

    /**
     * Player-only; setEntityFire below uses the entity-first fallback, and igniteAllNearby applies
     * the same method_5639 to every class_1309 in range.
     */
    public void setFire(int seconds) {
        if (context.player != null) context.player.method_5639(seconds);
    }

    public void setEntityFire(int seconds) {
        class_1297 target = context.entity != null ? context.entity : context.player;
        if (target != null) target.method_5639(seconds);
    }

    /**
     * Player-only counterpart of extinguishEntity, which prefers context.entity.
     */
    public void extinguish() {
        if (context.player != null) context.player.method_5646();
    }

    public void extinguishEntity() {
        class_1297 target = context.entity != null ? context.entity : context.player;
        if (target != null) target.method_5646();
    }

    // ═══════════════════════════════════════
    // EXPLOSIONS
    // ═══════════════════════════════════════

    public void explode(float power) {
        // This always passes field_40891, the same value explode(power, true) uses, but sets no
        // fire. explodeAt passes it too.
        context.level.method_8437(null, context.getX(), context.getY(), context.getZ(),
                power, class_1937.class_7867.field_40891);
    }

    /**
     * The flag is passed on to method_8537 and also picks the final argument: true gives
     * field_40891, false gives field_40889. So explode(4, false) passes false and field_40889.
     */
    public void explode(float power, boolean causesFire) {
        context.level.method_8537(null, context.getX(), context.getY(), context.getZ(),
                power, causesFire, causesFire ? class_1937.class_7867.field_40891 : class_1937.class_7867.field_40889);
    }

    /**
     * Offsets are added to the context coordinates, so a context X of 10 with offsetX 2 puts the
     * call at X 12.
     */
    public void explodeAt(double offsetX, double offsetY, double offsetZ, float power) {
        context.level.method_8437(null, context.getX() + offsetX, context.getY() + offsetY,
                context.getZ() + offsetZ, power, class_1937.class_7867.field_40891);
    }

    /**
     * Calls method_8437 with power 0 and field_40888, then adds the sound through playSound at
     * context.pos with volume and pitch 1, and the particles through particles with count 1 at the
     * context coordinates.
     */
    public void fakeExplosion() {
        context.level.method_8437(null, context.getX(), context.getY(), context.getZ(),
                0.0f, class_1937.class_7867.field_40888);
        playSound("minecraft:entity.generic.explode", 1.0f, 1.0f);
        particles("minecraft:explosion_emitter", 1);
    }

    // ═══════════════════════════════════════
    // ENTITÉS
    // ═══════════════════════════════════════

    public class_1297 spawnEntity(String entityId) {
        // Delegates with zero offsets, so the entity is placed exactly at the context coordinates.
        return spawnEntity(entityId, 0, 0, 0);
    }

    public class_1297 spawnEntity(String entityId, double offsetX, double offsetY, double offsetZ) {
        class_2960 rl = class_2960.method_12829(entityId);
        // Returns null without spawning when the id does not parse or field_41177 does not contain
        // it.
        if (rl == null || !class_7923.field_41177.method_10250(rl)) return null;
        class_1299<?> type = class_7923.field_41177.method_10223(rl);
        // method_5883 can yield null; then nothing is positioned or added and the null is returned
        // to the caller.
        class_1297 entity = type.method_5883(context.level);
        if (entity != null) {
            // The position is applied before method_8649, so the entity is handed to the level
            // already at the context coordinates plus the offsets.
            entity.method_5814(context.getX() + offsetX, context.getY() + offsetY, context.getZ() + offsetZ);
            context.level.method_8649(entity);
        }
        return entity;
    }

    /**
     * The name is set after spawnEntity has already added the entity, and only when the spawn
     * produced one; a failed spawn returns null and no name is set.
     */
    public class_1297 spawnNamedEntity(String entityId, String name) {
        class_1297 entity = spawnEntity(entityId);
        if (entity != null) entity.method_5665(class_2561.method_43470(name));
        return entity;
    }

    /**
     * Each iteration draws two values from level.field_9229: angle = draw × 2π and radius = 1 +
     * draw × 3. Draws of 0.25 and 0.5 give angle π/2 and radius 2.5, so offset about (0, 0, 2.5).
     * Failed spawns are ignored, and count ≤ 0 spawns nothing.
     */
    public void spawnMultiple(String entityId, int count) {
        for (int i = 0; i < count; i++) {
            double angle = context.level.field_9229.method_43058() * Math.PI * 2;
            double radius = 1 + context.level.field_9229.method_43058() * 3;
            spawnEntity(entityId, Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
        }
    }

    /**
     * Angles are spaced 2π/count apart starting at 0: count 4 with radius 3 gives offsets near
     * (3,0,0), (0,0,3), (-3,0,0), (0,0,-3). The division happens inside the loop, so count 0 never
     * reaches it.
     */
    public void spawnCircle(String entityId, int count, double radius) {
        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2 / count) * i;
            spawnEntity(entityId, Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
        }
    }

    /**
     * The weapon is applied only when the spawned entity is a class_1308 and weaponId is in
     * field_41178; otherwise the entity is still returned, just without it, and a failed spawn
     * returns null.
     */
    public class_1297 spawnArmedEntity(String entityId, String weaponId) {
        class_1297 entity = spawnEntity(entityId);
        if (entity instanceof class_1308 mob) {
            class_2960 weaponRl = class_2960.method_12829(weaponId);
            if (weaponRl != null && class_7923.field_41178.method_10250(weaponRl)) {
                mob.method_5673(class_1304.field_6173,
                        new class_1799(class_7923.field_41178.method_10223(weaponRl)));
            }
        }
        return entity;
    }

    // ═══════════════════════════════════════
    // ENTITÉS PROCHES
    // ═══════════════════════════════════════

    public int hurtAllNearby(double radius, float damage) {
        // The search box is a class_238 built from context.pos and widened by radius through
        // method_1014. The returned number is how many class_1309 were found, each of which
        // received the call.
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1309> entities = context.level.method_18467(class_1309.class, area);
        for (class_1309 e : entities) {
            e.method_5643(context.level.method_48963().method_48830(), damage);
        }
        return entities.size();
    }

    /**
     * Same box and query as hurtAllNearby; seconds is passed unchanged to each found entity.
     */
    public int igniteAllNearby(double radius, int seconds) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1309> entities = context.level.method_18467(class_1309.class, area);
        for (class_1309 e : entities) e.method_5639(seconds);
        return entities.size();
    }

    /**
     * Returns 0 before any world query if the effect id fails to parse or resolve. Each entity
     * gets its own new class_1293, so no instance is shared among them.
     */
    public int effectAllNearby(double radius, String effectId, int duration, int amplifier) {
        class_2960 rl = class_2960.method_12829(effectId);
        if (rl == null || !class_7923.field_41174.method_10250(rl)) return 0;
        class_1291 effect = class_7923.field_41174.method_10223(rl);
        if (effect == null) return 0;
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1309> entities = context.level.method_18467(class_1309.class, area);
        for (class_1309 e : entities)
            e.method_6092(new class_1293(effect, duration, amplifier));
        return entities.size();
    }

    /**
     * The vector chain starts from each entity's method_19538 and the context coordinates, then
     * applies method_1029 and method_1021(force). Unlike pullAllNearby, which swaps the two
     * vectors, 0.2 is added to the middle component before method_5762. Only class_3222 instances
     * also get field_6037 set, as launchPlayer does.
     */
    public int pushAllNearby(double radius, double force) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1309> entities = context.level.method_18467(class_1309.class, area);
        for (class_1309 e : entities) {
            class_243 dir = e.method_19538()
                    .method_1020(new class_243(context.getX(), context.getY(), context.getZ()))
                    .method_1029().method_1021(force);
            e.method_5762(dir.field_1352, dir.field_1351 + 0.2, dir.field_1350);
            if (e instanceof class_3222 sp) sp.field_6037 = true;
        }
        return entities.size();
    }

    /**
     * Same chain as pushAllNearby with the context vector first and the entity's method_19538
     * second, and with no 0.2 added to the middle component.
     */
    public int pullAllNearby(double radius, double force) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1309> entities = context.level.method_18467(class_1309.class, area);
        for (class_1309 e : entities) {
            class_243 dir = new class_243(context.getX(), context.getY(), context.getZ())
                    .method_1020(e.method_19538())
                    .method_1029().method_1021(force);
            e.method_5762(dir.field_1352, dir.field_1351, dir.field_1350);
            if (e instanceof class_3222 sp) sp.field_6037 = true;
        }
        return entities.size();
    }

    /**
     * Only class_3222 are queried here, so the count is the number of those in the box that were
     * sent the message.
     */
    public int messageAllNearby(double radius, String message) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_3222> players = context.level.method_18467(class_3222.class, area);
        for (class_3222 p : players)
            p.method_43496(class_2561.method_43470(message));
        return players.size();
    }

    /**
     * Restricted to class_1308, so entities outside that class survive; killNearby below instead
     * filters every entity by id string.
     */
    public int killAllNearby(double radius) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1308> mobs = context.level.method_18467(class_1308.class, area);
        for (class_1308 m : mobs) m.method_5768();
        return mobs.size();
    }

    /**
     * Each entity's id is turned into a string and compared with equals, with no parsing or
     * registry check of entityId, so the argument must match that string form exactly. Only
     * matches are counted.
     */
    public int killNearby(double radius, String entityId) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1297> entities = context.level.method_8335(null, area);
        int count = 0;
        for (class_1297 e : entities) {
            String id = class_7923.field_41177.method_10221(e.method_5864()).toString();
            if (id.equals(entityId)) { e.method_5768(); count++; }
        }
        return count;
    }

    /**
     * Counts every result of method_8335 in the box, while countPlayersNearby counts only
     * class_3222 found by method_18467.
     */
    public int countEntitiesNearby(double radius) {
        return context.level.method_8335(null,
                new class_238(context.pos).method_1014(radius)).size();
    }

    public int countPlayersNearby(double radius) {
        return context.level.method_18467(class_3222.class,
                new class_238(context.pos).method_1014(radius)).size();
    }

    /**
     * Same box and query as the other area methods; ticks goes unchanged to method_32317 on each
     * found class_1309, as freezePlayer does for the player alone.
     */
    public int freezeAllNearby(double radius, int ticks) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_1309> entities = context.level.method_18467(class_1309.class, area);
        for (class_1309 e : entities) e.method_32317(ticks);
        return entities.size();
    }

    // ═══════════════════════════════════════
    // BLOCS
    // ═══════════════════════════════════════

    public void replaceBlock(String blockId) {
        // An invalid id returns silently. The flag 3 given to method_8652 is the same one
        // setBlock, fill, fillReplace and buildDome use.
        class_2960 rl = class_2960.method_12829(blockId);
        if (rl == null || !class_7923.field_41175.method_10250(rl)) return;
        context.level.method_8652(context.pos,
                class_7923.field_41175.method_10223(rl).method_9564(), 3);
    }

    /**
     * Offsets are relative to context.pos via method_10069, so (0, 1, 0) targets the block
     * directly above.
     */
    public void setBlock(int offsetX, int offsetY, int offsetZ, String blockId) {
        class_2960 rl = class_2960.method_12829(blockId);
        if (rl == null || !class_7923.field_41175.method_10250(rl)) return;
        context.level.method_8652(context.pos.method_10069(offsetX, offsetY, offsetZ),
                class_7923.field_41175.method_10223(rl).method_9564(), 3);
    }

    /**
     * breakBlock and destroyBlock differ only in the boolean given to method_22352, true versus
     * false; the At variants apply the same call at an offset.
     */
    public void breakBlock() {
        context.level.method_22352(context.pos, true);
    }

    public void destroyBlock() {
        context.level.method_22352(context.pos, false);
    }

    public void breakBlockAt(int offsetX, int offsetY, int offsetZ) {
        context.level.method_22352(context.pos.method_10069(offsetX, offsetY, offsetZ), true);
    }

    public void destroyBlockAt(int offsetX, int offsetY, int offsetZ) {
        context.level.method_22352(context.pos.method_10069(offsetX, offsetY, offsetZ), false);
    }

    /**
     * The state is read first and air (method_26215 true) is skipped. class_2248.method_9497
     * receives that prior state, and method_22352 with false runs after it; swapping the two would
     * hand method_9497 the position after its block was removed.
     */
    public void dropBlock() {
        class_2680 state = context.level.method_8320(context.pos);
        if (!state.method_26215()) {
            class_2248.method_9497(state, context.level, context.pos);
            context.level.method_22352(context.pos, false);
        }
    }

    /**
     * Same sequence as dropBlock, applied to context.pos plus the offset.
     */
    public void dropBlockAt(int offsetX, int offsetY, int offsetZ) {
        class_2338 target = context.pos.method_10069(offsetX, offsetY, offsetZ);
        class_2680 state = context.level.method_8320(target);
        if (!state.method_26215()) {
            class_2248.method_9497(state, context.level, target);
            context.level.method_22352(target, false);
        }
    }

    /**
     * Skips air; if class_1540.method_40005 returns an instance, its field_7192 is set to 1, and a
     * null result is simply ignored.
     */
    public void makeBlockFall() {
        class_2680 state = context.level.method_8320(context.pos);
        if (!state.method_26215()) {
            class_1540 f = class_1540.method_40005(context.level, context.pos, state);
            if (f != null) f.field_7192 = 1;
        }
    }

    /**
     * Offset form of makeBlockFall with identical air and null handling.
     */
    public void makeBlockFallAt(int offsetX, int offsetY, int offsetZ) {
        class_2338 target = context.pos.method_10069(offsetX, offsetY, offsetZ);
        class_2680 state = context.level.method_8320(target);
        if (!state.method_26215()) {
            class_1540 f = class_1540.method_40005(context.level, target, state);
            if (f != null) f.field_7192 = 1;
        }
    }

    /**
     * Returns the string form of the block's registry key, the same form countBlocks compares
     * against.
     */
    public String getBlockAt(int offsetX, int offsetY, int offsetZ) {
        return class_7923.field_41175.method_10221(
                context.level.method_8320(
                        context.pos.method_10069(offsetX, offsetY, offsetZ)
                ).method_26204()
        ).toString();
    }

    /**
     * isAirAt reads method_26215 and isSolidAt reads method_51367 on the state at context.pos plus
     * the offset.
     */
    public boolean isAirAt(int offsetX, int offsetY, int offsetZ) {
        return context.level.method_8320(
                context.pos.method_10069(offsetX, offsetY, offsetZ)
        ).method_26215();
    }

    public boolean isSolidAt(int offsetX, int offsetY, int offsetZ) {
        return context.level.method_8320(
                context.pos.method_10069(offsetX, offsetY, offsetZ)
        ).method_51367();
    }

    /**
     * Corners are offsets from context.pos, and min/max make their order irrelevant; both ends are
     * inclusive. x 0..2, y 0..0, z -1..1 gives 3 × 1 × 3 = 9 placements. The count is the number
     * of method_8652 calls, not of blocks that changed, and an invalid id returns 0 with nothing
     * placed.
     */
    public int fill(int x1, int y1, int z1, int x2, int y2, int z2, String blockId) {
        class_2960 rl = class_2960.method_12829(blockId);
        if (rl == null || !class_7923.field_41175.method_10250(rl)) return 0;
        class_2680 state = class_7923.field_41175.method_10223(rl).method_9564();
        int count = 0;
        class_2338 origin = context.pos;
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    context.level.method_8652(origin.method_10069(x, y, z), state, 3);
                    count++;
                }
        return count;
    }

    /**
     * Same box walk as fill, but a position is written and counted only when its current state
     * reports method_26215 true, so existing non-air blocks are kept.
     */
    public int fillReplace(int x1, int y1, int z1, int x2, int y2, int z2, String blockId) {
        class_2960 rl = class_2960.method_12829(blockId);
        if (rl == null || !class_7923.field_41175.method_10250(rl)) return 0;
        class_2680 state = class_7923.field_41175.method_10223(rl).method_9564();
        int count = 0;
        class_2338 origin = context.pos;
        for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++)
            for (int y = Math.min(y1, y2); y <= Math.max(y1, y2); y++)
                for (int z = Math.min(z1, z2); z <= Math.max(z1, z2); z++) {
                    class_2338 target = origin.method_10069(x, y, z);
                    if (context.level.method_8320(target).method_26215()) {
                        context.level.method_8652(target, state, 3);
                        count++;
                    }
                }
        return count;
    }

    /**
     * For each y from 0 to height - 1 and each i in -radius..radius, four setBlock calls draw the
     * square's edges; corners are hit twice. Radius 1, height 2 makes 24 calls covering 16
     * distinct positions. Each call re-parses blockId, and an invalid id makes every call return
     * early.
     */
    public void buildWalls(int radius, int height, String blockId) {
        for (int y = 0; y < height; y++)
            for (int i = -radius; i <= radius; i++) {
                setBlock(i, y, -radius, blockId);
                setBlock(i, y, radius, blockId);
                setBlock(-radius, y, i, blockId);
                setBlock(radius, y, i, blockId);
            }
    }

    /**
     * Only y from 0 to radius is visited, giving the upper half of a shell whose distance from
     * context.pos lies in [radius - 1, radius]. For radius 2: (2,0,0) at 2 and (1,1,0) at about
     * 1.41 are placed, (0,0,0) at 0 and (2,1,0) at about 2.24 are not.
     */
    public void buildDome(int radius, String blockId) {
        class_2960 rl = class_2960.method_12829(blockId);
        if (rl == null || !class_7923.field_41175.method_10250(rl)) return;
        class_2680 state = class_7923.field_41175.method_10223(rl).method_9564();
        for (int x = -radius; x <= radius; x++)
            for (int y = 0; y <= radius; y++)
                for (int z = -radius; z <= radius; z++) {
                    double dist = Math.sqrt(x * x + y * y + z * z);
                    if (dist <= radius && dist >= radius - 1)
                        context.level.method_8652(
                                context.pos.method_10069(x, y, z), state, 3);
                }
    }

    /**
     * Scans a full cube of side 2 × radius + 1 centred on context.pos, below it as well as above:
     * radius 1 checks 27 positions and radius 0 checks only context.pos. blockId is compared as a
     * string, with no parsing.
     */
    public int countBlocks(int radius, String blockId) {
        int count = 0;
        for (int x = -radius; x <= radius; x++)
            for (int y = -radius; y <= radius; y++)
                for (int z = -radius; z <= radius; z++) {
                    String id = class_7923.field_41175.method_10221(
                            context.level.method_8320(
                                    context.pos.method_10069(x, y, z)
                            ).method_26204()
                    ).toString();
                    if (id.equals(blockId)) count++;
                }
        return count;
    }

    /**
     * Runs the whole countBlocks scan even when an early position already matches.
     */
    public boolean hasBlockNearby(int radius, String blockId) {
        return countBlocks(radius, blockId) > 0;
    }

    // ═══════════════════════════════════════
    // EFFETS DE POTION
    // ═══════════════════════════════════════

    public void addEffect(String effectId, int duration, int amplifier) {
        // Order of checks: player, id parse, registry membership, then a null check on the
        // looked-up effect; any failure returns without adding anything.
        if (context.player == null) return;
        class_2960 rl = class_2960.method_12829(effectId);
        if (rl == null || !class_7923.field_41174.method_10250(rl)) return;
        class_1291 effect = class_7923.field_41174.method_10223(rl);
        if (effect != null)
            context.player.method_6092(new class_1293(effect, duration, amplifier));
    }

    /**
     * Amplifier 0 is used when none is given.
     */
    public void addEffect(String effectId, int duration) {
        addEffect(effectId, duration, 0);
    }

    public void clearEffects() {
        if (context.player != null) context.player.method_6012();
    }

    /**
     * Returns false for no player and for an unknown or unparsable id as well as for an effect the
     * player lacks.
     */
    public boolean hasEffect(String effectId) {
        if (context.player == null) return false;
        class_2960 rl = class_2960.method_12829(effectId);
        if (rl == null || !class_7923.field_41174.method_10250(rl)) return false;
        class_1291 effect = class_7923.field_41174.method_10223(rl);
        return effect != null && context.player.method_6059(effect);
    }

    /**
     * Same validation chain as addEffect; failures are silent.
     */
    public void removeEffect(String effectId) {
        if (context.player == null) return;
        class_2960 rl = class_2960.method_12829(effectId);
        if (rl == null || !class_7923.field_41174.method_10250(rl)) return;
        class_1291 effect = class_7923.field_41174.method_10223(rl);
        if (effect != null) context.player.method_6016(effect);
    }

    // ═══════════════════════════════════════
    // INVENTAIRE
    // ═══════════════════════════════════════

    public void giveItem(String itemId, int count) {
        // count is passed unchanged into the class_1799 constructor, and the result of method_7394
        // is not examined.
        if (context.player == null) return;
        class_2960 rl = class_2960.method_12829(itemId);
        if (rl == null || !class_7923.field_41178.method_10250(rl)) return;
        context.player.method_31548().method_7394(
                new class_1799(class_7923.field_41178.method_10223(rl), count));
    }

    public void giveItem(String itemId) {
        giveItem(itemId, 1);
    }

    /**
     * Needs no player: a class_1542 is built at the context coordinates, has method_6988 called on
     * it, and only then is added with method_8649.
     */
    public void dropItem(String itemId, int count) {
        class_2960 rl = class_2960.method_12829(itemId);
        if (rl == null || !class_7923.field_41178.method_10250(rl)) return;
        class_1542 ie = new class_1542(context.level,
                context.getX(), context.getY(), context.getZ(),
                new class_1799(class_7923.field_41178.method_10223(rl), count));
        ie.method_6988();
        context.level.method_8649(ie);
    }

    public void dropItem(String itemId) {
        dropItem(itemId, 1);
    }

    /**
     * "minecraft:air" is returned both with no player and when method_7960 reports the stack
     * empty; getOffhandItem and getArmor follow the same rule.
     */
    public String getHeldItem() {
        if (context.player == null) return "minecraft:air";
        class_1799 held = context.player.method_6047();
        return held.method_7960() ? "minecraft:air" :
                class_7923.field_41178.method_10221(held.method_7909()).toString();
    }

    public String getOffhandItem() {
        if (context.player == null) return "minecraft:air";
        class_1799 off = context.player.method_6079();
        return off.method_7960() ? "minecraft:air" :
                class_7923.field_41178.method_10221(off.method_7909()).toString();
    }

    /**
     * The four armour getters differ only in the class_1304 slot they pass to getArmor.
     */
    public String getHelmet() { return getArmor(class_1304.field_6169); }
    public String getChestplate() { return getArmor(class_1304.field_6174); }
    public String getLeggings() { return getArmor(class_1304.field_6172); }
    public String getBoots() { return getArmor(class_1304.field_6166); }

    private String getArmor(class_1304 slot) {
        if (context.player == null) return "minecraft:air";
        class_1799 stack = context.player.method_6118(slot);
        return stack.method_7960() ? "minecraft:air" :
                class_7923.field_41178.method_10221(stack.method_7909()).toString();
    }

    /**
     * The id is validated first, but the match itself compares each non-empty stack's item key
     * string with itemId as given, across every index below method_5439.
     */
    public boolean hasItem(String itemId) {
        if (context.player == null) return false;
        class_2960 rl = class_2960.method_12829(itemId);
        if (rl == null || !class_7923.field_41178.method_10250(rl)) return false;
        for (int i = 0; i < context.player.method_31548().method_5439(); i++) {
            class_1799 stack = context.player.method_31548().method_5438(i);
            if (!stack.method_7960() &&
                    class_7923.field_41178.method_10221(stack.method_7909())
                            .toString().equals(itemId)) return true;
        }
        return false;
    }

    /**
     * Takes from matching stacks in slot order until count is met. With count 10 and stacks of 6
     * and 8, it takes 6, then 4, and returns true. With only 6 present, those 6 are still removed
     * and false is returned. Count 0 returns true untouched; a negative count returns false.
     */
    public boolean removeItem(String itemId, int count) {
        if (context.player == null) return false;
        class_2960 rl = class_2960.method_12829(itemId);
        if (rl == null || !class_7923.field_41178.method_10250(rl)) return false;
        int remaining = count;
        for (int i = 0; i < context.player.method_31548().method_5439() && remaining > 0; i++) {
            class_1799 stack = context.player.method_31548().method_5438(i);
            if (!stack.method_7960() &&
                    class_7923.field_41178.method_10221(stack.method_7909())
                            .toString().equals(itemId)) {
                int remove = Math.min(stack.method_7947(), remaining);
                stack.method_7934(remove);
                remaining -= remove;
            }
        }
        return remaining == 0;
    }

    public void clearInventory() {
        if (context.player != null) context.player.method_31548().method_5448();
    }

    /**
     * Unlike hasItem, the id is not parsed or checked, so an unknown id simply counts 0; the total
     * sums method_7947 over all matching stacks.
     */
    public int countItem(String itemId) {
        if (context.player == null) return 0;
        int count = 0;
        for (int i = 0; i < context.player.method_31548().method_5439(); i++) {
            class_1799 stack = context.player.method_31548().method_5438(i);
            if (!stack.method_7960() &&
                    class_7923.field_41178.method_10221(stack.method_7909())
                            .toString().equals(itemId))
                count += stack.method_7947();
        }
        return count;
    }

    // ═══════════════════════════════════════
    // EXPERIENCE
    // ═══════════════════════════════════════

    public void giveExperience(int amount) {
        // giveExperience uses method_7255, whereas the level methods use method_7316.
        if (context.player != null) context.player.method_7255(amount);
    }

    public void giveExperienceLevels(int levels) {
        if (context.player != null) context.player.method_7316(levels);
    }

    /**
     * Reads field_7520 directly; 0 with no player.
     */
    public int getExperienceLevel() {
        return context.player != null ? context.player.field_7520 : 0;
    }

    /**
     * Passes -levels to the same method giveExperienceLevels uses, so removeExperienceLevels(3)
     * equals giveExperienceLevels(-3).
     */
    public void removeExperienceLevels(int levels) {
        if (context.player != null) context.player.method_7316(-levels);
    }

    // ═══════════════════════════════════════
    // TÉLÉPORTATION
    // ═══════════════════════════════════════

    public void teleportPlayer(double x, double y, double z) {
        // Takes absolute coordinates, unlike the other movement helpers, which work relative to
        // the player or the trigger.
        if (context.player != null) context.player.method_5859(x, y, z);
    }

    /**
     * Adds the offsets to the player's current method_23317, method_23318 and method_23321 values
     * read at call time.
     */
    public void teleportPlayerRelative(double ox, double oy, double oz) {
        if (context.player != null)
            context.player.method_5859(
                    context.player.method_23317() + ox,
                    context.player.method_23318() + oy,
                    context.player.method_23321() + oz
            );
    }

    /**
     * Moves the player to the context coordinates with Y raised by 1.
     */
    public void teleportToBlock() {
        if (context.player != null)
            context.player.method_5859(context.getX(), context.getY() + 1, context.getZ());
    }

    /**
     * Y is left as is; the angle is draw × 2π and the distance is draw × radius from the player.
     * Draws of 0.5 and 0.5 give angle π and distance radius / 2, so an offset of about (-radius/2,
     * 0, 0).
     */
    public void randomTeleport(double radius) {
        if (context.player == null) return;
        double angle = context.level.field_9229.method_43058() * Math.PI * 2;
        double dist = context.level.field_9229.method_43058() * radius;
        context.player.method_5859(
                context.player.method_23317() + Math.cos(angle) * dist,
                context.player.method_23318(),
                context.player.method_23321() + Math.sin(angle) * dist
        );
    }

    // ═══════════════════════════════════════
    // VÉLOCITÉ ET PHYSIQUE
    // ═══════════════════════════════════════

    public void launchPlayer(double vx, double vy, double vz) {
        // After method_5762, field_6037 is set to true; knockback, pullToBlock and the push and
        // pull area methods pair the same two steps.
        if (context.player != null) {
            context.player.method_5762(vx, vy, vz);
            context.player.field_6037 = true;
        }
    }

    public void launchUp(double force) {
        launchPlayer(0, force, 0);
    }

    /**
     * The method_1029 and method_1021(force) chain runs on the player-minus-context order, but
     * only its first and third components are used; the second is fixed at 0.3 whatever force is.
     */
    public void knockback(double force) {
        if (context.player == null) return;
        class_243 dir = context.player.method_19538()
                .method_1020(new class_243(context.getX(), context.getY(), context.getZ()))
                .method_1029().method_1021(force);
        context.player.method_5762(dir.field_1352, 0.3, dir.field_1350);
        context.player.field_6037 = true;
    }

    /**
     * Reverses knockback's vector order and keeps all three components, with no fixed vertical
     * value.
     */
    public void pullToBlock(double force) {
        if (context.player == null) return;
        class_243 dir = new class_243(context.getX(), context.getY(), context.getZ())
                .method_1020(context.player.method_19538())
                .method_1029().method_1021(force);
        context.player.method_5762(dir.field_1352, dir.field_1351, dir.field_1350);
        context.player.field_6037 = true;
    }

    public void freezePlayer(int ticks) {
        if (context.player != null) context.player.method_32317(ticks);
    }

    // ═══════════════════════════════════════
    // MESSAGES ET AFFICHAGE
    // ═══════════════════════════════════════

    public void sendMessage(String message) {
        if (context.player != null)
            context.player.method_43496(class_2561.method_43470(message));
    }

    /**
     * Sends a class_5894 wrapping the literal text over field_13987, rather than using
     * method_43496 as sendMessage does.
     */
    public void sendActionBar(String message) {
        if (context.player != null)
            context.player.field_13987.method_14364(
                    new class_5894(class_2561.method_43470(message)));
    }

    /**
     * Goes through the server's method_3760 with false; it needs no player, only context.level.
     */
    public void broadcastMessage(String message) {
        context.level.method_8503().method_3760()
                .method_43514(class_2561.method_43470(message), false);
    }

    /**
     * The player is looked up by name with method_14566; no match means nothing is sent.
     */
    public void sendMessageTo(String playerName, String message) {
        class_3222 target = context.level.method_8503()
                .method_3760().method_14566(playerName);
        if (target != null)
            target.method_43496(class_2561.method_43470(message));
    }

    /**
     * Default timings are 10, 70 and 20, the same values sendTitleNearby hardcodes.
     */
    public void sendTitle(String title) {
        sendTitle(title, "", 10, 70, 20);
    }

    public void sendTitle(String title, String subtitle) {
        sendTitle(title, subtitle, 10, 70, 20);
    }

    /**
     * Sends the timing packet class_5905 first, then a class_5903 subtitle only if subtitle is
     * non-empty, then the class_5904 title. A null subtitle throws at isEmpty.
     */
    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        if (context.player == null) return;
        context.player.field_13987.method_14364(
                new class_5905(fadeIn, stay, fadeOut));
        if (!subtitle.isEmpty())
            context.player.field_13987.method_14364(
                    new class_5903(class_2561.method_43470(subtitle)));
        context.player.field_13987.method_14364(
                new class_5904(class_2561.method_43470(title)));
    }

    /**
     * No context player is needed; every class_3222 in the box gets the same three-packet sequence
     * as sendTitle with fixed timings.
     */
    public void sendTitleNearby(double radius, String title, String subtitle) {
        class_238 area = new class_238(context.pos).method_1014(radius);
        List<class_3222> players = context.level.method_18467(class_3222.class, area);
        for (class_3222 p : players) {
            p.field_13987.method_14364(new class_5905(10, 70, 20));
            if (!subtitle.isEmpty())
                p.field_13987.method_14364(
                        new class_5903(class_2561.method_43470(subtitle)));
            p.field_13987.method_14364(
                    new class_5904(class_2561.method_43470(title)));
        }
    }

    // ═══════════════════════════════════════
    // SONS
    // ═══════════════════════════════════════

    public void playSound(String soundId) {
        // Volume and pitch default to 1.0f.
        playSound(soundId, 1.0f, 1.0f);
    }

    /**
     * Only parsing is checked, not registry membership; class_3414.method_47908 builds the value
     * from rl, and the sound plays at context.pos with class_3419.field_15245.
     */
    public void playSound(String soundId, float volume, float pitch) {
        class_2960 rl = class_2960.method_12829(soundId);
        if (rl == null) return;
        class_3414 se = class_3414.method_47908(rl);
        context.level.method_8396(null, context.pos, se, class_3419.field_15245, volume, pitch);
    }

    /**
     * Differs from playSound in three ways: it needs a player, it plays at the player's
     * method_24515, and it uses class_3419.field_15248.
     */
    public void playSoundAtPlayer(String soundId, float volume, float pitch) {
        if (context.player == null) return;
        class_2960 rl = class_2960.method_12829(soundId);
        if (rl == null) return;
        class_3414 se = class_3414.method_47908(rl);
        context.level.method_8396(null, context.player.method_24515(),
                se, class_3419.field_15248, volume, pitch);
    }

    // ═══════════════════════════════════════
    // PARTICULES
    // ═══════════════════════════════════════

    public void particles(String particleId, int count) {
        // Builds "particle <id> <x> <y> <z> 0.5 0.5 0.5 0.1 <count>" and hands it to runSilent.
        // Doubles print in Java's default form, so flame at (1, 64, 2) with count 5 becomes
        // "particle minecraft:flame 1.0 64.0 2.0 0.5 0.5 0.5 0.1 5". particleId is not validated
        // here.
        runSilent("particle " + particleId + " " + context.getX() + " " +
                context.getY() + " " + context.getZ() + " 0.5 0.5 0.5 0.1 " + count);
    }

    /**
     * The three spread values replace the fixed 0.5 triple; 0.1 and count stay in the same
     * positions.
     */
    public void particles(String particleId, int count, double spreadX, double spreadY, double spreadZ) {
        runSilent("particle " + particleId + " " + context.getX() + " " +
                context.getY() + " " + context.getZ() + " " +
                spreadX + " " + spreadY + " " + spreadZ + " 0.1 " + count);
    }

    /**
     * The parentheses make each sum numeric before concatenation; without them a context X of 10.0
     * and offset 2.0 would print "10.02.0" instead of "12.0".
     */
    public void particlesAt(double offsetX, double offsetY, double offsetZ, String particleId, int count) {
        runSilent("particle " + particleId + " " +
                (context.getX() + offsetX) + " " +
                (context.getY() + offsetY) + " " +
                (context.getZ() + offsetZ) + " 0.5 0.5 0.5 0.1 " + count);
    }

    /**
     * Sends one command per point with spread 0 0 0, speed 0 and count 1. Points are 2π/points
     * apart at context Y, so 8 points with radius 2 sit every π/4 on a circle of radius 2; points
     * 0 sends nothing.
     */
    public void particleRing(String particleId, double radius, int points) {
        for (int i = 0; i < points; i++) {
            double angle = (Math.PI * 2 / points) * i;
            double px = context.getX() + Math.cos(angle) * radius;
            double pz = context.getZ() + Math.sin(angle) * radius;
            runSilent("particle " + particleId + " " + px + " " +
                    context.getY() + " " + pz + " 0 0 0 0 1");
        }
    }

    /**
     * Runs from the context coordinates to the player's method_19538 and emits points + 1
     * commands, so both ends are included: points 4 gives t = 0, 0.25, 0.5, 0.75 and 1.
     */
    public void particleLine(String particleId, int points) {
        if (context.player == null) return;
        class_243 start = new class_243(context.getX(), context.getY(), context.getZ());
        class_243 end = context.player.method_19538();
        for (int i = 0; i <= points; i++) {
            double t = (double) i / points;
            double px = start.field_1352 + (end.field_1352 - start.field_1352) * t;
            double py = start.field_1351 + (end.field_1351 - start.field_1351) * t;
            double pz = start.field_1350 + (end.field_1350 - start.field_1350) * t;
            runSilent("particle " + particleId + " " + px + " " + py + " " +
                    pz + " 0 0 0 0 1");
        }
    }

    // ═══════════════════════════════════════
    // COMMANDES
    // ═══════════════════════════════════════

    public void runCommand(String command) {
        // Uses the server's method_3739().method_9217() as the source, exactly as runSilent does;
        // runCommandVisible drops method_9217 and runCommandAsPlayer uses the player's
        // method_5671.
        context.level.method_8503().method_3734().method_44252(
                context.level.method_8503().method_3739().method_9217(), command
        );
    }
    public void runCommandAsPlayer(String command) {
        if (context.player != null)
            context.level.method_8503().method_3734().method_44252(
                    context.player.method_5671(), command
            );
    }

    /**
     * The only command helper whose source is method_3739() taken without method_9217.
     */
    public void runCommandVisible(String command) {
        context.level.method_8503().method_3734().method_44252(
                context.level.method_8503().method_3739(), command
        );
    }

    /**
     * Same body as runCommand; it is kept private for the particle helpers.
     */
    private void runSilent(String command) {
        context.level.method_8503().method_3734().method_44252(
                context.level.method_8503().method_3739().method_9217(), command
        );
    }

    // ═══════════════════════════════════════
    // TEMPS ET MÉTÉO
    // ═══════════════════════════════════════

    public void setTime(long time) {
        // The long is passed unchanged; getTime and isNight read back through method_8532.
        context.level.method_29199(time);
    }

    public long getTime() {
        return context.level.method_8532();
    }

    /**
     * Input is lowercased. "clear" passes (6000, 0, false, false), "rain" (0, 6000, true, false)
     * and "thunder" (0, 6000, true, true); any other string changes nothing.
     */
    public void setWeather(String weather) {
        switch (weather.toLowerCase()) {
            case "clear"   -> context.level.method_27910(6000, 0, false, false);
            case "rain"    -> context.level.method_27910(0, 6000, true, false);
            case "thunder" -> context.level.method_27910(0, 6000, true, true);
        }
    }

    public boolean isRaining() {
        return context.level.method_8419();
    }

    public boolean isThundering() {
        return context.level.method_8546();
    }

    /**
     * Night is 13000 ≤ t < 23000 on method_8532 mod 24000: 37000 reduces to 13000 and counts as
     * night, while 23000 and 0 count as day.
     */
    public boolean isNight() {
        long t = context.level.method_8532() % 24000;
        return t >= 13000 && t < 23000;
    }

    public boolean isDay() {
        // The exact negation of isNight, so every time value is either day or night.
        return !isNight();
    }

    public int getMoonPhase() {
        return context.level.method_30273();
    }

    // ═══════════════════════════════════════
    // FOUDRE
    // ═══════════════════════════════════════

    public void lightning() {
        // Built from class_1299.field_6112 and placed with method_24203 before method_8649 adds
        // it; a null result from method_5883 spawns nothing.
        class_1538 bolt = class_1299.field_6112.method_5883(context.level);
        if (bolt != null) {
            bolt.method_24203(context.getX(), context.getY(), context.getZ());
            context.level.method_8649(bolt);
        }
    }

    /**
     * Same as lightning() with the offsets added to the context coordinates.
     */
    public void lightning(double offsetX, double offsetY, double offsetZ) {
        class_1538 bolt = class_1299.field_6112.method_5883(context.level);
        if (bolt != null) {
            bolt.method_24203(context.getX() + offsetX, context.getY() + offsetY, context.getZ() + offsetZ);
            context.level.method_8649(bolt);
        }
    }

    /**
     * Uses the same even 2π/count spacing as spawnCircle, starting at angle 0.
     */
    public void lightningCircle(int count, double radius) {
        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2 / count) * i;
            lightning(Math.cos(angle) * radius, 0, Math.sin(angle) * radius);
        }
    }

    /**
     * The distance is draw × radius, so strikes can land anywhere from the centre outward, unlike
     * spawnMultiple's 1 + 3 × draw.
     */
    public void lightningRandom(int count, double radius) {
        for (int i = 0; i < count; i++) {
            double angle = context.level.field_9229.method_43058() * Math.PI * 2;
            double dist = context.level.field_9229.method_43058() * radius;
            lightning(Math.cos(angle) * dist, 0, Math.sin(angle) * dist);
        }
    }

    // ═══════════════════════════════════════
    // REDSTONE
    // ═══════════════════════════════════════

    public int getRedstoneLevel() {
        // Reads method_49804 at context.pos or at an offset from it; isPowered uses method_49803
        // at context.pos.
        return context.level.method_49804(context.pos);
    }

    public int getRedstoneLevelAt(int offsetX, int offsetY, int offsetZ) {
        return context.level.method_49804(context.pos.method_10069(offsetX, offsetY, offsetZ));
    }

    public boolean isPowered() {
        return context.level.method_49803(context.pos);
    }

    // ═══════════════════════════════════════
    // INFO BIOME ET TERRAIN
    // ═══════════════════════════════════════

    public String getBiome() {
        // Returns "unknown" when method_40230 yields an empty Optional; otherwise the string form
        // of the key's method_29177.
        return context.level.method_23753(context.pos)
                .method_40230()
                .map(k -> k.method_29177().toString())
                .orElse("unknown");
    }

    public boolean isBiome(String biomeId) {
        // An exact string comparison, so isBiome("unknown") is true whenever getBiome falls back
        // to that value.
        return getBiome().equals(biomeId);
    }

    public boolean isDimension(String dim) {
        // Compares with context.getDimension() by equals; a null result there would throw here.
        return context.getDimension().equals(dim);
    }

    public boolean canSeeSky() {
        // Checks the position one above context.pos (method_10084), not context.pos itself.
        return context.level.method_8311(context.pos.method_10084());
    }

    public int getLightLevel() {
        return context.level.method_22339(context.pos);
    }

    public int getSkyLight() {
        // getSkyLight and getBlockLight differ only in the class_1944 constant, field_9284 versus
        // field_9282.
        return context.level.method_8314(class_1944.field_9284, context.pos);
    }

    public int getBlockLight() {
        return context.level.method_8314(class_1944.field_9282, context.pos);
    }

    // ═══════════════════════════════════════
    // INFO SERVEUR
    // ═══════════════════════════════════════

    public int getOnlinePlayerCount() {
        return context.level.method_8503().method_3788();
    }

    public String getDifficulty() {
        // Returns the string from method_5460 on the level's method_8407 result.
        return context.level.method_8407().method_5460();
    }

    // ═══════════════════════════════════════
    // UTILITAIRES MATHÉMATIQUES
    // ═══════════════════════════════════════

    public int random(int max) {
        // max is passed straight to method_43048 on the level's field_9229.
        return context.level.field_9229.method_43048(max);
    }

    public int randomRange(int min, int max) {
        // Adds min to method_43048(max - min + 1); min 3 and max 5 call it with 3 and add 3 to the
        // result.
        return min + context.level.field_9229.method_43048(max - min + 1);
    }

    public double randomDouble() {
        return context.level.field_9229.method_43058();
    }

    public boolean chance(double probability) {
        // True when a single draw from field_9229 is below probability; each call uses a fresh
        // draw.
        return context.level.field_9229.method_43058() < probability;
    }

    public double distanceToPlayer() {
        // -1 stands for no player; otherwise the result of method_1022 between the player's
        // method_19538 and the context coordinates.
        if (context.player == null) return -1;
        return context.player.method_19538()
                .method_1022(new class_243(context.getX(), context.getY(), context.getZ()));
    }

    public String getPlayerName() {
        // The name, UUID and ping getters use "" or 0 as their no-player values.
        return context.player != null ? context.player.method_5477().getString() : "";
    }

    public String getPlayerUUID() {
        return context.player != null ? context.player.method_5667().toString() : "";
    }

    public int getPlayerPing() {
        return context.player != null ? context.player.field_13967 : 0;
    }

    // ═══════════════════════════════════════
    // UTILITAIRES DIVERS
    // ═══════════════════════════════════════

    public String randomChoice(String... options) {
        if (options.length == 0) return "";
        // The empty case returns "" before method_43048 is reached; otherwise an index from
        // method_43048(options.length) picks the element.
        return options[context.level.field_9229.method_43048(options.length)];
    }

    public long getGameTime() {
        // Reads method_8510, a different method from the method_8532 that getTime and isNight use.
        return context.level.method_8510();
    }
}

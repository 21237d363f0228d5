// Stand-in for Minecraft 1.20.1's built-in registries (intermediary name class_7923), holding a modest list of vanilla ids.
package net.minecraft;

/**
 * Only a few dozen vanilla ids are registered here, unlike Minecraft, whose built-in registries
 * hold every vanilla block, item, entity type and mob effect.
 */
public final class class_7923 {
    public static final Registry<class_2248> field_41175 = new Registry<>("minecraft:air");
    public static final Registry<Item> field_41178 = new Registry<>("minecraft:air");
    public static final Registry<class_1299<?>> field_41177 = new Registry<>(null);
    public static final Registry<class_1291> field_41174 = new Registry<>(null);

    private class_7923() {}

    private static void block(String id, float hardness, String tool, int tier, boolean solid, int light, boolean hasItem) {
        field_41175.register("minecraft:" + id, new class_2248(hardness, tool, tier, solid, light));
        if (hasItem) field_41178.register("minecraft:" + id, new Item());
    }

    static {
        field_41175.register("minecraft:air", new class_2248(0f, null, -1, false, 0));
        field_41178.register("minecraft:air", new Item());
        // id, hardness, fast tool, tier needed for drops (-1: none), solid, light
        block("stone", 1.5f, "pickaxe", 0, true, 0, true);
        block("cobblestone", 2f, "pickaxe", 0, true, 0, true);
        block("deepslate", 3f, "pickaxe", 0, true, 0, true);
        block("granite", 1.5f, "pickaxe", 0, true, 0, true);
        block("coal_ore", 3f, "pickaxe", 0, true, 0, true);
        block("iron_ore", 3f, "pickaxe", 1, true, 0, true);
        block("gold_ore", 3f, "pickaxe", 2, true, 0, true);
        block("diamond_ore", 3f, "pickaxe", 2, true, 0, true);
        block("iron_block", 5f, "pickaxe", 1, true, 0, true);
        block("diamond_block", 5f, "pickaxe", 2, true, 0, true);
        block("redstone_block", 5f, "pickaxe", 0, true, 0, true);
        block("obsidian", 50f, "pickaxe", 3, true, 0, true);
        block("netherrack", 0.4f, "pickaxe", 0, true, 0, true);
        block("end_stone", 3f, "pickaxe", 0, true, 0, true);
        block("bricks", 2f, "pickaxe", 0, true, 0, true);
        block("ice", 0.5f, "pickaxe", -1, true, 0, true);
        block("bedrock", -1f, null, -1, true, 0, true);
        block("dirt", 0.5f, "shovel", -1, true, 0, true);
        block("grass_block", 0.6f, "shovel", -1, true, 0, true);
        block("sand", 0.5f, "shovel", -1, true, 0, true);
        block("gravel", 0.6f, "shovel", -1, true, 0, true);
        block("clay", 0.6f, "shovel", -1, true, 0, true);
        block("snow_block", 0.2f, "shovel", 0, true, 0, true);
        block("oak_log", 2f, "axe", -1, true, 0, true);
        block("oak_planks", 2f, "axe", -1, true, 0, true);
        block("crafting_table", 2.5f, "axe", -1, true, 0, true);
        block("chest", 2.5f, "axe", -1, true, 0, true);
        block("oak_door", 3f, "axe", -1, true, 0, true);
        block("oak_leaves", 0.2f, "hoe", -1, true, 0, true);
        block("white_wool", 0.8f, null, -1, true, 0, true);
        block("glass", 0.3f, null, -1, true, 0, true);
        block("glowstone", 0.3f, null, -1, true, 15, true);
        block("tnt", 0f, null, -1, true, 0, true);
        block("stone_button", 0.5f, "pickaxe", -1, false, 0, true);
        block("lever", 0.5f, null, -1, false, 0, true);
        block("torch", 0f, null, -1, false, 14, true);
        block("redstone_torch", 0f, null, -1, false, 7, true);
        block("poppy", 0f, null, -1, false, 0, true);
        block("water", 100f, null, -1, false, 0, false);
        block("lava", 100f, null, -1, false, 15, false);

        String[][] tiers = {{"wooden", "2", "0"}, {"stone", "4", "1"}, {"iron", "6", "2"}, {"golden", "12", "0"},
                {"diamond", "8", "3"}, {"netherite", "9", "4"}};
        for (String[] t : tiers)
            for (String kind : new String[] {"pickaxe", "axe", "shovel", "hoe", "sword"})
                field_41178.register("minecraft:" + t[0] + "_" + kind,
                        new Item(kind, Float.parseFloat(t[1]), Integer.parseInt(t[2])));
        for (String id : new String[] {"stick", "diamond", "iron_ingot", "gold_ingot", "coal", "emerald", "redstone", "flint",
                "string", "apple", "bread", "bow", "arrow", "shears", "iron_helmet", "iron_chestplate", "iron_leggings", "iron_boots"})
            field_41178.register("minecraft:" + id, new Item());

        field_41177.register("minecraft:player", class_1299.PLAYER);
        field_41177.register("minecraft:item", class_1299.ITEM);
        field_41177.register("minecraft:falling_block", class_1299.FALLING_BLOCK);
        field_41177.register("minecraft:arrow", class_1299.ARROW);
        field_41177.register("minecraft:lightning_bolt", class_1299.field_6112);
        // All nine mob kinds here share one generic mob factory, while Minecraft gives each its
        // own entity class.
        for (String id : new String[] {"zombie", "skeleton", "creeper", "spider", "cow", "pig", "sheep", "chicken", "villager"})
            field_41177.register("minecraft:" + id, new class_1299<class_1308>(class_1308::new));

        for (String id : new String[] {"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health",
                "instant_damage", "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance", "water_breathing",
                "invisibility", "blindness", "night_vision", "hunger", "weakness", "poison", "wither", "absorption",
                "saturation", "glowing", "levitation", "slow_falling", "luck"})
            field_41174.register("minecraft:" + id, new class_1291());
    }
}

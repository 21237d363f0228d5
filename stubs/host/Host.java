// Stand-in host (Fabric Loader's and Minecraft's part): starts the mod on a stand-in server and runs console lines.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.suggestion.Suggestion;
import com.terraformersmc.modmenu.api.ModMenuApi;
import dev.latvian.mods.kubejs.KubeJS;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Direction;
import net.minecraft.class_1268;
import net.minecraft.class_1293;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1676;
import net.minecraft.class_1799;
import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2232;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Host {
    private final MinecraftServer server = new MinecraftServer();
    private final class_3222 player;
    private final List<ModMenuApi> modMenus = new ArrayList<>();
    private final Menu menu;

    private Host(Path gameDir) throws Exception {
        ClassLoader loader = Host.class.getClassLoader();
        List<JsonObject> mods = new ArrayList<>();
        for (URL url : Collections.list(loader.getResources("fabric.mod.json")))
            try (var in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                mods.add(JsonParser.parseReader(in).getAsJsonObject());
            }
        Files.createDirectories(gameDir);
        Set<String> ids = new HashSet<>(Set.of("minecraft", "fabricloader", "fabric-api", "cloth-config", "modmenu", "kubejs"));
        for (JsonObject mod : mods) ids.add(mod.get("id").getAsString());
        FabricLoader.getInstance().setUp(gameDir, ids);

        class_3218 overworld = server.level("minecraft:overworld");
        player = new class_3222(overworld, "Player");
        player.method_5814(0.5, 64, 0.5);
        overworld.entities().add(player);
        server.method_3760().method_14571().add(player);

        for (JsonObject mod : mods) for (Object main : entrypoints(mod, "main", loader)) ((ModInitializer) main).onInitialize();
        // Client initializers run here in the same process as the main ones and the server,
        // whereas Fabric Loader runs client entrypoints only in a client environment.
        for (JsonObject mod : mods) for (Object client : entrypoints(mod, "client", loader)) ((ClientModInitializer) client).onInitializeClient();
        for (JsonObject mod : mods) for (Object modMenu : entrypoints(mod, "modmenu", loader)) modMenus.add((ModMenuApi) modMenu);
        // Only the first modmenu entrypoint found is used, and its factory gets null as the parent
        // screen, whereas Mod Menu passes the screen the config screen is opened from.
        menu = new Menu(() -> modMenus.isEmpty() ? null : modMenus.get(0).getModConfigScreenFactory().create(null));

        KubeJS.start(gameDir, loader);

        // This particle command only prints the particle name and the rest of the line under a
        // particle tag, whereas the vanilla command spawns particles and parses position and its
        // other arguments itself.
        server.dispatcher().register(class_2170.method_9247("particle").requires(s -> s.method_9259(2))
                .then(class_2170.method_9244("name", class_2232.method_9441())
                        .then(class_2170.method_9244("where", StringArgumentType.greedyString()).executes(ctx -> {
                            Out.print("particle", class_2232.method_9443(ctx, "name") + " " + StringArgumentType.getString(ctx, "where"));
                            return 1;
                        }))));
        // Listeners receive null for both the registry access and the registration environment,
        // which Fabric API fills in with real values.
        CommandRegistrationCallback.EVENT.invoker().register(server.dispatcher(), null, null);
    }

    /** Creates the mod's entrypoint objects of one kind (main, client, modmenu). */
    private static List<Object> entrypoints(JsonObject mod, String key, ClassLoader loader) throws Exception {
        JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
        List<Object> found = new ArrayList<>();
        if (entrypoints != null && entrypoints.has(key))
            for (JsonElement e : entrypoints.getAsJsonArray(key))
                found.add(Class.forName(e.getAsString(), true, loader).getDeclaredConstructor().newInstance());
        return found;
    }

    /** Starts the mod on a stand-in server; the function runs a console line and gives back what it printed. */
    public static Function<String, String> start(Path gameDir) throws Exception {
        Host host = new Host(gameDir);
        return line -> {
            try {
                host.handle(line.stripLeading());
            } catch (NumberFormatException | IndexOutOfBoundsException e) {
                Out.print("fail", "Bad arguments: " + line);
            } catch (RuntimeException e) {
                Out.print("fail", e.toString());
            }
            return Out.take();
        };
    }

    private void handle(String line) {
        if (line.isBlank()) return;
        if (line.startsWith("/")) {
            server.method_3734().method_44252(player.method_5671(), line.substring(1));
            return;
        }
        String[] a = line.trim().split("\\s+");
        String rest = line.substring(a[0].length()).trim();
        class_1937 level = player.method_37908();
        switch (a[0]) {
            case "console" -> server.method_3734().method_44252(server.method_3739(), rest);
            case "op" -> {
                player.setPermissionLevel(Integer.parseInt(a[1]));
                Out.print("host", "Player has op level " + player.permissionLevel());
            }
            case "gamemode" -> {
                class_1934 mode = class_1934.byName(a[1]);
                if (mode == null) { Out.print("fail", "Unknown game mode: " + a[1]); return; }
                player.method_7336(mode);
                Out.print("host", "Game mode " + mode.method_8381());
            }
            case "sneak", "sprint" -> {
                boolean on = a.length < 2 || !a[1].equals("off");
                if (a[0].equals("sneak")) player.setSneaking(on); else player.setSprinting(on);
                Out.print("host", "Player " + (on ? "" : "stops ") + a[0] + "ing");
            }
            case "equip" -> {
                class_1304 slot = class_1304.byName(a[1]);
                class_1799 stack = stack(a[2], a.length > 3 ? Integer.parseInt(a[3]) : 1);
                if (slot == null || stack == null) { Out.print("fail", "Unknown slot or item: " + rest); return; }
                player.method_5673(slot, stack);
                Out.print("host", slot.slotName + ": " + stack);
            }
            case "give" -> {
                class_1799 stack = stack(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
                if (stack == null) { Out.print("fail", "Unknown item: " + a[1]); return; }
                String given = stack.toString();
                player.method_31548().method_7394(stack);
                Out.print("host", "Gave " + given);
            }
            case "setblock" -> {
                class_2680 state = state(a[4]);
                if (state == null) return;
                level.method_8652(pos(a, 1), state, 3);
                Out.print("host", "Set " + pos(a, 1) + " to " + state);
            }
            case "tp" -> {
                player.method_5859(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                Out.print("host", "Player at " + player.method_19538());
            }
            case "dim" -> {
                class_3218 target = server.level(new class_2960(a[1]).toString());
                if (target == null) { Out.print("fail", "Unknown dimension: " + a[1]); return; }
                level.entities().remove(player);
                target.entities().add(player);
                player.setLevel(target);
                Out.print("host", "Player in " + a[1]);
            }
            case "biome" -> {
                level.setBiome(a[1]);
                Out.print("host", "Biome of " + level.method_27983().method_29177() + " is " + new class_2960(a[1]));
            }
            case "hit" -> {
                class_2338 pos = pos(a, 1);
                Out.print("host", "Hit " + level.method_8320(pos) + " at " + pos);
                AttackBlockCallback.EVENT.invoker().interact(player, level, class_1268.field_5808, pos, Direction.UP);
            }
            case "break" -> breakBlock(level, pos(a, 1));
            case "place" -> {
                class_2338 pos = pos(a, 1);
                class_2680 state = state(a[4]);
                if (state == null) return;
                level.method_8652(pos, state, 3);
                Out.print("host", "Placed " + state + " at " + pos);
                state.method_26204().method_9567(level, pos, state, player, player.method_6047());
            }
            case "use" -> {
                class_2338 pos = pos(a, 1);
                class_2680 state = level.method_8320(pos);
                Out.print("host", "Used " + state + " at " + pos);
                state.method_26204().method_9534(state, level, pos, player, class_1268.field_5808, hitResult(pos));
            }
            case "shoot" -> {
                class_2338 pos = pos(a, 1);
                class_1676 arrow = class_1299.ARROW.method_5883(level);
                arrow.setOwner(player);
                arrow.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5);
                level.method_8649(arrow);
                Out.print("host", "Arrow hits " + level.method_8320(pos) + " at " + pos);
                // The arrow is placed above the block and made to hit its top face at once, with
                // none of the flight over ticks that a vanilla arrow goes through.
                arrow.method_24920(hitResult(pos));
            }
            case "spawn" -> {
                class_2960 id = class_2960.method_12829(a[1]);
                class_1297 entity = id != null && class_7923.field_41177.method_10250(id)
                        ? class_7923.field_41177.method_10223(id).method_5883(level) : null;
                if (entity == null) { Out.print("fail", "Cannot spawn: " + a[1]); return; }
                entity.method_5814(Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
                level.method_8649(entity);
            }
            case "tick" -> {
                int n = a.length > 1 ? Integer.parseInt(a[1]) : 1;
                for (int i = 0; i < n; i++) server.tick();
                Out.print("host", "Game time " + level.method_8510());
            }
            case "look" -> {
                double dx = Double.parseDouble(a[1]) - player.method_23317();
                // The standing eye height of 1.62 is used even while the player sneaks, whereas
                // vanilla lowers the eye when sneaking.
                double dy = Double.parseDouble(a[2]) - (player.method_23318() + 1.62);
                double dz = Double.parseDouble(a[3]) - player.method_23321();
                float yaw = (float) Math.toDegrees(Math.atan2(-dx, dz));
                float pitch = (float) Math.toDegrees(-Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
                player.setRotation(yaw, pitch);
                Out.print("host", String.format(Locale.ROOT, "Player looks %s (yaw %.1f, pitch %.1f)",
                        player.method_5735().method_10151(), yaw, pitch));
            }
            case "entities" -> {
                Out.print("host", level.entities().size() + " entities in " + level.method_27983().method_29177());
                for (class_1297 e : level.entities()) Out.print("host", "  " + e.describe());
            }
            case "player" -> showPlayer();
            case "world" -> showWorld(level);
            case "menu" -> menu.command(rest);
            case "complete" -> {
                String partial = line.substring("complete".length()).replaceFirst("^ ", "");
                partial = partial.startsWith("/") ? partial.substring(1) : partial;
                var dispatcher = server.dispatcher();
                List<Suggestion> list = dispatcher.getCompletionSuggestions(dispatcher.parse(partial, player.method_5671())).join().getList();
                if (list.isEmpty()) Out.print("complete", "(none)");
                for (Suggestion s : list) Out.print("complete", s.getText());
            }
            case "quit" -> Out.print("host", "Bye");
            default -> Out.print("fail", "Unknown console verb: " + a[0]);
        }
    }

    private void breakBlock(class_1937 level, class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        if (state.method_26215()) { Out.print("fail", "No block at " + pos); return; }
        float progress = state.method_26204().method_9594(state, player, level, pos);
        Out.print("host", String.format(Locale.ROOT, "Destroy progress %.4f a tick%s", progress,
                progress > 0 ? " (" + (int) Math.ceil(1 / progress) + " ticks)" : " (never breaks)"));
        if (progress <= 0) return;
        // Any progress above zero breaks the block at once, without waiting the printed number of
        // ticks that vanilla survival mining would take.
        boolean broken = player.field_13974.method_14266(pos);
        Out.print("host", (broken ? "Broke " : "Did not break ") + state + " at " + pos);
    }

    private void showPlayer() {
        class_3222 p = player;
        Out.print("host", p.describe() + " in " + p.method_37908().method_27983().method_29177());
        Out.print("host", String.format(Locale.ROOT, "mode %s, op %d, health %.1f/%.1f, absorption %.1f, food %d, saturation %.1f, air %d",
                p.field_13974.method_14257().method_8381(), p.permissionLevel(), p.method_6032(), p.method_6063(), p.method_6067(),
                p.method_7344().method_7586(), p.method_7344().saturation(), p.method_5669()));
        Out.print("host", String.format(Locale.ROOT, "fire %d, frozen %d, invulnerable %s, flying %s, xp level %d (+%d), velocity %s, facing %s (yaw %.1f, pitch %.1f)",
                p.fireTicks(), p.frozenTicks(), p.invulnerable(), p.method_31549().field_7479, p.field_7520, p.experiencePoints(),
                p.motion(), p.method_5735().method_10151(), p.method_36454(), p.method_36455()));
        List<String> effects = new ArrayList<>();
        for (class_1293 e : p.effects().values())
            effects.add(class_7923.field_41174.method_10221(e.effect) + " " + e.amplifier + " (" + e.duration + ")");
        Out.print("host", "effects: " + (effects.isEmpty() ? "none" : String.join(", ", effects)));
        List<String> slots = new ArrayList<>();
        for (class_1304 s : class_1304.values()) if (!p.method_6118(s).method_7960()) slots.add(s.slotName + " " + p.method_6118(s));
        for (int i = 1; i < 36; i++) if (!p.method_31548().method_5438(i).method_7960()) slots.add(i + " " + p.method_31548().method_5438(i));
        Out.print("host", "inventory: " + (slots.isEmpty() ? "empty" : String.join(", ", slots)));
    }

    private void showWorld(class_1937 level) {
        class_2338 at = player.method_24515();
        Out.print("host", String.format(Locale.ROOT, "%s, biome %s, game time %d, day time %d, moon phase %d, %s, difficulty %s",
                level.method_27983().method_29177(), level.method_23753(at).key().method_29177(), level.method_8510(), level.method_8532(),
                level.method_30273(), level.method_8546() ? "thunder" : level.method_8419() ? "rain" : "clear",
                level.method_8407().method_5460()));
        Set<String> blocks = new TreeSet<>();
        level.blocks().forEach((pos, state) -> blocks.add(pos + " " + state));
        Out.print("host", blocks.size() + " blocks" + (blocks.isEmpty() ? "" : ": " + String.join(", ", blocks)));
    }

    private static class_2338 pos(String[] a, int from) {
        return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private static class_3965 hitResult(class_2338 pos) {
        return new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1.0, pos.method_10260() + 0.5), Direction.UP, pos, false);
    }

    private static class_2680 state(String id) {
        class_2960 rl = class_2960.method_12829(id);
        if (rl == null || !class_7923.field_41175.method_10250(rl)) { Out.print("fail", "Unknown block: " + id); return null; }
        return class_7923.field_41175.method_10223(rl).method_9564();
    }

    /** A stack of the item, an empty stack for air, or null for an unknown id. */
    private static class_1799 stack(String id, int count) {
        class_2960 rl = class_2960.method_12829(id);
        if (rl == null || !class_7923.field_41178.method_10250(rl)) return null;
        return rl.method_12832().equals("air") ? class_1799.field_8037 : new class_1799(class_7923.field_41178.method_10223(rl), count);
    }
}

/*
 * Builds the Cloth Config settings screen from the config object returned by
 * NoVanillaConfig.getData(). It loops over the global settings, item and block categories, speed
 * rules, gravity entries and trigger blocks, giving each editable value a save consumer that
 * writes straight back into that same object. NoVanillaConfig::save is registered as the saving
 * runnable to persist the result. Labels are chosen in Russian or English by ru() while the screen
 * is built. Only existing entries can be edited; nothing here adds or removes categories, rules,
 * gravity entries or triggers.
 */
package com.yourname.novanilla.client;

import com.yourname.novanilla.Lang;
import com.yourname.novanilla.NoVanillaConfig;

import java.util.Collections;
import java.util.Map;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;
import me.shedaniel.clothconfig2.impl.builders.SubCategoryBuilder;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2561;
import net.minecraft.class_437;

/**
 * GUI конфиг.
 */
@Environment(EnvType.CLIENT)
public class NoVanillaConfigScreen {

    /**
     * True only when the stored language is exactly "ru"; any other value, such as "RU" or "de",
     * gives English labels. It is read on every call, so a language saved from this screen shows
     * only when the screen is next built.
     */
    private static boolean ru() {
        return "ru".equals(NoVanillaConfig.getGlobalSettings().language);
    }

    /**
     * Has the shape of a ConfigScreenFactory, so Mod Menu can pass its own screen in as the parent
     * that Cloth Config returns to.
     */
    public static class_437 create(class_437 parent) {
        // The save consumers below only change the in-memory data; NoVanillaConfig::save, set as
        // the saving runnable, is what persists those changes when the user saves.
        ConfigBuilder builder = ConfigBuilder.create()
                .setParentScreen(parent)
                .setTitle(class_2561.method_43470(ru() ? "noVanilla — Настройки" : "noVanilla — Settings"))
                .setSavingRunnable(NoVanillaConfig::save);
        ConfigEntryBuilder entryBuilder = builder.entryBuilder();
        // Every lambda below captures this object or one of its children and mutates it in place,
        // so saving writes into whatever object getData returned when the screen was opened.
        NoVanillaConfig.ConfigData data = NoVanillaConfig.getData();

        // Глобальные
        ConfigCategory globalCat = builder.getOrCreateCategory(class_2561.method_43470(ru() ? "Глобальные" : "Global"));

        globalCat.addEntry(entryBuilder.startBooleanToggle(
                        class_2561.method_43470(ru() ? "Показывать сообщения" : "Show messages"),
                        data.globalSettings.showMessages)
                .setDefaultValue(true)
                .setSaveConsumer(val -> data.globalSettings.showMessages = val)
                .build());

        // Cloth Config rejects values outside 0 to 10 in this field, so the saved multiplier stays
        // in that range; reset restores 0.1.
        globalCat.addEntry(entryBuilder.startFloatField(
                        class_2561.method_43470(ru() ? "Множитель неправильного инструмента" : "Wrong tool multiplier"),
                        data.globalSettings.defaultWrongToolMultiplier)
                .setDefaultValue(0.1f).setMin(0f).setMax(10f)
                .setSaveConsumer(val -> data.globalSettings.defaultWrongToolMultiplier = val)
                .build());

        globalCat.addEntry(entryBuilder.startBooleanToggle(
                        class_2561.method_43470(ru() ? "Отключить дроп неправильным инструментом" : "Disable wrong tool drop"),
                        data.globalSettings.disableDropWrongTool)
                .setDefaultValue(false)
                .setSaveConsumer(val -> data.globalSettings.disableDropWrongTool = val)
                .build());

        // §c colors the label red as a warning; the tooltip tells users that only blocks with a
        // rule speed above 0 stay breakable.
        globalCat.addEntry(entryBuilder.startBooleanToggle(
                        class_2561.method_43470(ru() ? "§c⚠ Все блоки неразрушаемые" : "§c⚠ All blocks unbreakable"),
                        data.globalSettings.allBlocksUnbreakable)
                .setDefaultValue(false)
                .setTooltip(
                        class_2561.method_43470(ru() ? "Если включено — ВСЕ блоки нельзя сломать!\nЛомать можно только блоки, для которых\nесть правило со скоростью > 0" : "If enabled — ALL blocks are unbreakable!\nOnly blocks with a rule speed > 0 can be broken")
                )
                .setSaveConsumer(val -> data.globalSettings.allBlocksUnbreakable = val)
                .build());

        // The reset value is whatever Lang.get returns while the screen is built, not a fixed
        // string.
        globalCat.addEntry(entryBuilder.startStrField(
                        class_2561.method_43470(ru() ? "Сообщение неразрушаемости" : "Unbreakable message"),
                        data.globalSettings.allBlocksUnbreakableMessage)
                .setDefaultValue(Lang.get("msg.unbreakable"))
                .setSaveConsumer(val -> data.globalSettings.allBlocksUnbreakableMessage = val)
                .build());

        globalCat.addEntry(entryBuilder.startStrField(
                        class_2561.method_43470(ru() ? "Сообщение неправильного инструмента" : "Wrong tool message"),
                        data.globalSettings.wrongToolMessage)
                .setDefaultValue(Lang.get("msg.wrong.tool"))
                .setSaveConsumer(val -> data.globalSettings.wrongToolMessage = val)
                .build());

        // Free text rather than a choice: ru() treats only the exact string "ru" as Russian, so
        // any other entry, including a typo, falls back to English labels.
        globalCat.addEntry(entryBuilder.startStrField(
                        class_2561.method_43470(ru() ? "Язык (en/ru)" : "Language (en/ru)"),
                        data.globalSettings.language)
                .setDefaultValue("en")
                .setSaveConsumer(val -> data.globalSettings.language = val)
                .build());

        // Категории предметов
        ConfigCategory itemsCat = builder.getOrCreateCategory(class_2561.method_43470(ru() ? "Категории предметов" : "Item Categories"));
        // One subcategory per map entry; the map key is shown but cannot be edited, so renaming
        // here changes only the display name.
        for (Map.Entry<String, NoVanillaConfig.ItemCategory> entry : data.itemCategories.entrySet()) {
            String catId = entry.getKey();
            NoVanillaConfig.ItemCategory cat = entry.getValue();

            // The title joins name and key, so a category named Ores under key ores shows as "Ores
            // [ores]", using the values at build time.
            SubCategoryBuilder sub = entryBuilder.startSubCategory(class_2561.method_43470(cat.name + " [" + catId + "]"));

            // The reset value is the name at build time, so resetting undoes this session's edits
            // rather than restoring a fixed default.
            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Название" : "Name"), cat.name)
                    .setDefaultValue(cat.name).setSaveConsumer(val -> cat.name = val).build());

            // A null message is shown as an empty field, and if saved it is written back as an
            // empty string rather than null.
            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Сообщение" : "Message"),
                            cat.message != null ? cat.message : "")
                    .setDefaultValue("").setSaveConsumer(val -> cat.message = val).build());

            // The widget starts from cat.items itself; the reset value is an empty list.
            sub.add(entryBuilder.startStrList(class_2561.method_43470(ru() ? "Предметы" : "Items"), cat.items)
                    .setDefaultValue(Collections.emptyList())
                    .setSaveConsumer(val -> {
                        // Clearing and refilling keeps the category's own list object instead of
                        // replacing it with the list the widget returns, so cat.items must be
                        // non-null and mutable.
                        cat.items.clear();
                        cat.items.addAll(val);
                    }).build());

            itemsCat.addEntry(sub.build());
        }

        // Категории блоков
        ConfigCategory blocksCat = builder.getOrCreateCategory(class_2561.method_43470(ru() ? "Категории блоков" : "Block Categories"));
        for (Map.Entry<String, NoVanillaConfig.BlockCategory> entry : data.blockCategories.entrySet()) {
            String catId = entry.getKey();
            NoVanillaConfig.BlockCategory cat = entry.getValue();

            SubCategoryBuilder sub = entryBuilder.startSubCategory(class_2561.method_43470(cat.name + " [" + catId + "]"));

            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Название" : "Name"), cat.name)
                    .setDefaultValue(cat.name).setSaveConsumer(val -> cat.name = val).build());

            // Same in-place replacement as the item list: the block list object is kept and only
            // its contents change.
            sub.add(entryBuilder.startStrList(class_2561.method_43470(ru() ? "Блоки" : "Blocks"), cat.blocks)
                    .setDefaultValue(Collections.emptyList())
                    .setSaveConsumer(val -> {
                        cat.blocks.clear();
                        cat.blocks.addAll(val);
                    }).build());

            blocksCat.addEntry(sub.build());
        }

        // Правила скорости
        ConfigCategory rulesCat = builder.getOrCreateCategory(class_2561.method_43470(ru() ? "Правила скорости" : "Speed Rules"));
        // Rules are addressed by index, so their titles are 1-based positions: the first rule
        // shows as "Rule #1".
        for (int i = 0; i < data.speedRules.size(); i++) {
            NoVanillaConfig.SpeedRule rule = data.speedRules.get(i);

            SubCategoryBuilder sub = entryBuilder.startSubCategory(class_2561.method_43470((ru() ? "Правило #" : "Rule #") + (i + 1)));

            // The tooltip gives the format, a plain item ID or a category key prefixed with #; the
            // field itself does not check it.
            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Предмет/Категория" : "Item/Category"), rule.itemOrCategory)
                    .setDefaultValue("").setTooltip(class_2561.method_43470(ru() ? "ID предмета или #категория" : "Item ID or #category"))
                    .setSaveConsumer(val -> rule.itemOrCategory = val).build());

            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Блок/Категория" : "Block/Category"), rule.blockOrCategory)
                    .setDefaultValue("").setTooltip(class_2561.method_43470(ru() ? "ID блока или #категория" : "Block ID or #category"))
                    .setSaveConsumer(val -> rule.blockOrCategory = val).build());

            // Allowed range is 0 to 100; per the tooltip 0 makes the block unbreakable for this
            // rule and any positive value allows breaking.
            sub.add(entryBuilder.startFloatField(class_2561.method_43470(ru() ? "Множитель скорости" : "Speed multiplier"), rule.speedMultiplier)
                    .setDefaultValue(1.0f).setMin(0f).setMax(100f)
                    .setTooltip(class_2561.method_43470(ru() ? "0 = нельзя сломать, >0 = можно" : "0 = unbreakable, >0 = breakable"))
                    .setSaveConsumer(val -> rule.speedMultiplier = val).build());

            sub.add(entryBuilder.startBooleanToggle(class_2561.method_43470(ru() ? "Отключить дроп" : "Disable drop"), rule.disableDrop)
                    .setDefaultValue(false).setSaveConsumer(val -> rule.disableDrop = val).build());

            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Сообщение" : "Message"),
                            rule.message != null ? rule.message : "")
                    .setDefaultValue("").setSaveConsumer(val -> rule.message = val).build());

            // The drop section appears only for rules that already have drops, so a rule with a
            // null or empty list shows none and drops cannot be added here.
            if (rule.customDrops != null && !rule.customDrops.isEmpty()) {
                // §b colors the heading aqua, and the number is the list size at build time, e.g.
                // "Custom drops (3)".
                SubCategoryBuilder dropSub = entryBuilder.startSubCategory(class_2561.method_43470("§b" + (ru() ? "Кастомный дроп" : "Custom drops") + " (" + rule.customDrops.size() + ")"));

                for (int j = 0; j < rule.customDrops.size(); j++) {
                    NoVanillaConfig.CustomDrop drop = rule.customDrops.get(j);

                    // The title shows the 1-based position and item ID, e.g. the second drop of
                    // minecraft:diamond reads "Drop #2: minecraft:diamond".
                    SubCategoryBuilder dropEntry = entryBuilder.startSubCategory(class_2561.method_43470((ru() ? "Дроп #" : "Drop #") + (j + 1) + ": " + drop.itemId));

                    dropEntry.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Предмет" : "Item"), drop.itemId)
                            .setDefaultValue("").setSaveConsumer(val -> drop.itemId = val).build());

                    // Counts outside 1 to 64 are rejected by the field, so zero or negative counts
                    // cannot be saved.
                    dropEntry.add(entryBuilder.startIntField(class_2561.method_43470(ru() ? "Количество" : "Count"), drop.count)
                            .setDefaultValue(1).setMin(1).setMax(64)
                            .setSaveConsumer(val -> drop.count = val).build());

                    // Chance is a probability from 0 to 1, so 0.25 means a 25% chance, as the
                    // tooltip's examples show.
                    dropEntry.add(entryBuilder.startFloatField(class_2561.method_43470(ru() ? "Шанс (0.0 - 1.0)" : "Chance (0.0 - 1.0)"), drop.chance)
                            .setDefaultValue(1.0f).setMin(0f).setMax(1f)
                            .setTooltip(class_2561.method_43470("1.0 = 100%, 0.5 = 50%, 0.1 = 10%"))
                            .setSaveConsumer(val -> drop.chance = val).build());

                    dropSub.add(dropEntry.build());
                }

                sub.add(dropSub.build());
            }

            rulesCat.addEntry(sub.build());
        }

        // Гравитация
        ConfigCategory gravityCat = builder.getOrCreateCategory(class_2561.method_43470(ru() ? "Гравитация" : "Gravity"));
        // Keyed by block ID; the key is only the subcategory title and cannot be changed here.
        for (Map.Entry<String, NoVanillaConfig.GravitySettings> entry : data.gravityBlocks.entrySet()) {
            String blockId = entry.getKey();
            NoVanillaConfig.GravitySettings gs = entry.getValue();

            SubCategoryBuilder sub = entryBuilder.startSubCategory(class_2561.method_43470(blockId));

            sub.add(entryBuilder.startBooleanToggle(class_2561.method_43470(ru() ? "Всегда падает" : "Always falls"), gs.alwaysFall)
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_43470(ru() ? "Блок всегда ведёт себя как песок" : "Block always behaves like sand"))
                    .setSaveConsumer(val -> gs.alwaysFall = val).build());

            sub.add(entryBuilder.startBooleanToggle(class_2561.method_43470(ru() ? "Падает при ударе" : "Falls on hit"), gs.fallOnHit)
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_43470(ru() ? "Блок падает когда игрок бьёт по нему" : "Block falls when player hits it"))
                    .setSaveConsumer(val -> gs.fallOnHit = val).build());

            sub.add(entryBuilder.startBooleanToggle(class_2561.method_43470(ru() ? "Падает при наступании" : "Falls on step"), gs.fallOnStepOn)
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_43470(ru() ? "Блок падает когда наступают на него" : "Block falls when stepped on"))
                    .setSaveConsumer(val -> gs.fallOnStepOn = val).build());

            gravityCat.addEntry(sub.build());
        }

        // Триггеры
        ConfigCategory triggerCat = builder.getOrCreateCategory(class_2561.method_43470(ru() ? "Триггеры" : "Triggers"));
        // Each iteration's tb is a separate effectively final variable, so every save consumer
        // writes into its own trigger.
        for (int i = 0; i < data.triggerBlocks.size(); i++) {
            NoVanillaConfig.TriggerBlock tb = data.triggerBlocks.get(i);

            // The mark reflects enabled at build time, green ✔ (§a) when on and red ✖ (§c) when
            // off; toggling below changes it only after the screen is rebuilt.
            SubCategoryBuilder sub = entryBuilder.startSubCategory(class_2561.method_43470((tb.enabled ? "§a✔ " : "§c✖ ") + tb.triggerId));

            sub.add(entryBuilder.startStrField(class_2561.method_43470("ID"), tb.triggerId)
                    .setDefaultValue("").setSaveConsumer(val -> tb.triggerId = val).build());

            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Блок/Категория" : "Block/Category"), tb.blockOrCategory)
                    .setDefaultValue("").setSaveConsumer(val -> tb.blockOrCategory = val).build());

            // Free text with on_hit as reset value; the tooltip lists the supported types, but
            // nothing here rejects other strings.
            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Тип триггера" : "Trigger type"), tb.triggerType)
                    .setDefaultValue("on_hit")
                    .setTooltip(class_2561.method_43470("on_hit, on_step_on, on_break, on_place, on_projectile_hit, on_use"))
                    .setSaveConsumer(val -> tb.triggerType = val).build());

            sub.add(entryBuilder.startBooleanToggle(class_2561.method_43470(ru() ? "Включён" : "Enabled"), tb.enabled)
                    .setDefaultValue(true).setSaveConsumer(val -> tb.enabled = val).build());

            // A null item filter is shown as empty; per the tooltip an empty value matches any
            // item.
            sub.add(entryBuilder.startStrField(class_2561.method_43470(ru() ? "Предмет/Категория" : "Item/Category"),
                            tb.itemOrCategory != null ? tb.itemOrCategory : "")
                    .setDefaultValue("")
                    .setTooltip(class_2561.method_43470(ru() ? "Пусто = любой предмет" : "Empty = any item"))
                    .setSaveConsumer(val -> tb.itemOrCategory = val).build());

            // Cooldown is in ticks, 20 per second, so the 72000 maximum is 3600 seconds, one hour.
            sub.add(entryBuilder.startIntField(class_2561.method_43470(ru() ? "Кулдаун (тики)" : "Cooldown (ticks)"), tb.cooldown)
                    .setDefaultValue(0).setMin(0).setMax(72000)
                    .setTooltip(class_2561.method_43470(ru() ? "0 = без кулдауна, 20 = 1 секунда" : "0 = no cooldown, 20 = 1 second"))
                    .setSaveConsumer(val -> tb.cooldown = val).build());

            sub.add(entryBuilder.startBooleanToggle(class_2561.method_43470(ru() ? "Мобы активируют" : "Mobs activate"), tb.mobsCanActivate)
                    .setDefaultValue(false)
                    .setTooltip(class_2561.method_43470(ru() ? "Если включено — мобы тоже могут активировать этот триггер" : "If enabled — mobs can also activate this trigger"))
                    .setSaveConsumer(val -> tb.mobsCanActivate = val).build());

            triggerCat.addEntry(sub.build());
        }

        // Builds the finished screen; nothing is written to the data until the user saves it.
        return builder.build();
    }
}

/*
 * Returns user-facing chat text for a lookup key, choosing the Russian or English wording by the
 * language in the global settings of NoVanillaConfig. The language is read again on every call, so
 * a change to the setting shows up on the next lookup with nothing cached here. Keys are matched
 * exactly and case-sensitively, and a key with no case comes back unchanged. Many values are
 * fragments that end in a space, a colon or a colour code, ready for a name, number or state to be
 * appended.
 */
package com.yourname.novanilla;

/**
 * Holds no state; the only member is the static lookup, so callers need no instance.
 */
public class Lang {
    /**
     * Accepts any string key; a key with no matching case is returned as is, e.g. get("foo.bar")
     * yields "foo.bar".
     */
    public static String get(String key) {
        // Calling equals on the literal means a null language gives false instead of throwing, and
        // only the exact lowercase value "ru" picks Russian, so "RU", "en" or null all fall back
        // to English.
        boolean ru = "ru".equals(NoVanillaConfig.getGlobalSettings().language);
        // A switch expression gives each case arm one value; every arm here is a ternary on the
        // flag, so each key maps to exactly one Russian and one English text.
        return switch (key) {
            // Messages
            case "config.reloaded" -> ru ? "§a[noVanilla] Конфиг перезагружен!" : "§a[noVanilla] Config reloaded!";
            // A § followed by a character is a Minecraft formatting code: §a green, §c red, §e
            // yellow, §7 gray, §f white, recolouring the text after it.
            case "config.saved" -> ru ? "§a[noVanilla] Конфиг сохранён!" : "§a[noVanilla] Config saved!";
            case "only.players" -> ru ? "§cТолько для игроков!" : "§cPlayers only!";
            case "already.exists" -> ru ? "§cУже существует!" : "§cAlready exists!";
            case "not.found" -> ru ? "§cНе найдена!" : "§cNot found!";
            case "invalid.number" -> ru ? "§cНомер!" : "§cInvalid number!";
            case "item.not.exists" -> ru ? "§cПредмет не существует!" : "§cItem does not exist!";
            case "item.already.in.cat" -> ru ? "§cУже в категории!" : "§cAlready in category!";
            case "item.not.in.cat" -> ru ? "§cНе найден в категории!" : "§cNot found in category!";
            // The trailing §f switches to white, so a value appended after this prefix is shown in
            // white while the label stays yellow.
            case "item.in.hand" -> ru ? "§e[noVanilla] Предмет в руке: §f" : "§e[noVanilla] Item in hand: §f";

            // Categories
            case "block.not.exists" -> ru ? "§cБлок не существует!" : "§cBlock does not exist!";
            // Error texts in this group start with §c and carry no [noVanilla] tag, unlike the
            // success texts.
            case "not.item.or.cat" -> ru ? "§cНе предмет и не категория!" : "§cNot an item or category!";
            case "not.block.or.cat" -> ru ? "§cНе блок и не категория!" : "§cNot a block or category!";
            // Ends in ": §f", so a category name appended directly reads e.g. "Item category
            // created: " followed by the name in white.
            case "cat.created.item" -> ru ? "§a[noVanilla] Создана категория предметов: §f" : "§a[noVanilla] Item category created: §f";
            case "cat.created.block" -> ru ? "§a[noVanilla] Создана категория блоков: §f" : "§a[noVanilla] Block category created: §f";
            case "cat.renamed" -> ru ? "§a[noVanilla] Переименована: §f" : "§a[noVanilla] Renamed: §f";
            case "cat.deleted" -> ru ? "§a[noVanilla] Удалена: §f" : "§a[noVanilla] Deleted: §f";
            case "cat.added" -> ru ? "§a[noVanilla] Добавлен §f" : "§a[noVanilla] Added §f";
            case "cat.removed" -> ru ? "§a[noVanilla] Убран §f" : "§a[noVanilla] Removed §f";
            case "cat.message.set" -> ru ? "§a[noVanilla] Сообщение: §f" : "§a[noVanilla] Message: §f";
            case "cat.no.cats" -> ru ? "§7Нет категорий" : "§7No categories";
            case "cat.list.items" -> ru ? "§e[noVanilla] Категории предметов:" : "§e[noVanilla] Item categories:";
            case "cat.list.blocks" -> ru ? "§e[noVanilla] Категории блоков:" : "§e[noVanilla] Block categories:";

            // Rules
            case "rule.added" -> ru ? "§a[noVanilla] Добавлено" : "§a[noVanilla] Added";
            case "rule.updated" -> ru ? "§e[noVanilla] Обновлено" : "§e[noVanilla] Updated";
            case "rule.removed" -> ru ? "§a[noVanilla] Удалено: §f" : "§a[noVanilla] Removed: §f";
            case "rule.no.rules" -> ru ? "§7Нет правил" : "§7No rules";
            case "rule.list" -> ru ? "§e[noVanilla] Правила:" : "§e[noVanilla] Rules:";
            case "rule.message.set" -> ru ? "§a[noVanilla] Сообщение установлено" : "§a[noVanilla] Message set";

            // Drops
            case "drop.added" -> ru ? "§a[noVanilla] Дроп добавлен: §f" : "§a[noVanilla] Drop added: §f";
            case "drop.removed" -> ru ? "§a[noVanilla] Дроп удалён" : "§a[noVanilla] Drop removed";
            case "drop.cleared" -> ru ? "§a[noVanilla] Дроп очищен" : "§a[noVanilla] Drops cleared";
            case "drop.no.custom" -> ru ? "§7Нет кастомного дропа" : "§7No custom drops";
            case "drop.not.found" -> ru ? "§cДроп не найден!" : "§cDrop not found!";
            case "drop.rule.not.found" -> ru ? "§cПравило не найдено!" : "§cRule not found!";

            // Replace
            case "replace.set" -> ru ? "§a[noVanilla] Замена: §d→ " : "§a[noVanilla] Replace: §d→ ";
            case "replace.removed" -> ru ? "§a[noVanilla] Замена убрана" : "§a[noVanilla] Replace removed";
            // The four trigger names listed here match the on_break, on_wrong_tool, on_hit and
            // on_step_on wording under the d. keys below.
            case "replace.bad.trigger" -> ru ? "§cТриггер: on_break/on_wrong_tool/on_hit/on_step_on" : "§cTrigger: on_break/on_wrong_tool/on_hit/on_step_on";

            // Conditions
            case "condition.set" -> ru ? "§a[noVanilla] Условие #" : "§a[noVanilla] Condition #";
            case "condition.cleared" -> ru ? "§a[noVanilla] Условия очищены для #" : "§a[noVanilla] Conditions cleared for #";
            // Carries no colour code, so it takes whatever colour the text before it set.
            case "condition.none" -> ru ? "нет условий" : "no conditions";
            case "condition.show" -> ru ? "§e[noVanilla] Условия #" : "§e[noVanilla] Conditions #";

            // Gravity
            case "gravity.set" -> ru ? "§a[noVanilla] Гравитация §f" : "§a[noVanilla] Gravity §f";
            case "gravity.removed" -> ru ? "§a[noVanilla] Гравитация убрана: §f" : "§a[noVanilla] Gravity removed: §f";
            case "gravity.no.settings" -> ru ? "§cНет настроек!" : "§cNo settings!";
            case "gravity.no.blocks" -> ru ? "§7Нет блоков с гравитацией" : "§7No blocks with gravity";
            case "gravity.list" -> ru ? "§e[noVanilla] Гравитация:" : "§e[noVanilla] Gravity:";
            // These three bare words have no colour codes or tag and serve as short labels for the
            // gravity modes.
            case "always" -> ru ? "всегда" : "always";
            case "hit" -> ru ? "удар" : "hit";
            case "step" -> ru ? "наступ" : "step";

            // Triggers
            case "trigger.created" -> ru ? "§a[noVanilla] Триггер создан: §f" : "§a[noVanilla] Trigger created: §f";
            case "trigger.removed" -> ru ? "§a[noVanilla] Триггер удалён: §f" : "§a[noVanilla] Trigger removed: §f";
            case "trigger.not.found" -> ru ? "§cТриггер не найден!" : "§cTrigger not found!";
            case "trigger.exists" -> ru ? "§cТриггер с таким ID уже существует!" : "§cTrigger with this ID already exists!";
            case "trigger.no.triggers" -> ru ? "§7Нет триггеров" : "§7No triggers";
            case "trigger.list" -> ru ? "§e[noVanilla] Триггеры:" : "§e[noVanilla] Triggers:";
            // The trailing space separates the prefix from the value appended after it, e.g.
            // "Cooldown " plus a trigger name.
            case "trigger.cooldown" -> ru ? "§a[noVanilla] Кулдаун " : "§a[noVanilla] Cooldown ";
            case "trigger.mobs" -> ru ? "§a[noVanilla] Мобы для " : "§a[noVanilla] Mobs for ";
            // Starts with a space and has no tag, so it is a middle fragment joined after other
            // text, e.g. a trigger name, then the required item in white.
            case "trigger.item" -> ru ? " требует: §f" : " requires: §f";
            case "trigger.cond.cleared" -> ru ? "§a[noVanilla] Условия очищены для " : "§a[noVanilla] Conditions cleared for ";

            // Settings
            case "settings.messages" -> ru ? "§a[noVanilla] Сообщения: " : "§a[noVanilla] Messages: ";
            case "settings.wrongtool" -> ru ? "§a[noVanilla] Wrongtool: §f" : "§a[noVanilla] Wrong tool: §f";
            case "settings.wrongtool.drop" -> ru ? "§a[noVanilla] Wrongtool drop: " : "§a[noVanilla] Wrong tool drop: ";
            case "settings.unbreakable" -> ru ? "§a[noVanilla] Все неразрушаемые: " : "§a[noVanilla] All unbreakable: ";
            case "settings.language" -> ru ? "§a[noVanilla] Язык: §f" : "§a[noVanilla] Language: §f";

            // Debug
            case "debug.on" -> ru ? "§a[noVanilla] §6Debug §aВКЛЮЧЁН\n§7Блоки не ломаются в этом режиме" : "§a[noVanilla] §6Debug §aENABLED\n§7Blocks won't break in this mode";
            case "debug.off" -> ru ? "§a[noVanilla] §6Debug §cВЫКЛЮЧЕН" : "§a[noVanilla] §6Debug §cDISABLED";
            // The d. labels carry no colour codes, so the surrounding text decides how they are
            // coloured.
            case "d.block" -> ru ? "Блок" : "Block";
            case "d.item" -> ru ? "Предмет" : "Item";
            case "d.pos" -> ru ? "Позиция" : "Position";
            case "d.dim" -> ru ? "Измерение" : "Dimension";
            case "d.biome" -> ru ? "Биом" : "Biome";
            case "d.can.break" -> ru ? "Можно сломать" : "Can break";
            case "d.yes" -> ru ? "ДА" : "YES";
            case "d.no" -> ru ? "НЕТ" : "NO";
            case "d.rule" -> ru ? "Правило" : "Rule";
            case "d.speed" -> ru ? "Скорость" : "Speed";
            case "d.conditions" -> ru ? "Условия" : "Conditions";
            case "d.no.rule" -> ru ? "нет для этого инструмента/условий" : "none for this tool/conditions";
            case "d.no.rules" -> ru ? "нет правил" : "no rules";
            case "d.vanilla" -> ru ? "ванильное поведение" : "vanilla behavior";
            case "d.drop" -> ru ? "Дроп" : "Drop";
            case "d.drop.off" -> ru ? "отключён" : "disabled";
            case "d.drop.custom" -> ru ? "кастомный" : "custom";
            case "d.drop.vanilla" -> ru ? "ванильный" : "vanilla";
            case "d.replace" -> ru ? "Замена" : "Replace";
            case "d.on_break" -> ru ? "при ломании" : "on break";
            case "d.on_wrong_tool" -> ru ? "при неправ. инструменте" : "on wrong tool";
            case "d.on_hit" -> ru ? "при ударе" : "on hit";
            case "d.on_step_on" -> ru ? "при наступании" : "on step";
            case "d.gravity" -> ru ? "Гравитация" : "Gravity";
            // The leading symbols tell the three gravity modes apart at a glance; Minecraft chat
            // may not show them unless its font has those characters.
            case "d.gravity.always" -> ru ? "⬇ всегда" : "⬇ always";
            case "d.gravity.hit" -> ru ? "👊 при ударе" : "👊 on hit";
            case "d.gravity.step" -> ru ? "🦶 при наступании" : "🦶 on step";
            case "d.triggers" -> ru ? "Триггеры" : "Triggers";
            case "d.global" -> ru ? "Глобально" : "Global";
            case "d.unbreakable" -> ru ? "неразрушаемые" : "unbreakable";
            case "d.normal" -> ru ? "обычный" : "normal";

            // Info
            case "info.title" -> ru ? "§e[noVanilla] Загружено:" : "§e[noVanilla] Loaded:";
            // The two leading spaces indent these counts under the "Loaded:" title from
            // info.title.
            case "info.item.cats" -> ru ? "  Категорий предметов: §f" : "  Item categories: §f";
            case "info.block.cats" -> ru ? "  Категорий блоков: §f" : "  Block categories: §f";
            case "info.rules" -> ru ? "  Правил: §f" : "  Rules: §f";
            case "info.gravity" -> ru ? "  Блоков с гравитацией: §f" : "  Gravity blocks: §f";
            case "info.triggers" -> ru ? "  Триггеров: §f" : "  Triggers: §f";
            // Ends in ": " without a colour code, so an appended on/off key brings its own green
            // or red.
            case "info.unbreakable" -> ru ? "  Все неразрушаемые: " : "  All unbreakable: ";

            // Messages
            case "msg.unbreakable" -> ru ? "§cЭтот блок нельзя сломать!" : "§cThis block cannot be broken!";
            case "msg.wrong.tool" -> ru ? "§cНеправильный инструмент!" : "§cWrong tool!";

            // Common
            case "on" -> ru ? "§aвкл" : "§aon";
            case "off" -> ru ? "§cоткл" : "§coff";
            case "ON" -> ru ? "§aВКЛ" : "§aON";
            case "OFF" -> ru ? "§cВЫКЛ" : "§cOFF";
            case "any" -> ru ? "любой" : "any";
            case "none" -> ru ? "нет" : "none";
            // A bare unit word with no colour, to follow a number, e.g. a number followed by
            // "ticks".
            case "ticks" -> ru ? "тиков" : "ticks";
            // Unknown keys return the key itself rather than null, so a missing entry shows its
            // raw key name in chat and never throws.
            default -> key;
        };
    }
}

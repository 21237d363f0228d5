// Stand-in host (Mod Menu's part): the console's `menu` verb, which opens, lists, edits and saves a mod's config screen.
package host;

import java.util.List;
import java.util.function.Supplier;

import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.gui.ConfigScreen;
import me.shedaniel.clothconfig2.gui.entries.ConfigListEntry;
import me.shedaniel.clothconfig2.gui.entries.SubCategoryEntry;
import me.shedaniel.clothconfig2.gui.entries.ValueEntry;
import net.minecraft.class_437;

/** `menu` lists a freshly opened screen, `menu set <n> <value>` edits entry n, `menu save` saves. */
public class Menu {
    private final Supplier<class_437> opener;
    private ConfigScreen screen;

    public Menu(Supplier<class_437> opener) {
        this.opener = opener;
    }

    /** args is what follows the word `menu`. */
    public void command(String args) {
        String a = args == null ? "" : args.stripLeading();
        int space = a.indexOf(' ');
        String verb = space < 0 ? a : a.substring(0, space);
        String rest = space < 0 ? "" : a.substring(space + 1);
        switch (verb) {
            case "" -> {
                if (open()) {
                    list();
                }
            }
            case "set" -> set(rest);
            case "save" -> save();
            default -> Out.print("fail", "Unknown menu command: " + verb + " (use: menu, menu set <n> <value>, menu save)");
        }
    }

    /** Builds a new screen through the opener; false, with a [fail] line, when it gives no config screen. */
    private boolean open() {
        class_437 opened = opener.get();
        if (opened instanceof ConfigScreen config) {
            screen = config;
            return true;
        }
        Out.print("fail", opened == null ? "No config screen" : "Not a config screen: " + opened.method_25440().getString());
        return false;
    }

    private void list() {
        Out.print("menu", screen.method_25440().getString());
        int[] counter = {0};
        for (ConfigCategory category : screen.getCategories()) {
            Out.print("menu", "== " + category.getTitle().getString() + " ==");
            listEntries(category.getEntries(), "  ", counter);
        }
    }

    private void listEntries(List<ConfigListEntry> entries, String indent, int[] counter) {
        for (ConfigListEntry entry : entries) {
            if (entry instanceof SubCategoryEntry sub) {
                Out.print("menu", indent + "> " + sub.getLabel().getString());
                listEntries(sub.getChildren(), indent + "  ", counter);
            } else if (entry instanceof ValueEntry<?> value) {
                counter[0]++;
                Out.print("menu", indent + line(counter[0], value));
            }
        }
    }

    private static String line(int n, ValueEntry<?> entry) {
        return n + ". " + entry.getLabel().getString() + ": " + entry.formatValue();
    }

    private void set(String rest) {
        int space = rest.indexOf(' ');
        String number = space < 0 ? rest : rest.substring(0, space);
        String text = space < 0 ? "" : rest.substring(space + 1);
        if (number.isEmpty()) {
            Out.print("fail", "Usage: menu set <n> <value>");
            return;
        }
        int n;
        try {
            n = Integer.parseInt(number);
        } catch (NumberFormatException e) {
            Out.print("fail", "Not an entry number: " + number);
            return;
        }
        if (screen == null && !open()) {
            return;
        }
        List<ValueEntry<?>> entries = screen.valueEntries();
        if (n < 1 || n > entries.size()) {
            Out.print("fail", "No entry " + n + " (entries are 1.." + entries.size() + ")");
            return;
        }
        ValueEntry<?> entry = entries.get(n - 1);
        try {
            entry.setFromText(text);
        } catch (IllegalArgumentException e) {
            Out.print("fail", e.getMessage());
            return;
        }
        Out.print("menu", line(n, entry));
    }

    private void save() {
        if (screen == null && !open()) {
            return;
        }
        screen.save();
        Out.print("menu", "Saved");
    }
}

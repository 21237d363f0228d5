// Stand-in for Minecraft 1.20.1's server player (intermediary name class_3222): chat, packets, game mode, permission.
package net.minecraft;

import host.Out;

public class class_3222 extends class_1657 {
    public final Connection field_13987 = new Connection();
    public final class_3225 field_13974 = new class_3225(this);
    public int field_13967;
    private final String name;
    private int permissionLevel = 4;

    public class_3222(class_1937 level, String name) {
        super(class_1299.PLAYER, level);
        this.name = name;
    }

    @Override public class_2561 method_5477() { return class_2561.method_43470(name); }

    public int permissionLevel() { return permissionLevel; }
    public void setPermissionLevel(int level) { this.permissionLevel = level; }

    @Override public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; }
    @Override public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    public boolean method_7336(class_1934 mode) {
        if (field_13974.method_14257() == mode) return false;
        field_13974.setGameMode(mode);
        // As vanilla's ability update: spectators fly, survival and adventure players stop flying.
        if (mode == class_1934.field_9219) method_31549().field_7479 = true;
        else if (mode != class_1934.field_9220) method_31549().field_7479 = false;
        return true;
    }

    public void method_43496(class_2561 message) { Out.print("chat", message.getString()); }

    @Override public class_2168 method_5671() { return new class_2168(this, permissionLevel); }

    /** Creative and spectator players take no damage. */
    @Override
    public boolean method_5643(DamageSource source, float amount) {
        return !method_7337() && !method_7325() && super.method_5643(source, amount);
    }

    /** A dead player stays in the world with zero health. */
    @Override protected void die() { Out.print("chat", name + " died"); }

    @Override public String describe() { return name + super.describe().substring(super.describe().indexOf(" at")); }
}

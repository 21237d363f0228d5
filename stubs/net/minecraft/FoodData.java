// Stand-in for Minecraft 1.20.1's food data (a type the mod never names).
package net.minecraft;

public class FoodData {
    private int food = 20;
    private float saturation = 5f;

    public int method_7586() { return food; }
    public void method_7580(int food) { this.food = food; }
    public float saturation() { return saturation; }
    public void method_7581(float saturation) { this.saturation = saturation; }
}

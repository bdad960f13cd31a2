// Stand-in for Minecraft's EquipmentSlot (class_1304; host, not served): main hand and the four armor slots.
package net.minecraft;

public enum class_1304 {
    field_6173(false), // main hand
    field_6166(true),  // feet
    field_6172(true),  // legs
    field_6174(true),  // chest
    field_6169(true);  // head

    private final boolean armor;

    class_1304(boolean armor) {
        this.armor = armor;
    }

    public boolean method_46643() {
        return armor;
    }
}

// Stand-in for Minecraft's ExperienceOrbEntity (class_1303; host, not served): only what jalvedor calls.
package net.minecraft;

public class class_1303 extends class_1297 {
    public final int amount;

    public class_1303(class_1937 world, double x, double y, double z, int amount) {
        super(new class_1299(class_2960.method_60655("minecraft", "experience_orb")), world, x, y, z);
        this.amount = amount;
    }

    /** Spawns one orb holding amount experience at pos. */
    public static void method_31493(class_3218 world, class_243 pos, int amount) {
        world.entities.add(new class_1303(world, pos.field_1352, pos.field_1351, pos.field_1350, amount));
    }
}

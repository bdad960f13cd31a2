// Stand-in for Minecraft's Entity (class_1297; host, not served): only what jalvedor calls, over plain state.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final UUID uuid = UUID.randomUUID();
    private final class_1299 type;
    public class_1937 world;
    public double x, y, z;
    public boolean onGround, sprinting, sneaking, touchingWater, inLava;
    public class_1297 vehicle;
    /** Ticks left of the hurt cooldown; damage while it is above 10 deals only its excess over the last hit. */
    public int field_6008;

    public class_1297(class_1299 type, class_1937 world, double x, double y, double z) {
        this.type = type;
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID method_5667() {
        return uuid;
    }

    public class_1299 method_5864() {
        return type;
    }

    public class_1937 method_73183() {
        return world;
    }

    public class_243 method_73189() {
        return new class_243(x, y, z);
    }

    public class_2338 method_24515() {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_8109 method_48923() {
        return world.method_48963();
    }

    public boolean method_24828() {
        return onGround;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5715() {
        return sneaking;
    }

    public boolean method_5765() {
        return vehicle != null;
    }

    public boolean method_5799() {
        return touchingWater;
    }

    public boolean method_5771() {
        return inLava;
    }
}

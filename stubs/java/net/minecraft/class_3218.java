// Stand-in for Minecraft's ServerWorld (class_3218; host, not served): only what jalvedor calls.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3218 extends class_1937 {
    /** One entry per spawnParticles call. */
    public final List<class_2394> particles = new ArrayList<>();

    public class_3218(class_5321<class_1937> key) {
        super(key, false);
    }

    /** null when no entity in this world has that id. */
    public class_1297 method_66347(UUID uuid) {
        for (class_1297 e : entities) {
            if (e.method_5667().equals(uuid)) return e;
        }
        return null;
    }

    public void method_65096(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        particles.add(particle);
    }
}

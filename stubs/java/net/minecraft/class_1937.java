// Stand-in for Minecraft's World (class_1937; host, not served): block states by position (air elsewhere), entities, time, light.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class class_1937 {
    private final class_5321<class_1937> key;
    private final boolean client;
    private final Map<class_2338, class_2680> blocks = new HashMap<>();
    private final class_8109 damageSources = new class_8109();
    public final List<class_1297> entities = new ArrayList<>();
    public long time;
    public int blockLight, skyLight, ambientDarkness;

    public class_1937(class_5321<class_1937> key, boolean client) {
        this.key = key;
        this.client = client;
    }

    public boolean method_8608() {
        return client;
    }

    public class_5321<class_1937> method_27983() {
        return key;
    }

    public long method_75260() {
        return time;
    }

    public class_8109 method_48963() {
        return damageSources;
    }

    public class_2680 method_8320(class_2338 pos) {
        return blocks.getOrDefault(pos, class_2246.field_10124.method_9564());
    }

    /** Returns whether the block at pos changed. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        // flags is ignored; Minecraft uses it to choose neighbour updates and client syncing.
        class_2680 old = state.method_26215() ? blocks.remove(pos) : blocks.put(pos.method_10062(), state);
        return !state.equals(old == null ? class_2246.field_10124.method_9564() : old);
    }

    public boolean method_8650(class_2338 pos, boolean move) {
        return method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }

    public int method_8314(class_1944 type, class_2338 pos) {
        // pos is ignored here, unlike Minecraft, which reads light stored there.
        return type == class_1944.field_9284 ? skyLight : blockLight;
    }

    public int method_8594() {
        return ambientDarkness;
    }

    public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        List<T> found = new ArrayList<>();
        for (class_1297 e : entities) {
            // Tests the entity's position, not its bounding box as Minecraft does.
            if (type.isInstance(e) && box.contains(e.x, e.y, e.z) && predicate.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }
}

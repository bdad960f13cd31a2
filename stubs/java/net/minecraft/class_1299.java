// Stand-in for Minecraft's EntityType (class_1299; host, not served): only what jalvedor calls.
package net.minecraft;

public record class_1299(class_2960 id) {
    public boolean method_20210(class_6862 tag) {
        return tag.values().contains(id.toString());
    }
}

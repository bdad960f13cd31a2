// Stand-in for Minecraft's RegistryKey (class_5321; host, not served): only what jalvedor calls.
package net.minecraft;

/** A key names a value in a registry: registry id plus value id. */
public record class_5321<T>(class_2960 registry, class_2960 value) {
    public static <T> class_5321<T> method_29179(class_5321<?> registry, class_2960 value) {
        return new class_5321<>(registry.value(), value);
    }

    @Override
    public String toString() {
        return value.toString();
    }
}

// Stand-in for Minecraft's Registry (host, not served): only the type that registry keys name.
package net.minecraft.core;

public interface Registry<T> {
}

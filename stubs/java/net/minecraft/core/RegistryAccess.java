// Stand-in for Minecraft's RegistryAccess (host, not served): the handle a recipe result is asked with.
package net.minecraft.core;

public interface RegistryAccess {
    RegistryAccess EMPTY = new RegistryAccess() {
    };
}

// Stand-in for Forge's IForgeRegistry (host, not served): only what jalvedor and the loader call.
package net.minecraftforge.registries;

import java.util.Collection;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getRegistryName();

    void register(ResourceLocation key, V value);

    /** The entry under key, or null when there is none. */
    V getValue(ResourceLocation key);

    /** The key of value, or null when it is not registered. */
    ResourceLocation getKey(V value);

    Collection<V> getValues();
}

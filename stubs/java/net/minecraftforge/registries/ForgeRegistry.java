// Stand-in for Forge's ForgeRegistry (host, not served): an id-to-value map that first loads the vanilla
// entries of its kind (the short constant lists in stubs).
package net.minecraftforge.registries;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceLocation name;
    private final String vanillaHolder;
    private final Map<ResourceLocation, V> entries = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> keys = new LinkedHashMap<>();
    private boolean bootstrapped;

    public ForgeRegistry(String name, String vanillaHolder) {
        this.name = new ResourceLocation(name);
        this.vanillaHolder = vanillaHolder;
    }

    private void bootstrap() {
        if (!bootstrapped) {
            bootstrapped = true;
            if (vanillaHolder != null) {
                try {
                    Class.forName(vanillaHolder, true, ForgeRegistry.class.getClassLoader());
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    @Override
    public ResourceLocation getRegistryName() {
        return name;
    }

    @Override
    public void register(ResourceLocation key, V value) {
        bootstrap();
        if (entries.containsKey(key)) {
            throw new IllegalStateException("Duplicate registration " + key + " in " + name);
        }
        entries.put(key, value);
        keys.put(value, key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        bootstrap();
        // A missing key gives null here, even for blocks and items. Forge's defaulted registries
        // answer with their default entry, such as air.
        return entries.get(key);
    }

    @Override
    public ResourceLocation getKey(V value) {
        bootstrap();
        return keys.get(value);
    }

    @Override
    public Collection<V> getValues() {
        bootstrap();
        return Collections.unmodifiableCollection(entries.values());
    }
}

// Stand-in for Forge's ForgeMod (host, not served): only the Forge attributes jalvedor names.
package net.minecraftforge.common;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public final class ForgeMod {
    public static final RegistryObject<Attribute> BLOCK_REACH = register("block_reach", 4.5D);
    public static final RegistryObject<Attribute> ENTITY_REACH = register("entity_reach", 3.0D);

    private ForgeMod() {
    }

    /**
     * Registers a plain Attribute with no bounds at class load, where Forge registers ranged reach
     * attributes through a deferred register.
     */
    private static RegistryObject<Attribute> register(String name, double defaultValue) {
        ResourceLocation id = new ResourceLocation("forge", name);
        ForgeRegistries.ATTRIBUTES.register(id, new Attribute("forge.name." + name, defaultValue));
        return RegistryObject.create(id, ForgeRegistries.ATTRIBUTES);
    }
}

// Stand-in for Minecraft's Attributes (host, not served): only the attributes jalvedor names.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public final class Attributes {
    public static final Attribute f_22276_ = register("generic.max_health", 20.0D);
    public static final Attribute f_22278_ = register("generic.knockback_resistance", 0.0D);
    public static final Attribute f_22279_ = register("generic.movement_speed", 0.7D);
    public static final Attribute f_22283_ = register("generic.attack_speed", 4.0D);

    private Attributes() {
    }

    /**
     * Unlike Minecraft's ranged attributes, these have no minimum or maximum, so values are never
     * clamped.
     */
    private static Attribute register(String id, double defaultValue) {
        Attribute attribute = new Attribute("attribute.name." + id, defaultValue);
        ForgeRegistries.ATTRIBUTES.register(new ResourceLocation(id), attribute);
        return attribute;
    }
}

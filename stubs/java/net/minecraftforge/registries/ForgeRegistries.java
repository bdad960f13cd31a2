// Stand-in for Forge's ForgeRegistries (host, not served): the registries jalvedor names, holding the vanilla
// entries the code names and whatever mods register.
package net.minecraftforge.registries;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;

/**
 * Only these eight registries exist here, while Forge's ForgeRegistries holds many more, such as
 * fluids and menu types.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>("block", "net.minecraft.world.level.block.Blocks");
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>("item", "net.minecraft.world.item.Items");
    public static final IForgeRegistry<Enchantment> ENCHANTMENTS =
            new ForgeRegistry<>("enchantment", "net.minecraft.world.item.enchantment.Enchantments");
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES =
            new ForgeRegistry<>("entity_type", "net.minecraft.world.entity.EntityType");
    public static final IForgeRegistry<ParticleType<?>> PARTICLE_TYPES =
            new ForgeRegistry<>("particle_type", "net.minecraft.core.particles.ParticleTypes");
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS =
            new ForgeRegistry<>("sound_event", "net.minecraft.sounds.SoundEvents");
    public static final IForgeRegistry<RecipeSerializer<?>> RECIPE_SERIALIZERS =
            new ForgeRegistry<>("recipe_serializer", "net.minecraft.world.item.crafting.RecipeSerializer");
    public static final IForgeRegistry<Attribute> ATTRIBUTES =
            new ForgeRegistry<>("attribute", "net.minecraft.world.entity.ai.attributes.Attributes");

    private ForgeRegistries() {
    }
}

// Stand-in for Minecraft's Items (host, not served): the short list of vanilla items that jalvedor and its tests
// name, plus one item for each block. Fields jalvedor reads carry their SRG names; the others their Mojang names.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.ForgeRegistries;

public final class Items {
    public static final Item AIR = register("air", new Item(new Item.Properties()));
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties()));
    public static final Item f_42405_ = register("wheat", new Item(new Item.Properties()));
    public static final Item f_42732_ = register("beetroot", new Item(new Item.Properties()));
    public static final Item f_42733_ = register("beetroot_seeds", new Item(new Item.Properties()));
    public static final Item f_41909_ = register("sugar_cane", new Item(new Item.Properties()));
    public static final Item RAW_IRON = register("raw_iron", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    public static final Item COAL = register("coal", new Item(new Item.Properties()));
    public static final Item CHARCOAL = register("charcoal", new Item(new Item.Properties()));
    public static final Item TRIDENT = register("trident", new TridentItem(new Item.Properties().m_41503_(250)));

    static {
        for (Block block : ForgeRegistries.BLOCKS.getValues()) {
            ResourceLocation id = ForgeRegistries.BLOCKS.getKey(block);
            if (ForgeRegistries.ITEMS.getValue(id) == null) {
                register(id.m_135815_(), new Item(new Item.Properties()));
            }
        }
    }

    private Items() {
    }

    private static Item register(String id, Item item) {
        ForgeRegistries.ITEMS.register(new ResourceLocation(id), item);
        return item;
    }
}

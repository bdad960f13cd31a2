// Stand-in for Minecraft's Blocks (host, not served): the short list of vanilla blocks that jalvedor and its tests
// name. Fields jalvedor reads carry their SRG names; the others their Mojang names.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.Block.Properties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraftforge.common.ToolActions;
import net.minecraftforge.registries.ForgeRegistries;

public final class Blocks {
    public static final Block AIR = register("air", new Block(new Properties().drops(null)));
    public static final Block STONE = register("stone", new Block(new Properties()));
    public static final Block DIRT = register("dirt", new Block(new Properties()
            .modifiedBy(ToolActions.HOE_TILL, "farmland").modifiedBy(ToolActions.SHOVEL_FLATTEN, "dirt_path")));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(new Properties().drops("dirt")
            .modifiedBy(ToolActions.HOE_TILL, "farmland").modifiedBy(ToolActions.SHOVEL_FLATTEN, "dirt_path")));
    public static final Block FARMLAND = register("farmland", new Block(new Properties().drops("dirt")));
    public static final Block DIRT_PATH = register("dirt_path", new Block(new Properties().drops("dirt")));
    public static final Block OAK_LOG = register("oak_log", new Block(new Properties()));
    public static final Block BIRCH_LOG = register("birch_log", new Block(new Properties()));
    public static final Block OAK_LEAVES = register("oak_leaves", new LeavesBlock(new Properties().drops(null)));
    public static final Block IRON_ORE = register("iron_ore", new Block(new Properties().drops("raw_iron")));
    /**
     * A fixed 1 XP here, where Minecraft rolls 0 to 2 for coal ore.
     */
    public static final Block COAL_ORE = register("coal_ore", new Block(new Properties().drops("coal").xp(1)));
    public static final Block f_49991_ = register("lava", new LiquidBlock(new Properties().drops(null)));
    public static final Block f_50137_ = register("basalt", new Block(new Properties()));
    public static final Block f_50450_ = register("magma_block", new Block(new Properties()));
    /**
     * Every age drops one wheat here; in Minecraft an unripe crop drops only seeds and a ripe one
     * adds seeds to its wheat.
     */
    public static final Block f_50092_ = register("wheat", new CropBlock(new Properties().drops("wheat")
            .clone("wheat_seeds"), 7));
    /**
     * Likewise one beetroot at any age, where Minecraft gives only seeds before full growth.
     */
    public static final Block f_50444_ = register("beetroots", new CropBlock(new Properties().drops("beetroot")
            .clone("beetroot_seeds"), 3));
    public static final Block CARROTS = register("carrots", new CropBlock(new Properties(), 7));
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush",
            new Block(new Properties(), IntegerProperty.m_61631_("age", 0, 3)));
    public static final Block SUGAR_CANE = register("sugar_cane", new SugarCaneBlock(new Properties()));
    public static final Block NETHER_WART = register("nether_wart", new NetherWartBlock(new Properties()));
    public static final Block COCOA = register("cocoa", new CocoaBlock(new Properties()));
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", new StemBlock(new Properties()));
    public static final Block ATTACHED_PUMPKIN_STEM = register("attached_pumpkin_stem",
            new AttachedStemBlock(new Properties()));
    public static final Block f_50451_ = register("nether_wart_block", new Block(new Properties()));
    public static final Block f_50692_ = register("warped_wart_block", new Block(new Properties()));
    public static final Block f_50701_ = register("shroomlight", new Block(new Properties()));

    static {
        for (DyeColor color : DyeColor.values()) {
            register(color.m_41065_() + "_wool", new Block(new Properties()));
        }
    }

    private Blocks() {
    }

    private static Block register(String id, Block block) {
        ForgeRegistries.BLOCKS.register(new ResourceLocation(id), block);
        return block;
    }
}

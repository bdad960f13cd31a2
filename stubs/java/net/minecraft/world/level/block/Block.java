// Stand-in for Minecraft's Block (host, not served): a block kind with its plain drop, XP and the states that
// tools turn it into; no loot tables.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    private static final List<BlockState> STATE_IDS = new ArrayList<>();
    private final Properties properties;
    private final BlockState defaultState;

    public Block(Properties properties, Property<?>... stateProperties) {
        this.properties = properties;
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (Property<?> property : stateProperties) {
            values.put(property, property.m_6908_().iterator().next());
        }
        this.defaultState = new BlockState(this, values);
    }

    public final BlockState m_49966_() {
        return defaultState;
    }

    @Override
    public Item m_5456_() {
        return ForgeRegistries.ITEMS.getValue(ForgeRegistries.BLOCKS.getKey(this));
    }

    /** Whether the state can stay at pos; every block of this world can. */
    public boolean m_7898_(BlockState state, Level level, BlockPos pos) {
        return true;
    }

    public int getExpDrop(BlockState state, Level level, RandomSource random, BlockPos pos, int fortune, int silkTouch) {
        return silkTouch > 0 ? 0 : properties.xp;
    }

    public ItemStack getCloneItemStack(BlockState state, HitResult target, Level level, BlockPos pos, Player player) {
        return new ItemStack(properties.cloneItem != null ? item(properties.cloneItem) : m_5456_());
    }

    public BlockState getToolModifiedState(BlockState state, UseOnContext context, ToolAction action, boolean simulate) {
        String target = properties.modified.get(action);
        return target == null ? null : ForgeRegistries.BLOCKS.getValue(new ResourceLocation(target)).m_49966_();
    }

    /**
     * Ids are handed out in the order states are first asked for, so they depend on call order,
     * unlike Minecraft's fixed registry ids.
     */
    public static synchronized int m_49956_(BlockState state) {
        int id = STATE_IDS.indexOf(state);
        if (id < 0) {
            STATE_IDS.add(state);
            id = STATE_IDS.size() - 1;
        }
        return id;
    }

    /** The block's plain drop, whatever the tool. */
    public static List<ItemStack> m_49874_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity,
            Entity entity, ItemStack tool) {
        return m_49869_(state, level, pos, blockEntity);
    }

    public static List<ItemStack> m_49869_(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity) {
        Block block = state.m_60734_();
        List<ItemStack> drops = new ArrayList<>();
        Item drop = block.properties.drop == null ? null
                : block.properties.drop.isEmpty() ? block.m_5456_() : item(block.properties.drop);
        if (drop != null) {
            drops.add(new ItemStack(drop));
        }
        return drops;
    }

    /** Drops the stack as an item entity at the block's centre. */
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (!level.f_46443_ && !stack.m_41619_()) {
            level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D,
                    stack));
        }
    }

    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    @Override
    public String toString() {
        return "Block{" + ForgeRegistries.BLOCKS.getKey(this) + "}";
    }

    /** How a block of the stand-in world behaves: what it drops (itself unless told), its XP, what tools make of it. */
    public static class Properties {
        private String drop = "";
        private String cloneItem;
        private int xp;
        private final Map<ToolAction, String> modified = new HashMap<>();

        public Properties drops(String itemId) {
            drop = itemId;
            return this;
        }

        public Properties clone(String itemId) {
            cloneItem = itemId;
            return this;
        }

        public Properties xp(int amount) {
            xp = amount;
            return this;
        }

        public Properties modifiedBy(ToolAction action, String blockId) {
            modified.put(action, blockId);
            return this;
        }
    }
}

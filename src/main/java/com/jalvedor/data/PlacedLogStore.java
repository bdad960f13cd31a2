package com.jalvedor.data;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Persistent set of player-placed log block positions.
 *
 * Positions are stored as packed longs so the save file stays small.
 */
public class PlacedLogStore extends SavedData {

    private static final String DATA_NAME = "jalvedor_placed_logs";
    /**
     * Primitive long set, so positions are never boxed; each entry is one pos.m_121878_() value.
     */
    private final LongOpenHashSet positions = new LongOpenHashSet();

    /** Get (or create) the placed-log registry from the given level's data storage. */
    public static PlacedLogStore get(ServerLevel level) {
        return level.m_8895_().m_164861_(PlacedLogStore::load, PlacedLogStore::new, DATA_NAME);
    }

    /** True if {@code pos} is a tracked player-placed log. */
    public boolean contains(BlockPos pos) {
        return positions.contains(pos.m_121878_());
    }

    /** Record a player-placed log at {@code pos}. */
    public void add(BlockPos pos) {
        // m_77762_ runs only when the set actually changed, so re-adding a tracked position does
        // nothing.
        if (positions.add(pos.m_121878_())) {
            m_77762_();
        }
    }

    /** Forget {@code pos}. */
    public void remove(BlockPos pos) {
        // Removing a position that is not tracked likewise leaves the store untouched.
        if (positions.remove(pos.m_121878_())) {
            m_77762_();
        }
    }

    /** Deserialize from {@code tag}. Missing data just yields an empty set. */
    public static PlacedLogStore load(CompoundTag tag) {
        PlacedLogStore store = new PlacedLogStore();
        // The key "Positions" must match the one written in m_7176_. Duplicate values in the array
        // collapse into one entry.
        for (long packed : tag.m_128467_("Positions")) {
            store.positions.add(packed);
        }
        return store;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Written in hash-set order; nothing here depends on element order.
        tag.m_128388_("Positions", positions.toLongArray());
        return tag;
    }
}

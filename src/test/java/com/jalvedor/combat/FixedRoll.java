package com.jalvedor.combat;

import net.minecraft.util.RandomSource;

/** Test double for an entity's random source: every roll gives the same value, so a chance handler is decided. */
record FixedRoll(double value) implements RandomSource {
    @Override
    public int m_188503_(int bound) {
        return (int) (value * bound);
    }

    @Override
    public float m_188501_() {
        return (float) value;
    }

    @Override
    public double m_188500_() {
        return value;
    }
}

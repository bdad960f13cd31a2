// Stand-in for Minecraft's CropBlock (host, not served): a crop that grows through its age values.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class CropBlock extends Block {
    private final IntegerProperty age;
    private final int maxAge;

    public CropBlock(Properties properties, int maxAge) {
        this(properties, IntegerProperty.m_61631_("age", 0, maxAge), maxAge);
    }

    private CropBlock(Properties properties, IntegerProperty age, int maxAge) {
        super(properties, age);
        this.age = age;
        this.maxAge = maxAge;
    }

    public BlockState m_52289_(int value) {
        // An age outside the range is stored as given here, where Minecraft throws.
        return m_49966_().m_61124_(age, value);
    }

    public boolean m_52307_(BlockState state) {
        return state.m_61143_(age) >= maxAge;
    }
}

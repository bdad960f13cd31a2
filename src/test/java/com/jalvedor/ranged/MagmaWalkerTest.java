package com.jalvedor.ranged;

import static net.minecraft.world.entity.EquipmentSlot.FEET;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedor.enchantment.ModEnchantments;
import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Magma Walker (7) and its MagmaWalkerScheduler. */
class MagmaWalkerTest extends RangedBase {
    /**
     * Two blocks from the player along x, inside level I's reach of 3.
     */
    private static final BlockPos NEAR = new BlockPos(2, 63, 0);

    @BeforeEach
    void wearBootsOnLava() {
        player.m_8061_(FEET, enchanted(new ArmorItem(FEET, durability(65)), ModEnchantments.MAGMA_WALKER, 1));
        player.m_6853_(true);
        place(NEAR, Blocks.f_49991_);
    }

    private Block at(BlockPos pos) {
        return level.m_8055_(pos).m_60734_();
    }

    @Test
    void lavaUnderfootTurnsToBasaltThenMagmaThenLavaAHundredTicksApart() {
        BlockPos far = new BlockPos(3, 63, 0);
        place(far, Blocks.f_49991_);
        tick(1);
        assertEquals(Blocks.f_50137_, at(NEAR));
        assertEquals(Blocks.f_49991_, at(far), "level I reaches 3 blocks");
        // Basalt lasts 100 ticks: it is still there after 99 more ticks and becomes magma on the
        // next one.
        tick(99);
        assertEquals(Blocks.f_50137_, at(NEAR));
        tick(1);
        assertEquals(Blocks.f_50450_, at(NEAR));
        tick(99);
        assertEquals(Blocks.f_50450_, at(NEAR));
        tick(1);
        // Comparing the full default state rather than the block checks that the lava returns as a
        // source block.
        assertEquals(Blocks.f_49991_.m_49966_(), level.m_8055_(NEAR));
    }

    @Test
    void onlyGroundedWearersFreezeOnlyOpenLavaSourcesAndHotFloorIsCancelled() {
        BlockPos flowing = new BlockPos(-2, 63, 0);
        BlockPos covered = new BlockPos(0, 63, 2);
        // Level 3 marks this lava as flowing, and flowing lava is never frozen.
        level.m_46597_(flowing, Blocks.f_49991_.m_49966_().m_61124_(LiquidBlock.f_54688_, 3));
        place(covered, Blocks.f_49991_);
        // Stone on top makes this lava covered, so it is left alone too.
        place(covered.m_7494_(), Blocks.STONE);
        // While the player is in the air, the tick changes nothing.
        player.m_6853_(false);
        tick(1);
        assertEquals(Blocks.f_49991_, at(NEAR), "in the air");
        player.m_6853_(true);
        tick(1);
        assertEquals(Blocks.f_50137_, at(NEAR));
        assertEquals(Blocks.f_49991_, at(flowing));
        assertEquals(Blocks.f_49991_, at(covered));

        LivingEntity zombie = spawn(EntityType.ZOMBIE, 5.5, 64, 5.5);
        // Hot-floor damage to the wearer is refused and health stays at 20, while the zombie
        // without boots still takes it.
        assertFalse(player.m_6469_(level.m_269111_().source(DamageTypes.f_268434_, null, null), 2));
        assertEquals(20, player.m_21223_());
        assertTrue(zombie.m_6469_(level.m_269111_().source(DamageTypes.f_268434_, null, null), 2));
        assertEquals(2, hit(player, "in_fire", null, 2), "other fire still burns");
    }

    @Test
    void breakingFadingBasaltRemovesItWithoutDropsAndEndsItsFade() {
        tick(1);
        // The break call reports false, yet the basalt is gone and nothing drops.
        assertFalse(player.f_8941_.m_9280_(NEAR));
        assertTrue(level.m_8055_(NEAR).m_60795_());
        assertTrue(all(ItemEntity.class).isEmpty());
        // Basalt placed again at the same spot stays for 150 ticks, well past a fade, because
        // breaking ended the scheduled fade.
        place(NEAR, Blocks.f_50137_);
        tick(150);
        assertEquals(Blocks.f_50137_, at(NEAR), "basalt placed again is left alone");
    }
}

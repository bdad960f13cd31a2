// Stand-in for Minecraft's ThrownTrident (host, not served): a thrown trident that keeps its item stack.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ThrownTrident extends AbstractArrow {
    private ItemStack tridentItem = ItemStack.f_41583_;

    public ThrownTrident(EntityType<? extends ThrownTrident> type, Level level) {
        super(type, level);
    }

    public ThrownTrident(Level level, LivingEntity owner, ItemStack stack) {
        this(EntityType.TRIDENT, level);
        m_5602_(owner);
        m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
        this.tridentItem = stack.m_41777_();
    }

    /** Saves the trident's item under "Trident". */
    @Override
    public void m_7380_(CompoundTag tag) {
        tag.m_128365_("Trident", tridentItem.m_41739_(new CompoundTag()));
    }
}

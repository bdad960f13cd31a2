// Stand-in for Minecraft's Mob (host, not served): a living entity with an XP reward; no AI.
package net.minecraft.world.entity;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ElytraItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ShieldItem;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    public int f_21364_;

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    @Override
    public int m_213860_() {
        return f_21364_;
    }

    /** The slot an item is worn in: armour in its own slot, elytra on the chest, a shield in the off hand. */
    public static EquipmentSlot m_147233_(ItemStack stack) {
        if (stack.m_41720_() instanceof ArmorItem armor) {
            return armor.m_40402_();
        }
        if (stack.m_41720_() instanceof ElytraItem) {
            return EquipmentSlot.CHEST;
        }
        return stack.m_41720_() instanceof ShieldItem ? EquipmentSlot.OFFHAND : EquipmentSlot.MAINHAND;
    }
}

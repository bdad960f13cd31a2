// Stand-in for Minecraft's Raider (host, not served): a hostile raid mob.
package net.minecraft.world.entity.raid;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class Raider extends Mob implements Enemy {
    public Raider(EntityType<? extends Raider> type, Level level) {
        super(type, level);
    }
}

// Stand-in for Minecraft's Projectile (host, not served): an entity with an owner that can be shot.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Projectile extends Entity {
    private Entity owner;

    public Projectile(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    public Entity m_19749_() {
        return owner;
    }

    public void m_5602_(Entity owner) {
        this.owner = owner;
    }

    /** Sets the motion along (x, y, z) at the given speed, spread at random by up to inaccuracy degrees. */
    public void m_6686_(double x, double y, double z, float velocity, float inaccuracy) {
        double spread = Math.toRadians(inaccuracy);
        Vec3 dir = new Vec3(x, y, z).m_82541_().m_82520_((m_217043_().m_188501_() - 0.5F) * spread,
                (m_217043_().m_188501_() - 0.5F) * spread, (m_217043_().m_188501_() - 0.5F) * spread);
        m_20256_(dir.m_82541_().m_82490_(velocity));
    }
}

package com.jalvedor.ranged;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import com.jalvedor.ForgeTestBase;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

/** Helpers of this package's tests: entities of a kind, a hit and the damage it dealt. */
abstract class RangedBase extends ForgeTestBase {
    <T> List<T> all(Class<T> kind) {
        return level.entities().stream().filter(kind::isInstance).map(kind::cast).toList();
    }

    /** Health the target lost to a hit of this damage type from direct, shot by the player. */
    float hit(LivingEntity target, String type, Entity direct, float amount) {
        float before = target.m_21223_();
        target.m_6469_(level.m_269111_().source(DamageTypes.key(type), direct, player), amount);
        return before - target.m_21223_();
    }

    static void assertVec(double x, double y, double z, Vec3 v) {
        assertEquals(x, v.f_82479_, 1e-6);
        assertEquals(y, v.f_82480_, 1e-6);
        assertEquals(z, v.f_82481_, 1e-6);
    }
}

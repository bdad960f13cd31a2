// Stand-in for Minecraft's DamageSources (host, not served): builds the damage sources jalvedor asks for.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSources {
    /** A source of the given type; direct and causing entity may be null. */
    public DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return new DamageSource(new Holder.Reference<>(type, new DamageType(type.m_135782_().m_135815_())), direct,
                causing);
    }

    public DamageSource m_269036_(Entity direct, Entity causing) {
        return source(DamageTypes.key(direct != null && causing != null ? "player_explosion" : "explosion"), direct,
                causing);
    }

    public DamageSource m_269109_() {
        return source(DamageTypes.f_268444_, null, null);
    }

    public DamageSource m_269390_(Entity direct, Entity causing) {
        return source(DamageTypes.key("thrown"), direct, causing);
    }
}

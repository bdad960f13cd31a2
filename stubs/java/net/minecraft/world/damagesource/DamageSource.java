// Stand-in for Minecraft's DamageSource (host, not served): a damage type with its direct and causing entity.
package net.minecraft.world.damagesource;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final Holder<DamageType> type;
    private final Entity directEntity;
    private final Entity causingEntity;

    public DamageSource(Holder<DamageType> type, Entity directEntity, Entity causingEntity) {
        this.type = type;
        this.directEntity = directEntity;
        this.causingEntity = causingEntity;
    }

    public Holder<DamageType> m_269150_() {
        return type;
    }

    public boolean m_276093_(ResourceKey<DamageType> key) {
        return type.m_203565_(key);
    }

    /** The entity responsible: the shooter of an arrow, the attacker of a melee hit. */
    public Entity m_7639_() {
        return causingEntity;
    }

    /** The entity that touched the victim: the arrow itself, or the attacker of a melee hit. */
    public Entity m_7640_() {
        return directEntity;
    }
}

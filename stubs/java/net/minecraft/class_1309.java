// Stand-in for Minecraft's LivingEntity (class_1309; host, not served): health, equipment, effects, attributes.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

public class class_1309 extends class_1297 {
    private static final class_1799 EMPTY = new class_1799(class_1802.field_8162, 0);

    public float health, maxHealth;
    private float lastDamage;
    public boolean gliding, climbing;
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
    public final Map<class_1291, class_1293> effects = new HashMap<>();
    public final Map<class_1320, class_1324> attributes = new HashMap<>();

    public class_1309(class_1299 type, class_1937 world, double x, double y, double z, float maxHealth) {
        super(type, world, x, y, z);
        this.maxHealth = this.health = maxHealth;
    }

    public boolean method_5805() {
        return health > 0;
    }

    public float method_6063() {
        return maxHealth;
    }

    public float method_6032() {
        return health;
    }

    /** Damage as the game deals it: ALLOW_DAMAGE may refuse it; within the hurt cooldown (field_6008 above 10)
     *  only the excess over the last hit lands; a killing hit posts AFTER_DEATH. */
    public boolean method_64397(class_3218 world, class_1282 source, float amount) {
        boolean cooling = field_6008 > 10;
        if (!method_5805() || !ServerLivingEntityEvents.ALLOW_DAMAGE.invoker().allowDamage(this, source, amount)
                || cooling && amount <= lastDamage) {
            return false;
        }
        float dealt = cooling ? amount - lastDamage : amount;
        if (!cooling) {
            field_6008 = 20;
        }
        lastDamage = amount;
        health = Math.max(0, health - dealt);
        if (health == 0) {
            ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
        }
        return true;
    }

    public void method_6025(float amount) {
        if (method_5805()) {
            health = Math.min(maxHealth, health + amount);
        }
    }

    public class_1799 method_6118(class_1304 slot) {
        return equipment.getOrDefault(slot, EMPTY);
    }

    public class_1799 method_6047() {
        return method_6118(class_1304.field_6173);
    }

    /** null when this entity has no such attribute. */
    public class_1324 method_5996(class_1320 attribute) {
        return attributes.get(attribute);
    }

    /** null when the effect is not active. */
    public class_1293 method_6112(class_1291 effect) {
        return effects.get(effect);
    }

    public boolean method_6092(class_1293 effect) {
        effects.put(effect.type, effect);
        return true;
    }

    public boolean method_6128() {
        return gliding;
    }

    public boolean method_6101() {
        return climbing;
    }
}

// Stand-in for Minecraft's OwnableEntity (host, not served): an entity that may have an owner.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    UUID m_21805_();
}

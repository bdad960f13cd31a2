// Stand-in for Minecraft's Tag (host, not served): a value stored in a CompoundTag.
package net.minecraft.nbt;

public interface Tag {
}

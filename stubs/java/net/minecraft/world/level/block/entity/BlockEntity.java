// Stand-in for Minecraft's BlockEntity (host, not served): only the type jalvedor passes along.
package net.minecraft.world.level.block.entity;

public class BlockEntity {
}

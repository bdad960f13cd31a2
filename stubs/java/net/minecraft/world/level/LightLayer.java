// Stand-in for Minecraft's LightLayer (host, not served).
package net.minecraft.world.level;

public enum LightLayer {
    SKY, BLOCK
}

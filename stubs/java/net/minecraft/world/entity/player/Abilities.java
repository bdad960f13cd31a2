// Stand-in for Minecraft's Abilities (host, not served): only the creative flag.
package net.minecraft.world.entity.player;

public class Abilities {
    public boolean f_35937_;
}

// Stand-in for Minecraft's DamageType (host, not served): the kind of a damage source.
package net.minecraft.world.damagesource;

public record DamageType(String f_268677_) {
}

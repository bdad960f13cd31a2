// Stand-in for Minecraft's ParticleEffect (class_2394; host, not served): a particle type, compared by identity.
package net.minecraft;

public final class class_2394 {}

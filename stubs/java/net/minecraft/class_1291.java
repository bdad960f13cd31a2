// Stand-in for Minecraft's StatusEffect (class_1291; host, not served): an effect type, compared by identity.
package net.minecraft;

public final class class_1291 {}

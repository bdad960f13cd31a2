// Stand-in for Minecraft's EntityAttribute (class_1320; host, not served): an attribute, compared by identity.
package net.minecraft;

public final class class_1320 {}

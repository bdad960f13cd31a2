// Stand-in for Minecraft's Item (class_1792; host, not served): an item type, compared by identity.
package net.minecraft;

public class class_1792 {}

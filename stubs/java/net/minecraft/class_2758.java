// Stand-in for Minecraft's IntProperty (class_2758; host, not served): a block-state property with a value range.
package net.minecraft;

public record class_2758(String name, int min, int max) {}

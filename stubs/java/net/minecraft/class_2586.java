// Stand-in for Minecraft's BlockEntity (class_2586; host, not served): only named by PlayerBlockBreakEvents.
package net.minecraft;

public class class_2586 {}

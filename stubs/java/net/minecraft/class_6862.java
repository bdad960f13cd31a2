// Stand-in for Minecraft's TagKey (class_6862; host, not served): a vanilla tag with its short member list.
package net.minecraft;

import java.util.Set;

public record class_6862(class_2960 id, Set<String> values) {}

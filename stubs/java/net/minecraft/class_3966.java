// Stand-in for Minecraft's EntityHitResult (class_3966; host, not served): the entity a hit landed on.
package net.minecraft;

public record class_3966(class_1297 entity) {}

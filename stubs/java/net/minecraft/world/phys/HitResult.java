// Stand-in for Minecraft's HitResult (host, not served): where a ray or projectile hit.
package net.minecraft.world.phys;

public abstract class HitResult {
    protected HitResult(Vec3 location) {
    }

}

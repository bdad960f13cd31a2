// Stand-in for Minecraft's StatusEffectInstance (class_1293; host, not served): only what jalvedor calls.
package net.minecraft;

public class class_1293 {
    public final class_1291 type;
    /** Ticks left; the stand-in world counts it down each tick. */
    public int duration;
    private final int amplifier;
    public final boolean ambient, showParticles;

    public class_1293(class_1291 type, int duration, int amplifier, boolean ambient, boolean showParticles) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.showParticles = showParticles;
    }

    public int method_5578() {
        return amplifier;
    }

    public int method_5584() {
        return duration;
    }
}

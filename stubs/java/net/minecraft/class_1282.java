// Stand-in for Minecraft's DamageSource (class_1282; host, not served): only what jalvedor calls.
package net.minecraft;

/** attacker is null for damage that nobody dealt. */
public record class_1282(String type, class_1297 attacker) {
    public class_1297 method_5529() {
        return attacker;
    }
}

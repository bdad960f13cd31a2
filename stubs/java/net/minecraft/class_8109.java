// Stand-in for Minecraft's DamageSources (class_8109; host, not served): only what jalvedor calls.
package net.minecraft;

public class class_8109 {
    public class_1282 method_48831() {
        return new class_1282("generic", null);
    }

    public class_1282 method_48802(class_1657 attacker) {
        return new class_1282("player", attacker);
    }
}

// Stand-in for Minecraft's EntityAttributeInstance (class_1324; host, not served): the modifiers on one attribute.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Holds modifiers only; unlike Minecraft, it keeps no base value to compute.
 */
public class class_1324 {
    public final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

    public class_1322 method_6199(class_2960 id) {
        return modifiers.get(id);
    }

    public boolean method_6200(class_2960 id) {
        return modifiers.remove(id) != null;
    }

    public void method_26835(class_1322 modifier) {
        if (modifiers.putIfAbsent(modifier.id(), modifier) != null) {
            throw new IllegalArgumentException("Modifier is already applied: " + modifier.id());
        }
    }
}

// Stand-in for Minecraft's BlockState (class_2680; host, not served): a block with its property values.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2758, Integer> values) {
    public boolean method_26215() {
        return block == class_2246.field_10124;
    }

    public boolean method_27852(class_2248 block) {
        return this.block == block;
    }

    /**
     * Accepts a property the block lacks; Minecraft throws for that.
     */
    public class_2680 method_11657(class_2758 property, Integer value) {
        if (value < property.min() || value > property.max()) {
            throw new IllegalArgumentException(property.name() + " cannot be " + value);
        }
        Map<class_2758, Integer> changed = new HashMap<>(values);
        changed.put(property, value);
        return new class_2680(block, changed);
    }
}

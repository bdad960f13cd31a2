// Stand-in for Fabric API's PlayerBlockBreakEvents (host, not served): only what jalvedor calls.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

public final class PlayerBlockBreakEvents {
    public static final Event<After> AFTER = new Event<>(ls -> (world, player, pos, state, blockEntity) ->
            ls.forEach(l -> l.afterBlockBreak(world, player, pos, state, blockEntity)));

    private PlayerBlockBreakEvents() {}

    public interface After {
        /** blockEntity is null when the broken block had none. */
        void afterBlockBreak(class_1937 world, class_1657 player, class_2338 pos, class_2680 state, class_2586 blockEntity);
    }
}

// Stand-in for Minecraft's GameEvent (host, not served): only the game events jalvedor names.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds only a name; the game's GameEvent also carries a notification radius, which this stub
 * lacks.
 */
public record GameEvent(String name) {
    public static final GameEvent f_157781_ = new GameEvent("shear");
    public static final GameEvent f_157794_ = new GameEvent("block_destroy");

    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context m_223717_(Entity source) {
            return new Context(source, null);
        }

        public static Context m_223719_(Entity source, BlockState state) {
            return new Context(source, state);
        }
    }
}

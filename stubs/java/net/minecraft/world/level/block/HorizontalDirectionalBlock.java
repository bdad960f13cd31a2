// Stand-in for Minecraft's HorizontalDirectionalBlock (host, not served): a block facing one horizontal way.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Puts facing first, ahead of the subclass's properties; in the game, each subclass declares
 * facing itself.
 */
public class HorizontalDirectionalBlock extends Block {
    public static final DirectionProperty f_54117_ =
            DirectionProperty.create("facing", Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST);

    protected HorizontalDirectionalBlock(Properties properties, Property<?>... more) {
        super(properties, withFacing(more));
    }

    private static Property<?>[] withFacing(Property<?>[] more) {
        Property<?>[] all = new Property<?>[more.length + 1];
        all[0] = f_54117_;
        System.arraycopy(more, 0, all, 1, more.length);
        return all;
    }
}

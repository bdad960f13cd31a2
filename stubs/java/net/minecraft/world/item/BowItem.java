// Stand-in for Minecraft's BowItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class BowItem extends Item {
    public BowItem(Properties properties) {
        super(properties);
    }
}

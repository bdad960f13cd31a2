// Stand-in for Minecraft's CrossbowItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class CrossbowItem extends Item {
    public CrossbowItem(Properties properties) {
        super(properties);
    }
}

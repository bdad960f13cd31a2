// Stand-in for Minecraft's ShieldItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class ShieldItem extends Item {
    public ShieldItem(Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft's ElytraItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class ElytraItem extends Item {
    public ElytraItem(Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft's SwordItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class SwordItem extends Item {
    public SwordItem(Properties properties) {
        super(properties);
    }
}

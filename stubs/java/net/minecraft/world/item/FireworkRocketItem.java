// Stand-in for Minecraft's FireworkRocketItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class FireworkRocketItem extends Item {
    public FireworkRocketItem(Properties properties) {
        super(properties);
    }
}

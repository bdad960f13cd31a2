// Stand-in for Minecraft's ShearsItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class ShearsItem extends Item {
    public ShearsItem(Properties properties) {
        super(properties);
    }
}

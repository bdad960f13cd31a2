// Stand-in for Minecraft's AxeItem (host, not served): a digger for the blocks tagged mineable/axe.
package net.minecraft.world.item;

public class AxeItem extends DiggerItem {
    public AxeItem(Properties properties) {
        super("mineable/axe", properties);
    }
}

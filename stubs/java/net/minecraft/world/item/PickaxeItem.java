// Stand-in for Minecraft's PickaxeItem (host, not served): a digger for the blocks tagged mineable/pickaxe.
package net.minecraft.world.item;

public class PickaxeItem extends DiggerItem {
    public PickaxeItem(Properties properties) {
        super("mineable/pickaxe", properties);
    }
}

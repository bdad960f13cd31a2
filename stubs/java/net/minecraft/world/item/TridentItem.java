// Stand-in for Minecraft's TridentItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class TridentItem extends Item {
    public TridentItem(Properties properties) {
        super(properties);
    }
}

// Stand-in for Minecraft's FishingRodItem (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.item;

public class FishingRodItem extends Item {
    public FishingRodItem(Properties properties) {
        super(properties);
    }
}

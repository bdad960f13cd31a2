// Stand-in for Minecraft's StemBlock (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.level.block;

public class StemBlock extends Block {
    public StemBlock(Properties properties) {
        super(properties);
    }
}

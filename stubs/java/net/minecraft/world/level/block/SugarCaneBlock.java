// Stand-in for Minecraft's SugarCaneBlock (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.level.block;

public class SugarCaneBlock extends Block {
    public SugarCaneBlock(Properties properties) {
        super(properties);
    }
}

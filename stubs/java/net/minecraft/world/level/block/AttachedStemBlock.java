// Stand-in for Minecraft's AttachedStemBlock (host, not served): only its kind matters to jalvedor.
package net.minecraft.world.level.block;

public class AttachedStemBlock extends Block {
    public AttachedStemBlock(Properties properties) {
        super(properties);
    }
}

// Stand-in for Forge's Tags (host, not served): only the Forge tag jalvedor names.
package net.minecraftforge.common;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public final class Tags {
    private Tags() {
    }

    public static final class Blocks {
        public static final TagKey<net.minecraft.world.level.block.Block> ORES =
                TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("forge", "ores"));

        private Blocks() {
        }
    }
}

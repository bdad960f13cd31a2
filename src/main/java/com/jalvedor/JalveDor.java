package com.jalvedor;

import com.jalvedor.enchantment.ModEnchantments;
import com.jalvedor.network.ModNetwork;
import com.jalvedor.particle.ModParticles;
import com.jalvedor.recipe.ModRecipeSerializers;
import com.jalvedor.sound.ModSounds;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/**
 * Mod entrypoint.
 *
 * <p>During mod construction we wire up the deferred registers to Forge's mod event bus and
 * register the network channel.
 */
@Mod(JalveDor.MOD_ID)
public class JalveDor {

    public static final String MOD_ID = "jalvedor";

    public JalveDor() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        // Each deferred register is attached to the mod event bus during construction so its
        // entries exist when Forge fires the registry events; attaching it later would miss them.
        ModEnchantments.ENCHANTMENTS.register(modEventBus);
        ModParticles.PARTICLES.register(modEventBus);
        ModSounds.SOUND_EVENTS.register(modEventBus);
        ModRecipeSerializers.RECIPE_SERIALIZERS.register(modEventBus);

        // Packet registration happens at construction.
        ModNetwork.register();
    }
}

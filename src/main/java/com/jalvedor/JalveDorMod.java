/*
 * Sets up the mod at startup: it registers the custom enchantments, has each effect handler hook
 * its server events, and then logs once. Every handler looks the enchantments up only when its
 * events fire, which is after this method has run.
 */
package com.jalvedor;

import com.jalvedor.effects.BioluminescenceHandler;
import com.jalvedor.effects.CombatHandlers;
import com.jalvedor.effects.LeapingHandler;
import com.jalvedor.effects.NightvisionHandler;
import com.jalvedor.effects.RetaliationHandler;
import com.jalvedor.effects.SmeltingHandler;
import com.jalvedor.effects.SpeedWalkerHandler;
import com.jalvedor.registry.ModEnchantments;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JalveDorMod implements ModInitializer {
    public static final String MOD_ID = "jalvedor";
    /**
     * Shared logger named after MOD_ID.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        ModEnchantments.registerAll();
        CombatHandlers.register();
        SpeedWalkerHandler.register();
        BioluminescenceHandler.register();
        RetaliationHandler.register();
        NightvisionHandler.register();
        LeapingHandler.register();
        SmeltingHandler.register();

        LOGGER.info("JalveDor initialized.");
    }
}

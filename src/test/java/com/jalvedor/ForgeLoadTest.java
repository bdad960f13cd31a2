/*
 * Checks that loading the mod, done once by ForgeTestBase, filled Forge's registries with its 47
 * enchantments, its snowflake particle, three sounds and a repair recipe serializer, and gave
 * message id 0 on its channel to ChainLinksPacket. It then counts the subscriber classes on the
 * Forge bus and the mod's own bus, 51 in all, and checks that the annotation of each names the bus
 * it was found on.
 */
package com.jalvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import com.jalvedor.network.ChainLinksPacket;
import com.jalvedor.network.ModNetwork;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

/** F0: constructing the mod through mods.toml registers its content, its channel and its subscribers. */
class ForgeLoadTest extends ForgeTestBase {

    @Test
    void loadingRegistersEverythingOnItsBus() {
        // Counting by the key's namespace keeps vanilla enchantments out of the total.
        long enchantments = ForgeRegistries.ENCHANTMENTS.getValues().stream()
                .filter(e -> ForgeRegistries.ENCHANTMENTS.getKey(e).m_135827_().equals("jalvedor")).count();
        assertEquals(47, enchantments);
        assertNotNull(ForgeRegistries.PARTICLE_TYPES.getValue(new ResourceLocation("jalvedor", "frozen_snowflake")));
        for (String sound : List.of("freeze_damage", "shockwave", "chain")) {
            assertNotNull(ForgeRegistries.SOUND_EVENTS.getValue(new ResourceLocation("jalvedor", sound)), sound);
        }
        assertNotNull(ForgeRegistries.RECIPE_SERIALIZERS.getValue(new ResourceLocation("jalvedor", "repair_item")));
        assertEquals(ChainLinksPacket.class, ModNetwork.CHANNEL.messageType(0));

        List<Class<?>> forge = ((EventBus) MinecraftForge.EVENT_BUS).registeredClasses();
        List<Class<?>> mod = ModLoader.MOD_BUSES.get("jalvedor").registeredClasses();
        // The total covers both buses, so a class moved from one bus to the other still passes
        // this count but fails a check below.
        assertEquals(51, forge.size() + mod.size());
        // A class on the wrong bus fails with its name as the message.
        forge.forEach(c -> assertEquals(Mod.EventBusSubscriber.Bus.FORGE, bus(c), c.getName()));
        mod.forEach(c -> assertEquals(Mod.EventBusSubscriber.Bus.MOD, bus(c), c.getName()));
    }

    private static Mod.EventBusSubscriber.Bus bus(Class<?> subscriber) {
        return subscriber.getAnnotation(Mod.EventBusSubscriber.class).bus();
    }
}

package com.jalvedor.fabric;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.fabricmc.loader.impl.game.Server;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_3218;

/**
 * A small stand-in world: one server with a dark, empty overworld. Players come from server.join:
 * nothing that names the player type may be linked before FabricLoaderImpl.load() (each test
 * class's @BeforeAll), so class_1657 first loads through the mixin transformer.
 */
final class Fx {
    final Server server = new Server();
    final class_3218 world = server.worlds.get(0);

    class_1309 mob(String type, float health) {
        class_1309 mob = new class_1309(new class_1299(class_2960.method_60655("minecraft", type)), world, 2.5, 64, 0.5, 20);
        mob.health = health;
        world.entities.add(mob);
        return mob;
    }

    /** An item stack carrying jalvedor:`enchantment` at `level`. */
    static class_1799 item(String enchantment, int level) {
        class_1799 stack = new class_1799(new class_1792(), 1);
        stack.enchantments.levels.put(FabricLoaderImpl.enchantment("jalvedor:" + enchantment), level);
        return stack;
    }

    void tick(int ticks) {
        for (int i = 0; i < ticks; i++) server.tick();
    }
}

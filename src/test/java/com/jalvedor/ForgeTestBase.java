package com.jalvedor;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Loads the Forge mod once through the stand-in loader (as the integrated client) and gives each test a fresh
 * server with one level and a survival player at (0.5, 64, 0.5), facing +z. Stopping the server after each test
 * clears the handlers' pending work, as the game does.
 */
public abstract class ForgeTestBase {
    protected MinecraftServer server;
    protected ServerLevel level;
    protected ServerPlayer player;

    @BeforeAll
    static void loadMod() throws Exception {
        ModLoader.load(Dist.CLIENT);
    }

    @BeforeEach
    void newWorld() {
        server = new MinecraftServer();
        level = new ServerLevel(server, Level.f_46428_);
        player = new ServerPlayer(level);
        player.m_6034_(0.5, 64, 0.5);
        level.m_7967_(player);
    }

    @AfterEach
    void stopServer() {
        server.m_7041_();
    }

    /** One server tick, n times. */
    protected void tick(int n) {
        for (int i = 0; i < n; i++) {
            server.m_5705_(() -> true);
        }
    }

    /** Test double: every fraction rolled is {@code roll}, every bounded int the top of its bound. */
    public record FixedRandom(double roll) implements RandomSource {
        public int m_188503_(int bound) {
            return bound - 1;
        }

        public float m_188501_() {
            return (float) roll;
        }

        public double m_188500_() {
            return roll;
        }
    }

    protected static ItemStack enchanted(Item item, RegistryObject<Enchantment> enchantment, int lvl) {
        ItemStack stack = new ItemStack(item);
        stack.m_41663_(enchantment.get(), lvl);
        return stack;
    }

    protected static Item.Properties durability(int max) {
        return new Item.Properties().m_41503_(max);
    }

    /** A new entity of the type at the position, added to the level. */
    protected <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T entity = type.m_20615_(level);
        entity.m_6034_(x, y, z);
        level.m_7967_(entity);
        return entity;
    }

    protected void place(BlockPos pos, Block block) {
        level.m_46597_(pos, block.m_49966_());
    }

    /** A melee hit: the attacker is both the direct and the causing entity. */
    protected DamageSource melee(Entity attacker) {
        return level.m_269111_().source(DamageTypes.key(attacker instanceof ServerPlayer ? "player_attack" : "mob_attack"),
                attacker, attacker);
    }
}

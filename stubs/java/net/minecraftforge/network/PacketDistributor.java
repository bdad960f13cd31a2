// Stand-in for Forge's PacketDistributor (host, not served): which clients a message goes to.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.Entity;

/** One JVM has one client here, so a distributor answers whether that client is among the receivers. */
public final class PacketDistributor<T> {
    /** The clients tracking the entity (their level holds it), and the entity itself if it is a player. */
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> {
        ClientLevel level = Minecraft.m_91087_().f_91073_;
        return level != null && level.m_6815_(entity.m_19879_()) == entity;
    });

    private final Predicate<T> reachesClient;

    private PacketDistributor(Predicate<T> reachesClient) {
        this.reachesClient = reachesClient;
    }

    public PacketTarget with(Supplier<T> input) {
        T value = input.get();
        return new PacketTarget(() -> reachesClient.test(value));
    }

    /** A distributor applied to its input. */
    public record PacketTarget(Supplier<Boolean> reachesClient) {
    }
}

// Stand-in for Minecraft's ServerLevel (host, not served): a level of a server; its tick advances game time and
// ticks its entities; particles sent to clients are kept so a run can see them, and reach the joined client.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    public record SentParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
    }

    public final List<SentParticles> sentParticles = new ArrayList<>();
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(false, dimension);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(new HashMap<>());
        server.addLevel(this);
    }

    public RecipeManager m_7465_() {
        return server.m_129894_();
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public <T extends ParticleOptions> int m_8767_(T type, double x, double y, double z, int count, double dx,
            double dy, double dz, double speed) {
        sentParticles.add(new SentParticles(type, x, y, z, count, dx, dy, dz, speed));
        // The packet reaches the client that shows this level: with count 0 one particle moving along dx, dy, dz
        // at speed, else count particles each within dx, dy, dz of the point.
        ClientLevel client = Minecraft.m_91087_().f_91073_;
        if (client != null && client.m_46472_().equals(m_46472_())) {
            if (count == 0) {
                client.addParticle(type, x, y, z, dx * speed, dy * speed, dz * speed);
            }
            for (int i = 0; i < count; i++) {
                client.addParticle(type, x + spread(client, dx), y + spread(client, dy), z + spread(client, dz), 0, 0, 0);
            }
        }
        return count;
    }

    private static double spread(ClientLevel client, double range) {
        return (client.f_46441_.m_188500_() * 2 - 1) * range;
    }

    public void m_8793_(BooleanSupplier hasTimeLeft) {
        gameTime++;
        for (Entity entity : new ArrayList<>(entities())) {
            if (!entity.m_213877_()) {
                entity.m_8119_();
            }
        }
    }
}

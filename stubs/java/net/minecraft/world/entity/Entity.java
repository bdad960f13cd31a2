// Stand-in for Minecraft's Entity (host, not served): position, motion, flags and data that jalvedor reads and
// writes; no physics.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    private final EntityType<?> type;
    private final int id = NEXT_ID.incrementAndGet();
    private final UUID uuid = UUID.randomUUID();
    private final CompoundTag persistentData = new CompoundTag();
    private Level level;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean shiftKeyDown;
    private boolean invisible;
    private boolean removed;
    private int remainingFireTicks;
    private int ticksFrozen;
    public RandomSource f_19796_ = RandomSource.m_216327_();
    public int f_19797_;
    public boolean f_19812_;
    public boolean f_19864_;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> m_6095_() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public CompoundTag getPersistentData() {
        return persistentData;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public DamageSources m_269291_() {
        return level.m_269111_();
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double m_20185_() {
        return x;
    }

    public double m_20186_() {
        return y;
    }

    public double m_20189_() {
        return z;
    }

    public Vec3 m_20182_() {
        return new Vec3(x, y, z);
    }

    /** The position this frame draws the entity at (no interpolation here). */
    public Vec3 m_20318_(float partialTick) {
        return m_20182_();
    }

    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public float m_20205_() {
        return type.m_20678_();
    }

    public float m_20206_() {
        return type.m_20679_();
    }

    /** Eyes sit at 85% of the height. */
    public double m_20188_() {
        // Every type uses this rule here, players too, whereas the game puts a standing player's
        // eyes at 1.62 blocks.
        return y + m_20206_() * 0.85F;
    }

    public AABB m_20191_() {
        double half = m_20205_() / 2.0D;
        return new AABB(x - half, y, z - half, x + half, y + m_20206_(), z + half);
    }

    public double m_20275_(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public double m_20238_(Vec3 point) {
        return m_20275_(point.f_82479_, point.f_82480_, point.f_82481_);
    }

    public double m_20280_(Entity other) {
        return m_20238_(other.m_20182_());
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double mx, double my, double mz) {
        m_20256_(new Vec3(mx, my, mz));
    }

    public void m_146922_(float yRot) {
        this.yRot = yRot;
    }

    public void m_146926_(float xRot) {
        this.xRot = xRot;
    }

    /** Unit vector the entity looks along: yaw 0 faces +z, yaw 90 faces -x, pitch 90 faces down. */
    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot);
        double pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean m_20096_() {
        return onGround;
    }

    public void m_6853_(boolean onGround) {
        this.onGround = onGround;
    }

    public boolean m_6144_() {
        return shiftKeyDown;
    }

    public void m_20260_(boolean shiftKeyDown) {
        this.shiftKeyDown = shiftKeyDown;
    }

    public boolean m_20145_() {
        return invisible;
    }

    public void m_6842_(boolean invisible) {
        this.invisible = invisible;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_6060_() {
        return remainingFireTicks > 0;
    }

    public void m_20254_(int seconds) {
        remainingFireTicks = Math.max(remainingFireTicks, seconds * 20);
    }

    public void m_20095_() {
        remainingFireTicks = 0;
    }

    public int m_146891_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticks) {
        ticksFrozen = ticks;
    }

    /**
     * Always true here; the game says no for types in its freeze-immune entity type tag.
     */
    public boolean m_142079_() {
        return true;
    }

    /** Fully frozen once the frozen-ticks counter reaches 140. */
    public boolean m_146890_() {
        return ticksFrozen >= 140;
    }

    public boolean m_6084_() {
        return !removed;
    }

    public boolean m_213877_() {
        return removed;
    }

    public void m_146870_() {
        removed = true;
    }

    /** A plain entity has no health, so damage does not land. */
    public boolean m_6469_(DamageSource source, float amount) {
        return false;
    }

    /**
     * Only the age and fire timer advance; the game's base tick also hurts a burning entity once a
     * second and checks fluids.
     */
    public void m_8119_() {
        f_19797_++;
        if (remainingFireTicks > 0) {
            remainingFireTicks--;
        }
    }

    /** Writes the entity's own save data into tag; a plain entity has none beyond what Entity keeps. */
    public void m_7380_(CompoundTag tag) {
    }

    /**
     * Spawns even for an empty stack or a client-side level, where the game spawns nothing and
     * returns null.
     */
    public ItemEntity m_5552_(ItemStack stack, float yOffset) {
        ItemEntity item = new ItemEntity(level, x, y + yOffset, z, stack);
        level.m_7967_(item);
        return item;
    }

    public void m_146852_(GameEvent event, Entity cause) {
        level.m_220407_(event, m_20183_(), GameEvent.Context.m_223717_(cause));
    }

    /** The first non-air block along the look vector within distance, with the face the ray entered through. */
    public HitResult m_19907_(double distance, float partialTick, boolean fluids) {
        Vec3 eye = new Vec3(x, m_20188_(), z);
        Vec3 look = m_20154_();
        BlockPos previous = BlockPos.m_274446_(eye);
        for (double d = 0.0D; d <= distance; d += 0.05D) {
            Vec3 at = eye.m_82549_(look.m_82490_(d));
            BlockPos pos = BlockPos.m_274446_(at);
            // Any non-air block counts as a whole cube and fluids are ignored whatever the flag;
            // the game traces outline shapes and can hit fluids.
            if (!pos.equals(previous) && !level.m_8055_(pos).m_60795_()) {
                return new BlockHitResult(at, faceBetween(pos, previous), pos, false);
            }
            previous = pos;
        }
        // A miss still gives an ordinary block result facing UP here; the game returns a miss
        // result facing back toward the eye.
        Vec3 end = eye.m_82549_(look.m_82490_(distance));
        return new BlockHitResult(end, Direction.UP, BlockPos.m_274446_(end), false);
    }

    private static Direction faceBetween(BlockPos hit, BlockPos from) {
        int dx = from.m_123341_() - hit.m_123341_();
        int dy = from.m_123342_() - hit.m_123342_();
        if (dy != 0) {
            return dy > 0 ? Direction.UP : Direction.DOWN;
        }
        if (dx != 0) {
            return dx > 0 ? Direction.EAST : Direction.WEST;
        }
        return from.m_123343_() > hit.m_123343_() ? Direction.SOUTH : Direction.NORTH;
    }
}

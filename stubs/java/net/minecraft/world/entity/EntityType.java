// Stand-in for Minecraft's EntityType (host, not served): an entity kind with its size and a factory; the
// vanilla kinds that jalvedor and its tags name are a short list here.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.FishingHook;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.raid.Raider;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = register("player", null, 0.6F, 1.8F);
    public static final EntityType<ItemEntity> ITEM = register("item", ItemEntity::new, 0.25F, 0.25F);
    public static final EntityType<ExperienceOrb> EXPERIENCE_ORB = register("experience_orb", ExperienceOrb::new, 0.5F, 0.5F);
    public static final EntityType<Arrow> ARROW = register("arrow", Arrow::new, 0.5F, 0.5F);
    public static final EntityType<ThrownTrident> TRIDENT = register("trident", ThrownTrident::new, 0.5F, 0.5F);
    public static final EntityType<FishingHook> FISHING_BOBBER = register("fishing_bobber", FishingHook::new, 0.25F, 0.25F);
    public static final EntityType<Skeleton> SKELETON = register("skeleton", Skeleton::new, 0.6F, 1.99F);
    public static final EntityType<Sheep> SHEEP = register("sheep", Sheep::new, 0.9F, 1.3F);
    /**
     * Cow, zombie, enderman, blaze, slime, warden, horse, pillager and ravager build plain
     * base-class entities here, not each mob's own class as in the game.
     */
    public static final EntityType<Animal> COW = register("cow", Animal::new, 0.9F, 1.4F);
    public static final EntityType<Raider> PILLAGER = register("pillager", Raider::new, 0.6F, 1.95F);
    public static final EntityType<Monster> ZOMBIE = register("zombie", Monster::new, 0.6F, 1.95F);
    public static final EntityType<Monster> ENDERMAN = register("enderman", Monster::new, 0.6F, 2.9F);
    public static final EntityType<Monster> BLAZE = register("blaze", Monster::new, 0.6F, 1.8F);
    /**
     * Fixed at 2.04 blocks here; in the game a slime's size scales this by 0.255 times its size
     * value.
     */
    public static final EntityType<Monster> SLIME = register("slime", Monster::new, 2.04F, 2.04F);
    public static final EntityType<Monster> WARDEN = register("warden", Monster::new, 0.9F, 2.9F);
    public static final EntityType<AbstractHorse> HORSE = register("horse", AbstractHorse::new, 1.3965F, 1.6F);
    public static final EntityType<Raider> RAVAGER = register("ravager", Raider::new, 1.95F, 2.2F);

    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, BiFunction<EntityType<T>, Level, T> factory,
            float width, float height) {
        EntityType<T> type = new EntityType<>(factory, width, height);
        ForgeRegistries.ENTITY_TYPES.register(new ResourceLocation(id), type);
        return type;
    }

    /** A new entity of this type in the level (not yet added to it). */
    public T m_20615_(Level level) {
        // Always builds one; the game returns null when the type's feature flags are off in the
        // level.
        return factory.apply(this, level);
    }

    public float m_20678_() {
        return width;
    }

    public float m_20679_() {
        return height;
    }

    public boolean m_204039_(TagKey<EntityType<?>> tag) {
        return TagLoader.contains(tag, ForgeRegistries.ENTITY_TYPES.getKey(this));
    }
}

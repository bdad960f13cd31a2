/*
 * Holds the mod's enchantment registry: each static field queues a constructor under a fixed id in
 * one DeferredRegister. The returned RegistryObject handles are how the enchantment classes refer
 * to each other. Constructors run only when Forge fires registration for this register, after
 * which get() returns the single shared instance, and calling get() earlier fails. Several
 * incompatibility checks call get() on these handles at check time rather than holding instances.
 * isExclusiveSlayer groups six enchantments so that each slayer class can exclude the whole group
 * with one call.
 */
package com.jalvedor.enchantment;

import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Registry of every enchantment this mod introduces.
 */
public final class ModEnchantments {

    /**
     * Every id below is registered under the "jalvedor" namespace. Item stacks store
     * enchantments by that id, so renaming an entry detaches it from items that already carry it.
     */
    public static final DeferredRegister<Enchantment> ENCHANTMENTS = DeferredRegister.create(ForgeRegistries.ENCHANTMENTS,
            "jalvedor");

    /**
     * Each register call stores only an id and a constructor reference; nothing is built here, and
     * a duplicate id within the register is rejected by Forge.
     */
    public static final RegistryObject<Enchantment> TIMBER = ENCHANTMENTS.register("timber", TimberEnchantment::new);

    /**
     * GROWTH and REJUVENATE each name the other in their exclusion checks, which keeps the pair
     * incompatible in both directions.
     */
    public static final RegistryObject<Enchantment> GROWTH = ENCHANTMENTS.register("growth", GrowthEnchantment::new);

    public static final RegistryObject<Enchantment> SMELTING_TOUCH = ENCHANTMENTS.register("smelting_touch",
            SmeltingTouchEnchantment::new);

    public static final RegistryObject<Enchantment> VEINMINER = ENCHANTMENTS.register("veinminer",
            VeinMinerEnchantment::new);

    public static final RegistryObject<Enchantment> REPLENISH = ENCHANTMENTS.register("replenish",
            ReplenishEnchantment::new);

    public static final RegistryObject<Enchantment> DOUBLE_HOOKED = ENCHANTMENTS.register("double_hooked",
            DoubleHookedEnchantment::new);

    /**
     * MagmaWalkerEnchantment excludes its vanilla counterpart directly instead of going through
     * this class.
     */
    public static final RegistryObject<Enchantment> MAGMA_WALKER = ENCHANTMENTS.register("magma_walker",
            MagmaWalkerEnchantment::new);

    public static final RegistryObject<Enchantment> WISDOM = ENCHANTMENTS.register("wisdom", WisdomEnchantment::new);

    public static final RegistryObject<Enchantment> ARCANE_PROTECTION = ENCHANTMENTS.register("arcane_protection",
            ArcaneProtectionEnchantment::new);

    public static final RegistryObject<Enchantment> REJUVENATE = ENCHANTMENTS.register("rejuvenate",
            RejuvenateEnchantment::new);

    /**
     * LifestealEnchantment excludes CLEAVE through this registry, so its check depends on both
     * entries being registered.
     */
    public static final RegistryObject<Enchantment> LIFESTEAL = ENCHANTMENTS.register("lifesteal",
            LifestealEnchantment::new);

    public static final RegistryObject<Enchantment> DEXTERITY = ENCHANTMENTS.register("dexterity",
            DexterityEnchantment::new);

    public static final RegistryObject<Enchantment> HARVESTING = ENCHANTMENTS.register("harvesting",
            HarvestingEnchantment::new);

    /**
     * PrecisionEnchantment reads SNIPE in its exclusion check, so renaming or removing this field
     * breaks that class.
     */
    public static final RegistryObject<Enchantment> SNIPE = ENCHANTMENTS.register("snipe", SnipeEnchantment::new);

    public static final RegistryObject<Enchantment> PRECISION = ENCHANTMENTS.register("precision",
            PrecisionEnchantment::new);

    public static final RegistryObject<Enchantment> ENDER_SLAYER = ENCHANTMENTS.register("ender_slayer",
            EnderSlayerEnchantment::new);

    public static final RegistryObject<Enchantment> SMOLDERING = ENCHANTMENTS.register("smoldering",
            SmolderingEnchantment::new);

    /**
     * ILLAGERS_BANE, CUBISM and BUTCHERING are the three mod entries in isExclusiveSlayer; a new
     * slayer entry must also be added there to join the group.
     */
    public static final RegistryObject<Enchantment> ILLAGERS_BANE = ENCHANTMENTS.register("illagers_bane",
            IllagersBaneEnchantment::new);

    public static final RegistryObject<Enchantment> CUBISM = ENCHANTMENTS.register("cubism", CubismEnchantment::new);

    public static final RegistryObject<Enchantment> SCULK_SMITE = ENCHANTMENTS.register("sculk_smite",
            SculkSmiteEnchantment::new);

    public static final RegistryObject<Enchantment> BUTCHERING = ENCHANTMENTS.register("butchering",
            ButcheringEnchantment::new);

    public static final RegistryObject<Enchantment> AIMING = ENCHANTMENTS.register("aiming", AimingEnchantment::new);

    public static final RegistryObject<Enchantment> CLEAVE = ENCHANTMENTS.register("cleave", CleaveEnchantment::new);

    /**
     * FreezeEnchantment's helpers are static, so code applying the effect can compute values from
     * a level without resolving this handle.
     */
    public static final RegistryObject<Enchantment> FREEZE = ENCHANTMENTS.register("freeze", FreezeEnchantment::new);

    public static final RegistryObject<Enchantment> FARMERS_GRACE = ENCHANTMENTS.register("farmers_grace",
            FarmersGraceEnchantment::new);

    public static final RegistryObject<Enchantment> BREATHKEEPER = ENCHANTMENTS.register("breathkeeper",
            BreathkeeperEnchantment::new);

    /**
     * KINETIC_PROTECTION and PROPULSION both target Elytra items in the chest slot, and neither
     * class overrides m_5975_, so neither adds an exclusion against the other.
     */
    public static final RegistryObject<Enchantment> KINETIC_PROTECTION = ENCHANTMENTS.register("kinetic_protection",
            KineticProtectionEnchantment::new);

    public static final RegistryObject<Enchantment> SPIKED = ENCHANTMENTS.register("spiked",
            SpikedEnchantment::new);

    public static final RegistryObject<Enchantment> PROPULSION = ENCHANTMENTS.register("propulsion",
            PropulsionEnchantment::new);

    public static final RegistryObject<Enchantment> CURSE_OF_FRAGILITY = ENCHANTMENTS
            .register("curse_of_fragility",
                    CurseOfFragilityEnchantment::new);

    public static final RegistryObject<Enchantment> EXPLODING = ENCHANTMENTS.register("exploding",
            ExplodingEnchantment::new);

    public static final RegistryObject<Enchantment> RICOCHET = ENCHANTMENTS.register("ricochet",
            RicochetEnchantment::new);

    public static final RegistryObject<Enchantment> FIRST_STRIKE = ENCHANTMENTS.register("first_strike",
            FirstStrikeEnchantment::new);

    public static final RegistryObject<Enchantment> EXCAVATION = ENCHANTMENTS.register("excavation",
            ExcavationEnchantment::new);

    public static final RegistryObject<Enchantment> FARMHAND = ENCHANTMENTS.register("farmhand",
            FarmhandEnchantment::new);

    public static final RegistryObject<Enchantment> SHOCKWAVE = ENCHANTMENTS.register("shockwave",
            ShockwaveEnchantment::new);

    public static final RegistryObject<Enchantment> CURSE_OF_HOLLOWNESS = ENCHANTMENTS
            .register("curse_of_hollowness",
                    CurseOfHollownessEnchantment::new);

    public static final RegistryObject<Enchantment> DELICATE = ENCHANTMENTS.register("delicate",
            DelicateEnchantment::new);

    public static final RegistryObject<Enchantment> ACCELERATE = ENCHANTMENTS.register("accelerate",
            AccelerateEnchantment::new);

    public static final RegistryObject<Enchantment> BACKSTAB = ENCHANTMENTS.register("backstab",
            BackstabEnchantment::new);

    public static final RegistryObject<Enchantment> EXTENSION = ENCHANTMENTS.register("extension",
            ExtensionEnchantment::new);

    public static final RegistryObject<Enchantment> RAINBOW = ENCHANTMENTS.register("rainbow",
            RainbowEnchantment::new);

    public static final RegistryObject<Enchantment> CURSE_OF_PERMANENCE = ENCHANTMENTS
            .register("curse_of_permanence",
                    CurseOfPermanenceEnchantment::new);

    public static final RegistryObject<Enchantment> CORROSION = ENCHANTMENTS.register("corrosion",
            CorrosionEnchantment::new);

    public static final RegistryObject<Enchantment> TELEKINESIS = ENCHANTMENTS.register("telekinesis",
            TelekinesisEnchantment::new);

    public static final RegistryObject<Enchantment> CURSE_OF_IRREPARABILITY = ENCHANTMENTS
            .register("curse_of_irreparability",
                    CurseOfIrreparabilityEnchantment::new);

    public static final RegistryObject<Enchantment> CHAINING = ENCHANTMENTS.register("chaining",
            ChainingEnchantment::new);

    /**
     * True when the given enchantment belongs to the group of mutually exclusive
     * slayer enchantments: three vanilla ones plus Illager's Bane, Cubism and
     * Butchering.
     */
    public static boolean isExclusiveSlayer(Enchantment enchantment) {
        // Comparison uses ==, relying on each entry being a single shared instance; a fresh object
        // of the same class would not match. The three get() calls resolve on every call, so this
        // must not run before registration.
        return enchantment == Enchantments.f_44977_
                || enchantment == Enchantments.f_44978_
                || enchantment == Enchantments.f_44979_
                || enchantment == ILLAGERS_BANE.get()
                || enchantment == CUBISM.get()
                || enchantment == BUTCHERING.get();
    }

    /**
     * No instances are made; all state lives in static fields initialised at class load, which is
     * when the register calls above happen.
     */
    private ModEnchantments() {
    }
}

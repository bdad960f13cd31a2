/*
 * Exercises the client half of the mod against the server world of ForgeTestBase: a server-side
 * hit or tick sends a particle or chain data, or a Forge render event is posted directly, and the
 * test reads back what was added or drawn. Before each test, joinAsClient builds a client level
 * and a local player over the test's level and sets them on the shared Minecraft instance; leave
 * clears both afterwards. The helpers build one frame's output in a fresh or just-cleared buffer,
 * so each assertion counts only the draw it triggered. The area and outlined helpers turn drawn
 * line boxes back into block positions, so outlines are compared as sets of blocks.
 */
package com.jalvedor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.jalvedor.client.FrozenSnowflakeParticle;
import com.jalvedor.client.FrozenTintLayer;
import com.jalvedor.enchantment.ModEnchantments;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.HoeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.PickaxeItem;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderHighlightEvent;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.common.MinecraftForge;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * C1–C5: the client side as the loader joined it. The client shows the test's server level and its player
 * stands at (0.5, 64, 0.5) with the camera at (0.5, 65.5, 0.5); what was drawn is read back from the buffers.
 */
class ClientJobsTest extends ForgeTestBase {
    /**
     * The block every highlight is aimed at, one level below the player's feet and three blocks
     * along +z; floor covers it and the eight cells from area().
     */
    private static final BlockPos CENTER = new BlockPos(0, 63, 3);
    /**
     * chainVertices sums only the buffers whose render type equals CHAIN, and the tint tests ask
     * render's output for the TINT buffer, so a layer drawing with any other type counts as
     * nothing drawn.
     */
    private static final RenderType CHAIN = RenderType.m_110458_(new ResourceLocation("textures/item/chain.png"));
    private static final RenderType TINT = RenderType.m_234338_(new ResourceLocation("textures/entity/zombie.png"));

    /**
     * camera is the test's own instance, positioned in joinAsClient; outlined() adds its position
     * back to the camera-relative boxes, and chainVertices posts it with each frame.
     */
    private final Minecraft mc = Minecraft.m_91087_();
    private final Camera camera = new Camera();
    private ClientLevel client;
    private LocalPlayer me;

    @BeforeEach
    void joinAsClient() {
        client = new ClientLevel(level);
        me = new LocalPlayer(client);
        me.m_6034_(0.5, 64, 0.5);
        // Both fields are set before any test body runs, so client code reached through the event
        // bus or the renderers finds this world and this player.
        mc.f_91073_ = client;
        mc.f_91074_ = me;
        camera.setPosition(new Vec3(0.5, 65.5, 0.5));
    }

    @AfterEach
    void leave() {
        // Cleared after each test so that no later test finds this test's client level or player
        // on the shared instance.
        mc.f_91073_ = null;
        mc.f_91074_ = null;
    }

    @Test
    void c1SnowflakeSentByAFreezeHitIsMadeOnTheClientByTheRegisteredProvider() {
        // The server player, not me, holds the Freeze sword, because the hit and the snowflakes it
        // sends are produced on the server side.
        player.m_8061_(EquipmentSlot.MAINHAND, enchanted(new SwordItem(durability(100)), ModEnchantments.FREEZE, 1));
        Mob zombie = spawn(EntityType.ZOMBIE, 0.5, 64, 3);
        zombie.m_6469_(melee(player), 1.0F);
        client.f_46441_ = new FixedRandom(0.5); // no spread
        // before is taken after the hit, so only particles added during the six ticks are counted,
        // and the new flake must be the one appended at index before.
        List<Particle> particles = mc.particleEngine().particles();
        int before = particles.size();
        tick(6); // the first snowflake, at 60% of the zombie's height

        assertEquals(before + 1, particles.size());
        Particle flake = particles.get(before);
        assertInstanceOf(FrozenSnowflakeParticle.class, flake);
        // The expected y is the zombie's feet plus 60% of its 1.95-block height: 64 + 1.17 =
        // 65.17; x and z are the zombie's own, since the fixed roll adds no offset.
        assertEquals(0, flake.position().m_82554_(new Vec3(0.5, 65.17, 3)), 1.0E-6);
        // Its sprite comes from particles/frozen_snowflake.json and the texture it names.
        assertEquals(new ResourceLocation("jalvedor", "frozen_snowflake"),
                ((TextureSheetParticle) flake).sprite().name());
    }

    @Test
    void c2TintIsDrawnOverAFullyFrozenMobOnly() {
        Mob warm = spawn(EntityType.ZOMBIE, 2, 64, 2);
        Mob frozen = spawn(EntityType.ZOMBIE, 4, 64, 2);
        // 140 frozen ticks is the state this test treats as fully frozen; warm keeps zero.
        frozen.m_146917_(140);

        assertEquals(0, render(warm).m_6299_(TINT).vertices().size());
        List<VertexConsumer.Vertex> tint = render(frozen).m_6299_(TINT).vertices();
        assertEquals(4, tint.size());
        // Four vertices make one quad. The expected bytes follow from truncating each fraction
        // times 255: 0.22 gives 56, 0.52 gives 132, 1.0 gives 255 and 0.45 gives 114. The light is
        // 0xF000F0 even though render() passes 0, so the tint sets its own light.
        VertexConsumer.Vertex v = tint.get(0);
        // (0.22, 0.52, 1.0) at alpha 0.45 (tick 0: the pulse is at its middle), full-bright.
        assertEquals(List.of(56, 132, 255, 114, 0xF000F0), List.of(v.r(), v.g(), v.b(), v.a(), v.light()));
    }

    @Test
    void c2EveryLivingAndSkinRendererHasOneTintLayerAndAnInvisibleMobNoTint() {
        // Both maps are checked, so a tint layer missing from one player skin, or added twice to
        // any renderer, fails the count of exactly one.
        EntityRenderDispatcher dispatcher = mc.getEntityRenderDispatcher();
        List<EntityRenderer<?>> renderers = new ArrayList<>(dispatcher.renderers().values());
        renderers.addAll(dispatcher.playerRenderers().values());
        int living = 0;
        for (EntityRenderer<?> renderer : renderers) {
            if (renderer instanceof LivingEntityRenderer<?, ?> l) {
                living++;
                assertEquals(1, l.layers().stream().filter(FrozenTintLayer.class::isInstance).count());
            }
        }
        // Guards against the loop passing because almost no living renderers were found.
        assertTrue(living > 2, "living types and both skins");

        Mob hidden = spawn(EntityType.ZOMBIE, 2, 64, 2);
        hidden.m_146917_(140);
        // The mob is frozen exactly like the one drawn in c2, so the empty TINT buffer can come
        // only from its being invisible.
        hidden.m_6842_(true);
        assertEquals(0, render(hidden).m_6299_(TINT).vertices().size());
    }

    @Test
    void c3ExcavationPickaxeOutlinesTheEightNeighboursOfTheAimedBlock() {
        floor(Blocks.STONE);
        hold(enchanted(new PickaxeItem(durability(100)), ModEnchantments.EXCAVATION, 1));

        VertexConsumer lines = highlight();
        // Each outlined block is a box of 12 edges at two vertices each, so the eight neighbours
        // give 8 * 24 = 192 vertices and CENTER itself draws no box.
        assertEquals(8 * 24, lines.vertices().size());
        assertEquals(area(), outlined(lines));
    }

    @Test
    void c3NoOutlineWhileSneakingForAPlainPickaxeOrOnCellsItCannotMine() {
        floor(Blocks.STONE);
        hold(new ItemStack(new PickaxeItem(durability(100))));
        // With no Excavation enchantment nothing is drawn at all, not even CENTER's neighbours.
        assertEquals(0, highlight().boxes().size());

        hold(enchanted(new PickaxeItem(durability(100)), ModEnchantments.EXCAVATION, 1));
        me.m_20260_(true);
        assertEquals(0, highlight().boxes().size());

        me.m_20260_(false);
        // The air cell and the dirt cell, the cells the test name calls unmineable, are the only
        // two dropped from the expected set; the other six stone cells stay outlined.
        level.m_46597_(CENTER.m_7918_(1, 0, 0), Blocks.AIR.m_49966_());
        level.m_46597_(CENTER.m_7918_(-1, 0, 0), Blocks.DIRT.m_49966_());
        Set<BlockPos> expected = area();
        expected.remove(CENTER.m_7918_(1, 0, 0));
        expected.remove(CENTER.m_7918_(-1, 0, 0));
        assertEquals(expected, outlined(highlight()));
    }

    @Test
    void c4FarmhandHoeOutlinesTheNeighboursItWouldTill() {
        floor(Blocks.GRASS_BLOCK);
        hold(enchanted(new HoeItem(durability(100)), ModEnchantments.FARMHAND, 1));

        VertexConsumer lines = highlight();
        assertEquals(area(), outlined(lines));
        // Every box is exactly one block wide along x, so the hoe outlines whole blocks.
        lines.boxes().forEach(b -> assertEquals(1.0, b.f_82291_ - b.f_82288_));
    }

    @Test
    void c4AStoneNeighbourIsSkippedAndAStoneCenterOutlinesNothing() {
        floor(Blocks.GRASS_BLOCK);
        hold(enchanted(new HoeItem(durability(100)), ModEnchantments.FARMHAND, 1));
        level.m_46597_(CENTER.m_7918_(0, 0, 1), Blocks.STONE.m_49966_());
        Set<BlockPos> expected = area();
        expected.remove(CENTER.m_7918_(0, 0, 1));
        assertEquals(expected, outlined(highlight()));

        // With a stone CENTER no box is drawn at all, even though the eight grass neighbours are
        // still in place.
        level.m_46597_(CENTER, Blocks.STONE.m_49966_());
        assertEquals(0, highlight().boxes().size());
    }

    @Test
    void c5ChainingHitSendsLinksThatAreDrawnUntilTheDurationEnds() {
        // A is struck; B is 1.2 from A, C 1.2 from B (1.7 from A), so the chain runs A-B-C.
        Mob a = spawn(EntityType.ZOMBIE, 0, 64, 3);
        spawn(EntityType.ZOMBIE, 1.2, 64, 3);
        spawn(EntityType.ZOMBIE, 1.2, 64, 4.2);
        // The three zombies form one group, struck once at A with Chaining I.
        strikeWithChaining(a);

        // Each 1.2 link is cut into 0.5, 0.5 and 0.2 pieces, each drawn as two crossed quads.
        assertEquals(2 * 3 * 2 * 4, chainVertices());
        // One tick short of the duration, all 48 vertices are still drawn.
        tick(59);
        assertEquals(48, chainVertices());
        tick(1); // level 1 lasts 60 ticks
        assertEquals(0, chainVertices());
    }

    @Test
    void c5DeadLinksAreSkippedAndAGroupBelowTwoIsDropped() {
        Mob a = spawn(EntityType.ZOMBIE, 0, 64, 3);
        Mob b = spawn(EntityType.ZOMBIE, 1.2, 64, 3);
        Mob c = spawn(EntityType.ZOMBIE, 1.2, 64, 4.2);
        strikeWithChaining(a);

        // Once C is gone the B-C link is skipped; once B is gone too, A is left alone, a group of
        // one, and nothing is drawn.
        c.m_146870_();
        assertEquals(24, chainVertices()); // A-B only
        b.m_146870_();
        assertEquals(0, chainVertices());
    }

    /**
     * Hits are made by the server player, so the Chaining sword and the random that decides the
     * chance roll are both set on player, not on me.
     */
    private void strikeWithChaining(Mob target) {
        player.m_8061_(EquipmentSlot.MAINHAND, enchanted(new SwordItem(durability(100)), ModEnchantments.CHAINING, 1));
        player.f_19796_ = RandomSource.m_216335_(4096); // first roll 0.098, inside the 20% chance
        target.m_6469_(melee(player), 1.0F);
    }

    /** One frame's AFTER_ENTITIES stage: the vertices drawn with the chain texture. */
    private int chainVertices() {
        MultiBufferSource.BufferSource main = mc.m_91269_().m_110104_();
        // Clearing the drawn list first means the sum covers only this frame; without it, each
        // call would add earlier frames' chain vertices.
        main.drawn().clear();
        MinecraftForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES,
                new PoseStack(), 0.0F, camera));
        return main.drawn().stream().filter(c -> c.renderType().equals(CHAIN)).mapToInt(c -> c.vertices().size()).sum();
    }

    private MultiBufferSource.BufferSource render(Mob mob) {
        // A fresh buffer source per call, so a TINT buffer read from it holds only this mob's
        // draw.
        MultiBufferSource.BufferSource out = new MultiBufferSource.BufferSource();
        mc.getEntityRenderDispatcher().render(mob, 0.0F, new PoseStack(), out, 0);
        return out;
    }

    private void floor(Block block) {
        area().forEach(pos -> place(pos, block));
        // area() leaves CENTER out, so it is placed separately to complete the 3x3.
        place(CENTER, block);
    }

    private void hold(ItemStack stack) {
        // The client player holds the tool, because the highlight is computed on the client; the
        // server player's hand is left as it was.
        me.m_8061_(EquipmentSlot.MAINHAND, stack);
    }

    /** The crosshair on the top face of CENTER: the line boxes drawn. */
    private VertexConsumer highlight() {
        MultiBufferSource.BufferSource out = new MultiBufferSource.BufferSource();
        // The hit is on the top face at the centre of CENTER, as if the crosshair rested on the
        // floor block.
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(CENTER), Direction.UP, CENTER, false);
        MinecraftForge.EVENT_BUS.post(new RenderHighlightEvent.Block(hit, camera, new PoseStack(), out));
        // Only the buffer of the line render type is returned, which is where the outline boxes
        // are looked up.
        return out.m_6299_(RenderType.m_110504_());
    }

    /** The 3x3 floor around CENTER, CENTER left out. */
    private static Set<BlockPos> area() {
        Set<BlockPos> area = new HashSet<>();
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                // Skips only (0, 0), so the set holds exactly eight positions, all at y 63.
                if (x != 0 || z != 0) {
                    area.add(CENTER.m_7918_(x, 0, z));
                }
            }
        }
        return area;
    }

    /** The blocks whose boxes were drawn: the boxes are camera-relative. */
    private Set<BlockPos> outlined(VertexConsumer lines) {
        Set<BlockPos> blocks = new HashSet<>();
        Vec3 cam = camera.m_90583_();
        for (AABB box : lines.boxes()) {
            // The box's minimum corner plus the camera position gives the block: the box of (1,
            // 63, 4) starts at (0.5, -2.5, 3.5) relative to the camera at (0.5, 65.5, 0.5), which
            // adds back to (1, 63, 4).
            blocks.add(BlockPos.m_274446_(new Vec3(box.f_82288_, box.f_82289_, box.f_82290_).m_82549_(cam)));
        }
        // The set merges duplicates, so a block outlined twice makes it smaller than the box list
        // and fails here.
        assertTrue(blocks.size() == lines.boxes().size(), "each block outlined once");
        return blocks;
    }
}

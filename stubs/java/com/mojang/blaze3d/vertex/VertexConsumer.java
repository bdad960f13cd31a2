// Stand-in for Minecraft's VertexConsumer (host, not served): records each vertex it is given.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

/** The buffer of one render type: each finished vertex and each line box drawn into it. */
public class VertexConsumer {
    /** One finished vertex: transformed position, colour 0-255, texture uv, overlay, packed light, normal. */
    public record Vertex(Vector3f pos, int r, int g, int b, int a, float u, float v, int overlay, int light,
            Vector3f normal) {
    }

    private final RenderType renderType;
    private final List<Vertex> vertices = new ArrayList<>();
    private final List<AABB> boxes = new ArrayList<>();
    private Vector3f pos = new Vector3f();
    private Vector3f normal = new Vector3f();
    private int r = 255, g = 255, b = 255, a = 255, overlay, light;
    private float u, v;

    public VertexConsumer(RenderType renderType) {
        this.renderType = renderType;
    }

    /** Starts a vertex at (x, y, z) placed by the pose matrix. */
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) {
        pos = pose.transformPosition(x, y, z, new Vector3f());
        return this;
    }

    public VertexConsumer m_6122_(int r, int g, int b, int a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
        return this;
    }

    public VertexConsumer m_7421_(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public VertexConsumer m_86008_(int overlay) {
        this.overlay = overlay;
        return this;
    }

    public VertexConsumer m_85969_(int packedLight) {
        this.light = packedLight;
        return this;
    }

    public VertexConsumer m_252939_(Matrix3f normalMatrix, float x, float y, float z) {
        normal = normalMatrix.transform(x, y, z, new Vector3f());
        return this;
    }

    /** Finishes the vertex begun by m_252986_. */
    public void m_5752_() {
        vertices.add(new Vertex(pos, r, g, b, a, u, v, overlay, light, normal));
    }

    public RenderType renderType() {
        return renderType;
    }

    public List<Vertex> vertices() {
        return vertices;
    }

    /** The line boxes drawn into this buffer (LevelRenderer), in the coordinates they were given. */
    public List<AABB> boxes() {
        return boxes;
    }
}

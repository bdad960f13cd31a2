// Stand-in for Minecraft's CollisionContext (host, not served): who a collision test is made for.
package net.minecraft.world.phys.shapes;

public final class CollisionContext {
    private static final CollisionContext EMPTY = new CollisionContext();

    private CollisionContext() {
    }

    /** The context of no entity in particular. */
    public static CollisionContext m_82749_() {
        return EMPTY;
    }
}

// Stand-in for Forge's ToolActions (host, not served): only the tool actions jalvedor names.
package net.minecraftforge.common;

public final class ToolActions {
    public static final ToolAction HOE_TILL = new ToolAction("till");
    public static final ToolAction SHOVEL_FLATTEN = new ToolAction("flatten");

    private ToolActions() {
    }
}

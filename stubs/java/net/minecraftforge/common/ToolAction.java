// Stand-in for Forge's ToolAction (host, not served): a named thing a tool can do to a block.
package net.minecraftforge.common;

public record ToolAction(String name) {
}

// Stand-in for Minecraft's SoundSource (host, not served): the sound categories jalvedor names.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS, PLAYERS
}

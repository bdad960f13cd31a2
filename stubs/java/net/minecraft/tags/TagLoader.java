// Stand-in for Minecraft's TagLoader (host, not served): reads tags as the game does, from
// data/<ns>/tags/<registry folder>/<path>.json on the classpath ("#ns:id" entries name other tags), plus the
// short list of vanilla and Forge tags that jalvedor names.
package net.minecraft.tags;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;

public final class TagLoader {
    /**
     * These lists are far shorter than the game's tags of the same names, which hold many more
     * blocks.
     */
    private static final Map<String, List<String>> VANILLA = Map.of(
            "block/minecraft:logs", List.of("minecraft:oak_log", "minecraft:birch_log"),
            "block/minecraft:leaves", List.of("minecraft:oak_leaves", "minecraft:birch_leaves"),
            "block/forge:ores", List.of("minecraft:iron_ore", "minecraft:coal_ore"),
            "block/minecraft:mineable/pickaxe", List.of("minecraft:stone", "#forge:ores"),
            "block/minecraft:mineable/shovel", List.of("minecraft:dirt", "minecraft:grass_block"));
    private static final Map<String, Set<ResourceLocation>> CACHE = new HashMap<>();

    private TagLoader() {
    }

    public static boolean contains(TagKey<?> tag, ResourceLocation id) {
        return id != null && entries(tag.f_203867_().m_135782_().m_135815_(), tag.f_203868_()).contains(id);
    }

    private static synchronized Set<ResourceLocation> entries(String registry, ResourceLocation tag) {
        String key = registry + "/" + tag;
        Set<ResourceLocation> cached = CACHE.get(key);
        if (cached != null) {
            return cached;
        }
        Set<ResourceLocation> ids = new HashSet<>();
        CACHE.put(key, ids);
        for (String value : VANILLA.getOrDefault(key, List.of())) {
            add(registry, value, ids);
        }
        String file = "data/" + tag.m_135827_() + "/tags/" + registry + "s/" + tag.m_135815_() + ".json";
        // Only the first matching classpath file is read; the game merges this tag's files from
        // every data pack.
        try (InputStream in = TagLoader.class.getClassLoader().getResourceAsStream(file)) {
            if (in != null) {
                for (JsonElement value : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                        .getAsJsonObject().getAsJsonArray("values")) {
                    add(registry, value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString()
                            : value.getAsString(), ids);
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        return ids;
    }

    private static void add(String registry, String value, Set<ResourceLocation> ids) {
        if (value.startsWith("#")) {
            // A reference that resolves to nothing adds nothing here, whereas the game drops the
            // referring tag and logs an error.
            ids.addAll(entries(registry, new ResourceLocation(value.substring(1))));
        } else {
            ids.add(new ResourceLocation(value));
        }
    }
}

// Stand-in for Minecraft's RecipeManager (host, not served): the recipes read from data/<ns>/recipes/*.json on the
// classpath (each built by the serializer its "type" names; a later file with the same id replaces an earlier one),
// plus the short list of vanilla smelting pairs.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * Builds itself once in load, where Minecraft's is a reload listener fed recipe JSON by the
 * resource manager.
 */
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public static RecipeManager load() {
        RecipeManager manager = new RecipeManager();
        // These four smelting pairs are made in code, where Minecraft's reads every smelting
        // recipe from data JSON like any other recipe.
        manager.smelting("raw_iron", Items.IRON_INGOT, 0.7F);
        manager.smelting("iron_ore", Items.IRON_INGOT, 0.7F);
        manager.smelting("coal_ore", Items.COAL, 0.1F);
        manager.smelting("oak_log", Items.CHARCOAL, 0.15F);
        try {
            for (String file : recipeFiles()) {
                String[] parts = file.split("/");
                ResourceLocation id = new ResourceLocation(parts[1], file.substring(file.indexOf("/recipes/") + 9,
                        file.length() - 5));
                try (InputStream in = RecipeManager.class.getClassLoader().getResourceAsStream(file)) {
                    // Malformed JSON throws out of load here, and a "type" with no registered
                    // serializer is skipped without a word; Minecraft's logs a parse error for
                    // such a file and goes on with the rest.
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                            .getAsJsonObject();
                    RecipeSerializer<?> serializer = ForgeRegistries.RECIPE_SERIALIZERS
                            .getValue(new ResourceLocation(json.get("type").getAsString()));
                    if (serializer != null) {
                        manager.recipes.put(id, serializer.m_6729_(id, json));
                    }
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("Cannot read recipes", e);
        }
        return manager;
    }

    private void smelting(String input, Item result, float experience) {
        Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(input));
        recipes.put(new ResourceLocation(input + "_smelting"), new SmeltingRecipe(item, new ItemStack(result), experience));
    }

    /** Every data/<ns>/recipes/**.json on the classpath, directories and jars alike. */
    private static List<String> recipeFiles() throws IOException, URISyntaxException {
        List<String> files = new ArrayList<>();
        for (URL root : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
            if (root.getProtocol().equals("jar")) {
                try (JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile()) {
                    jar.stream().map(e -> e.getName()).filter(RecipeManager::isRecipe).forEach(files::add);
                }
            } else {
                Path dir = Path.of(root.toURI());
                try (Stream<Path> walk = Files.walk(dir)) {
                    walk.map(p -> "data/" + dir.relativize(p).toString().replace('\\', '/'))
                            .filter(RecipeManager::isRecipe).forEach(files::add);
                }
            }
        }
        return files;
    }

    private static boolean isRecipe(String name) {
        return name.matches("data/[^/]+/recipes/.+\\.json");
    }

    public <C extends Container, T extends Recipe<C>> Optional<T> m_44015_(RecipeType<T> type, C container, Level level) {
        for (Recipe<?> recipe : recipes.values()) {
            if (recipe.m_6671_() == type) {
                @SuppressWarnings("unchecked")
                T typed = (T) recipe;
                if (typed.m_5818_(container, level)) {
                    return Optional.of(typed);
                }
            }
        }
        return Optional.empty();
    }
}

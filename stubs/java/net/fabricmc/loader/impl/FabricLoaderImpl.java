// Stand-in for Fabric Loader (host, not served): reads each fabric.mod.json, applies its mixin configs with
// sponge-mixin's own transformer, builds the enchantment registry from data/*/enchantment/*.json, runs `main` entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.bytebuddy.agent.ByteBuddyAgent;
import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1887;
import net.minecraft.class_2960;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_7924;

import org.objectweb.asm.Type;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;
import org.spongepowered.asm.util.Annotations;

public final class FabricLoaderImpl {
    private static final ClassLoader LOADER = FabricLoaderImpl.class.getClassLoader();
    private static final Set<String> SLOT_GROUPS = Set.of("any", "hand", "mainhand", "offhand", "armor", "feet", "legs", "chest", "head", "body");

    public static final List<String> MODS = new ArrayList<>();
    /** Each mixin that sponge-mixin applied -> its target classes. */
    public static final Map<String, List<String>> MIXINS = new LinkedHashMap<>();
    public static final Map<class_5321<class_1887>, class_6880<class_1887>> ENCHANTMENTS = new LinkedHashMap<>();
    private static final List<Throwable> TRANSFORM_ERRORS = Collections.synchronizedList(new ArrayList<>());
    private static RuntimeException failure;
    private static boolean started;

    private FabricLoaderImpl() {}

    /** Loads every mod on the classpath once; later calls return at once (or throw the first load's failure again). */
    public static synchronized void load() {
        if (failure != null) throw failure;
        if (started) return;
        started = true;
        try {
            List<JsonObject> mods = new ArrayList<>();
            List<String> configs = new ArrayList<>();
            for (URL url : Collections.list(LOADER.getResources("fabric.mod.json"))) {
                JsonObject mod = read(url);
                mods.add(mod);
                MODS.add(mod.get("id").getAsString());
                // Only the config name is taken from an object entry and its environment key is
                // ignored, so every listed config is applied, whereas Fabric Loader skips configs
                // meant for the other side.
                if (mod.has("mixins")) mod.getAsJsonArray("mixins").forEach(e -> configs.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString()));
            }
            applyMixins(configs);
            readEnchantments();
            for (JsonObject mod : mods) {
                JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
                if (entrypoints == null || !entrypoints.has("main")) continue;
                for (JsonElement e : entrypoints.getAsJsonArray("main")) {
                    // The adapter key is ignored, so only plain class names with a no-argument
                    // constructor work here; Fabric's default adapter also accepts Class::member
                    // references to methods and static fields.
                    String name = e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString();
                    ((ModInitializer) Class.forName(name, true, LOADER).getDeclaredConstructor().newInstance()).onInitialize();
                }
            }
        } catch (Exception | LinkageError e) {
            failure = new IllegalStateException("Fabric stand-in could not load the mods: " + e, e);
            throw failure;
        }
    }

    /** The registry entry of an enchantment id such as jalvedor:bleed; only ids with a data file exist. */
    public static class_6880<class_1887> enchantment(String id) {
        return ENCHANTMENTS.values().stream().filter(e -> e.key().toString().equals(id)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("no enchantment " + id + " in data/*/enchantment"));
    }

    private static void applyMixins(List<String> configs) throws Exception {
        Instrumentation instrumentation = ByteBuddyAgent.install();
        MixinEnvironment.CompatibilityLevel.MAX_SUPPORTED = MixinEnvironment.CompatibilityLevel.JAVA_17; // the Java this runs on
        MixinBootstrap.init();
        configs.forEach(Mixins::addConfiguration);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        MixinServiceStandIn service = (MixinServiceStandIn) MixinService.getService();
        IMixinTransformer transformer = service.createTransformer();

        Map<String, List<String>> targets = new LinkedHashMap<>(); // mixin -> its targets, from its @Mixin
        for (String config : configs) {
            JsonObject json = read(LOADER.getResource(config));
            for (JsonElement mixin : json.getAsJsonArray("mixins")) {
                String name = json.get("package").getAsString() + "." + mixin.getAsString();
                List<Type> value = Annotations.getValue(Annotations.getInvisible(service.getClassNode(name), Mixin.class), "value");
                targets.put(name, value.stream().map(Type::getClassName).toList());
            }
        }
        for (Class<?> loaded : instrumentation.getAllLoadedClasses()) {
            if (targets.values().stream().anyMatch(t -> t.contains(loaded.getName()))) {
                throw new IllegalStateException(loaded.getName() + " was loaded before the mixin transformer was installed");
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader != LOADER || redefined != null || name == null || !name.startsWith("net/minecraft/class_")) return null; // the flat game classes
                try {
                    return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
                } catch (Throwable t) { // the JVM would drop it silently
                    TRANSFORM_ERRORS.add(t);
                    return null;
                }
            }
        });
        // The targets load now, through the transformer, so a failed mixin stops the load here.
        for (Map.Entry<String, List<String>> mixin : targets.entrySet()) {
            for (String target : mixin.getValue()) Class.forName(target, false, LOADER);
            if (!TRANSFORM_ERRORS.isEmpty()) throw new IllegalStateException("mixin " + mixin.getKey() + " failed", TRANSFORM_ERRORS.get(0));
            if (Mixins.getMixinsForClass(mixin.getKey()).isEmpty()) throw new IllegalStateException("mixin " + mixin.getKey() + " was not applied");
            MIXINS.put(mixin.getKey(), mixin.getValue());
        }
    }

    private static void readEnchantments() throws Exception {
        for (URL url : Collections.list(LOADER.getResources("data"))) {
            URI uri = url.toURI();
            Path data;
            try {
                data = Path.of(uri);
            } catch (FileSystemNotFoundException e) { // inside a jar
                FileSystems.newFileSystem(uri, Map.of());
                data = Path.of(uri);
            }
            List<Path> files;
            try (Stream<Path> walk = Files.walk(data)) {
                files = walk.filter(p -> p.toString().endsWith(".json")).sorted().toList();
            }
            for (Path file : files) {
                Path rel = data.relativize(file);
                if (rel.getNameCount() < 3 || !rel.getName(1).toString().equals("enchantment")) continue;
                String path = rel.subpath(2, rel.getNameCount()).toString().replace(rel.getFileSystem().getSeparator(), "/");
                class_2960 id = class_2960.method_60655(rel.getName(0).toString(), path.substring(0, path.length() - 5));
                addEnchantment(id, read(file.toUri().toURL()));
            }
        }
    }

    /**
     * Only four things are checked: that the fields are present, that each cost has its two keys,
     * that max_level is 1 to 255, and the slot names. Minecraft's codec also bounds weight to
     * 1-1024 and anvil_cost to non-negative values, and it parses description, supported_items and
     * effects. Here those are kept as raw text or dropped.
     */
    private static void addEnchantment(class_2960 id, JsonObject json) {
        for (String field : List.of("description", "supported_items", "weight", "max_level", "min_cost", "max_cost", "anvil_cost", "slots")) {
            if (!json.has(field)) throw new IllegalStateException("enchantment " + id + " has no " + field);
        }
        for (String cost : List.of("min_cost", "max_cost")) {
            JsonObject c = json.getAsJsonObject(cost);
            if (!c.has("base") || !c.has("per_level_above_first")) throw new IllegalStateException("enchantment " + id + ": bad " + cost);
        }
        int maxLevel = json.get("max_level").getAsInt();
        if (maxLevel < 1 || maxLevel > 255) throw new IllegalStateException("enchantment " + id + ": max_level " + maxLevel);
        List<String> slots = new ArrayList<>();
        for (JsonElement slot : json.getAsJsonArray("slots")) {
            if (!SLOT_GROUPS.contains(slot.getAsString())) throw new IllegalStateException("enchantment " + id + ": slot " + slot);
            slots.add(slot.getAsString());
        }
        class_5321<class_1887> key = class_5321.method_29179(class_7924.field_41265, id);
        ENCHANTMENTS.put(key, new class_6880<>(key, new class_1887(text(json.get("description")), text(json.get("supported_items")), maxLevel, slots)));
    }

    private static String text(JsonElement e) {
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject read(URL url) throws Exception {
        try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }
}

// Stand-in for Forge's mod loader (FML; host, not served): reads META-INF/mods.toml from the classpath, constructs
// each mod's @Mod class with its own MOD bus, registers its @Mod.EventBusSubscriber classes (found by scanning the
// mod's own class files with ASM) on the FORGE or MOD bus, fires the registry events so every DeferredRegister
// fills its RegistryObjects, then, on the client, the client setup events.
package net.minecraftforge.fml;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import com.moandjiezana.toml.Toml;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.IForgeRegistry;
import net.minecraftforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MOD = Type.getDescriptor(Mod.class);
    private static final String SUBSCRIBER = Type.getDescriptor(Mod.EventBusSubscriber.class);
    /**
     * A class whose path starts with any of these prefixes is not scanned, so a mod class in an
     * org package is never constructed or subscribed here, while Forge scans every class in the
     * mod file.
     */
    private static final List<String> HOST_PACKAGES = List.of("net/minecraft", "com/mojang", "net/fabricmc", "org/");
    /**
     * Each mod bus gets a RegisterEvent only for these eight registries, one event per registry,
     * where Forge posts one for every registry. A DeferredRegister on any other registry is never
     * filled here.
     */
    private static final List<IForgeRegistry<?>> REGISTRIES = List.of(ForgeRegistries.BLOCKS, ForgeRegistries.ITEMS,
            ForgeRegistries.ATTRIBUTES, ForgeRegistries.ENTITY_TYPES, ForgeRegistries.ENCHANTMENTS,
            ForgeRegistries.PARTICLE_TYPES, ForgeRegistries.SOUND_EVENTS, ForgeRegistries.RECIPE_SERIALIZERS);

    /** The mods that were loaded, by id, each with its MOD bus. */
    public static final Map<String, EventBus> MOD_BUSES = new LinkedHashMap<>();

    private record Scanned(String className, Map<String, Object> mod, Map<String, Object> subscriber) {
    }

    private ModLoader() {
    }

    /** Loads every mod on the classpath as the given side; a second call does nothing. */
    public static synchronized Map<String, EventBus> load(Dist dist) throws Exception {
        if (!MOD_BUSES.isEmpty()) {
            return MOD_BUSES;
        }
        FMLEnvironment.dist = dist;
        ClassLoader loader = ModLoader.class.getClassLoader();
        // Mods are constructed in the order in which the classpath lists their mods.toml files and
        // the order of the tables inside each file. Forge sorts mods by their dependencies, and
        // this loader does not.
        for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            List<Scanned> classes = scan(toml);
            try (InputStream in = toml.openStream()) {
                for (Toml mod : new Toml().read(in).getTables("mods")) {
                    construct(mod.getString("modId"), classes, dist, loader);
                }
            }
        }
        for (IForgeRegistry<?> registry : REGISTRIES) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterEvent(registry)));
        }
        // After registration, only these two client events are posted. Setup events such as
        // FMLCommonSetupEvent and FMLClientSetupEvent, which Forge posts to mod buses, are never
        // posted here.
        if (dist == Dist.CLIENT) {
            MOD_BUSES.values().forEach(bus -> bus.post(new RegisterParticleProvidersEvent()));
            MOD_BUSES.values().forEach(bus -> bus.post(new EntityRenderersEvent.AddLayers()));
        }
        return MOD_BUSES;
    }

    private static void construct(String modId, List<Scanned> classes, Dist dist, ClassLoader loader)
            throws Exception {
        EventBus modBus = new EventBus();
        MOD_BUSES.put(modId, modBus);
        for (Scanned scanned : classes) {
            if (scanned.mod != null && modId.equals(scanned.mod.get("value"))) {
                FMLJavaModLoadingContext.set(new FMLJavaModLoadingContext(modBus));
                try {
                    Class.forName(scanned.className, true, loader).getConstructor().newInstance();
                } finally {
                    FMLJavaModLoadingContext.set(null);
                }
            }
        }
        for (Scanned scanned : classes) {
            Map<String, Object> subscriber = scanned.subscriber;
            if (subscriber == null || !modId.equals(subscriber.getOrDefault("modid", modId))
                    || !sides(subscriber).contains(dist.name())) {
                continue;
            }
            IEventBus bus = "MOD".equals(enumValue(subscriber.get("bus"))) ? modBus : MinecraftForge.EVENT_BUS;
            bus.register(Class.forName(scanned.className, true, loader));
        }
    }

    private static List<String> sides(Map<String, Object> subscriber) {
        Object value = subscriber.get("value");
        if (value == null) {
            return List.of(Dist.CLIENT.name(), Dist.DEDICATED_SERVER.name());
        }
        return ((List<?>) value).stream().map(ModLoader::enumValue).toList();
    }

    private static String enumValue(Object value) {
        return value instanceof String[] pair ? pair[1] : null;
    }

    /** The mod's own class files beside its mods.toml (host packages left out), read without loading them. */
    private static List<Scanned> scan(URL toml) throws IOException, URISyntaxException {
        List<Scanned> found = new ArrayList<>();
        List<InputStream> streams = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarFile jar = ((JarURLConnection) toml.openConnection()).getJarFile();
            for (var entry : Collections.list(jar.entries())) {
                if (isModClass(entry.getName())) {
                    streams.add(jar.getInputStream(entry));
                }
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                for (Path path : walk.toList()) {
                    if (isModClass(root.relativize(path).toString().replace('\\', '/'))) {
                        streams.add(Files.newInputStream(path));
                    }
                }
            }
        }
        for (InputStream in : streams) {
            try (in) {
                ClassNode node = new ClassNode();
                new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
                Map<String, Object> mod = annotation(node, MOD);
                Map<String, Object> subscriber = annotation(node, SUBSCRIBER);
                if (mod != null || subscriber != null) {
                    found.add(new Scanned(node.name.replace('/', '.'), mod, subscriber));
                }
            }
        }
        return found;
    }

    private static boolean isModClass(String name) {
        return name.endsWith(".class") && HOST_PACKAGES.stream().noneMatch(name::startsWith);
    }

    private static Map<String, Object> annotation(ClassNode node, String descriptor) {
        if (node.visibleAnnotations != null) {
            for (AnnotationNode annotation : node.visibleAnnotations) {
                if (annotation.desc.equals(descriptor)) {
                    Map<String, Object> values = new LinkedHashMap<>();
                    for (int i = 0; annotation.values != null && i < annotation.values.size(); i += 2) {
                        values.put((String) annotation.values.get(i), annotation.values.get(i + 1));
                    }
                    return values;
                }
            }
        }
        return null;
    }

    /** The start: loads the mods as the integrated client does and prints what they registered. */
    public static void main(String[] args) throws Exception {
        Map<String, EventBus> mods = load(Dist.CLIENT);
        for (Map.Entry<String, EventBus> mod : mods.entrySet()) {
            String ns = mod.getKey();
            System.out.println("Loaded mod " + ns);
            print("enchantments", ns, ForgeRegistries.ENCHANTMENTS);
            print("particle types", ns, ForgeRegistries.PARTICLE_TYPES);
            print("sound events", ns, ForgeRegistries.SOUND_EVENTS);
            print("recipe serializers", ns, ForgeRegistries.RECIPE_SERIALIZERS);
            System.out.println("  MOD bus subscribers: " + mod.getValue().registeredClasses().size());
        }
        System.out.println("FORGE bus subscribers: " + ((EventBus) MinecraftForge.EVENT_BUS).registeredClasses().size());
        net.minecraftforge.network.NetworkRegistry.channels().forEach((name, channel) -> {
            for (int i = 0; channel.messageType(i) != null; i++) {
                System.out.println("Channel " + name + " message " + i + ": " + channel.messageType(i).getName());
            }
        });
    }

    private static <T> void print(String what, String ns, IForgeRegistry<T> registry) {
        List<ResourceLocation> ids = registry.getValues().stream().map(registry::getKey)
                .filter(id -> id.m_135827_().equals(ns)).toList();
        System.out.println("  " + ids.size() + " " + what + ": " + ids);
    }
}

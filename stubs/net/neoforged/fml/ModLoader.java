// Stand-in for FML's mod loading: finds mods by their neoforge.mods.toml, constructs each @Mod class and registers its @EventBusSubscriber classes.
package net.neoforged.fml;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;

import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;

public final class ModLoader {
    private static boolean loaded;

    private ModLoader() {
    }

    public static void loadMods() throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        // No host logging here: log4j-api's simple logger takes the bus's lines.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        ClassLoader loader = ModLoader.class.getClassLoader();
        List<Class<?>> classes = new ArrayList<>();
        // Only exploded directories work here, because Path.of fails on jar URLs; FML also loads
        // jars.
        for (URL modsToml : Collections.list(loader.getResources("META-INF/neoforge.mods.toml"))) {
            Path root = Path.of(modsToml.toURI()).getParent().getParent();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path file : files.filter(path -> path.toString().endsWith(".class")).toList()) {
                    String name = root.relativize(file).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - ".class".length()), false, loader));
                }
            }
        }
        for (Class<?> modClass : classes) {
            Mod mod = modClass.getAnnotation(Mod.class);
            if (mod == null) {
                continue;
            }
            modClass.getConstructor(IEventBus.class, ModContainer.class).newInstance(BusBuilder.builder().build(), new ModContainer());
            for (Class<?> subscriber : classes) {
                EventBusSubscriber annotation = subscriber.getAnnotation(EventBusSubscriber.class);
                if (annotation != null && annotation.modid().equals(mod.value())) {
                    // This uses the game bus whatever the event, while FML sends mod-bus events to
                    // the mod's bus.
                    NeoForge.EVENT_BUS.register(subscriber);
                }
            }
        }
    }
}

// Stand-in for Fabric Loader: reads each fabric.mod.json on the classpath, applies the mod's mixin configs
// (only @Inject at TAIL of <init>) and runs its `main`, then its `client` entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public final class FabricLoaderImpl implements FabricLoader {
    private static FabricLoaderImpl instance;

    private final Path gameDir;
    private final List<String> modIds = new ArrayList<>();
    private final Map<String, List<Object[]>> initTails = new HashMap<>();
    private final ClassLoader classLoader = FabricLoaderImpl.class.getClassLoader();

    private FabricLoaderImpl(Path gameDir) {
        this.gameDir = gameDir.toAbsolutePath();
    }

    public static FabricLoaderImpl get() {
        return instance;
    }

    /**
     * Unlike Fabric Loader, entrypoints here are only class names built with a no-argument
     * constructor; the Class::member form and language adapters are not read.
     */
    public static FabricLoaderImpl load(Path gameDir) throws ReflectiveOperationException, IOException {
        instance = new FabricLoaderImpl(gameDir);
        List<JsonObject> mods = new ArrayList<>();
        // Only id, mixins and the main and client entrypoints of each fabric.mod.json are used;
        // the dependency checks of the real loader are skipped.
        for (URL url : Collections.list(instance.classLoader.getResources("fabric.mod.json"))) {
            mods.add(read(url.openStream()));
        }
        for (JsonObject mod : mods) {
            instance.modIds.add(mod.get("id").getAsString());
            for (JsonElement config : array(mod, "mixins")) {
                instance.applyMixins(read(instance.classLoader.getResourceAsStream(config.getAsString())));
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement entry : array(mod.getAsJsonObject("entrypoints"), "main")) {
                ((ModInitializer) instance.create(entry.getAsString())).onInitialize();
            }
        }
        for (JsonObject mod : mods) {
            for (JsonElement entry : array(mod.getAsJsonObject("entrypoints"), "client")) {
                ((ClientModInitializer) instance.create(entry.getAsString())).onInitializeClient();
            }
        }
        return instance;
    }

    public List<String> modIds() {
        return modIds;
    }

    @Override
    public Path getGameDir() {
        return gameDir;
    }

    @Override
    public Path getConfigDir() {
        return gameDir.resolve("config");
    }

    /** Called by a stand-in constructor as its last statement, with its own arguments. */
    public void afterInit(Object target, Object... args) {
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = new CallbackInfo("<init>", false);
        for (Object[] handler : initTails.getOrDefault(target.getClass().getName(), List.of())) {
            try {
                ((Method) handler[1]).invoke(handler[0], withInfo);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("mixin handler failed: " + handler[1], e);
            }
        }
    }

    private Object create(String className) throws ReflectiveOperationException {
        return Class.forName(className, true, classLoader).getDeclaredConstructor().newInstance();
    }

    private void applyMixins(JsonObject config) throws ReflectiveOperationException, IOException {
        String pkg = config.get("package").getAsString();
        for (String side : List.of("mixins", "client")) {
            for (JsonElement name : array(config, side)) {
                applyMixin(pkg + "." + name.getAsString());
            }
        }
    }

    /**
     * The mixin class is defined anew, no longer abstract, so that one instance of it can run its
     * handlers; its @Mixin annotation is only in the class file, so ASM reads it.
     */
    private void applyMixin(String className) throws ReflectiveOperationException, IOException {
        ClassNode node = new ClassNode();
        try (InputStream in = classLoader.getResourceAsStream(className.replace('.', '/') + ".class")) {
            new ClassReader(in).accept(node, 0);
        }
        AnnotationNode mixin = node.invisibleAnnotations.stream()
                .filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")).findFirst().orElseThrow();
        // Only the first class in @Mixin's value is taken, and a targets string is not read; real
        // Mixin applies to each listed target.
        String target = ((Type) ((List<?>) mixin.values.get(mixin.values.indexOf("value") + 1)).get(0)).getClassName();
        node.access &= ~Opcodes.ACC_ABSTRACT;
        ClassWriter writer = new ClassWriter(0);
        node.accept(writer);
        byte[] bytes = writer.toByteArray();
        Class<?> type = new ClassLoader(classLoader) {
            Class<?> define() {
                return defineClass(className, bytes, 0, bytes.length);
            }
        }.define();
        Object handlers = type.getDeclaredConstructor().newInstance();
        for (Method method : type.getDeclaredMethods()) {
            Inject inject = method.getAnnotation(Inject.class);
            if (inject == null) {
                continue;
            }
            if (!Arrays.asList(inject.method()).equals(List.of("<init>")) || !inject.at()[0].value().equals("TAIL")) {
                throw new UnsupportedOperationException("the stand-in applies only @Inject at TAIL of <init>: " + method);
            }
            method.setAccessible(true);
            initTails.computeIfAbsent(target, k -> new ArrayList<>()).add(new Object[] {handlers, method});
        }
    }

    private static JsonObject read(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    private static JsonArray array(JsonObject object, String key) {
        return object != null && object.has(key) ? object.getAsJsonArray(key) : new JsonArray();
    }
}

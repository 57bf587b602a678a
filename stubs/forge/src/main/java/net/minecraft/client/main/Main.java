// Stand-in for Minecraft 1.20.1 (Forge 47): the game's and the loader's part. It loads the mod found by
// META-INF/mods.toml as Forge would, makes the integrated server, the player and the client, logs the
// player in, then reads commands from standard input, one a line (see the README).
package net.minecraft.client.main;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import javax.imageio.ImageIO;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.entity.boss.wither.WitherBoss;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraftforge.event.entity.living.AnimalTameEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

public class Main {
    private static final Pattern MOD_ID = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"");

    public final IEventBus modBus = new EventBus();
    public final Map<ResourceKey<CreativeModeTab>, List<ItemStack>> creativeTabs = new LinkedHashMap<>();
    public final Map<ResourceLocation, IGuiOverlay> overlays = new LinkedHashMap<>();
    public final List<Object> mods = new ArrayList<>();
    public String modId;
    public MinecraftServer server;
    public ServerPlayer player;
    public Minecraft minecraft;
    /** The text on screen in the last frame. */
    public List<String> screenText = List.of();
    private ForgeGui gui;
    private double mouseX, mouseY;

    public static void main(String[] args) throws IOException {
        Main game = new Main();
        game.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (!line.isBlank() && !game.command(line.trim())) break;
        }
    }

    /** Loads the mod, starts the server and the client, and logs the player in. */
    public void start() {
        loadMod();
        server = new MinecraftServer();
        player = newPlayer(server.m_129783_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(modItem()));
        minecraft = new Minecraft(server);
        minecraft.f_91074_ = new LocalPlayer(new Level(true, Level.f_46428_, server.m_206579_()));
        minecraft.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        minecraft.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(modItem()));
        gui = new ForgeGui(minecraft);
        logIn(player);
        System.out.println("[game] " + modId + " loaded; the player is in the world");
    }

    private void loadMod() {
        try {
            URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("No mod on the classpath: no META-INF/mods.toml");
            Path root = Path.of(toml.toURI()).getParent().getParent();
            Matcher m = MOD_ID.matcher(Files.readString(root.resolve("META-INF/mods.toml")));
            if (!m.find()) throw new IllegalStateException("mods.toml names no modId");
            modId = m.group(1);
            List<Class<?>> classes = new ArrayList<>();
            try (Stream<Path> files = Files.walk(root)) {
                for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                    String name = root.relativize(p).toString().replace(File.separatorChar, '.');
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, Main.class.getClassLoader()));
                }
            }
            for (Class<?> c : classes) {
                Mod mod = c.getAnnotation(Mod.class);
                if (mod == null) continue;
                if (!mod.value().equals(modId)) throw new IllegalStateException("@Mod " + mod.value() + " is not in mods.toml");
                new FMLJavaModLoadingContext(modBus);
                mods.add(c.getDeclaredConstructor().newInstance());
            }
            for (Class<?> c : classes) {
                Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                // Only the dist is checked here, whereas Forge also skips a subscriber whose modid
                // differs from the loading mod's.
                if (sub == null || !Arrays.asList(sub.value()).contains(DistExecutor.DIST)) continue;
                (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
        // Only the sound event and item registries get a RegisterEvent here; Forge posts one for
        // each registry, blocks among them, so handlers for any other registry never run.
        modBus.post(new RegisterEvent(ForgeRegistries.SOUND_EVENTS));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new RegisterCapabilitiesEvent());
        FMLCommonSetupEvent setup = new FMLCommonSetupEvent();
        modBus.post(setup);
        setup.runQueuedWork();
        // Only vanilla tabs get a contents event here, whereas Forge posts it for every tab,
        // modded ones included.
        for (String tab : CreativeModeTabs.VANILLA) {
            BuildCreativeModeTabContentsEvent e = new BuildCreativeModeTabContentsEvent(CreativeModeTabs.key(tab));
            modBus.post(e);
            creativeTabs.put(e.getTabKey(), e.getEntries());
        }
        if (DistExecutor.DIST == Dist.CLIENT) modBus.post(new RegisterGuiOverlaysEvent(overlays, modId));
    }

    private Item modItem() {
        return ForgeRegistries.ITEMS.getValues().stream()
                .filter(i -> ForgeRegistries.ITEMS.getKey(i).m_135827_().equals(modId)).findFirst().orElse(null);
    }

    /** A player at the world spawn, 0 64 0. */
    private ServerPlayer newPlayer(ServerLevel level) {
        ServerPlayer p = new ServerPlayer(server, level);
        p.m_6034_(0.5, 64, 0.5);
        return p;
    }

    private void logIn(ServerPlayer p) {
        server.players.add(p);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    private void replacePlayer(ServerPlayer p) {
        server.players.set(server.players.indexOf(player), p);
        player = p;
    }

    /** Runs one command; false when the game should quit. */
    public boolean command(String line) {
        String[] a = line.split("\\s+");
        String rest = line.indexOf(' ') < 0 ? "" : line.substring(line.indexOf(' ') + 1);
        Screen screen = minecraft.f_91080_;
        try {
            switch (a[0]) {
                case "quit" -> { return false; }
                case "use" -> {
                    use(minecraft.f_91074_);
                    use(player);
                }
                case "inventory" -> minecraft.m_91152_(new InventoryScreen(minecraft.f_91074_));
                case "close" -> minecraft.m_91152_(null);
                case "move" -> mouse(a);
                case "click" -> {
                    mouse(a);
                    int b = a.length > 3 ? Integer.parseInt(a[3]) : 0;
                    if (screen != null && !MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Pre(screen, mouseX, mouseY, b))) {
                        screen.m_6375_(mouseX, mouseY, b);
                        MinecraftForge.EVENT_BUS.post(new ScreenEvent.MouseButtonPressed.Post(screen, mouseX, mouseY, b));
                    }
                }
                case "drag" -> {
                    double fromX = mouseX, fromY = mouseY;
                    mouse(a);
                    // Drags, releases and scrolls go straight to the screen here, but Forge posts
                    // the matching ScreenEvent Pre and Post events around each, so listeners for
                    // those events see nothing.
                    if (screen != null) screen.m_7979_(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0, mouseX - fromX, mouseY - fromY);
                }
                case "release" -> {
                    mouse(a);
                    if (screen != null) screen.m_6348_(mouseX, mouseY, a.length > 3 ? Integer.parseInt(a[3]) : 0);
                }
                case "scroll" -> {
                    mouse(a);
                    if (screen != null) screen.m_6050_(mouseX, mouseY, Double.parseDouble(a[3]));
                }
                case "key" -> {
                    int mods = a.length > 2 ? Integer.parseInt(a[2]) : 0;
                    Screen.setControlDown((mods & 2) != 0);
                    // Keys reach the screen here, and typed characters below, without the
                    // ScreenEvent.KeyPressed and CharacterTyped Pre and Post events that Forge
                    // posts for them.
                    if (screen != null) screen.m_7933_(Integer.parseInt(a[1]), 0, mods);
                    Screen.setControlDown(false);
                }
                case "type" -> {
                    for (char c : rest.toCharArray()) if (minecraft.f_91080_ != null) minecraft.f_91080_.m_5534_(c, 0);
                }
                case "clipboard" -> minecraft.f_91068_.m_90911_(rest);
                case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
                case "time" -> server.m_129783_().m_8615_(Long.parseLong(a[1]));
                case "die" -> die();
                case "tp" -> {
                    player.m_6034_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
                    minecraft.f_91074_.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
                }
                case "health" -> {
                    player.m_21153_(Float.parseFloat(a[1]));
                    minecraft.f_91074_.m_21153_(player.m_21223_());
                }
                case "biome" -> player.m_9236_().setBiome(new ResourceLocation(a[1]));
                case "structure" -> {
                    List<StructureStart> starts = player.m_284548_().m_215010_().starts;
                    starts.removeIf(s -> s.holds(player.m_20183_()));
                    if (!a[1].equals("none")) starts.add(new StructureStart(server.structures.getOrCreate(new ResourceLocation(a[1])), player.m_20183_()));
                }
                case "break" -> {
                    ResourceLocation id = new ResourceLocation(a[1]);
                    if (!ForgeRegistries.BLOCKS.containsKey(id)) ForgeRegistries.BLOCKS.register(id, new Block());
                    MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(player.m_9236_(), player.m_20183_(),
                            ForgeRegistries.BLOCKS.getValue(id).m_49966_(), player));
                }
                case "kill" -> {
                    ResourceLocation id = new ResourceLocation(a[1]);
                    Mob mob = switch (id.toString()) {
                        case "minecraft:ender_dragon" -> new EnderDragon(new EntityType<>(id), player.m_9236_());
                        case "minecraft:wither" -> new WitherBoss(new EntityType<>(id), player.m_9236_());
                        default -> new Mob(new EntityType<>(id), player.m_9236_());
                    };
                    MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(mob, new DamageSource(player)));
                }
                case "tame" -> MinecraftForge.EVENT_BUS.post(new AnimalTameEvent(
                        new Animal(new EntityType<>(new ResourceLocation(a[1])), player.m_9236_()), player));
                case "dimension" -> {
                    ServerLevel to = server.m_129880_(ResourceKey.m_135785_(Registries.f_256858_, new ResourceLocation(a[1])));
                    if (to == null) throw new IllegalArgumentException("no dimension " + a[1]);
                    ResourceKey<Level> from = player.m_9236_().m_46472_();
                    // Forge posts EntityTravelToDimensionEvent before a player changes dimension,
                    // and that event may cancel the move; here the level is switched with no such
                    // event, and only PlayerChangedDimensionEvent follows.
                    player.setLevel(to);
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player, from, to.m_46472_()));
                }
                case "relog" -> {
                    CompoundTag saved = player.m_20240_(new CompoundTag());
                    ServerPlayer p = newPlayer(player.m_284548_());
                    p.m_20258_(saved);
                    p.m_21008_(InteractionHand.MAIN_HAND, player.m_21120_(InteractionHand.MAIN_HAND));
                    // The old player leaves without the PlayerLoggedOutEvent that Forge posts on
                    // logout, so only the login event fires for this relog.
                    server.players.remove(player);
                    player = p;
                    logIn(p);
                }
                case "data" -> System.out.println("[data] " + player.m_20240_(new CompoundTag()).m_128469_("ForgeCaps"));
                case "shot" -> {
                    BufferedImage img = new BufferedImage(Minecraft.GUI_WIDTH * GuiGraphics.SCALE,
                            Minecraft.GUI_HEIGHT * GuiGraphics.SCALE, BufferedImage.TYPE_INT_ARGB);
                    GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, img);
                    g.m_280509_(0, 0, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF7BA4D9);
                    g.m_280509_(0, Minecraft.GUI_HEIGHT * 2 / 3, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, 0xFF5D8C3A);
                    render(g);
                    ImageIO.write(img, "png", new File(rest));
                    System.out.println("[shot] " + rest);
                }
                default -> System.out.println("[game] unknown command: " + a[0]);
            }
        } catch (ArrayIndexOutOfBoundsException | IllegalArgumentException e) {
            System.out.println("[game] bad arguments: " + line);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        frame();
        return true;
    }

    private void mouse(String[] a) {
        mouseX = Double.parseDouble(a[1]);
        mouseY = Double.parseDouble(a[2]);
    }

    private void use(Player p) {
        ItemStack stack = p.m_21120_(InteractionHand.MAIN_HAND);
        // Forge posts PlayerInteractEvent.RightClickItem on each side before an item is used, and
        // a cancel there skips the use; here the call goes straight to the item with no such
        // event.
        if (!stack.m_41619_()) stack.m_41720_().m_7203_(p.m_9236_(), p, InteractionHand.MAIN_HAND);
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Each pass posts player and client tick events and ticks the screen; Minecraft also
            // posts server and level tick events every tick, which this loop leaves out.
            server.m_129783_().m_8615_(server.m_129783_().m_46468_() + 1);
            player.f_19797_++;
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (minecraft.f_91080_ != null) minecraft.f_91080_.m_86600_();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        }
    }

    private void die() {
        ServerPlayer old = player;
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(old, new DamageSource(null)));
        old.invalidateCaps();
        ServerPlayer p = newPlayer(server.m_129783_());
        // The main-hand stack always carries over to the new player, whereas Minecraft drops the
        // inventory on death unless keepInventory is on.
        p.m_21008_(InteractionHand.MAIN_HAND, old.m_21120_(InteractionHand.MAIN_HAND));
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(p, old, true));
        // After a respawn Forge also posts PlayerRespawnEvent, which is not posted here.
        replacePlayer(p);
        System.out.println("[game] the player died and respawned");
    }

    /** Draws one frame as the game does between inputs, printing each HUD overlay that drew. */
    private void frame() {
        GuiGraphics g = new GuiGraphics(Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT, null);
        List<ResourceLocation> drawn = render(g);
        screenText = g.texts();
        drawn.forEach(id -> System.out.println("[overlay] " + id.m_135815_()));
    }

    private List<ResourceLocation> render(GuiGraphics g) {
        List<ResourceLocation> drawn = new ArrayList<>();
        for (Map.Entry<ResourceLocation, IGuiOverlay> o : overlays.entrySet()) {
            int before = g.draws();
            o.getValue().render(gui, g, 0F, Minecraft.GUI_WIDTH, Minecraft.GUI_HEIGHT);
            if (g.draws() > before) drawn.add(o.getKey());
        }
        Screen screen = minecraft.f_91080_;
        if (screen != null) {
            int mx = (int) mouseX, my = (int) mouseY;
            if (!MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Pre(screen, g, mx, my, 0F))) {
                screen.m_88315_(g, mx, my, 0F);
                MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(screen, g, mx, my, 0F));
            }
        }
        return drawn;
    }
}

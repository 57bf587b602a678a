// Stand-in for Minecraft (Fabric): the game's main class. It loads the mods through the stand-in Fabric Loader
// (game directory: the first argument, default `run`), then reads commands from standard input, one a line, and
// prints what a person would see. `quit` or the end of the input closes the game, leaving the world first.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.event.client.player.ClientPlayerBlockBreakEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.DeathScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.stats.Stats;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public final class Main {
    private static final Set<String> IN_WORLD = Set.of("leave", "tp", "biome", "dimension", "stat", "break", "die", "command");
    private static final Set<String> ON_SCREEN = Set.of("click", "key", "type", "scroll");

    private final Minecraft minecraft = new Minecraft();
    private final Path gameDir;
    private ClientPacketListener connection;
    private CommandDispatcher<FabricClientCommandSource> commands;
    private int mouseX;
    private int mouseY;

    public Main(Path gameDir) throws ReflectiveOperationException, IOException {
        // The game log: INFO and up, on standard output among the lines the game prints (also under `mvn -q`).
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.showThreadName", "false");
        FabricLoaderImpl loader = FabricLoaderImpl.load(gameDir);
        this.gameDir = loader.getGameDir();
        List<String> namespaces = new ArrayList<>(loader.modIds());
        namespaces.add("minecraft");
        Language.load(namespaces);
    }

    public static void main(String[] args) throws ReflectiveOperationException, IOException {
        // The game directory is the first plain argument here, whereas Minecraft reads it from its
        // --gameDir option and opens a window instead of reading standard input.
        Main game = new Main(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.strip().equals("quit"); line = in.readLine()) {
            try {
                game.run(line);
            } catch (RuntimeException e) {
                System.out.println("[game] " + e);
            }
        }
        game.close();
    }

    /** Leaves the world, if in one, as the game does when it closes. */
    public void close() throws IOException {
        if (minecraft.player != null) {
            run("leave");
        }
    }

    public void run(String line) throws IOException {
        String[] words = line.strip().split(" +");
        String rest = words.length > 1 ? line.substring(line.indexOf(words[0]) + words[0].length() + 1) : "";
        if (IN_WORLD.contains(words[0]) && minecraft.player == null) {
            System.out.println("[game] not in a world");
            return;
        }
        if (ON_SCREEN.contains(words[0]) && minecraft.gui.screen() == null) {
            System.out.println("[game] no screen is open");
            return;
        }
        LocalPlayer player = minecraft.player;
        Screen screen = minecraft.gui.screen();
        switch (words[0]) {
            case "" -> { }
            case "join" -> join(new IntegratedServer(() -> rest), null);
            case "join-server" -> join(null, new ServerData(rest.substring(words[1].length()).strip(), words[1]));
            case "leave" -> leave();
            case "tick" -> {
                for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
                    // Each tick only fires END_CLIENT_TICK; in Minecraft, Fabric API also fires
                    // START_CLIENT_TICK and the game itself advances the world.
                    ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(minecraft);
                }
            }
            case "tp" -> player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
            case "biome" -> player.level().setBiome(Identifier.parse(words[1]));
            case "dimension" -> player.level().setDimension(Identifier.parse(words[1]));
            case "stat" -> player.getStats().setValue(Stats.CUSTOM.get(Identifier.parse(words[1])), Integer.parseInt(words[2]));
            case "break" -> breakBlock(player, words[1]);
            case "die" -> minecraft.gui.setScreen(new DeathScreen(Component.literal(rest), false, player));
            case "press" -> press(words[1].length() == 1 ? Character.toUpperCase(words[1].charAt(0)) : Integer.parseInt(words[1]));
            case "command" -> {
                // Typed in the chat screen, which opens when no other screen is, and closes once the command has run.
                if (screen == null) {
                    minecraft.gui.setScreen(new ChatScreen());
                }
                try {
                    commands.execute(rest, new FabricClientCommandSource() { });
                } catch (CommandSyntaxException e) {
                    System.out.println("[chat] " + e.getMessage());
                }
                if (screen == null) {
                    minecraft.gui.setScreen(null);
                }
            }
            case "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                screen.mouseClicked(mouseX, mouseY, 0);
            }
            case "key" -> screen.keyPressed(new KeyEvent(Integer.parseInt(words[1]), 0, 0));
            case "type" -> rest.chars().forEach(c -> minecraft.gui.screen().charTyped((char) c));
            case "scroll" -> screen.mouseScrolled(Double.parseDouble(words[1]), Double.parseDouble(words[2]), 0, Double.parseDouble(words[3]));
            case "window" -> {
                minecraft.gui.width = Integer.parseInt(words[1]);
                minecraft.gui.height = Integer.parseInt(words[2]);
                if (screen != null) {
                    screen.init(minecraft.gui.width, minecraft.gui.height);
                }
            }
            case "shot" -> shot(gameDir.resolve(rest));
            default -> System.out.println("[game] unknown command: " + words[0]);
        }
        // Tasks queued by schedule run once after each input line, where Minecraft drains its
        // queue on every pass of its game loop.
        minecraft.runAllTasks();
    }

    private static final class ChatScreen extends Screen {
        ChatScreen() {
            super(Component.translatable("chat_screen.title"));
        }
    }

    private void join(IntegratedServer server, ServerData serverData) {
        if (minecraft.player != null) {
            leave();
        }
        minecraft.singleplayerServer = server;
        minecraft.currentServer = serverData;
        // Every join puts a fresh player in the overworld's plains at 0.5, 64, 0.5, unlike
        // Minecraft, where the server sends the dimension and position.
        minecraft.player = new LocalPlayer(new ClientLevel(Identifier.withDefaultNamespace("overworld"), Identifier.withDefaultNamespace("plains")));
        minecraft.player.setPos(0.5, 64, 0.5);
        connection = new ClientPacketListener();
        commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new CommandBuildContext() { });
        System.out.println("[world] " + (server != null ? server.getWorldData().getLevelName() : serverData.ip));
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(connection, new PacketSender() { }, minecraft);
    }

    private void leave() {
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(connection, minecraft);
        if (minecraft.gui.screen() != null) {
            minecraft.gui.setScreen(null);
        }
        minecraft.player = null;
        minecraft.singleplayerServer = null;
        minecraft.currentServer = null;
        connection = null;
        commands = null;
        System.out.println("[world] left");
    }

    private void breakBlock(LocalPlayer player, String id) {
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(id));
        if (block == null) {
            System.out.println("[game] unknown block: " + id);
            return;
        }
        // The mined-block stat is counted on the client here; in Minecraft the server counts it
        // and sends statistics only when asked.
        player.getStats().setValue(Stats.BLOCK_MINED.get(block), player.getStats().getValue(Stats.BLOCK_MINED, block) + 1);
        // The event gets the player's own position and a new BlockState rather than the broken
        // block's position and state.
        ClientPlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak((ClientLevel) player.level(), player, player.blockPosition(), new BlockState());
    }

    /** A key press goes to the open screen; with none open, it clicks the key mappings bound to it. */
    private void press(int key) {
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().keyPressed(new KeyEvent(key, 0, 0));
        } else {
            KeyMapping.click(key);
        }
    }

    private void shot(Path file) throws IOException {
        // Only the open screen is painted, on black, where a Minecraft screenshot also shows the
        // world and the HUD.
        BufferedImage image = new BufferedImage(minecraft.gui.width * 2, minecraft.gui.height * 2, BufferedImage.TYPE_INT_RGB);
        if (minecraft.gui.screen() != null) {
            minecraft.gui.screen().extractRenderState(new GuiGraphicsExtractor(image), mouseX, mouseY, 0);
        }
        Files.createDirectories(file.toAbsolutePath().getParent());
        ImageIO.write(image, "png", file.toFile());
        System.out.println("[shot] " + file);
    }
}

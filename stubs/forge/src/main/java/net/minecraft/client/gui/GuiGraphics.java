// Stand-in for Minecraft 1.20.1 (Forge 47): paints the GUI into an image through Java2D, at twice the
// GUI's size, with the pose stack, the scissor and the colour tint. Without an image it only counts
// what would be drawn.
package net.minecraft.client.gui;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.joml.Matrix4f;

public class GuiGraphics {
    public static final int SCALE = 2;
    private static final Map<String, Optional<BufferedImage>> TEXTURES = new HashMap<>();

    private final int width, height;
    private final Graphics2D g2;
    private final PoseStack pose = new PoseStack();
    private final Deque<Rectangle> scissor = new ArrayDeque<>();
    private final List<String> texts = new ArrayList<>();
    private float alpha = 1f;
    private int draws;

    public GuiGraphics(int width, int height, BufferedImage target) {
        this.width = width;
        this.height = height;
        this.g2 = target == null ? null : target.createGraphics();
        if (g2 != null) {
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
        }
    }

    /** How many things were drawn. */
    public int draws() { return draws; }

    /** The text drawn, a string each line, as a person would read it. */
    public List<String> texts() { return texts; }

    /** pose */
    public PoseStack m_280168_() { return pose; }

    /** guiWidth */
    public int m_280182_() { return width; }

    /** guiHeight */
    public int m_280206_() { return height; }

    private boolean begin() {
        draws++;
        if (g2 == null) return false;
        Matrix4f m = pose.pose();
        AffineTransform t = AffineTransform.getScaleInstance(SCALE, SCALE);
        // Keeps only the x-y part of the pose, so a z translation has no effect and a later draw
        // always covers an earlier one. In the game, the depth test lets a higher z, such as a
        // tooltip's, stay on top.
        t.concatenate(new AffineTransform(m.m00(), m.m01(), m.m10(), m.m11(), m.m30(), m.m31()));
        g2.setTransform(new AffineTransform());
        g2.setClip(scissor.isEmpty() ? null : scissor.peek());
        g2.setTransform(t);
        g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha));
        return true;
    }

    /** fill */
    public void m_280509_(int x1, int y1, int x2, int y2, int argb) {
        if (!begin()) return;
        g2.setColor(new Color(argb, true));
        g2.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawString of a text */
    public int m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        return m_280649_(font, font.m_92923_(text, Integer.MAX_VALUE / 2).get(0), x, y, color, shadow);
    }

    /** drawString of a laid-out line; a colour without alpha draws opaque. */
    public int m_280649_(Font font, FormattedCharSequence seq, int x, int y, int color, boolean shadow) {
        StringBuilder line = new StringBuilder();
        seq.accept((i, style, cp) -> line.appendCodePoint(cp) != null);
        texts.add(line.toString());
        if ((color & 0xFC000000) == 0) color |= 0xFF000000;
        if (shadow) text(seq, x + 1, y + 1, (color & 0xFCFCFC) >> 2 | color & 0xFF000000);
        text(seq, x, y, color);
        return x + font.m_92724_(seq) + (shadow ? 1 : 0);
    }

    private void text(FormattedCharSequence seq, int x, int y, int color) {
        if (!begin()) return;
        seq.accept((i, style, cp) -> {
            int rgb = style.rgb() >= 0 ? style.rgb() | color & 0xFF000000 : color;
            int fs = (style.m_131154_() ? java.awt.Font.BOLD : 0) | (style.m_131161_() ? java.awt.Font.ITALIC : 0);
            g2.setFont(new java.awt.Font(java.awt.Font.DIALOG, fs, 8));
            g2.setColor(new Color(rgb, true));
            g2.drawString(new String(Character.toChars(cp)), x + i * Font.CHAR_WIDTH, y + 7);
            return true;
        });
    }

    /** blit: a w x h region at u, v of a texture that is texW x texH. */
    public void m_280163_(ResourceLocation texture, int x, int y, float u, float v, int w, int h, int texW, int texH) {
        if (!begin()) return;
        // A texture that cannot be found draws nothing, where the game draws its purple and black
        // missing-texture pattern.
        texture("assets/" + texture.m_135827_() + "/" + texture.m_135815_()).ifPresent(img -> {
            double sx = img.getWidth() / (double) texW, sy = img.getHeight() / (double) texH;
            g2.drawImage(img, x, y, x + w, y + h, (int) (u * sx), (int) (v * sy),
                    (int) ((u + w) * sx), (int) ((v + h) * sy), null);
        });
    }

    /** setColor: the tint of later blits (its alpha only, here). */
    public void m_280246_(float r, float g, float b, float a) { alpha = Math.max(0f, Math.min(1f, a)); }

    /** renderItem: the item's texture named by its model, or a grey square. */
    public void m_280480_(ItemStack stack, int x, int y) {
        if (stack.m_41619_() || !begin()) return;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        // Draws only the model's layer0 texture, flat, where the game renders the whole item
        // model, block items in 3D included.
        Optional<BufferedImage> img = id == null ? Optional.empty() : itemTexture(id);
        if (img.isPresent()) g2.drawImage(img.get(), x, y, 16, 16, null);
        else {
            g2.setColor(Color.GRAY);
            g2.fillRect(x + 2, y + 2, 12, 12);
        }
    }

    /** renderTooltip of an item: its name. */
    public void m_280153_(Font font, ItemStack stack, int x, int y) { m_280557_(font, stack.m_41786_(), x, y); }

    /** renderTooltip of a text */
    public void m_280557_(Font font, Component text, int x, int y) {
        // Pulls the tooltip left so that it ends 4 px inside the screen, where the game flips it
        // to the cursor's left side. For example, with a text width of 100 at x 400 on the
        // 480-wide GUI, tx = min(412, 376) = 376.
        int w = font.m_92852_(text), tx = Math.min(x + 12, width - w - 4), ty = Math.max(4, y - 12);
        pose.m_85836_();
        m_280509_(tx - 3, ty - 3, tx + w + 3, ty + 11, 0xF0100010);
        m_280509_(tx - 3, ty - 3, tx + w + 3, ty - 2, 0x505000FF);
        m_280614_(font, text, tx, ty, 0xFFFFFF, true);
        pose.m_85849_();
    }

    /** enableScissor, in GUI coordinates */
    public void m_280588_(int x1, int y1, int x2, int y2) {
        Rectangle r = new Rectangle(x1 * SCALE, y1 * SCALE, (x2 - x1) * SCALE, (y2 - y1) * SCALE);
        scissor.push(scissor.isEmpty() ? r : r.intersection(scissor.peek()));
    }

    /** disableScissor */
    public void m_280618_() { scissor.pop(); }

    private static Optional<BufferedImage> itemTexture(ResourceLocation id) {
        try (InputStream in = resource("assets/" + id.m_135827_() + "/models/item/" + id.m_135815_() + ".json")) {
            if (in == null) return Optional.empty();
            JsonObject model = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
            ResourceLocation tex = new ResourceLocation(model.getAsJsonObject("textures").get("layer0").getAsString());
            return texture("assets/" + tex.m_135827_() + "/textures/" + tex.m_135815_() + ".png");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static synchronized Optional<BufferedImage> texture(String path) {
        return TEXTURES.computeIfAbsent(path, p -> {
            try (InputStream in = resource(p)) {
                return in == null ? Optional.empty() : Optional.ofNullable(ImageIO.read(in));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
    }

    private static InputStream resource(String path) {
        return GuiGraphics.class.getClassLoader().getResourceAsStream(path);
    }
}

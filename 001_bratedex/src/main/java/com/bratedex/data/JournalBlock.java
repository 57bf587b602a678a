/*
 * Holds one element of a day's journal canvas and converts it to and from a CompoundTag. Text
 * blocks use title, body, titleColor, frame and hideOverlay, while stickers, dividers and doodles
 * use sticker and color. Doodles also carry a list of {x, y} points. JournalBlockPacket creates
 * and edits these blocks, and save and load must agree on every key name.
 */
package com.bratedex.data;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;

/** One block of the per-day Journal freeform canvas: a text note, a sticker, a divider or a doodle. */
public class JournalBlock {
    public static final int KIND_TEXT = 0;
    public static final int KIND_STICKER = 1;
    public static final int KIND_DIVIDER = 2;
    public static final int KIND_DOODLE = 3;

    public String id;
    public int day;             // day this block lives on
    public int kind = KIND_TEXT;
    public String title = "";   // text blocks only
    public String body = "";    // text blocks only
    public int x;
    public int y;
    public int width;
    public int titleColor = 0x7A3B2A;   // text blocks: title ink
    public boolean hideOverlay = false; // text blocks only
    public int frame = 0;       // text blocks: frame index
    public float scale = 1f;
    public float rotation = 0f;
    public int sticker = 0;     // sticker index (stickers only)
    public int color = 0x7A3B2A; // non-text blocks: ink
    public List<int[]> doodlePoints = new ArrayList<>(); // doodles only: {x, y} points

    /**
     * Builds a text block: kind stays KIND_TEXT and the other fields keep their declared defaults.
     */
    public JournalBlock(String id, int day, String title, String body, int x, int y, int width) {
        this.id = id;
        this.day = day;
        this.title = title;
        this.body = body;
        this.x = x;
        this.y = y;
        this.width = width;
    }

    /**
     * Builds a non-text block of the given kind with a default width of 60, and title and body
     * stay empty.
     */
    public JournalBlock(String id, int day, int kind, int x, int y) {
        this.id = id;
        this.day = day;
        this.kind = kind;
        this.x = x;
        this.y = y;
        this.width = 60;
    }

    /**
     * Uses the first 8 characters of a random UUID string, all hex digits, as a short id.
     */
    public static String newId() {
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /**
     * Every field is written whatever the kind, so a tag round-trips the full block, and the
     * doodle list is added only when there are points.
     */
    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", id);
        t.m_128405_("day", day);
        t.m_128405_("kind", kind);
        t.m_128359_("title", title);
        t.m_128359_("body", body);
        t.m_128405_("x", x);
        t.m_128405_("y", y);
        t.m_128405_("w", width);
        t.m_128350_("scale", scale);
        t.m_128350_("rot", rotation);
        t.m_128379_("hide", hideOverlay);
        t.m_128405_("titleColor", titleColor);
        t.m_128405_("frame", frame);
        t.m_128405_("sticker", sticker);
        t.m_128405_("color", color);
        if (!doodlePoints.isEmpty()) {
            ListTag pts = new ListTag();
            for (int[] p : doodlePoints) {
                pts.add(new IntArrayTag(new int[] { p[0], p[1] }));
            }
            t.m_128365_("doodle", pts);
        }
        return t;
    }

    /**
     * Starts from the text constructor and then overwrites kind and the rest. Scale, rotation,
     * titleColor and color are read only when m_128441_ reports the key, and otherwise get the
     * same defaults as the field declarations.
     */
    public static JournalBlock load(CompoundTag t) {
        JournalBlock b = new JournalBlock(t.m_128461_("id"), t.m_128451_("day"),
                t.m_128461_("title"), t.m_128461_("body"),
                t.m_128451_("x"), t.m_128451_("y"), t.m_128451_("w"));
        b.kind = t.m_128451_("kind");
        b.scale = t.m_128441_("scale") ? t.m_128457_("scale") : 1f;
        b.rotation = t.m_128441_("rot") ? t.m_128457_("rot") : 0f;
        b.hideOverlay = t.m_128471_("hide");
        b.titleColor = t.m_128441_("titleColor") ? t.m_128451_("titleColor") : 0x7A3B2A;
        b.frame = t.m_128451_("frame");
        b.sticker = t.m_128451_("sticker");
        b.color = t.m_128441_("color") ? t.m_128451_("color") : 0x7A3B2A;
        if (t.m_128441_("doodle")) {
            // 11 = int array tag type
            ListTag pts = t.m_128437_("doodle", 11);
            for (int i = 0; i < pts.size(); i++) {
                int[] pt = pts.m_128767_(i);
                // Entries shorter than two ints are skipped, and any extra ints are ignored.
                if (pt.length >= 2) {
                    b.doodlePoints.add(new int[] { pt[0], pt[1] });
                }
            }
        }
        return b;
    }
}

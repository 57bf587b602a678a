/*
 * Carries one journal edit from client to server and applies it to the sender's ChronicleData on
 * the server thread. One flat message serves every op, so each op reads only the fields it needs.
 * Before any change the handler pushes an undo snapshot, and edits that turn out to be no-ops poll
 * it back off. An add or merge over the point cap is undone, and each edit that goes through ends
 * with a full Chronicler.sync.
 */
package com.bratedex.net;

import com.bratedex.data.ChronicleCapability;
import com.bratedex.data.ChronicleData;
import com.bratedex.data.Chronicler;
import com.bratedex.data.JournalBlock;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/** Client to server: add / update / delete / move / merge / undo blocks on the player's Journal canvas. */
public class JournalBlockPacket {
    /**
     * Op codes are compared in handle, and an op outside 0..5 falls to the empty default branch.
     */
    public static final int OP_ADD = 0;
    public static final int OP_UPDATE = 1; // text content and colours
    public static final int OP_DELETE = 2;
    public static final int OP_MOVE = 3;
    public static final int OP_MERGE = 4; // removes the ids in `body` (comma-joined), adds one doodle from x/y/scale plus the `doodle` points
    public static final int OP_UNDO = 5;
    /** The most doodle points that a player's journal holds, so that its snapshot stays within a sync packet. */
    static final int MAX_JOURNAL_POINTS = 32768;

    private final int op;
    private final String id;
    private final int day, kind;
    private final String title, body;
    private final int x, y, width;
    private final float scale, rotation;
    private final boolean hideOverlay;
    private final int titleColor, frame, sticker, color;
    private final List<int[]> doodle;

    public JournalBlockPacket(int op, String id, int day, int kind, String title, String body,
                               int x, int y, int width, float scale, float rotation, boolean hideOverlay,
                               int titleColor, int frame, int sticker, int color,
                               List<int[]> doodle) {
        this.op = op;
        this.id = id;
        this.day = day;
        this.kind = kind;
        this.title = title;
        this.body = body;
        this.x = x;
        this.y = y;
        this.width = width;
        this.scale = scale;
        this.rotation = rotation;
        this.hideOverlay = hideOverlay;
        this.titleColor = titleColor;
        this.frame = frame;
        this.sticker = sticker;
        this.color = color;
        // A null doodle becomes an empty list, so encode can always write its size.
        this.doodle = doodle == null ? new ArrayList<>() : doodle;
    }

    /**
     * Field order and the string limits 64, 200 and 4096 must match decode exactly. Colours go
     * through writeInt, other ints through m_130130_, and a null title or body is sent as an empty
     * string.
     */
    public static void encode(JournalBlockPacket m, FriendlyByteBuf b) {
        b.m_130130_(m.op);
        b.m_130072_(m.id, 64);
        b.m_130130_(m.day);
        b.m_130130_(m.kind);
        b.m_130072_(m.title == null ? "" : m.title, 200);
        b.m_130072_(m.body == null ? "" : m.body, 4096);
        b.m_130130_(m.x);
        b.m_130130_(m.y);
        b.m_130130_(m.width);
        b.writeFloat(m.scale);
        b.writeFloat(m.rotation);
        b.writeBoolean(m.hideOverlay);
        b.writeInt(m.titleColor);
        b.m_130130_(m.frame);
        b.m_130130_(m.sticker);
        b.writeInt(m.color);
        b.m_130130_(m.doodle.size());
        for (int[] p : m.doodle) {
            b.m_130130_(p[0]);
            b.m_130130_(p[1]);
        }
    }

    public static JournalBlockPacket decode(FriendlyByteBuf b) {
        int op = b.m_130242_();
        String id = b.m_130136_(64);
        int day = b.m_130242_();
        int kind = b.m_130242_();
        String title = b.m_130136_(200);
        String body = b.m_130136_(4096);
        int x = b.m_130242_();
        int y = b.m_130242_();
        int width = b.m_130242_();
        float scale = b.readFloat();
        float rotation = b.readFloat();
        boolean hide = b.readBoolean();
        int titleColor = b.readInt();
        int frame = b.m_130242_();
        int sticker = b.m_130242_();
        int color = b.readInt();
        int n = b.m_130242_();
        List<int[]> doodle = new ArrayList<>();
        // At most 4096 points are read from one packet, whatever count n says.
        for (int i = 0; i < n && i < 4096; i++) {
            doodle.add(new int[] { b.m_130242_(), b.m_130242_() });
        }
        return new JournalBlockPacket(op, id, day, kind, title, body, x, y, width, scale, rotation,
                hide, titleColor, frame, sticker, color, doodle);
    }

    public static void handle(JournalBlockPacket m, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer p = ctx.get().getSender();
            if (p == null) {
                return;
            }
            ChronicleData d = ChronicleCapability.get(p);
            // The latest allowed day is the largest of the current day, the stored lastDay and 1:
            // current day 5 with lastDay 7 gives 7.
            int cur = Math.max(Chronicler.currentDay(p), Math.max(d.lastDay, 1));
            // A day outside 1..cur falls back to cur: with cur 7, day 3 stays 3 while day 0 or 9
            // becomes 7.
            int targetDay = m.day >= 1 && m.day <= cur ? m.day : cur;

            // Undo takes no snapshot of its own and syncs only when popJournalUndo returns true.
            if (m.op == OP_UNDO) {
                if (d.popJournalUndo()) {
                    Chronicler.sync(p);
                }
                ctx.get().setPacketHandled(true);
                return;
            }

            // The snapshot is taken before the switch so that any op below, and the point-cap
            // check after it, can be rolled back.
            d.pushJournalUndo();
            switch (m.op) {
                case OP_ADD -> {
                    JournalBlock nb;
                    if (m.kind == JournalBlock.KIND_TEXT) {
                        // Title is cut to 120 characters and body to 2000, below the 200 and 4096
                        // wire limits.
                        String title = m.title.length() > 120 ? m.title.substring(0, 120) : m.title;
                        String body = m.body.length() > 2000 ? m.body.substring(0, 2000) : m.body;
                        // A text block whose title and body are both blank is not added: polling
                        // the last journalUndo entry pairs with the push above, and returning
                        // skips the sync.
                        if (title.trim().isEmpty() && body.trim().isEmpty()) {
                            d.journalUndo.pollLast();
                            return;
                        }
                        nb = new JournalBlock(JournalBlock.newId(),
                                targetDay, title, body, m.x, m.y, m.width);
                        nb.hideOverlay = m.hideOverlay;
                        nb.titleColor = m.titleColor;
                        nb.frame = m.frame;
                    } else {
                        nb = new JournalBlock(JournalBlock.newId(),
                                targetDay, m.kind, m.x, m.y);
                        nb.sticker = m.sticker;
                        nb.color = m.color;
                        nb.width = m.width <= 0 ? 60 : m.width;
                        if (m.kind == JournalBlock.KIND_DOODLE) {
                            nb.doodlePoints = new ArrayList<>(m.doodle);
                        }
                    }
                    nb.scale = clampScale(m.scale);
                    nb.rotation = m.rotation;
                    d.journalBlocks.add(nb);
                }
                case OP_UPDATE -> {
                    // Update changes only the first block with a matching id and leaves its day,
                    // kind and position alone.
                    for (JournalBlock b : d.journalBlocks) {
                        if (b.id.equals(m.id)) {
                            b.title = m.title.length() > 120 ? m.title.substring(0, 120) : m.title;
                            b.body = m.body.length() > 2000 ? m.body.substring(0, 2000) : m.body;
                            b.hideOverlay = m.hideOverlay;
                            b.titleColor = m.titleColor;
                            b.frame = m.frame;
                            b.color = m.color;
                            break;
                        }
                    }
                }
                // Delete removes every block whose id matches.
                case OP_DELETE -> d.journalBlocks.removeIf(b -> b.id.equals(m.id));
                case OP_MOVE -> {
                    for (JournalBlock b : d.journalBlocks) {
                        if (b.id.equals(m.id)) {
                            b.x = m.x;
                            b.y = m.y;
                            // Move keeps width at least 20 and clamps scale the same way add does.
                            b.width = Math.max(20, m.width);
                            b.scale = clampScale(m.scale);
                            b.rotation = m.rotation;
                            break;
                        }
                    }
                }
                case OP_MERGE -> {
                    Set<String> ids = new HashSet<>();
                    if (m.body != null && !m.body.isEmpty()) {
                        // Ids come comma-joined in body, with empty pieces skipped and repeats
                        // collapsed, so "a,,b,a" yields {a, b}: two ids.
                        for (String s : m.body.split(",")) {
                            if (!s.isEmpty()) {
                                ids.add(s);
                            }
                        }
                    }
                    // Merge needs at least two distinct ids and some points, and otherwise backs
                    // out like a blank text add.
                    if (ids.size() < 2 || m.doodle.isEmpty()) {
                        d.journalUndo.pollLast();
                        return;
                    }
                    // Listed ids that match no block remove nothing. The new doodle goes on
                    // targetDay with rotation left at 0.
                    d.journalBlocks.removeIf(b -> ids.contains(b.id));
                    JournalBlock nb = new JournalBlock(
                            JournalBlock.newId(),
                            targetDay, JournalBlock.KIND_DOODLE, m.x, m.y);
                    nb.doodlePoints = new ArrayList<>(m.doodle);
                    nb.color = m.color;
                    nb.width = m.width <= 0 ? 60 : m.width;
                    nb.scale = clampScale(m.scale);
                    d.journalBlocks.add(nb);
                }
                default -> {
                }
            }
            // An add or merge that takes the journal past MAX_JOURNAL_POINTS doodle points is undone.
            if ((m.op == OP_ADD || m.op == OP_MERGE)
                    && d.journalBlocks.stream().mapToInt(b -> b.doodlePoints.size()).sum() > MAX_JOURNAL_POINTS) {
                // Popping restores the snapshot taken before the switch, so the sync below sends
                // the journal without this edit.
                d.popJournalUndo();
            }
            Chronicler.sync(p);
        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Keeps scale within 0.4 to 4: 5 becomes 4, 0.1 becomes 0.4 and 1.5 stays 1.5.
     */
    private static float clampScale(float s) {
        return Math.max(0.4f, Math.min(4f, s));
    }
}

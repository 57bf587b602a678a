/*
 * Draws a pannable, zoomable top-down map inside a screen rectangle and turns mouse input into
 * camera moves and one-shot requests. render projects each world X/Z onto the view with the same
 * formula (view centre plus offset times scale), then draws the grid, trail, markers, waypoints,
 * spawn cross, player arrow, scale bar, buttons and tooltips. Button and delete-button positions
 * are recorded during render, and mouseClicked tests against them, so clicks hit what the last
 * frame drew. Clicks set flags that the caller drains with the consume methods. init must run
 * before render or any input handler.
 */
package com.bratedex.client;

import com.bratedex.data.CustomWaypoint;
import com.bratedex.data.MapMarker;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ChronicleMapView {

    private static final ResourceLocation ICONS   = new ResourceLocation("chronicle", "textures/gui/chronicle_marker_icons.png");
    private static final ResourceLocation FONT    = new ResourceLocation("chronicle", "handwritten");
    private static final int ICON                 = 11;
    private static final int ICON_SHEET_W         = 187; // 17 icons × 11px

    private static final ResourceLocation WP_ICONS = new ResourceLocation("chronicle", "textures/gui/chronicle_waypoint_icons.png");
    private static final int WP_ICON              = 11;
    private static final int WP_SHEET_W           = 220; // 20 icons × 11px

    private static final int GRID     = 0x226B4A2A;
    private static final int TRAIL_DOT = 0xAA5A3A18;

    // Layout
    private int rx, ry, rw, rh;

    // Camera — world coordinates at the center of the view
    private double camX = 0, camZ = 0;
    /**
     * Screen pixels per world block. mouseScrolled keeps it within 0.04 to 4.0; the starting 0.25
     * means one pixel covers four blocks.
     */
    private double scale  = 0.25;
    /**
     * While true, render snaps the camera to the player every frame. A drag clears it and the
     * centre button sets it again.
     */
    private boolean following  = true;
    private boolean dragging   = false;
    /**
     * Last mouse position seen while dragging; the screen Y is kept in dragMZ because it drives
     * camZ.
     */
    private double  dragMX, dragMZ;

    // Center-on-player button
    private int btnX, btnY, btnW = 9, btnH = 9;

    // Clear-path button
    private int clrX, clrY, clrW = 9, clrH = 9;
    /**
     * Set by a click on the clear button and reset by consumeClearPathRequest, so each click is
     * reported once.
     */
    private boolean clearPathRequested = false;

    // Delete-waypoint button (small X drawn on hovered custom waypoint)
    private CustomWaypoint deleteTarget       = null;
    /**
     * Waypoint whose delete button the last frame drew, or null; mouseClicked only acts on the
     * button when this is set.
     */
    private CustomWaypoint wpWithDeleteBtn    = null;
    private int delBtnX, delBtnY, delBtnS = 7;

    /**
     * Returns true once per click on the clear button, then false until the next click.
     */
    public boolean            consumeClearPathRequest()    { if (clearPathRequested) { clearPathRequested = false; return true; } return false; }
    /**
     * Returns the waypoint picked for deletion, or null, and clears it so the same request is
     * never returned twice.
     */
    public CustomWaypoint     consumeDeleteWaypointRequest() { CustomWaypoint w = deleteTarget; deleteTarget = null; return w; }

    /**
     * Sets the view rectangle that every projection, cull and hit test measures from.
     */
    public void init(int rx, int ry, int rw, int rh) {
        this.rx=rx; this.ry=ry; this.rw=rw; this.rh=rh;
    }

    public void render(GuiGraphics g, Font font, List<MapMarker> markers, List<int[]> pathPoints,
                       List<CustomWaypoint> waypoints, int mouseX, int mouseY) {
        // With no player nothing is drawn, and the button positions from the previous frame stay
        // in place.
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        if (player == null) return;

        if (following) {
            camX = player.m_20185_();
            camZ = player.m_20189_();
        }

        // Opens a clip to the view rectangle; the call just before the tooltips closes it, so
        // tooltips can spill past the edges.
        g.m_280588_(rx, ry, rx+rw, ry+rh);

        // Grid
        double step = 256 * scale;
        // Grid lines are 256 blocks apart, so at scale 0.25 they are 64 px apart. The grid is
        // skipped when lines would be 8 px or closer, which is below a scale of 1/32.
        if (step > 8) {
            // Java % keeps the dividend's sign, so this can be negative. With camX 100, scale 0.25
            // and rw 400: -25 + 200 = 175, then 175 % 64 = 47, so lines fall at 47, 111, 175 and
            // so on, and 175 is exactly world X 0.
            double offX = (-(camX*scale) % step) + rw/2.0;
            double offZ = (-(camZ*scale) % step) + rh/2.0;
            for (double lx = offX % step; lx < rw; lx += step)
                g.m_280509_((int)(rx+lx), ry, (int)(rx+lx)+1, ry+rh, GRID);
            for (double lz = offZ % step; lz < rh; lz += step)
                g.m_280509_(rx, (int)(ry+lz), rx+rw, (int)(ry+lz)+1, GRID);
        }

        // Pre-compute icon screen positions (for trail-clear radius)
        // Includes both MapMarkers and CustomWaypoints
        List<int[]> iconScreenPositions = new ArrayList<>();
        // Positions are gathered for every marker and waypoint, including ones off screen; they
        // are used only to keep trail dots clear of icons.
        for (MapMarker m : markers) {
            int sx = rx + rw/2 + (int)((m.x() - camX) * scale);
            int sy = ry + rh/2 + (int)((m.z() - camZ) * scale);
            iconScreenPositions.add(new int[]{sx, sy});
        }
        for (CustomWaypoint w : waypoints) {
            int wx = rx + rw/2 + (int)((w.x() - camX) * scale);
            int wy = ry + rh/2 + (int)((w.z() - camZ) * scale);
            iconScreenPositions.add(new int[]{wx, wy});
        }
        // Compared against squared distance in drawDottedLine, so 10 px becomes 100.
        final int ICON_CLEAR_RADIUS = 10; // px — trail dots within this radius are skipped

        // Trail (dotted path line)
        if (pathPoints.size() >= 2) {
            // The dot period in pixels is 6/scale, with a floor of 2. At scale 0.25 that is 24,
            // giving 12 px drawn and 12 px gap; at scale 4, 6/4 truncates to 1 and the floor makes
            // it 2.
            int dotSpacing = Math.max(2, (int)(6 / scale));
            for (int i = 0; i < pathPoints.size()-1; i++) {
                int[] a = pathPoints.get(i), b = pathPoints.get(i+1);
                int ax = rx + rw/2 + (int)((a[0]-camX)*scale);
                int ay = ry + rh/2 + (int)((a[1]-camZ)*scale);
                int bx = rx + rw/2 + (int)((b[0]-camX)*scale);
                int by = ry + rh/2 + (int)((b[1]-camZ)*scale);
                drawDottedLine(g, ax, ay, bx, by, dotSpacing, TRAIL_DOT, iconScreenPositions, ICON_CLEAR_RADIUS);
            }
            // Connection line: last trail point → player current position
            int[] last = pathPoints.get(pathPoints.size()-1);
            int lx2 = rx + rw/2 + (int)((last[0]-camX)*scale);
            int ly2 = ry + rh/2 + (int)((last[1]-camZ)*scale);
            int ppx2 = rx + rw/2 + (int)((player.m_20185_()-camX)*scale);
            int ppy2 = ry + rh/2 + (int)((player.m_20189_()-camZ)*scale);
            drawDottedLine(g, lx2, ly2, ppx2, ppy2, dotSpacing, 0x665A3A18, iconScreenPositions, ICON_CLEAR_RADIUS);
        }

        // Markers
        String hoveredLabel = null;
        int hx=0, hy=0;
        for (MapMarker m : markers) {
            int sx = rx + rw/2 + (int)((m.x() - camX) * scale);
            int sy = ry + rh/2 + (int)((m.z() - camZ) * scale);
            // A 12 px margin keeps icons that only partly overlap the edge; the clip trims the
            // overhang.
            if (sx < rx-12 || sx > rx+rw+12 || sy < ry-12 || sy > ry+rh+12) continue;

            int icon  = iconFor(m.eventId());
            int halo  = haloColor(m.eventId());

            // Unknown ids get a halo of 0 and so draw none.
            if (halo != 0) g.m_280509_(sx-6, sy-6, sx+7, sy+7, halo);
            if (icon >= 0) {
                // The source column is icon index times 11, so ore_diamond (6) reads from u = 66
                // on the 187 px strip.
                g.m_280163_(ICONS, sx-ICON/2, sy-ICON/2, icon*ICON, 0, ICON, ICON, ICON_SHEET_W, ICON);
            } else {
                // Ids with no icon (-1) fall back to a plain 4×4 square.
                g.m_280509_(sx-2, sy-2, sx+2, sy+2, 0xFF4A3318);
            }

            // Hover box is 13×13 px around the icon. Later markers overwrite earlier matches, and
            // a hovered waypoint below overwrites any marker label.
            if (mouseX >= sx-6 && mouseX <= sx+6 && mouseY >= sy-6 && mouseY <= sy+6) {
                hoveredLabel = labelFor(m.eventId()) + "  (" + m.x() + ", " + m.z() + ")";
                hx = sx; hy = sy;
            }
        }

        // Custom waypoints (rendered on top of event markers)
        CustomWaypoint hoveredWp = null; int hovWpX = 0, hovWpY = 0;
        for (CustomWaypoint w : waypoints) {
            int wx = rx + rw/2 + (int)((w.x() - camX) * scale);
            int wy = ry + rh/2 + (int)((w.z() - camZ) * scale);
            // A wider 16 px margin than markers, matching the larger highlight square drawn next.
            if (wx < rx-16 || wx > rx+rw+16 || wy < ry-16 || wy > ry+rh+16) continue;

            // Draw a slightly larger highlight square so they stand out from event markers
            g.m_280509_(wx-7, wy-7, wx+8, wy+8, 0x44C8A050);

            // Indexes 0 to 19 read the 20-icon waypoint sheet; any other value, negative included,
            // draws the waypoint's own 8×8 bitmask instead.
            if (w.iconIndex() >= 0 && w.iconIndex() < 20) {
                g.m_280163_(WP_ICONS, wx-WP_ICON/2, wy-WP_ICON/2,
                        w.iconIndex()*WP_ICON, 0, WP_ICON, WP_ICON, WP_SHEET_W, WP_ICON);
            } else {
                drawCustomPixels(g, wx-4, wy-4, w.customPixels());
            }

            // The pointer on the delete button that the last frame showed for this waypoint keeps
            // it hovered, so the button stays to be clicked.
            if (mouseX >= wx-7 && mouseX <= wx+7 && mouseY >= wy-7 && mouseY <= wy+7
                    || w.equals(wpWithDeleteBtn) && mouseX >= delBtnX && mouseX < delBtnX+delBtnS
                    && mouseY >= delBtnY && mouseY < delBtnY+delBtnS) {
                hoveredLabel = w.name() + "  (" + w.x() + ", " + w.z() + ")";
                hx = wx; hy = wy;
                hoveredWp = w; hovWpX = wx; hovWpY = wy;
            }
        }

        // Delete button for hovered custom waypoint
        delBtnX = -100; delBtnY = -100;
        wpWithDeleteBtn = hoveredWp;
        if (hoveredWp != null) {
            // For a waypoint drawn at (100, 50) the button spans x 87–93 and y 38–44, up and left
            // of the icon and mostly outside its hover box, which is why the hover test also
            // accepts the button area.
            delBtnX = hovWpX - delBtnS - 6;   // left of waypoint
            delBtnY = hovWpY - delBtnS - 5;   // above
            boolean delHov = mouseX >= delBtnX && mouseX < delBtnX+delBtnS
                          && mouseY >= delBtnY && mouseY < delBtnY+delBtnS;
            g.m_280509_(delBtnX, delBtnY, delBtnX+delBtnS, delBtnY+delBtnS,
                    delHov ? 0xDD8A2020 : 0xAA6A2020);
            // Nine single pixels make a 5×5 diagonal cross inside the 7×7 button.
            g.m_280509_(delBtnX+1,delBtnY+1, delBtnX+2,delBtnY+2, 0xFFFFFFFF); // TL
            g.m_280509_(delBtnX+5,delBtnY+1, delBtnX+6,delBtnY+2, 0xFFFFFFFF); // TR
            g.m_280509_(delBtnX+2,delBtnY+2, delBtnX+3,delBtnY+3, 0xFFFFFFFF);
            g.m_280509_(delBtnX+4,delBtnY+2, delBtnX+5,delBtnY+3, 0xFFFFFFFF);
            g.m_280509_(delBtnX+3,delBtnY+3, delBtnX+4,delBtnY+4, 0xFFFFFFFF); // center
            g.m_280509_(delBtnX+2,delBtnY+4, delBtnX+3,delBtnY+5, 0xFFFFFFFF);
            g.m_280509_(delBtnX+4,delBtnY+4, delBtnX+5,delBtnY+5, 0xFFFFFFFF);
            g.m_280509_(delBtnX+1,delBtnY+5, delBtnX+2,delBtnY+6, 0xFFFFFFFF); // BL
            g.m_280509_(delBtnX+5,delBtnY+5, delBtnX+6,delBtnY+6, 0xFFFFFFFF); // BR
        }

        // Spawn mark — small cross at world origin when visible
        int sx0 = rx + rw/2 + (int)(-camX * scale);
        // Strict bounds keep the spawn cross off the very edge of the view.
        int sz0 = ry + rh/2 + (int)(-camZ * scale);
        if (sx0 > rx && sx0 < rx+rw && sz0 > ry && sz0 < ry+rh) {
            g.m_280509_(sx0-3, sz0, sx0+4, sz0+1, 0xAA4A3318);
            g.m_280509_(sx0, sz0-3, sx0+1, sz0+4, 0xAA4A3318);
        }

        // Player — directional arrow
        int ppx = rx + rw/2 + (int)((player.m_20185_() - camX) * scale);
        int ppy = ry + rh/2 + (int)((player.m_20189_() - camZ) * scale);
        float yaw = (float) Math.toRadians(player.m_146908_());
        // The arrow tip starts 5 px above the player, is rotated about the player by yaw and then
        // turned half round, since yaw 0 faces south: down on the north-up map. At yaw 0 the tip
        // sits 5 px below the player, at yaw 90 (west) 5 px to the left.
        int sz = 5;
        // The triangle has its tip at (0, -5) and its base corners at (-3, 2.5) and (3, 2.5)
        // relative to the player.
        double[][] raw = { {0,-sz}, {-sz*0.6,sz*0.5}, {sz*0.6, sz*0.5} };
        int[] xp = new int[3], yp = new int[3];
        for (int i = 0; i < 3; i++) {
            // The int casts truncate toward zero, so the corners can shift by a pixel as the arrow
            // turns.
            xp[i] = ppx - (int)(raw[i][0]*Math.cos(yaw) - raw[i][1]*Math.sin(yaw));
            yp[i] = ppy - (int)(raw[i][0]*Math.sin(yaw) + raw[i][1]*Math.cos(yaw));
        }
        // The outline is three solid segments; (i+1)%3 joins the last corner back to the first.
        for (int i = 0; i < 3; i++) { int nx=(i+1)%3; drawSolidLine(g, xp[i],yp[i], xp[nx],yp[nx], 0xFF8A2010); }
        g.m_280509_(ppx-1, ppy-1, ppx+2, ppy+2, 0xFF8A2010);

        // Scale bar — adaptive, snaps to power-of-2 block counts (min 64)
        int barBlocks = (int) Math.max(64, Math.pow(2, Math.round(Math.log(60 / scale) / Math.log(2))));
        int barPx = (int)(barBlocks * scale);
        // The bar is hidden when it would be 10 px or less, or too wide for the view; at scale 4
        // the 64-block floor gives 256 px, so a narrow view drops it.
        if (barPx > 10 && barPx < rw-20) {
            int bx = rx+8, by = ry+rh-12;
            g.m_280509_(bx, by, bx+barPx, by+2, 0xCC4A3318);
            g.m_280509_(bx, by-2, bx+1, by+4, 0xCC4A3318);
            g.m_280509_(bx+barPx-1, by-2, bx+barPx, by+4, 0xCC4A3318);
            g.m_280614_(font, Component.m_237113_(barBlocks + "m").m_130938_(s -> s.m_131150_(FONT)),
                bx+barPx/2-8, by-10, 0x5A4A2A, false);
        }

        // N label
        g.m_280614_(font, Component.m_237113_("N").m_130938_(s -> s.m_131150_(FONT)),
            rx+rw-14, ry+6, 0x8A3318, false);

        // Map hint
        Component hint = Component.m_237115_("chronicle.gui.map_hint").m_130938_(s -> s.m_131150_(FONT));
        // The hint is right-aligned against the bottom edge, on the same row as the scale bar.
        int hintW = font.m_92852_(hint);
        g.m_280614_(font, hint, rx+rw-hintW-6, ry+rh-12, 0x7A6A4A, false);

        // Center-on-player button — "+" cross lines
        btnX = rx+rw-12; btnY = ry+18;
        boolean btnHover = mouseX >= btnX && mouseX < btnX+btnW && mouseY >= btnY && mouseY < btnY+btnH;
        // While following, the active colour is shown whether or not the button is hovered.
        int btnBg = following ? 0x886A5030 : (btnHover ? 0x888A6A3A : 0x556A5030);
        g.m_280509_(btnX, btnY, btnX+btnW, btnY+btnH, btnBg);
        g.m_280509_(btnX+2, btnY+4, btnX+7, btnY+5, 0xFF8A2010); // horizontal bar
        g.m_280509_(btnX+4, btnY+2, btnX+5, btnY+7, 0xFF8A2010); // vertical bar

        // Clear-path button — X icon
        clrX = rx+rw-12; clrY = ry+30;
        boolean clrHover = mouseX >= clrX && mouseX < clrX+clrW && mouseY >= clrY && mouseY < clrY+clrH;
        g.m_280509_(clrX, clrY, clrX+clrW, clrY+clrH, clrHover ? 0x888A6A3A : 0x556A5030);
        // Pixel X (diagonals from +2,+2 to +6,+6)
        g.m_280509_(clrX+2,clrY+2, clrX+3,clrY+3, 0xFF8A2010); // TL
        g.m_280509_(clrX+6,clrY+2, clrX+7,clrY+3, 0xFF8A2010); // TR
        g.m_280509_(clrX+3,clrY+3, clrX+4,clrY+4, 0xFF8A2010);
        g.m_280509_(clrX+5,clrY+3, clrX+6,clrY+4, 0xFF8A2010);
        g.m_280509_(clrX+4,clrY+4, clrX+5,clrY+5, 0xFF8A2010); // center
        g.m_280509_(clrX+3,clrY+5, clrX+4,clrY+6, 0xFF8A2010);
        g.m_280509_(clrX+5,clrY+5, clrX+6,clrY+6, 0xFF8A2010);
        g.m_280509_(clrX+2,clrY+6, clrX+3,clrY+7, 0xFF8A2010); // BL
        g.m_280509_(clrX+6,clrY+6, clrX+7,clrY+7, 0xFF8A2010); // BR

        g.m_280618_();

        // Tooltips (outside scissor)
        if (hoveredLabel != null) {
            Component tip = Component.m_237113_(hoveredLabel).m_130938_(s -> s.m_131150_(FONT).m_178520_(0x3A2A14));
            int tw = font.m_92852_(tip);
            // The tooltip is moved left if it would run past the view's right edge. Nothing clamps
            // its left or top edge.
            int tx = Math.min(hx+10, rx+rw-tw-4), ty = hy-12;
            g.m_280509_(tx-2, ty-1, tx+tw+2, ty+10, 0xCCE8D8B4);
            g.m_280614_(font, tip, tx, ty, 0x3A2A14, false);
        }
        if (btnHover) {
            Component tip = Component.m_237115_("chronicle.gui.center_player").m_130938_(s -> s.m_131150_(FONT));
            // Button tooltips are right-aligned 2 px to the left of their button.
            g.m_280509_(btnX-font.m_92852_(tip)-4, btnY, btnX-2, btnY+10, 0xCCE8D8B4);
            g.m_280614_(font, tip, btnX-font.m_92852_(tip)-2, btnY+1, 0x3A2A14, false);
        }
        if (clrHover) {
            Component tip = Component.m_237115_("chronicle.gui.clear_path").m_130938_(s -> s.m_131150_(FONT));
            g.m_280509_(clrX-font.m_92852_(tip)-4, clrY, clrX-2, clrY+10, 0xCCE8D8B4);
            g.m_280614_(font, tip, clrX-font.m_92852_(tip)-2, clrY+1, 0x3A2A14, false);
        }
    }

    /**
     * The delete button is tested first because it sits inside the view rectangle and would
     * otherwise start a drag. The two buttons are tested next for the same reason, and any other
     * click inside the view starts a drag.
     */
    public boolean mouseClicked(double mx, double my, int btn) {
        if (wpWithDeleteBtn != null
                && mx >= delBtnX && mx < delBtnX+delBtnS
                && my >= delBtnY && my < delBtnY+delBtnS) {
            deleteTarget = wpWithDeleteBtn;
            return true;
        }
        if (mx >= btnX   && mx < btnX+btnW   && my >= btnY   && my < btnY+btnH)  { following = true;              return true; }
        if (mx >= clrX   && mx < clrX+clrW   && my >= clrY   && my < clrY+clrH)  { clearPathRequested = true;     return true; }
        if (mx >= rx && mx < rx+rw && my >= ry && my < ry+rh) {
            dragging = true; dragMX = mx; dragMZ = my; return true;
        }
        return false;
    }
    /**
     * Pixel movement is divided by scale to get blocks and subtracted, so the map follows the
     * pointer. At scale 0.25, a 10 px move to the right lowers camX by 40 blocks.
     */
    public boolean mouseDragged(double mx, double my) {
        if (!dragging) return false;
        following = false;
        camX -= (mx - dragMX) / scale;
        camZ -= (my - dragMZ) / scale;
        dragMX = mx; dragMZ = my;
        return true;
    }
    /**
     * Always returns false, so releasing never counts as handling the event.
     */
    public boolean mouseReleased() { dragging = false; return false; }

    /**
     * Zoom keeps the camera fixed, so it centres on the view's middle rather than the pointer. A
     * delta of 0 counts as zooming out.
     */
    public boolean mouseScrolled(double mx, double my, double delta) {
        if (mx < rx || mx >= rx+rw || my < ry || my >= ry+rh) return false;
        double f = delta > 0 ? 1.25 : 0.80;
        // 1.25 × 0.8 = 1, so a notch in followed by a notch out restores the scale unless a clamp
        // was hit.
        scale = Math.max(0.04, Math.min(4.0, scale * f));
        return true;
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    /**
     * Draws a dotted Bresenham line, skipping dots within clearRadius px of any
     * icon screen position so the trail never overlaps map markers.
     */
    private static void drawDottedLine(GuiGraphics g, int x0, int y0, int x1, int y1,
                                       int spacing, int color, List<int[]> icons, int clearRadius) {
        // Integer Bresenham: err tracks which axis to step next, so each step moves one pixel on
        // the major axis and sometimes one on the minor.
        int dx=Math.abs(x1-x0), dy=Math.abs(y1-y0);
        int sx=x0<x1?1:-1, sy=y0<y1?1:-1, err=dx-dy;
        int step=0, cr2=clearRadius*clearRadius;
        while(true){
            // Dots are drawn in the first half of each period of steps; step restarts at 0 for
            // every segment, so the pattern restarts at each trail point.
            if(step%spacing < spacing/2) {
                boolean skip = false;
                // Every dot is checked against every icon, so the cost grows with dots times
                // icons.
                for(int[] ic : icons) {
                    int ddx = x0-ic[0], ddy=y0-ic[1];
                    if(ddx*ddx+ddy*ddy < cr2) { skip=true; break; }
                }
                if(!skip) g.m_280509_(x0,y0,x0+1,y0+1,color);
            }
            // The end pixel is plotted before the loop stops, so both endpoints are included.
            if(x0==x1&&y0==y1) break;
            int e2=2*err;
            if(e2>-dy){err-=dy;x0+=sx;}
            if(e2< dx){err+=dx;y0+=sy;}
            step++;
        }
    }

    /** Draws a solid 1px Bresenham line. */
    private static void drawSolidLine(GuiGraphics g, int x0, int y0, int x1, int y1, int color) {
        int dx=Math.abs(x1-x0), dy=Math.abs(y1-y0);
        int sx=x0<x1?1:-1, sy=y0<y1?1:-1, err=dx-dy;
        while(true){ g.m_280509_(x0,y0,x0+1,y0+1,color); if(x0==x1&&y0==y1) break;
            int e2=2*err; if(e2>-dy){err-=dy;x0+=sx;} if(e2<dx){err+=dx;y0+=sy;} }
    }

    /** Draws a custom 8×8 pixel icon from a 64-bit bitmask. */
    private static void drawCustomPixels(GuiGraphics g, int x, int y, long pixels) {
        // Bit py*8+px is set for a filled pixel: bit 0 is the top-left, bit 7 the top-right and
        // bit 63 the bottom-right. Called with wx-4, the square covers wx-4 to wx+3.
        for (int py = 0; py < 8; py++)
            for (int px = 0; px < 8; px++)
                if ((pixels & (1L << (py*8+px))) != 0)
                    g.m_280509_(x+px, y+py, x+px+1, y+py+1, 0xFF4A3318);
    }

    private static int haloColor(String id) {
        // Unknown ids return 0, which render treats as having no halo.
        return switch(id){
            case "ore_coal"          -> 0x33606060;
            case "ore_iron"          -> 0x33A0A0A0;
            case "ore_gold"          -> 0x33DDBB30;
            case "ore_redstone"      -> 0x33CC3020;
            case "ore_lapis"         -> 0x333060CC;
            case "ore_emerald"       -> 0x3330AA40;
            case "ore_diamond"       -> 0x3350D0E0;
            case "ore_debris"        -> 0x338A6040;
            case "find_village"      -> 0x338B6B3A;
            case "find_mansion"      -> 0x33506040;
            case "find_monument"     -> 0x3340A0A0;
            case "find_ancient_city" -> 0x33304060;
            case "find_fortress"     -> 0x338A3020;
            case "find_bastion"      -> 0x33505050;
            case "find_stronghold"   -> 0x336040A0;
            case "first_death"       -> 0x44AA3030;
            case "find_shipwreck"    -> 0x335A8090;
            default                  -> 0x00000000;
        };
    }

    private static String shortName(String id) {
        // Returns null for ids with no short name, including the coal, iron, gold, redstone and
        // lapis ores.
        return switch(id){
            case "ore_diamond"       -> "diamond";
            case "ore_emerald"       -> "emerald";
            case "ore_debris"        -> "debris";
            case "find_village"      -> "village";
            case "find_mansion"      -> "mansion";
            case "find_monument"     -> "monument";
            case "find_stronghold"   -> "stronghold";
            case "find_ancient_city" -> "ancient city";
            case "find_fortress"     -> "fortress";
            case "find_bastion"      -> "bastion";
            case "find_shipwreck"    -> "shipwreck";
            case "first_death"       -> "death";
            default                  -> null;
        };
    }

    /** Converts a screen position inside the view to world X/Z block coordinates. */
    public int[] screenToWorld(double mx, double my) {
        LocalPlayer player = Minecraft.m_91087_().f_91074_;
        // Falls back to the stored camera when the player is null.
        double cx = player != null && following ? player.m_20185_() : camX;
        double cz = player != null && following ? player.m_20189_() : camZ;
        int wx = (int)((mx - rx - rw/2.0) / scale + cx);
        int wz = (int)((my - ry - rh/2.0) / scale + cz);
        return new int[]{ wx, wz };
    }

    public boolean isInBounds(double mx, double my) {
        // Uses the same half-open rectangle as the drag test in mouseClicked.
        return mx >= rx && mx < rx+rw && my >= ry && my < ry+rh;
    }

    /**
     * Returns the column on the 17-icon marker sheet, 0 to 16, or -1 for unknown ids.
     */
    private static int    iconFor (String id) { return switch(id){ case "ore_coal"->0; case "ore_iron"->1; case "ore_gold"->2; case "ore_redstone"->3; case "ore_lapis"->4; case "ore_emerald"->5; case "ore_diamond"->6; case "ore_debris"->7; case "find_village"->8; case "find_mansion"->9; case "find_monument"->10; case "find_ancient_city"->11; case "find_fortress"->12; case "find_bastion"->13; case "find_stronghold"->14; case "first_death"->15; case "find_shipwreck"->16; default->-1; }; }
    /**
     * Unknown ids fall back to the raw id, so a tooltip always has text.
     */
    private static String labelFor(String id) { return switch(id){ case "ore_coal"->"\u25C6 Coal"; case "ore_iron"->"\u25C6 Iron"; case "ore_gold"->"\u25C6 Gold"; case "ore_redstone"->"\u25C6 Redstone"; case "ore_lapis"->"\u25C6 Lapis"; case "ore_emerald"->"\u25C6 Emerald"; case "ore_diamond"->"\u25C6 Diamond"; case "ore_debris"->"\u25C6 Debris"; case "first_death"->"\u2620 Death"; case "find_village"->"\u2302 Village"; case "find_stronghold"->"\u2302 Stronghold"; case "find_mansion"->"\u2302 Mansion"; case "find_monument"->"\u2302 Monument"; case "find_ancient_city"->"\u2302 Ancient City"; case "find_fortress"->"\u2302 Fortress"; case "find_bastion"->"\u2302 Bastion"; case "find_shipwreck"->"\u2302 Shipwreck"; default->id; }; }
}

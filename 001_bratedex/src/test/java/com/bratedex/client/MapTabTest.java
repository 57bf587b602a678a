/*
 * Puts a diamond ore pin at 0, 0, moves the player to 100, 0 and opens the Map tab, then checks
 * pins, path, waypoints and drawing through tooltips, saved data and a screenshot. A block at x, z
 * appears at 240 + (x − centre x) × scale, 129 + z × scale.
 */
package com.bratedex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.InGame;
import com.bratedex.data.CustomWaypoint;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The Map tab at 0.25 px a block, centred on the player at 100, 0: screen 240, 129. */
class MapTabTest extends InGame {
    /**
     * The waypoint dialog's Save button.
     */
    private static final String SAVE = "click 166 193";

    @BeforeEach
    void onTheMap() {
        freshChronicle();
        run("break minecraft:diamond_ore", "tp 100 64 0", "tick 20", "use", "click 150 10");
    }

    private static List<CustomWaypoint> waypoints() {
        return ClientChronicle.DATA.waypoints;
    }

    @Test
    void pinsPathAndWaypointsFollowDragZoomAndTheCentreButton() {
        // The ore at x 0 is 100 blocks left of centre, 25 px at 0.25, so its pin is at 215; the
        // path holds the points 0, 0 and 100, 0.
        run("move 215 129");
        assertTrue(shows("Diamond  (0, 0)"), "the ore pin's tooltip");
        assertEquals(2, ClientChronicle.DATA.pathPoints.size());

        // A button-1 click at 260, 139 is 20 px right and 10 px down, that is 80 and 40 blocks,
        // giving a waypoint at 180, 40.
        run("click 260 139 1", "type Home", "key 257");
        assertEquals(List.of(new CustomWaypoint(180, 40, "Home", 0, 0L)), waypoints());
        run("move 260 139");
        assertTrue(shows("Home  (180, 40)"));

        // After the 20 px drag the centre is at x 20, so Home moves to 280. At 0.3125, (180 − 20)
        // × 0.3125 = 50 px right and 12.5 px down puts it at 290, 141, and recentring on 100 puts
        // it at 265.
        run("click 300 200", "drag 320 200", "release 320 200", "move 280 139");
        assertTrue(shows("Home  (180, 40)"), "dragged 20 px right: the map moved 80 blocks");
        run("scroll 240 129 1", "move 290 141");
        assertTrue(shows("Home  (180, 40)"), "zoomed in to 0.3125 px a block");
        run("click 376 54", "move 265 141");
        assertTrue(shows("Home  (180, 40)"), "the + button follows the player again");
    }

    @Test
    void theWaypointDialogSavesATemplateOrADrawingAndCloses() {
        // The click at 280, 149 gives 260, 80; the click at 210, 117 picks the template saved as
        // 3, and the empty name is saved as Waypoint.
        run("click 280 149 1", "click 210 117", SAVE);
        assertEquals(new CustomWaypoint(260, 80, "Waypoint", 3, 0L), waypoints().get(0), "a blank name is saved as Waypoint");

        // The click at 220, 109 gives 20, −80; a drawing gives −1 in place of a template and sets
        // bits in the last field.
        run("click 220 109 1", "type Cave", "click 165 157", "click 186 86", "click 284 184", "click 166 224");
        assertEquals(new CustomWaypoint(20, -80, "Cave", -1, 1L | 1L << 63), waypoints().get(1));

        // Key 256 and the button at 285, 193 both close the dialog without saving.
        run("click 300 100 1", "type Lost", "key 256");
        run("click 300 100 1", "type Lost", "click 285 193");
        assertEquals(2, waypoints().size());
        assertFalse(shows("New Waypoint"));
    }

    @Test
    void thePlayerArrowPointsSouthAtYawZero(@TempDir Path dir) throws IOException {
        Path shot = dir.resolve("map.png");
        run("shot " + shot);
        BufferedImage image = ImageIO.read(shot.toFile());
        // The shot is at twice the screen scale; the arrow's colour 5 px below the player at 240,
        // 129, and its absence 5 px above, show that it points down the screen, towards positive
        // z.
        assertEquals(0xFF8A2010, image.getRGB(240 * 2, 134 * 2), "the tip 5 px below the player");
        assertNotEquals(0xFF8A2010, image.getRGB(240 * 2, 124 * 2));
    }

    @Test
    void hoveringAWaypointShowsItsDeleteMarkAndTheClearButtonClearsThePath() {
        // Clicking a hovered waypoint's delete mark removes it from both the client and the server
        // copy, and the button at 376, 66 clears the path in both.
        run("click 260 139 1", "type Home", "key 257", "move 260 139", "move 250 130", "click 250 130");
        assertTrue(waypoints().isEmpty());
        assertTrue(data().waypoints.isEmpty());

        run("click 376 66");
        assertTrue(ClientChronicle.DATA.pathPoints.isEmpty());
        assertTrue(data().pathPoints.isEmpty());
    }
}

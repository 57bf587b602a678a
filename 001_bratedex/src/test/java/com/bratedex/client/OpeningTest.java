/*
 * Checks that using the book, and clicking the button drawn on the inventory screen, both make
 * ChronicleScreen the current f_91080_, and that key 256 closes it again.
 */
package com.bratedex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bratedex.InGame;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import org.junit.jupiter.api.Test;

class OpeningTest extends InGame {
    @Test
    void usingTheBookOpensTheChronicle() {
        assertTrue(run("use").contains("[screen] ChronicleScreen"));
        assertInstanceOf(ChronicleScreen.class, game.minecraft.f_91080_);
        // After key 256, f_91080_ is null, so no screen is left open.
        run("key 256");
        assertEquals(null, game.minecraft.f_91080_);
    }

    @Test
    void theInventoryButtonIsDrawnAndOpensTheChronicle() throws Exception {
        File shot = Files.createTempFile("inventory", ".png").toFile();
        run("inventory", "shot " + shot);
        InventoryScreen inv = (InventoryScreen) game.minecraft.f_91080_;
        BufferedImage img = ImageIO.read(shot);
        // the slot frame's grey fill, 126, 62 into the inventory
        assertEquals(0xFF8B8B8B, img.getRGB((inv.getGuiLeft() + 126 + 1) * 2, (inv.getGuiTop() + 62 + 2) * 2));

        // The point 130, 70 from the inventory's corner falls inside that button.
        run("click " + (inv.getGuiLeft() + 130) + " " + (inv.getGuiTop() + 70));
        assertInstanceOf(ChronicleScreen.class, game.minecraft.f_91080_);
    }
}

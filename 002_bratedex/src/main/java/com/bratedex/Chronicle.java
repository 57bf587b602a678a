/*
 * Registers the Chronicle mod's shared ID and logger at startup, and logs once when the mod
 * initializes.
 */
package com.bratedex;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Chronicle implements ModInitializer {
    public static final String MOD_ID = "chronicle";
    public static final Logger LOGGER = LoggerFactory.getLogger("Chronicle");
    @Override
    public void onInitialize() {
        LOGGER.info("Chronicle loaded");
    }
}

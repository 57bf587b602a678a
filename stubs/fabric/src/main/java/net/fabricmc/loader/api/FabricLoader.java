// Stand-in for Fabric Loader: the loader's public face, with the game and config directories.
package net.fabricmc.loader.api;

import java.nio.file.Path;

import net.fabricmc.loader.impl.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.get();
    }

    Path getGameDir();

    Path getConfigDir();
}

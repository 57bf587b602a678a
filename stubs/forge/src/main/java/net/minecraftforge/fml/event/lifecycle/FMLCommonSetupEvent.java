// Stand-in for Forge 47: the common setup event; queued work runs after it has fired.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.minecraftforge.eventbus.api.Event;

public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public CompletableFuture<Void> enqueueWork(Runnable r) {
        CompletableFuture<Void> done = new CompletableFuture<>();
        work.add(() -> {
            r.run();
            done.complete(null);
        });
        return done;
    }

    /** The loader's part: runs the queued work on the main thread. */
    public void runQueuedWork() {
        work.forEach(Runnable::run);
    }
}

/*
 * Makes using the book open the Chronicle screen through ClientHooks.open, on the logical client
 * only; the server side just returns a result.
 */
package com.bratedex.item;

import com.bratedex.client.ClientHooks;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;

/** The Chronicle book: using it opens the Chronicle on the client. */
public class ChronicleBookItem extends Item {
    public ChronicleBookItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        // f_46443_ selects the client side, and DistExecutor also guards the call so ClientHooks
        // is reached only on a client distribution.
        if (level.f_46443_) {
            DistExecutor.unsafeRunWhenOn(Dist.CLIENT, () -> ClientHooks::open);
        }
        // The held stack is returned unchanged, and f_46443_ decides the result type on each side.
        return InteractionResultHolder.m_19092_(player.m_21120_(hand), level.f_46443_);
    }
}

/*
 * Supplies one ChronicleData per holder through ChronicleCapability.CAP and routes saving and
 * loading through that same instance, so what deserializeNBT reads back is what later capability
 * lookups see.
 */
package com.bratedex.data;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

/** Gives its player one ChronicleData, saved and loaded with the player. */
public class ChronicleProvider implements ICapabilitySerializable<CompoundTag> {
    private final ChronicleData data = new ChronicleData();
    /**
     * Built once, so every lookup shares this LazyOptional and the same data.
     */
    private final LazyOptional<ChronicleData> opt = LazyOptional.of(() -> data);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Returns opt only for CAP; any other capability gets an empty result.
        return ChronicleCapability.CAP.orEmpty(cap, opt);
    }

    @Override
    public CompoundTag serializeNBT() {
        return data.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        data.deserializeNBT(tag);
    }
}

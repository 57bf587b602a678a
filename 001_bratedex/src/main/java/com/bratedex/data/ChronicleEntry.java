package com.bratedex.data;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;

public class ChronicleEntry {
    public final String key;
    public final boolean literal;
    public final List<String> args;

    public ChronicleEntry(String key, boolean literal, List<String> args) {
        this.key = key;
        this.literal = literal;
        this.args = args;
    }

    public static final String LANG = "\u0001";

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.m_128359_("k", key);
        t.m_128379_("lit", literal);
        ListTag a = new ListTag();
        for (String s : args) a.add(StringTag.m_129297_(s));
        t.m_128365_("a", a);
        return t;
    }

    public static ChronicleEntry load(CompoundTag t) {
        List<String> args = new ArrayList<>();
        ListTag a = t.m_128437_("a", 8);
        for (int i = 0; i < a.size(); i++) args.add(a.m_128778_(i));
        return new ChronicleEntry(t.m_128461_("k"), t.m_128471_("lit"), args);
    }

}

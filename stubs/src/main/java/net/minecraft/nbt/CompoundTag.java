// Stand-in for Minecraft's CompoundTag: a map of named values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> tags = new HashMap<>();

    public void m_128405_(String key, int value) {
        tags.put(key, value);
    }

    public int m_128451_(String key) {
        return tags.get(key) instanceof Integer value ? value : 0;
    }

    public void m_128359_(String key, String value) {
        tags.put(key, value);
    }

    public String m_128461_(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    public void m_128362_(String key, UUID value) {
        tags.put(key, value);
    }

    /**
     * A missing key gives null here, while Minecraft's getUUID throws instead of returning null.
     */
    public UUID m_128342_(String key) {
        return (UUID) tags.get(key);
    }

    public boolean m_128403_(String key) {
        return tags.get(key) instanceof UUID;
    }
}

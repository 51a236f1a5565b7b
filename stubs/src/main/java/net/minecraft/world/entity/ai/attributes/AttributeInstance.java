// Stand-in for Minecraft's AttributeInstance: a base value plus ADDITION modifiers, kept by UUID.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AttributeInstance {
    private final double baseValue;
    private final Map<UUID, AttributeModifier> modifiers = new HashMap<>();

    public AttributeInstance(double baseValue) {
        this.baseValue = baseValue;
    }

    public double m_22135_() {
        return baseValue + modifiers.values().stream().mapToDouble(AttributeModifier::amount).sum();
    }

    public AttributeModifier m_22111_(UUID id) {
        return modifiers.get(id);
    }

    /**
     * A repeated id replaces the old modifier here; Minecraft throws instead.
     */
    public void m_22118_(AttributeModifier modifier) {
        modifiers.put(modifier.id(), modifier);
    }

    public void m_22120_(UUID id) {
        modifiers.remove(id);
    }
}

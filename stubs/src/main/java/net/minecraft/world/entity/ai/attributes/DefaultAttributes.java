// Stand-in for Minecraft's DefaultAttributes: each entity type's attributes, Forge's added ones among them.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.f_20532_, new AttributeSupplier.Builder().m_22268_(Attributes.f_22276_, 20.0D).m_22265_()));

    public static AttributeSupplier m_22297_(EntityType<?> type) {
        return SUPPLIERS.get(type);
    }

    /** Where Forge's EntityAttributeCreationEvent puts what a mod registers. */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}

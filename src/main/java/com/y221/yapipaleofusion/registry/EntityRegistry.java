/*
 * Declares the mod's entity types through a deferred register that the mod's constructor attaches
 * to the mod bus; WOOLLY_RHINO resolves only after that registration has run.
 */
package com.y221.yapipaleofusion.registry;

import com.y221.yapipaleofusion.YapiPaleoFusion;
import com.y221.yapipaleofusion.content.entity.WoollyRhinoEntity;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class EntityRegistry {

    /**
     * It is keyed by the mod id, so the type's id becomes yapipaleofusion:woolly_rhino, the id the
     * client test looks up.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, YapiPaleoFusion.MOD_ID);

    // 1.8 wide, so the renderer's 0.9 shadow radius covers the body.
    public static final RegistryObject<EntityType<WoollyRhinoEntity>> WOOLLY_RHINO =
            ENTITY_TYPES.register("woolly_rhino", () -> EntityType.Builder.m_20704_(WoollyRhinoEntity::new, MobCategory.CREATURE)
                    .m_20699_(1.8F, 1.6F)
                    .m_20712_("woolly_rhino"));
}

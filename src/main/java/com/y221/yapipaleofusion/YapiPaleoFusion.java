/*
 * Mod entry point. The constructor attaches the entity register and this instance to the mod event
 * bus, so the rhino type is registered first, and registerAttributes then supplies its attribute
 * set. On the client only, the nested ClientEvents binds WoollyRhinoRenderer to the same type.
 * Both handlers call WOOLLY_RHINO.get(), which works only once the register has run.
 */
package com.y221.yapipaleofusion;

import com.y221.yapipaleofusion.client.renderer.WoollyRhinoRenderer;
import com.y221.yapipaleofusion.content.entity.WoollyRhinoEntity;
import com.y221.yapipaleofusion.registry.EntityRegistry;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(YapiPaleoFusion.MOD_ID)
public class YapiPaleoFusion {

    public static final String MOD_ID = "yapipaleofusion";

    public YapiPaleoFusion() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        // This must run before the bus posts registration, or WOOLLY_RHINO stays empty and both
        // handlers fail on get().
        EntityRegistry.ENTITY_TYPES.register(modEventBus);
        // The instance is registered here, not the class, so that the non-static
        // registerAttributes is wired up; the static ClientEvents handlers arrive through their
        // annotation instead.
        modEventBus.register(this);
    }

    @SubscribeEvent
    public void registerAttributes(EntityAttributeCreationEvent event) {
        event.put(EntityRegistry.WOOLLY_RHINO.get(), WoollyRhinoEntity.createAttributes().m_22265_());
    }

    /**
     * Dist.CLIENT keeps this class, and the renderer class it names, from loading on a dedicated
     * server.
     */
    @Mod.EventBusSubscriber(modid = MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientEvents {

        @SubscribeEvent
        public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
            event.registerEntityRenderer(EntityRegistry.WOOLLY_RHINO.get(), WoollyRhinoRenderer::new);
        }
    }
}

/*
 * Draws the woolly rhino with GeckoLib using WoollyRhinoModel, picking a regular or corn texture
 * for each entity and resizing the pose stack before each render. Both texture methods go through
 * isCornSkin, not through the model's single fixed texture path.
 */
package com.y221.yapipaleofusion.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.y221.yapipaleofusion.client.model.WoollyRhinoModel;
import com.y221.yapipaleofusion.content.entity.WoollyRhinoEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.renderer.GeoEntityRenderer;

public class WoollyRhinoRenderer extends GeoEntityRenderer<WoollyRhinoEntity> {

    private static final ResourceLocation MAIN =
            new ResourceLocation("yapipaleofusion", "textures/entity/woolly_rhino.png");

    private static final ResourceLocation CORN =
            new ResourceLocation("yapipaleofusion", "textures/entity/woolly_rhino_corn.png");

    public WoollyRhinoRenderer(EntityRendererProvider.Context context) {
        super(context, new WoollyRhinoModel());

        this.f_114477_ = 0.9F;   // shadow radius
    }

    @Override
    public ResourceLocation m_5478_(WoollyRhinoEntity rhino) {
        // The texture is chosen again on every call, so a change to isCornSkin shows on the next
        // frame.
        return rhino.isCornSkin() ? CORN : MAIN;
    }

    @Override
    public void preRender(PoseStack poseStack, WoollyRhinoEntity animatable, BakedGeoModel model,
                          MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender,
                          float partialTick, int packedLight, int packedOverlay,
                          float red, float green, float blue, float alpha) {

        float scale = 0.975F;   // adult size
        float babyScale = 0.55F;

        // When m_6162_() is true the two factors multiply: 0.975 × 0.55 ≈ 0.536. Otherwise 0.975
        // is used.
        float finalScale = animatable.m_6162_() ? scale * babyScale : scale;
        // This must come before super.preRender so that the rest of the render sees the
        // transformed pose stack. The same factor goes to all three axes.
        poseStack.m_85841_(finalScale, finalScale, finalScale);

        super.preRender(poseStack, animatable, model, bufferSource,
                buffer, isReRender, partialTick, packedLight, packedOverlay,
                red, green, blue, alpha);
    }

    /**
     * This routes GeckoLib's texture lookup through m_5478_, so the MAIN or CORN choice applies
     * here too. The argument is expected to be a WoollyRhinoEntity.
     */
    public ResourceLocation getTextureLocation(GeoAnimatable animatable) {
        return this.m_5478_((WoollyRhinoEntity) animatable);
    }
}

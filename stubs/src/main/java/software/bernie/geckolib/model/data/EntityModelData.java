// Stand-in for GeckoLib's EntityModelData: an entity's head turn and age at render time.
package software.bernie.geckolib.model.data;

public record EntityModelData(boolean isChild, float netHeadYaw, float headPitch) {
}

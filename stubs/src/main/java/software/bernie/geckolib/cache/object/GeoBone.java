// Stand-in for GeckoLib's GeoBone: a bone of a baked model, with no cubes.
package software.bernie.geckolib.cache.object;

import software.bernie.geckolib.core.animatable.model.CoreGeoBone;

/**
 * Holds only the hidden flag and X and Y rotation, not GeckoLib's position, scale or children.
 */
public class GeoBone implements CoreGeoBone {
    private boolean hidden;
    private float rotX;
    private float rotY;

    @Override
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public float getRotX() {
        return rotX;
    }

    @Override
    public void setRotX(float rotX) {
        this.rotX = rotX;
    }

    public float getRotY() {
        return rotY;
    }

    @Override
    public void setRotY(float rotY) {
        this.rotY = rotY;
    }
}

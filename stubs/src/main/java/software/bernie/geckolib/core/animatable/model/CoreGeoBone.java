// Stand-in for GeckoLib's CoreGeoBone: a bone's hidden flag and rotations.
package software.bernie.geckolib.core.animatable.model;

public interface CoreGeoBone {
    void setHidden(boolean hidden);

    float getRotX();

    void setRotX(float rotX);

    void setRotY(float rotY);
}

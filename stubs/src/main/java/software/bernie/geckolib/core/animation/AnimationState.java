// Stand-in for GeckoLib's AnimationState: what a controller's handler sees each frame.
package software.bernie.geckolib.core.animation;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.core.animatable.GeoAnimatable;
import software.bernie.geckolib.core.object.DataTicket;

/**
 * Holds only the moving flag and data, not GeckoLib's animatable, limb swing or partial tick.
 */
public class AnimationState<T extends GeoAnimatable> {
    private final boolean isMoving;
    private final Map<DataTicket<?>, Object> extraData = new HashMap<>();
    AnimationController<T> controller;

    public AnimationState(boolean isMoving) {
        this.isMoving = isMoving;
    }

    public boolean isMoving() {
        return isMoving;
    }

    @SuppressWarnings("unchecked")
    public <D> D getData(DataTicket<D> ticket) {
        return (D) extraData.get(ticket);
    }

    public <D> void setData(DataTicket<D> ticket, D data) {
        extraData.put(ticket, data);
    }

    public void setAnimation(RawAnimation animation) {
        controller.setAnimation(animation);
    }
}

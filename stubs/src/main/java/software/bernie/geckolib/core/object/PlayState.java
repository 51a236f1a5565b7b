// Stand-in for GeckoLib's PlayState: whether a controller plays on.
package software.bernie.geckolib.core.object;

public enum PlayState {
    CONTINUE,
    STOP
}

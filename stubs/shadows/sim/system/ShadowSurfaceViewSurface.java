/*
 * Stand-in for the window compositor behind a SurfaceView: on a device its holder hands out the
 * surface the compositor made for the view; Robolectric's holder hands out none. This one hands
 * out a surface over a texture that nothing shows. Used by the tests that play into a SurfaceView
 * (the wall screen's channel preview), through @Config(shadows = ...).
 */
package sim.system;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * Holds one holder and surface per view, made with the shadow, so getHolder and
 * getFakeSurfaceHolder always return the same objects.
 */
@Implements(SurfaceView.class)
public class ShadowSurfaceViewSurface extends ShadowSurfaceView {
    private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
        private final Surface surface = new Surface(new SurfaceTexture(0));

        @Override
        public Surface getSurface() {
            return surface;
        }
    };

    @Implementation
    @Override
    protected SurfaceHolder getHolder() {
        return holder;
    }

    @Override
    public FakeSurfaceHolder getFakeSurfaceHolder() {
        return holder;
    }
}

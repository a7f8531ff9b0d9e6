/*
 * Stand-in for the hardware renderer behind android.view.TextureView, which Robolectric lacks: on a
 * device the first hardware draw of an attached, laid-out TextureView creates its SurfaceTexture
 * and reports it to the SurfaceTextureListener (onSurfaceTextureAvailable); detaching the view
 * reports onSurfaceTextureDestroyed and releases it. Here the texture is created once the attached
 * view has a size (its first layout) and reported on the next pass of the main looper. Nothing is
 * rendered: getBitmap gives a blank picture of the view's size.
 */
package sim.live555;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(TextureView.class)
public class ShadowRenderedTextureView extends ShadowTextureView {
    @RealObject
    private TextureView texture;

    @Implementation
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        reflector(TextureViewReflector.class, texture).onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && texture.isAttachedToWindow() && texture.getSurfaceTexture() == null) {
            texture.setSurfaceTexture(new SurfaceTexture(false));
            texture.post(() -> {
                TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
                SurfaceTexture surface = texture.getSurfaceTexture();
                if (listener != null && surface != null) {
                    listener.onSurfaceTextureAvailable(surface, texture.getWidth(), texture.getHeight());
                }
            });
        }
    }

    @Implementation
    protected void onDetachedFromWindowInternal() {
        SurfaceTexture surface = texture.getSurfaceTexture();
        TextureView.SurfaceTextureListener listener = texture.getSurfaceTextureListener();
        if (surface != null && (listener == null || listener.onSurfaceTextureDestroyed(surface))) {
            surface.release();
        }
        // On a device, TextureView's own detach also reports onSurfaceTextureDestroyed to the
        // listener and releases whatever texture mSurface still holds, so emptying mSurface first
        // leaves the direct call below nothing to report or release a second time.
        reflector(TextureViewReflector.class, texture).setSurface(null);
        reflector(TextureViewReflector.class, texture).onDetachedFromWindowInternal();
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onSizeChanged(int w, int h, int oldw, int oldh);

        @Direct
        void onDetachedFromWindowInternal();

        @org.robolectric.util.reflector.Accessor("mSurface")
        void setSurface(SurfaceTexture surface);
    }
}

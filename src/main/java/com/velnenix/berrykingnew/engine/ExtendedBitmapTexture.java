/*
 * Loads a bitmap from a stream supplied by a subclass and uploads it to OpenGL as a texture. The
 * constructor decodes the stream once to learn its size, rejects any side that is not a power of
 * two, and keeps the decoded bitmap. writeTextureToHardware uploads that bitmap and recycles it,
 * decoding the stream again on any later upload. Subclasses supply only onGetInputStream, which is
 * called both at construction and at each re-upload.
 */
package com.velnenix.berrykingnew.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.bitmap.BitmapTexture;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.util.MathUtils;
import org.anddev.andengine.util.StreamUtils;

public abstract class ExtendedBitmapTexture extends Texture {
    // ===========================================================
    // Fields
    // ===========================================================

    private final BitmapTexture.BitmapTextureFormat mBitmapTextureFormat;
    private final int mWidth;
    private final int mHeight;
    private Bitmap bitmap;

    // ===========================================================
    // Constructors
    // ===========================================================

    public ExtendedBitmapTexture() throws IOException {
        this(BitmapTexture.BitmapTextureFormat.RGBA_8888, TextureOptions.DEFAULT, null);
    }

    public ExtendedBitmapTexture(final BitmapTexture.BitmapTextureFormat pBitmapTextureFormat) throws IOException {
        this(pBitmapTextureFormat, TextureOptions.DEFAULT, null);
    }

    public ExtendedBitmapTexture(final TextureOptions pTextureOptions) throws IOException {
        this(BitmapTexture.BitmapTextureFormat.RGBA_8888, pTextureOptions, null);
    }

    public ExtendedBitmapTexture(final BitmapTexture.BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) throws IOException {
        this(pBitmapTextureFormat, pTextureOptions, null);
    }

    public ExtendedBitmapTexture(final BitmapTexture.BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions, final ITexture.ITextureStateListener pTextureStateListener) throws IOException {
        super(pBitmapTextureFormat.getPixelFormat(), pTextureOptions, pTextureStateListener);

        this.mBitmapTextureFormat = pBitmapTextureFormat;

        final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inPreferredConfig = this.mBitmapTextureFormat.getBitmapConfig();

        // onGetInputStream is called from this constructor, before a subclass constructor body
        // runs, so it cannot rely on fields that the subclass assigns there.
        InputStream in = null;
        try {
            in = this.onGetInputStream();
            this.bitmap = BitmapFactory.decodeStream(in, null, decodeOptions);
        } finally {
            StreamUtils.close(in);
        }

        // The size comes from the decode options filled in by decodeStream; for example, 256x128
        // passes the check below while 200x128 is rejected.
        this.mWidth = decodeOptions.outWidth;
        this.mHeight = decodeOptions.outHeight;

        if (!MathUtils.isPowerOfTwo(this.mWidth) || !MathUtils.isPowerOfTwo(this.mHeight))
            throw new IllegalArgumentException("pWidth and pHeight must be a power of 2!");
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    @Override
    public int getWidth() {
        return this.mWidth;
    }

    @Override
    public int getHeight() {
        return this.mHeight;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    @Override
    protected void writeTextureToHardware(final GL10 pGL) throws IOException {
        // The bitmap is recycled after each upload, so decode it again if needed.
        if (this.bitmap == null || (this.bitmap != null && this.bitmap.isRecycled())) {
            // Re-decodes with the same bitmap config as the constructor, so later uploads match
            // the first.
            final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inPreferredConfig = this.mBitmapTextureFormat.getBitmapConfig();
            this.bitmap = BitmapFactory.decodeStream(onGetInputStream(), null, decodeOptions);
        }

        final boolean preMultipyAlpha = this.mTextureOptions.mPreMultipyAlpha;

        // With premultiplied alpha the Android GLUtils upload is used; otherwise GLHelper uploads
        // with this texture's pixel format.
        if (preMultipyAlpha) {
            GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, this.bitmap, 0);
        } else
            GLHelper.glTexImage2D(pGL, GL10.GL_TEXTURE_2D, 0, this.bitmap, 0, this.mPixelFormat);
        // Recycling frees the bitmap's pixel memory right after upload; the next call to this
        // method sees isRecycled and decodes again.
        this.bitmap.recycle();
    }

    /**
     * Each call must yield a new stream positioned at the start of the image, since both the
     * constructor and each re-upload read it from the beginning.
     */
    protected abstract InputStream onGetInputStream() throws IOException;
}

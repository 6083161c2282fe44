/*
 * Draws a rectangle over all of clip space, -1 to 1 on both axes, as a four-vertex triangle strip.
 * The constructor fills a float buffer from the corner table, and draw derives the vertex count
 * from that buffer and checks the GL error state before and after the call.
 */
package app.gl.quad;

import android.opengl.GLES20;

import com.otaliastudios.opengl.core.Egloo;
import com.otaliastudios.opengl.extensions.BuffersKt;
import com.otaliastudios.opengl.internal.GlKt;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/*
 *
 *  OpenGL implementation: ES 2.0
 *
 */
public final class FullScreenQuad extends TwoComponentSource
{
    //standard rect
    public static final float[] QUAD_COORDS =
            {
                    -1.0F , -1.0F,
                     1.0F , -1.0F,
                    -1.0F ,  1.0F,
                     1.0F ,  1.0F
            };

    public final FloatBuffer buffer;
    
    public FullScreenQuad()
    {
        buffer = BuffersKt.floatBufferOf(8);
        
        buffer.put(QUAD_COORDS);
        ((Buffer) buffer).clear();
    }

    public final void draw()
    {
        Egloo.checkGlError("glDrawArrays start");

        // unused; the read loads RenderConfig
        float value = GlKt.getGL_TRIANGLE_STRIP();
        // The cleared buffer's limit is 8 floats, so 8 / 2 gives 4 vertices. The corners (-1,-1),
        // (1,-1), (-1,1), (1,1) form the triangles 0-1-2 and 1-2-3.
        GLES20.glDrawArrays
        (
            GLES20.GL_TRIANGLE_STRIP,
            0,
            getBuffer().limit() / componentsPerVertex
        );

        Egloo.checkGlError("glDrawArrays end");
    }

    @Override
    public final FloatBuffer getBuffer()
    {
        return buffer;
    }
}

package app.gl.quad;

import android.opengl.GLES20;

import androidx.activity.q_2;

import java.nio.Buffer;
import java.nio.FloatBuffer;

import app.gl.Matrices;

import app.render.RenderConfig;

import kotlin.Unit;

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

    /**
     * Holds the four (x, y) pairs of QUAD_COORDS: bottom-left, bottom-right, top-left, top-right,
     * in triangle-strip order.
     */
    public final FloatBuffer buffer;
    
    public FullScreenQuad()
    {
        buffer = q_2.q(8);
        
        // After put the position sits at 8. The clear() resets the position to 0 and sets the
        // limit to the capacity, and draw() takes its vertex count from that limit.
        buffer.put(QUAD_COORDS);
        ((Buffer) buffer).clear();

        // unused value
        Unit unit = Unit.INSTANCE;

        return;
    }

    public final void draw()
    {
        // A check before the draw keeps errors left by earlier GL calls apart from errors the draw
        // itself raises.
        Matrices.checkGlError("glDrawArrays start");

        // unused; the read loads RenderConfig
        float value = RenderConfig.value;
        // Needs a current GL context and vertex attributes already set up. With a limit of 8 this
        // draws 8 / 2 = 4 strip vertices, two triangles spanning clip space from -1 to 1.
        GLES20.glDrawArrays
        (
            GLES20.GL_TRIANGLE_STRIP,
            0,
            getBuffer().limit() / componentsPerVertex
        );

        Matrices.checkGlError("glDrawArrays end");
        
        return;
    }

    @Override
    public final FloatBuffer getBuffer()
    {
        return buffer;
    }
}

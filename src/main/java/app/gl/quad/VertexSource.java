/*
 * Base for vertex data: subclasses supply the buffer, and each instance owns its own clone of the
 * identity matrix.
 */
package app.gl.quad;

import java.nio.FloatBuffer;

import com.otaliastudios.opengl.core.Egloo;

public abstract class VertexSource
{
    public final float[] vertices = Egloo.IDENTITY_MATRIX.clone();
    public abstract FloatBuffer getBuffer();
}

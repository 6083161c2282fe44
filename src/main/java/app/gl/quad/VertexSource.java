package app.gl.quad;

import app.math.GlMath;

import java.nio.FloatBuffer;

import app.gl.Matrices;

/**
 * Pairs a per-instance vertices array with the FloatBuffer that a subclass supplies.
 */
public abstract class VertexSource
{
    /**
     * Set once per instance, when the object is built.
     */
    public final float[] vertices = GlMath.copyOf(Matrices.identity);
    public abstract FloatBuffer getBuffer();
}

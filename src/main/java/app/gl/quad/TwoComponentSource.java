/*
 * Fixes two floats per vertex, which divides a buffer's length into a vertex count.
 */
package app.gl.quad;

public abstract class TwoComponentSource extends VertexSource
{
    public final int componentsPerVertex = 2;
}

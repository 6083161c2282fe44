/*
 * Extends the GL program with shader variable locations that are looked up once at construction,
 * plus per-quad drawing state that callers mutate. The position and MVP matrix locations are
 * required. The texture coordinate and texture matrix locations exist only when their names are
 * passed. Because the lookups call GLES20, the constructor needs a current GL context, and a name
 * that cannot be found throws.
 */
package app.gl

import android.graphics.RectF
import com.otaliastudios.opengl.extensions.floatBufferOf
import app.gl.ShaderLocation.Companion.GL_TYPE_ATTRIBUTE
import app.gl.ShaderLocation.Companion.GL_TYPE_UNIFORM
import com.otaliastudios.opengl.core.Egloo
import app.gl.quad.TwoComponentSource
import com.otaliastudios.opengl.program.GlProgram
import java.nio.FloatBuffer

class GlQuadProgram(
    shaderProgramId: Int,
    vertexPositionName: String,
    vertexMvpMatrixName: String,
    texCoordsVarName: String?,
    texMatrixVarName: String?,
) : GlProgram(shaderProgramId) {
    /**
     * ShaderLocation throws when the name is absent, so a wrong variable name fails here rather
     * than at draw time.
     */
    val positionLocation = ShaderLocation(shaderProgramId, GL_TYPE_ATTRIBUTE, vertexPositionName)
    val mvpMatrixLocation = ShaderLocation(shaderProgramId, GL_TYPE_UNIFORM, vertexMvpMatrixName)

    /**
     * A null name means the shader has no texture coordinates, and the location stays null.
     */
    val texCoordLocation = if (texCoordsVarName != null) {
        ShaderLocation(shaderProgramId, GL_TYPE_ATTRIBUTE, texCoordsVarName)
    } else {
        null
    }

    val texMatrixLocation = if (texMatrixVarName != null) {
        ShaderLocation(shaderProgramId, GL_TYPE_UNIFORM, texMatrixVarName)
    } else {
        null
    }

    val bounds = RectF()
    var texture: TwoComponentSource? = null
    /**
     * -1 marks that no texture id has been assigned yet.
     */
    var textureId: Int = -1
    /**
     * Holds eight floats, enough for four vertices of two components each.
     */
    var buffer: FloatBuffer = floatBufferOf(8)
    /**
     * The identity constant is cloned, so changing this matrix leaves the shared constant
     * untouched.
     */
    var matrix = Egloo.IDENTITY_MATRIX.clone()
}

/*
 * Resolves a named attribute or uniform in a linked shader program. It logs and throws when GL
 * reports the name missing, so checkedLocation is never negative.
 */
package app.gl

import android.opengl.GLES20
import android.util.Log

class ShaderLocation(shaderProgramId: Int, type: Int, name: String) {
    /**
     * Any type other than the two companion constants throws at construction.
     */
    val location = when (type) {
        GL_TYPE_ATTRIBUTE -> GLES20.glGetAttribLocation(shaderProgramId, name)
        GL_TYPE_UNIFORM -> GLES20.glGetUniformLocation(shaderProgramId, name)
        else -> throw NoWhenBranchMatchedException()
    }

    val checkedLocation: Int

    init {
        // GL returns -1 when the name is not an active variable of the program.
        if (location < 0) {
            val message = "Unable to locate $name in program"
            Log.e("Egloo", message)
            throw RuntimeException(message)
        }
        checkedLocation = location
    }

    companion object {
        // Values accepted as `type`
        const val GL_TYPE_ATTRIBUTE = 1
        const val GL_TYPE_UNIFORM = 2
    }
}

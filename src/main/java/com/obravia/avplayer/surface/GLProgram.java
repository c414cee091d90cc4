/*
 * Draws I420 video frames with OpenGL ES 2.0 on the calling thread's current context. buildProgram
 * compiles the two shaders and caches their locations, buildTextures uploads the Y, U and V planes
 * into three luminance textures, and drawFrame binds those to this instance's three texture units
 * and draws the quad through the given matrix. buildProgram must run before drawFrame, and
 * buildTextures at least once before it, because texture ids start at -1. Texture ids and the last
 * frame size persist between frames, so new textures are made only when the size changes.
 */
package com.obravia.avplayer.surface;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static android.opengl.GLES20.*;

/**
 * Draws one I420 frame (full-size Y, quarter-size U and V) held as three luminance textures on a
 * quad, through a 4x4 transform. Program 0 uses texture units 0-2, program n units 3n..3n+2.
 */
public class GLProgram {

    private static final String TAG = "GLProgram";

    /** The whole viewport, ordered bottom-left, bottom-right, top-left, top-right. */
    public static final float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};

    /** v is flipped because the first uploaded row becomes texture row 0. */
    private static final float[] coordVertices = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    /**
     * Only the position goes through uMatrix; texture coordinates pass through unchanged, so any
     * pan or zoom comes from the matrix alone.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n" +
                    "attribute vec2 a_texCoord;\n" +
                    "uniform mat4 uMatrix;\n" +
                    "varying vec2 tc;\n" +
                    "void main() {\n" +
                    "gl_Position = uMatrix * vPosition;\n" +
                    "tc = a_texCoord;\n" +
                    "}\n";

    /** Video-range YUV to RGB, BT.601. */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_y;\n" +
                    "uniform sampler2D tex_u;\n" +
                    "uniform sampler2D tex_v;\n" +
                    "varying vec2 tc;\n" +
                    "void main() {\n" +
                    "vec4 c = vec4((texture2D(tex_y, tc).r - 16./255.) * 1.164);\n" +
                    "vec4 U = vec4(texture2D(tex_u, tc).r - 128./255.);\n" +
                    "vec4 V = vec4(texture2D(tex_v, tc).r - 128./255.);\n" +
                    "c += V * vec4(1.596, -0.813, 0, 0);\n" +
                    "c += U * vec4(0, -0.392, 2.017, 0);\n" +
                    "c.a = 1.0;\n" +
                    "gl_FragColor = c;\n" +
                    "}\n";

    /**
     * The first of this instance's three texture units: position 1 gives 3, so Y, U and V use
     * units 3, 4 and 5.
     */
    private final int unit;
    private boolean isProgBuilt = false;
    private int programHandle;
    private int positionHandle, coordHandle, matrixHandle;
    private int yHandle, uHandle, vHandle;
    /**
     * -1 means no texture yet; texture() generates a name for any negative id.
     */
    private int yTid = -1, uTid = -1, vTid = -1;
    private int videoWidth = -1, videoHeight = -1;
    private ByteBuffer vertexBuffer;
    private ByteBuffer coordBuffer;

    public GLProgram(int position) {
        this.unit = position * 3;
    }

    public boolean isProgramBuilt() {
        return isProgBuilt;
    }

    /** Makes the next onSurfaceCreated build the program again (a new GL context). */
    public void resetProgramBuilt() {
        isProgBuilt = false;
    }

    /** Needs a current GL context on the calling thread. */
    public void buildProgram() {
        // A quad already set through createBuffers is kept, so the full-viewport square is used
        // only when none was set.
        if (vertexBuffer == null) {
            createBuffers(squareVertices);
        }
        programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        positionHandle = glGetAttribLocation(programHandle, "vPosition");
        coordHandle = glGetAttribLocation(programHandle, "a_texCoord");
        matrixHandle = glGetUniformLocation(programHandle, "uMatrix");
        yHandle = glGetUniformLocation(programHandle, "tex_y");
        uHandle = glGetUniformLocation(programHandle, "tex_u");
        vHandle = glGetUniformLocation(programHandle, "tex_v");
        isProgBuilt = true;
    }

    /** The quad to draw on, four x,y pairs in clip units. */
    public void createBuffers(float[] vert) {
        vertexBuffer = floatBuffer(vert);
        if (coordBuffer == null) {
            coordBuffer = floatBuffer(coordVertices);
        }
    }

    private static ByteBuffer floatBuffer(float[] values) {
        // Four bytes per float, so eight vertex floats take 32 bytes; GL reads the memory
        // directly, hence a direct buffer in native byte order.
        ByteBuffer bb = ByteBuffer.allocateDirect(values.length * 4);
        bb.order(ByteOrder.nativeOrder());
        bb.asFloatBuffer().put(values);
        bb.position(0);
        return bb;
    }

    /** Uploads the three planes; the textures are made again when the size changes. */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        // Example: 1280x720 gives a 1280x720 Y texture and 640x360 U and V textures; integer
        // halving turns an odd width such as 641 into 320.
        boolean sizeChanged = width != videoWidth || height != videoHeight;
        if (sizeChanged) {
            videoWidth = width;
            videoHeight = height;
        }
        yTid = texture(yTid, sizeChanged, y, videoWidth, videoHeight);
        uTid = texture(uTid, sizeChanged, u, videoWidth / 2, videoHeight / 2);
        vTid = texture(vTid, sizeChanged, v, videoWidth / 2, videoHeight / 2);
    }

    private int texture(int id, boolean sizeChanged, ByteBuffer plane, int w, int h) {
        // A new texture name is made when none exists yet or the frame size changed; otherwise the
        // same name is uploaded into again.
        if (id < 0 || sizeChanged) {
            // The initial -1 skips deletion, and glGenTextures never hands out 0, so a positive id
            // is a texture made earlier.
            if (id > 0) {
                glDeleteTextures(1, new int[]{id}, 0);
            }
            int[] textures = new int[1];
            glGenTextures(1, textures, 0);
            id = textures[0];
        }
        glBindTexture(GL_TEXTURE_2D, id);
        // A plane's rows need not be a multiple of four bytes wide, such as 683 for the chroma of
        // a 1366-wide frame, and the default alignment of 4 would misread them.
        glPixelStorei(GL_UNPACK_ALIGNMENT, 1);
        glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE, w, h, 0, GL_LUMINANCE, GL_UNSIGNED_BYTE, plane);
        // No mipmaps are generated, so the minification filter must be a non-mipmap one or the
        // texture is incomplete.
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_LINEAR);
        // OpenGL ES 2.0 accepts non-power-of-two textures only with clamp-to-edge wrapping, and
        // video sizes are often not powers of two.
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_S, GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_WRAP_T, GL_CLAMP_TO_EDGE);
        return id;
    }

    /** matrix: 16 floats, column-major. */
    public void drawFrame(float[] matrix) {
        glUseProgram(programHandle);
        // A stride of 8 bytes is two floats per vertex, matching the x,y and s,t pairs.
        glVertexAttribPointer(positionHandle, 2, GL_FLOAT, false, 8, vertexBuffer);
        glEnableVertexAttribArray(positionHandle);
        glVertexAttribPointer(coordHandle, 2, GL_FLOAT, false, 8, coordBuffer);
        glEnableVertexAttribArray(coordHandle);
        // OpenGL ES 2.0 requires transpose to be false, so the matrix must already be
        // column-major.
        glUniformMatrix4fv(matrixHandle, 1, false, matrix, 0);
        bind(0, yTid, yHandle);
        bind(1, uTid, uHandle);
        bind(2, vTid, vHandle);
        // Four strip vertices in bottom-left, bottom-right, top-left, top-right order make two
        // triangles covering the quad.
        glDrawArrays(GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until the GPU has finished this draw before returning.
        glFinish();
        glDisableVertexAttribArray(positionHandle);
        glDisableVertexAttribArray(coordHandle);
    }

    private void bind(int plane, int tid, int handle) {
        // Example: program 1 binding the V plane activates unit 3 + 2 = 5.
        glActiveTexture(GL_TEXTURE0 + unit + plane);
        glBindTexture(GL_TEXTURE_2D, tid);
        // A sampler uniform takes the unit index, not the texture id.
        glUniform1i(handle, unit + plane);
    }

    private int loadShader(int type, String source) {
        int shader = glCreateShader(type);
        if (shader != 0) {
            glShaderSource(shader, source);
            glCompileShader(shader);
            int[] compiled = new int[1];
            glGetShaderiv(shader, GL_COMPILE_STATUS, compiled, 0);
            // A failed compile is logged with the driver's info log, the shader is deleted and 0
            // is returned.
            if (compiled[0] == 0) {
                Log.e(TAG, "loadShader: " + glGetShaderInfoLog(shader));
                glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    private int createProgram(String vertexSource, String fragmentSource) {
        int program = glCreateProgram();
        if (program != 0) {
            glAttachShader(program, loadShader(GL_VERTEX_SHADER, vertexSource));
            glAttachShader(program, loadShader(GL_FRAGMENT_SHADER, fragmentSource));
            glLinkProgram(program);
            int[] linkStatus = new int[1];
            glGetProgramiv(program, GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "createProgram: " + glGetProgramInfoLog(program));
                glDeleteProgram(program);
                program = 0;
            }
        }
        return program;
    }
}

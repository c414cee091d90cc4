/*
 * Draws planar YUV video frames onto a rectangle with OpenGL ES 2.0, converting them to RGB in a
 * fragment shader. The caller constructs an instance with an index and calls buildProgram once,
 * with a GL context current, to compile and link the shaders, look up the shader locations and
 * choose the vertex and texture-coordinate data. For each frame it then calls buildTextures to
 * upload the Y, U and V planes as three luminance textures, and drawFrame to bind them and draw a
 * four-vertex triangle strip. The index picks one of two setups. One is a full-screen quad
 * sampling the middle of the texture on units 0–2. The other is a quad in the lower-right area
 * sampling the whole texture on units 3–5. The frame size is kept between calls, so the textures
 * are regenerated only when it changes.
 */
package com.obravia.avplayer.surface;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import static android.opengl.GLES20.*;

public class ErProgram {

    private static final String TAG = "ErProgram";

    /**
     * Compared only against PROGRAM_CENTER in buildProgram; any other value selects the right-hand
     * setup.
     */
    private int programIndex;

    /**
     * Size of the last uploaded frame; -1 guarantees that the first buildTextures call counts as a
     * size change.
     */
    private int _video_width = -1;
    private int _video_height = -1;

    // 中间页的left带bottom
    private float[] vertexs = {
            -1f, -1f,
            1f, -1f,
            -1f, 1f,
            1f, 1f,
    };

    /**
     * Covers x 0.5..1 and y -1..0 in clip space before the matrix is applied, in the same strip
     * order as vertexs: bottom-left, bottom-right, top-left, top-right.
     */
    private float[] vertexRight = {
            0.5f, -1f,
            1f, -1f,
            0.5f, 0f,
            1f, 0f,
    };

    /**
     * Whole-texture coordinates with t flipped, so bottom vertices get t=1; row 0 of an uploaded
     * plane lands at t=0, so the image appears upright.
     */
    private float[] textures = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f,0.0f
    };

    /**
     * Samples only the central half of each axis (0.25..0.75), so the middle quarter of the frame
     * fills the quad; texMoveX/texMoveY can slide this window.
     */
    private float [] texturesCenter=  {
            0.25f, 0.75f,
            0.75f, 0.75f,
            0.25f, 0.25f,
            0.75f,0.25f
    };

    /**
     * -1 means no texture has been generated yet; buildTextures tests for a value below 0 to
     * create one.
     */
    private int textureYId = -1;
    private int textureUId = -1;
    private int textureVId = -1;
    /**
     * Sampler indices passed to glUniform1i; they must match the GL_TEXTUREn enums in
     * glTextureY/U/V, and buildProgram resets both sets together.
     */
    private int textureYUnit = 0;
    private int textureUUnit = 1;
    private int textureVUnit = 2;

    private ByteBuffer vertexBuffer;
    private ByteBuffer texCoordBuffer;

    private ByteBuffer texCoordBufferRight;
    private ByteBuffer texCoordBufferCenter;

    private int aPositionHandle;
    private int aTextureCoordHandle;
    private int  aTextureMultipleHandle;
    private int aMatrixHandle;
    private int vertexShader, fragmentShader;

    private int texMoveXHandle;
    private int texMoveYHandle;

    private int texYHandle;
    private int texUHandle;
    private int texVHandle;
    private int programHandle;

    /**
     * With the vector on the left (a_Position * v_Matrix), GLSL applies the transpose of the
     * matrix uploaded in drawFrame.
     */
    private static final String VERTEX_SHADER =
            "attribute vec4 a_Position;\n" +
                    "attribute vec2 a_textureCoord;\n" +
                    "uniform vec2 a_textureMultiple;\n" +
                    "varying vec2 texCoord;\n" +
                    "uniform mat4 v_Matrix;\n" +
                    "void main(){\n" +
                    "gl_Position = (a_Position * v_Matrix);\n" +
                    "texCoord = a_textureCoord;\n" +
                    "}\n";


    /**
     * Offsets the coordinate by texMoveX/texMoveY, reads one channel per plane, then applies the
     * BT.601 limited-range conversion; for example Y=16, U=V=128 gives black, and Y=235 gives
     * (219/255)*1.164 ≈ 1.0, i.e. white.
     */
    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n" +
                    "uniform sampler2D tex_y;\n" +
                    "uniform sampler2D tex_u;\n" +
                    "uniform sampler2D tex_v;\n" +
                    "varying vec2 texCoord;\n" +
                    "uniform float texMoveX;\n" +
                    "uniform float texMoveY;\n" +
                    "void main() {\n" +
                    "vec2 texResult = vec2(0,0);\n"+
                    "texResult.x = texCoord.x + texMoveX;\n" +
                    "texResult.y = texCoord.y + texMoveY;\n" +
                    "vec4 c = vec4((texture2D(tex_y, texResult).r - 16./255.) * 1.164);\n" +
                    "vec4 U = vec4(texture2D(tex_u, texResult).r - 128./255.);\n" +
                    "vec4 V = vec4(texture2D(tex_v, texResult).r - 128./255.);\n" +
                    "c += V * vec4(1.596, -0.813, 0, 0);\n" +
                    "c += U * vec4(0, -0.392, 2.017, 0);\n" +
                    "c.a = 1.0;\n" +
                    "gl_FragColor = c;\n" +
                    "}\n";

    /**
     * GL_TEXTUREn enum values for glActiveTexture, paired with the plain unit numbers above.
     */
    private  int glTextureY;
    private  int glTextureU;
    private int glTextureV;

    public final static int  PROGRAM_CENTER= 0;
    public final static int  PROGRAM_RIGHT= 1;

    public ErProgram(int programIndex){
        this.programIndex = programIndex;
    }
    /**
     * Must run on the GL thread before drawFrame. The buffers are direct and in native order
     * because glVertexAttribPointer reads their memory directly, and position(0) makes GL start
     * reading at the first float.
     */
    public void buildProgram() {


        programHandle = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        aPositionHandle = glGetAttribLocation(programHandle, "a_Position");
        aTextureCoordHandle = glGetAttribLocation(programHandle, "a_textureCoord");
        aTextureMultipleHandle = glGetUniformLocation(programHandle, "a_textureMultiple");
        aMatrixHandle = glGetUniformLocation(programHandle, "v_Matrix");

        texMoveXHandle = glGetUniformLocation(programHandle, "texMoveX");
        texMoveYHandle = glGetUniformLocation(programHandle, "texMoveY");


        texYHandle = glGetUniformLocation(programHandle, "tex_y");
        texUHandle = glGetUniformLocation(programHandle, "tex_u");
        texVHandle = glGetUniformLocation(programHandle, "tex_v");


         // Both coordinate buffers are built for every instance; only one is chosen as
         // texCoordBuffer below.
         texCoordBufferRight = ByteBuffer.allocateDirect(textures.length * 4);
        texCoordBufferRight.order(ByteOrder.nativeOrder());
        texCoordBufferRight.asFloatBuffer().put(textures);
        texCoordBufferRight.position(0);
        texCoordBufferCenter = ByteBuffer.allocateDirect(texturesCenter.length * 4);
        texCoordBufferCenter.order(ByteOrder.nativeOrder());
        texCoordBufferCenter.asFloatBuffer().put(texturesCenter);
        texCoordBufferCenter.position(0);

        // Example: index 0 gives the full-screen quad with the central texture window, sampling
        // Y/U/V from units 0/1/2.
        if (programIndex == PROGRAM_CENTER) {
            texCoordBuffer = texCoordBufferCenter;
            textureYUnit = 0;
            textureUUnit = 1;
            textureVUnit = 2;
            glTextureY = GLES20.GL_TEXTURE0;
            glTextureU = GLES20.GL_TEXTURE1;
            glTextureV = GLES20.GL_TEXTURE2;

            vertexBuffer = ByteBuffer.allocateDirect(vertexs.length * 4);
            vertexBuffer.order(ByteOrder.nativeOrder());
            vertexBuffer.asFloatBuffer().put(vertexs);
            vertexBuffer.position(0);
        } else {
            texCoordBuffer = texCoordBufferRight;
            textureYUnit = 3;
            textureUUnit = 4;
            textureVUnit = 5;
            glTextureY = GLES20.GL_TEXTURE3;
            glTextureU = GLES20.GL_TEXTURE4;
            glTextureV = GLES20.GL_TEXTURE5;

            vertexBuffer = ByteBuffer.allocateDirect(vertexRight.length * 4);
            vertexBuffer.order(ByteOrder.nativeOrder());
            vertexBuffer.asFloatBuffer().put(vertexRight);
            vertexBuffer.position(0);
        }
    }

    /**
     * Returns 0 when shader creation or compilation fails; a failed shader is logged with its
     * source and deleted.
     */
    private int loadShader(int type, String shaderCode) {
        int shader = glCreateShader(type);

        if (shader != 0) {
            glShaderSource(shader, shaderCode);
            glCompileShader(shader);
            int[] compiled = new int[1];
            glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            if (compiled[0] == 0) {
                Log.e(TAG, "loadShader: 加载着色器失败 =  "+shaderCode );
                glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }

    /**
     * Keeps the shader handles in fields, links them into a program and logs when the link status
     * is not GL_TRUE.
     */
    private int createProgram(String vertexSource, String fragmentSource) {
        vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = glCreateProgram();
        if (program != 0) {
            glAttachShader(program, vertexShader);
            glAttachShader(program, fragmentShader);
            glLinkProgram(program);
            int[] linkStatus = new int[1];
            glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
            if (linkStatus[0] != GLES20.GL_TRUE) {
                Log.e(TAG, "createProgram: 连接程序失败 ");
                glDeleteProgram(program);
            }
        }
        return program;
    }

    /**
     * Expects 4:2:0 planes: U and V are half size in each axis, so a 640×480 frame uploads Y at
     * 640×480 and U and V at 320×240; an odd size truncates, so 641 gives 320.
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u,
                              ByteBuffer v, int width, int height) {
        boolean videoSizeChanged = (width != _video_width || height != _video_height);
        if (videoSizeChanged) {
            _video_width = width;
            _video_height = height;
            Utils.LOGD("buildTextures videoSizeChanged: w=" + _video_width + " h="
                    + _video_height);
        }

        // A texture is generated on the first call or after a size change, and the old one is
        // deleted only if its id is positive.
        if (textureYId < 0 || videoSizeChanged) {
            if (textureYId > 0) {
                int[] textures = new int[1];
                textures[0] = textureYId;
                glDeleteTextures(1, textures, 0);
                Log.e(TAG, "buildTextures: 尺寸变化，删除之前的Y纹理" );
            }
            int[] textures = new int[1];
            glGenTextures(1, textures, 0);
            textureYId = textures[0];
        }
        // glActiveTexture is never called here, so this binding lands on whatever unit is
        // currently active; drawFrame rebinds each plane to its own unit.
        glBindTexture(GL_TEXTURE_2D, textureYId);
        Log.e(TAG, "buildTextures: Y纹理绑定");

        // Storage is re-specified on every call, one byte per texel, from the current frame's Y
        // plane.
        glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE,  _video_width,_video_height, 0, GL_LUMINANCE, GL_UNSIGNED_BYTE, y);
        // OpenGL ES 2.0 requires CLAMP_TO_EDGE and a non-mipmap minification filter for
        // non-power-of-two textures; the clamp also repeats edge texels when texMove shifts
        // coordinates past the edge.
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        if (textureUId < 0 || videoSizeChanged) {
            if (textureUId > 0) {
                int[] textures = new int[1];
                textures[0] = textureUId;
                glDeleteTextures(1, textures, 0);
                Log.e(TAG, "buildTextures: 尺寸变化，删除之前的U纹理" );
            }
            int[] textures = new int[1];
            glGenTextures(1, textures, 0);
            textureUId = textures[0];
        }
        glBindTexture(GL_TEXTURE_2D, textureUId);
        Log.e(TAG, "buildTextures: U纹理绑定");
        glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE,   _video_width / 2, _video_height / 2, 0, GL_LUMINANCE, GL_UNSIGNED_BYTE, u);

        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);

        if (textureVId < 0 || videoSizeChanged) {
            if (textureVId > 0) {
                int[] textures = new int[1];
                textures[0] = textureVId;
                glDeleteTextures(1, textures, 0);
                Log.e(TAG, "buildTextures: 尺寸变化时，删除之前的V纹理" );
            }
            int[] textures = new int[1];
            glGenTextures(1, textures, 0);
            textureVId = textures[0];
        }
        glBindTexture(GL_TEXTURE_2D, textureVId);
        Log.e(TAG, "buildTextures: V纹理绑定");
        glTexImage2D(GL_TEXTURE_2D, 0, GL_LUMINANCE,  _video_width / 2, _video_height / 2, 0, GL_LUMINANCE, GL_UNSIGNED_BYTE, v);

        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        glTexParameterf(GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        glTexParameteri(GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /**
     * mTransMatrix needs at least 16 floats starting at index 0; moveX and moveY are added to
     * every texture coordinate, so with the center setup moveX=0.25 samples s from 0.5 to 1.0.
     */
    public void drawFrame(float[] mTransMatrix, float moveX,float moveY) {
        Log.e(TAG, "drawFrame: 画图 "+mTransMatrix.length +" 程序ID = "+programHandle );
        glUseProgram(programHandle);

        //设置移动距离x
        glUniform1f(texMoveXHandle,moveX);
        //设置移动距离y
        glUniform1f(texMoveYHandle,moveY);

        //CPU的内存准备好了的数据，需要传入GPU的
        glVertexAttribPointer(aPositionHandle, 2, GL_FLOAT, false, 8, vertexBuffer);
        // Stride 8 is two floats of 4 bytes each, matching the packed x,y pairs in vertexBuffer.
        glEnableVertexAttribArray(aPositionHandle);
        Log.e(TAG, "drawFrame: 顶点地址 = aTextureCoordHandle= "+aTextureCoordHandle+" aPositionHandle = "+aPositionHandle );


        // Uses whichever coordinate buffer buildProgram selected for this instance's index.
        glVertexAttribPointer(aTextureCoordHandle, 2, GL_FLOAT, false, 8, texCoordBuffer);
        glEnableVertexAttribArray(aTextureCoordHandle);

        /**
         * 传入矩阵
         */
        GLES20.glUniformMatrix4fv(aMatrixHandle, 1, false, mTransMatrix, 0);

        Log.e(TAG, "drawFrame: 纹理id = textureYId = "+ textureYId+" textureUId= "+textureUId+" textureVId= "+textureVId );
        Log.e(TAG, "drawFrame: 纹理地址 = texYHandle = "+ texYHandle+" texUHandle= "+texUHandle+" texVHandle= "+texVHandle  );
        // Each plane is bound on its own unit, and each sampler gets the matching integer unit;
        // this instance's unit range keeps its textures apart from the other setup's.
        glActiveTexture(glTextureY);
        glBindTexture(GL_TEXTURE_2D, textureYId);
        glUniform1i(texYHandle, textureYUnit);
        glActiveTexture(glTextureU);
        glBindTexture(GL_TEXTURE_2D, textureUId);
        glUniform1i(texUHandle, textureUUnit);
        glActiveTexture(glTextureV);
        glBindTexture(GL_TEXTURE_2D, textureVId);
        glUniform1i(texVHandle, textureVUnit);
        // Four strip vertices form two triangles covering the quad.
        glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until the GPU has finished all submitted commands.
        GLES20.glFinish();

        // Leaves both attribute arrays disabled once the draw has been issued.
        glDisableVertexAttribArray(aPositionHandle);
        glDisableVertexAttribArray(aTextureCoordHandle);
    }

}

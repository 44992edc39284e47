/*
 * Draws an animated rippling surface as three textured grid meshes over one rectangle: an opaque
 * base layer and two translucent layers that share a second texture. The constructor builds each
 * layer's vertex array and mesh, with texture coordinates aligned to the flow direction. Each
 * update sways the translucent layers' vertices in counterphase, crossfades their alphas, scrolls
 * every layer's UVs and wraps them back toward zero. render re-uploads the arrays and draws the
 * base first, then the two blended layers.
 */
package com.prirevik.titanempires2.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Mesh.VertexDataType;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.titanempires2.assets.AssetManager;
import com.prirevik.titanempires2.support.VectorPool;

public class RippleEffect implements Renderable {

    /**
     * Seconds since creation, advanced by update; both wave phases are derived from it.
     */
    private float time = 0;

    /**
     * Wave offset applied as of the last update. update adds only the difference, so the total
     * displacement always equals the current sine values.
     */
    private Vector2 lastOffset = new Vector2();

    /**
     * Sway amplitude in x and y, replaced by the constructor's waveX and waveY.
     */
    private Vector2 waveScale = new Vector2(0.0f, 20);
    /**
     * Upper bound of layer B's alpha; layer C gets 0.5 minus B's alpha.
     */
    private final float fadeTime = 0.5f;
    private Vector2 direction = new Vector2();
    /**
     * U scroll rate in texture units per second; update moves UVs by −speed·delta.
     */
    private float speed = 0.002f;
    private Texture textureA;
    private Texture textureB;
    
    /**
     * Six floats per vertex (x, y, z, packed color, u, v), row-major over
     * (segmentsX+1)·(segmentsY+1) grid points.
     */
    private float[] layerA;
    private float[] layerB;
    private float[] layerC;
    private int segmentsX;
    private int segmentsY;
    private Mesh meshA;
    private Mesh meshB;
    private Mesh meshC;

    public RippleEffect(Texture textureA, Texture textureB, float x, float y, float width, float height, int numX, int numY, Vector2 direction, float waveX, float waveY, float unitsPerTextureInnerA, float unitsPerTextureInnerB, float speed) {

        this.textureA = textureA;
        this.textureB = textureB;
        // Direction must be set before the layers are built, since buildVertices aligns the
        // texture axes with it; it is normalized first, then y is flipped.
        this.direction.set(direction).nor();

        this.speed = speed;
        this.direction.y *= -1;

        // A is opaque with textureA. B and C use textureB at alpha 0.3, which update overwrites;
        // C's texture repeats every 0.85 times B's units and is offset half a texture unit in u
        // and v.
        layerA = buildVertices(x, y, width, height, numX, numY, unitsPerTextureInnerA, new Color(1.0f, 1.0f, 1.0f, 1.0f));
        layerB = buildVertices(x, y, width, height, numX, numY, unitsPerTextureInnerB, new Color(1.0f, 1.0f, 1.0f, 0.3f));
        layerC = buildVertices(x, y, width, height, numX, numY, unitsPerTextureInnerB * .85f, new Color(1.0f, 1.0f, 1.0f, 0.3f), 0.5f, 0.5f);

        // Kept for update, which derives each vertex's row from its array index.
        segmentsX = numX;
        segmentsY = numY;
        meshA = buildMesh(layerA, numX, numY);
        meshB = buildMesh(layerB, numX, numY);
        meshC = buildMesh(layerC, numX, numY);

        waveScale.set(waveX, waveY);
    }

    private float[] buildVertices(float x, float y, float width, float height, int numX, int numY, float unitsPerTexture, Color color) {
        return buildVertices(x, y, width, height, numX, numY, unitsPerTexture, color, 0.0f, 0.0f);
    }
    
    private float[] buildVertices(float x, float y, float width, float height, int numX, int numY, float unitsPerTexture, Color color, float uvX, float uvY) {
        // Grid of (numX+1)·(numY+1) points, e.g. numX 2, numY 1 gives 6 vertices in 36 floats.
        float[] vertices = new float[(numX + 1) * (numY + 1) * 6];
        int next = 0;
        int numRows = numY + 1;
        int numCols = numX + 1;

        float dirRot = direction.angle();

        // Perpendicular to direction: u runs along direction and v along wallDir.
        Vector2 wallDir = new Vector2(MathUtils.cosDeg(90 + dirRot), MathUtils.sinDeg(90 + dirRot));
        
        Vector2 center = new Vector2(x + (width / 2), y + (height / 2));
        // Texture origin: the center stepped back half the width and height along both axes.
        Vector2 start = new Vector2(center.x - ((direction.x + wallDir.x) * width / 2.0f), center.y - ((direction.y + wallDir.y) * height / 2.0f));
        
        for (int row = 0; row < numRows; row++) {
            for (int col = 0; col < numCols; col++) {
                float widthProgress = col / (float)numX;
                float heightProgress = row / (float)numY;
                vertices[next++] = x + (width * widthProgress);
                vertices[next++] = y + (height * heightProgress);
                // Every vertex gets the same depth of −0.5.
                vertices[next++] = -0.5f;
                vertices[next++] = color.toFloatBits();

                // E.g. direction (1,0) becomes (1,−0), so wallDir is (0,1) and start is (x,y): u
                // is world x over unitsPerTexture and v is minus world y over it, so
                // unitsPerTexture 64 repeats the texture every 64 units.
                vertices[next++] = uvX + (start.x + (direction.x * (widthProgress * width) + (wallDir.x * heightProgress * height))) / unitsPerTexture;
                vertices[next++] = -(uvY + (start.y + ((widthProgress * direction.y * width) + (heightProgress * wallDir.y * height))) / unitsPerTexture);
            }
        }
        return vertices;
    }
    
    /**
     * Two triangles per cell: (r,c),(r,c+1),(r+1,c) and (r,c+1),(r+1,c+1),(r+1,c). Indices are
     * 16-bit, so the grid point count must fit that range.
     */
    private Mesh buildMesh(float[] vertices, int numX, int numY) {
        int next = 0;
        int numCols = numX + 1;
        short[] indices = new short[numX * numY * 6];
        for (int row = 0; row < numY; row++) {
            for (int col = 0; col < numX; col++) {
                short r1c2 = (short)((row * numCols) + col + 1);
                short r2c1 = (short)(((row + 1) * numCols) + col);
                indices[next++] = (short)((row * numCols) + col);
                indices[next++] = r1c2;
                indices[next++] = r2c1;
                indices[next++] = r1c2;
                indices[next++] = (short)(((row + 1) * numCols) + col + 1);
                indices[next++] = r2c1;
            }
        }
        // Non-static vertex array, since render re-uploads the vertices each frame. Attribute
        // sizes 3, one packed color float and 2 match the six-float layout.
        Mesh m = new Mesh(VertexDataType.VertexArray, false, vertices.length / 6, indices.length,
                new VertexAttribute(Usage.Position, 3, "a_position"),
                new VertexAttribute(Usage.ColorPacked, 4, "a_color"),
                new VertexAttribute(Usage.TextureCoordinates, 2, "a_texCoord0"));
        m.setVertices(vertices);
        m.setIndices(indices);
        return m;
    }

    @Override
    public void update(Batch2 batch, float deltaTime, float stateTime) {

        float oldStateTime = time;
        time += deltaTime;

        // Two phases advancing at different rates, reduced modulo 2π to keep the sine arguments
        // bounded as time grows.
        float oldYWaveTime = (oldStateTime * 1.7951958f) % MathUtils.PI2;
        float YWaveTime = (time * 1.7951958f) % MathUtils.PI2;

        float oldXWaveTime = (oldStateTime * 1.1423974f) % MathUtils.PI2;
        float XWaveTime = (time * 1.1423974f) % MathUtils.PI2;

        // Pooled vectors, returned to the pool at the end of update.
        Vector2 waveOffset = VectorPool.obtain().set(MathUtils.sin(XWaveTime) * waveScale.x, MathUtils.sin(YWaveTime) * waveScale.y);

        Vector2 waveOffsetChange = VectorPool.obtain().set(waveOffset).sub(lastOffset);
        lastOffset.set(waveOffset);

        // Per-frame u scroll; it is negative, so the textures move toward lower u.
        float dt = -speed * deltaTime;
        // B's alpha maps sin from [−1,1] to [0, fadeTime], e.g. sin 0 gives 0.25. C uses 0.5 minus
        // it, so the two alphas always sum to 0.5 and crossfade.
        float ft = ((MathUtils.sin(XWaveTime) + 1.0f) * 0.5f) * (fadeTime);
        float ct = Color.toFloatBits(1.0f, 1.0f, 1.0f, ft);
        
        for (int i = 0; i < layerB.length; i += 6) {
            int row = i / ((segmentsX + 1) * 6);
            int col = (i % ((segmentsX + 1) * 6)) / 6;
            // Even rows sway with the wave and odd rows against it; layer C does the reverse, so B
            // and C move in counterphase.
            if (row % 2 == 0) {
                layerB[i] += waveOffsetChange.x;
                layerB[i + 1] += waveOffsetChange.y;
            } else {
                layerB[i] -= waveOffsetChange.x;
                layerB[i + 1] -= waveOffsetChange.y;
            }
            layerB[i + 3] = ct;
            // While B's alpha is exactly 0, its UVs jump 0.28 in u and v, changing the pattern
            // while it is hidden; C does the same when its own alpha is 0.
            if (ft == 0) {
                layerB[i + 4] += 0.28f;
                layerB[i + 5] += 0.28f;
            } else {
                layerB[i + 4] += dt;
                layerB[i + 5] += (0);
            }
        }
        
        // C scrolls u at 85% of B's rate; no layer scrolls v, since dtV is 0.
        float dtC = dt * 0.85f;
        float dtV = 0 * 0.92f;
        float ct2 = Color.toFloatBits(1.0f, 1.0f, 1.0f, 0.5f - ft);
        for (int i = 0; i < layerC.length; i += 6) {
            int row = i / ((segmentsX + 1) * 6);
            int col = (i % ((segmentsX + 1) * 6)) / 6;
            if (row % 2 == 0) {
                layerC[i] -= waveOffsetChange.x;
                layerC[i + 1] -= waveOffsetChange.y;
            } else {
                layerC[i] += waveOffsetChange.x;
                layerC[i + 1] += waveOffsetChange.y;
            }
            layerC[i + 3] = ct2;
            if (0.5f - ft == 0) {
                layerC[i + 4] += 0.28f;
                layerC[i + 5] += 0.28f;
            } else {
                layerC[i + 4] += dtC;
                layerC[i + 5] += dtV;
            }
        }

        // A scrolls u at half B's rate.
        dt = dt / 2.0f;
        dtV = dtV / 2.0f;
        
        for (int i = 0; i < layerA.length; i += 6) {
            boolean oddVertex = i / 6 % 2 == 1;
            if (oddVertex) {
            }
            
            layerA[i + 4] += dt;
            layerA[i + 5] += dtV;

        }

        // Keeps coordinates from growing without bound under steady scrolling.
        wrapUVs(layerA);
        wrapUVs(layerB);
        wrapUVs(layerC);
        
        VectorPool.free(waveOffset);
        VectorPool.free(waveOffsetChange);
    }
    
    private void wrapUVs(float[] vertices) {
        float minU = Float.MAX_VALUE;
        float maxU = -Float.MAX_VALUE;
        float minV = Float.MAX_VALUE;
        float maxV = -Float.MAX_VALUE;
        if (vertices == null || vertices.length == 0)
            return;
        for (int i = 0; i < vertices.length; i += 6) {
            minU = Math.min(minU, vertices[i + 4]);
            maxU = Math.max(maxU, vertices[i + 4]);
            minV = Math.min(minV, vertices[i + 5]);
            maxV = Math.max(maxV, vertices[i + 5]);
        }
        float uWidth = Math.abs(maxU - minU);
        float vWidth = Math.abs(maxV - minV);

        float wrapU = 0.0f;
        float wrapV = 0.0f;
        // Moves a layer by one whole texture unit when its minimum passes twice its span, e.g. u
        // span 0.3 with minU −0.7 (below −0.6) adds 1, giving 0.3. The fractional parts stay
        // unchanged, and each axis moves at most one unit per call.
        if (minU < -uWidth * 2) {
            wrapU = 1.0f;
        } else if (minU > uWidth * 2) {
            wrapU = -1.0f;
        }

        if (minV < -vWidth * 2) {
            wrapV = 1.0f;
        } else if (minV > vWidth * 2) {
            wrapV = -1.0f;
        }

        if (wrapU != 0.0f || wrapV != 0.0f) {
            for (int i = 0; i < vertices.length; i += 6) {
                vertices[i + 4] += wrapU;
                vertices[i + 5] += wrapV;
            }
        }
    }

    @Override
    public void render(Batch2 batch) {
        // Culling is off so the triangles draw whatever their winding. The batch's shader and
        // camera matrix are used directly, with the texture on unit 0.
        Gdx.gl.glDisable(GL20.GL_CULL_FACE);
        ShaderProgram shader = batch.getShader();
        shader.begin();
        shader.setUniformMatrix("u_projTrans", batch.getCamera().combined);
        shader.setUniformi("u_texture", 0);
        
        // Meshes are re-uploaded from the arrays that update changed; A is drawn before blending
        // is enabled here.
        meshA.setVertices(layerA);
        textureA.bind(0);
        meshA.render(shader, GL20.GL_TRIANGLES);

        // B and C are blended over A, and C reuses the bound textureB; blending is switched off
        // again afterwards.
        Gdx.gl.glEnable(GL20.GL_BLEND);
        meshB.setVertices(layerB);
        textureB.bind(0);
        meshB.render(shader, GL20.GL_TRIANGLES);
        
        meshC.setVertices(layerC);
        meshC.render(shader, GL20.GL_TRIANGLES);
        
        Gdx.gl.glDisable(GL20.GL_BLEND);
        shader.end();
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    public void dispose(AssetManager assets) {
        // Each mesh is disposed and nulled, so a second call does nothing; the textures are not
        // disposed here.
        if (meshA != null) {
            meshA.dispose();
            meshA = null;
        }
        if (meshB != null) {
            meshB.dispose();
            meshB = null;
        }
        if (meshC != null) {
            meshC.dispose();
            meshC = null;
        }
    }

}

package com.prirevik.titanempires2.levels;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.prirevik.grunt.core.io.ByteCodec;
import com.prirevik.grunt.core.io.ByteWriter;
import com.prirevik.titanempires2.save.Level2;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Test;

public class LevelLoaderTest {
    /**
     * The key is all zeros, so every rolled key byte stays zero and the XOR leaves the bytes as
     * written; there is no writer-side inverse of KeyedInputStream in the code.
     */
    @Test
    public void loadsALevelFile() throws IOException {
        ByteWriter w = new ByteWriter();
        ByteCodec.writeString(w, "Level1");
        // 43 comes before the tagged body, as the tagged writers in the save tests also write it.
        w.write(43);
        new Level2().writeTagged(w);
        File file = File.createTempFile("level", ".bin");
        // The temporary file is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), w.toByteArray());
        assertTrue(LevelLoader.load(new FileHandle(file)) instanceof Level2);
    }

    /** load catches FileNotFoundException, but libGDX reports a missing file as GdxRuntimeException. */
    @Test(expected = GdxRuntimeException.class)
    public void missingFileIsNotCaught() {
        LevelLoader.load(new FileHandle(new File("no/such/level.bin")));
    }
}

package com.prirevik.titanempires2;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessFiles;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;

/** Points Gdx.files' internal and local files at a fresh folder, where a test writes its tables. */
public final class TestFiles {
    public final File dir;

    public TestFiles() throws IOException {
        dir = java.nio.file.Files.createTempDirectory("te2").toFile();
        Files real = new HeadlessFiles();
        // Every "internal" and "local" call resolves its first argument under dir as an absolute
        // file, and all other calls go to a real HeadlessFiles. Gdx.files stays replaced
        // afterwards.
        Gdx.files = (Files) Proxy.newProxyInstance(Files.class.getClassLoader(), new Class<?>[]{Files.class},
                (p, m, a) -> m.getName().equals("internal") || m.getName().equals("local")
                        ? real.absolute(new File(dir, (String) a[0]).getPath()) : m.invoke(real, a));
    }

    /** Writes a table; '|' in the lines stands for a tab. */
    public void write(String name, String... lines) throws IOException {
        // Lines are joined with "\n", with no newline after the last.
        java.nio.file.Files.writeString(new File(dir, name).toPath(), String.join("\n", lines).replace('|', '\t'));
    }
}

/*
 * Loads a level file by reading it whole into memory, decoding it through a keyed KeyedInputStream
 * and handing the decoded bytes to MessageFactory, whose result is cast to Level2. Read and decode
 * IOExceptions are printed and turn into a null return, so callers must handle null.
 */
package com.prirevik.titanempires2.levels;

import com.badlogic.gdx.files.FileHandle;
import com.prirevik.grunt.core.io.ByteReader;
import com.prirevik.titanempires2.save.Level2;
import com.prirevik.titanempires2.save.MessageFactory;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public abstract class LevelLoader {
    
    // placeholder key
    private static final byte[] key = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static boolean useAlt = false;
    public static String singleplayerLevelsDir = "../HeroCities/assets/levels/singleplayer_levels/";
    private static String startingLevelsDir = "../HeroCities/assets/levels/starting_levels/";
    
    public static Level2 load(FileHandle file) {
        try {
            long size = file.length();
            // Casting to int and comparing catches sizes past Integer.MAX_VALUE: 3,000,000,000
            // bytes casts to a negative int, fails the check and makes load return null.
            int fileSize = (int) size;
            if (fileSize != size) {
                throw new IOException("File size >= 2 GB");
            }
            
            byte[] buffer = new byte[fileSize];
            file.readBytes(buffer, 0, fileSize);
            return parse(buffer, fileSize);
            
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    private static Level2 parse(byte[] buffer, int fileSize) {
        if (useAlt) {
            return verify(buffer, fileSize);
        } else {
            KeyedInputStream keyedStream = null;
            try {
                keyedStream = new KeyedInputStream(new ByteArrayInputStream(buffer));
                keyedStream.setKeyed(true);
                // setKey copies the static key, so rolling inside the stream leaves the shared
                // array untouched and every load starts decoding from the same key bytes.
                keyedStream.setKey(key);
                byte[] parseBuf = new byte[fileSize];
                // read(byte[]) forwards to the overridden three-argument read, and the
                // ByteArrayInputStream holds exactly fileSize bytes, so the buffer is filled
                // completely.
                keyedStream.read(parseBuf);
                ByteReader reader = new ByteReader(parseBuf);
                // A decoded message of another type makes the cast throw ClassCastException, which
                // is caught neither here nor in load.
                return (Level2) MessageFactory.getInstance().read(reader);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    keyedStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
    
    private static Level2 verify(byte[] buffer, int fileSize) {
        KeyedInputStream keyedStream = null;
        try {
            keyedStream = new KeyedInputStream(new ByteArrayInputStream(buffer));
            keyedStream.setKeyed(true);
            keyedStream.setKey(key);
            byte[] parseBuf = new byte[fileSize];
            keyedStream.read(parseBuf);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                keyedStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

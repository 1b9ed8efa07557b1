/*
 * Checks that each public field in R's nested classes holds the ID that aapt2 assigns, by building
 * the resources and searching aapt2's emitted ID list.
 */
package com.Talmezo.Itisbug;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;

public class RTest {

    @Test
    public void linksEachIdAtItsNumber() throws Exception {
        String link = "aapt2 compile --dir src/main/res -o target/res.zip && aapt2 link --manifest src/main/AndroidManifest.xml"
                + " -o target/app.ap_ --emit-ids target/ids.txt target/res.zip";
        // A nonzero exit from either aapt2 step fails the test before the ID file is read.
        assertEquals(0, new ProcessBuilder("sh", "-c", link).inheritIO().start().waitFor());
        // Dots become underscores so that dotted resource names match the Java field names.
        String ids = Files.readString(Path.of("target/ids.txt")).replace('.', '_');
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                // The assertion message is this same line, so a failure shows which entry was
                // missing.
                String line = type.getSimpleName() + "/" + field.getName() + " = 0x" + Integer.toHexString(field.getInt(null));
                assertTrue(line, ids.contains(line));
            }
        }
    }
}

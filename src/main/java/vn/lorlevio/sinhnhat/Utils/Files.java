/*
 * Seeds a file on disk from a class-path resource just once; a failed copy is printed and
 * swallowed, so callers never see it.
 */
package vn.lorlevio.sinhnhat.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class Files {
    /**
     * Copies a resource of the plugin's jar to path only when no file is there, so an edited file
     * is kept.
     */
    public static void setFileFromJar(String resource, String path) {
        File f = new File(path);
        if(!f.exists()) {
            // Class.getResourceAsStream looks up a name without a leading "/" beside this class's
            // package. The target's parent folder must already exist, or the copy fails and is
            // only printed.
            try(InputStream in = Files.class.getResourceAsStream(resource)) {
                java.nio.file.Files.copy(in, f.toPath());
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }
}

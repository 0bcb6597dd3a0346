import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;

/**
 * Build step (build/android-res.sh): Google Analytics 8.4.0, the newest one served that stands on
 * its own, was built against play-services-basement 8.4.0, while the other Play services libraries
 * need basement 17, whose classes share names with different contents. This copies the classes of
 * the given jars (analytics 8.4.0 and basement 8.4.0) into the output directory with every Play
 * services class outside the analytics API package (and the R classes) moved under
 * com.google.android.gms.analytics.v8, so analytics runs on its own basement.
 * Usage: java -cp asm.jar:asm-commons.jar RelocateBasement.java <output dir> <jar>...
 */
public class RelocateBasement {
    private static final String GMS = "com/google/android/gms/";
    private static final String TARGET = GMS + "analytics/v8/";

    /**
     * Maps an internal (slash-separated) class name. Play services classes move under TARGET, e.g.
     * com/google/android/gms/common/api/Status becomes
     * com/google/android/gms/analytics/v8/common/api/Status. Analytics classes, R and the nested
     * R$ classes keep their names. TARGET itself lies under analytics/, so a relocated name maps
     * to itself.
     */
    static String relocate(String name) {
        if (name.startsWith(GMS) && !name.startsWith(GMS + "analytics/")
                && !name.equals(GMS + "R") && !name.startsWith(GMS + "R$")) {
            return TARGET + name.substring(GMS.length());
        }
        return name;
    }

    public static void main(String[] args) throws IOException {
        Path out = Paths.get(args[0]);
        // The same mapping rewrites every class reference inside the bytecode, so the analytics
        // classes point at the relocated basement classes.
        Remapper remapper = new Remapper() {
            @Override
            public String map(String internalName) {
                return relocate(internalName);
            }
        };
        for (int i = 1; i < args.length; i++) {
            try (ZipFile jar = new ZipFile(args[i])) {
                Enumeration<? extends ZipEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    String name = entry.getName();
                    // Resources and other entries are not copied.
                    if (!name.endsWith(".class")) {
                        continue;
                    }
                    try (InputStream in = jar.getInputStream(entry)) {
                        ClassReader reader = new ClassReader(in);
                        // Nothing is recomputed: renaming changes only type names, which the
                        // remapper also rewrites inside the existing frames.
                        ClassWriter writer = new ClassWriter(0);
                        reader.accept(new ClassRemapper(writer, remapper), 0);
                        // Dropping ".class" (6 characters) gives the internal name. A later jar
                        // holding the same class overwrites the earlier file.
                        Path file = out.resolve(relocate(name.substring(0, name.length() - 6)) + ".class");
                        Files.createDirectories(file.getParent());
                        Files.write(file, writer.toByteArray());
                    }
                }
            }
        }
    }
}

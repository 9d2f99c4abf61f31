// Build helper: Maven puts no AAR on a class path, so this unpacks each AAR of a folder:
// classes.jar and libs/*.jar into one classes folder, res/ into <res>/<aar name>/ for aapt.
// usage: java Unaar.java AAR_DIR CLASSES_DIR [RES_DIR]
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class Unaar {
    public static void main(String[] args) throws IOException {
        Path classes = Paths.get(args[1]);
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            String name = aar.getName().replaceAll("\\.aar$", "");
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (args.length > 2 && !e.isDirectory() && (n.startsWith("res/") || n.equals("AndroidManifest.xml"))) {
                        copy(zip.getInputStream(e), Paths.get(args[2], name, n));
                    }
                }
            }
        }
    }

    static void unjar(InputStream in, Path dir) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String n = e.getName();
                // Kotlin needs META-INF/*.kotlin_module to see a library's top-level functions;
                // signatures and manifests are left out.
                if (e.isDirectory() || n.startsWith("META-INF/") && !n.startsWith("META-INF/services/")
                        && !n.endsWith(".kotlin_module")) continue;
                Path out = dir.resolve(n);
                Files.createDirectories(out.getParent());
                Files.copy(jar, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copy(InputStream in, Path out) throws IOException {
        Files.createDirectories(out.getParent());
        Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
    }
}

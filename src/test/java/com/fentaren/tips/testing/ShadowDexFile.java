/*
 * Stands in for the platform's DexFile under Robolectric: it keeps only the file name given to a
 * constructor and answers entries() with class names taken from the JVM class path. classNames
 * builds the list once. It expands the class path, following Class-Path entries in jar manifests,
 * then scans each entry, whether a directory or a jar, for .class files under each configured
 * package. The unmodifiable result is cached in a volatile static, so every DexFile enumerates the
 * same names, whatever file it was opened for.
 */
package com.fentaren.tips.testing;

import dalvik.system.DexFile;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.stream.Stream;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Under Robolectric there is no dex file: code that enumerates the app's classes through
 * {@link DexFile#entries()} (ARouter's ClassUtils) finds nothing. This shadow answers with the
 * class names found on the JVM class path, restricted to the packages in the system property
 * {@code shadow.dexfile.packages} (comma-separated; default: ARouter's generated-routes package).
 * Declared for every test in src/test/resources/robolectric.properties: {@code shadows=...ShadowDexFile}.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    private static final String DEFAULT_PACKAGES = "com.alibaba.android.arouter.routes";
    /**
     * Stays null until classNames first runs; once it is set, later changes to the packages
     * property have no effect.
     */
    private static volatile List<String> cached;

    private String fileName;

    @Implementation
    protected void __constructor__(String fileName) {
        this.fileName = fileName;
    }

    @Implementation
    protected void __constructor__(File file) {
        this.fileName = file.getPath();
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        // The output path and the flags are ignored, and only the source path is kept as the name.
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() {
        // Each call returns a fresh enumeration over the same cached list.
        return Collections.enumeration(classNames());
    }

    @Implementation
    protected String getName() {
        return fileName;
    }

    @Implementation
    protected void close() {}

    /** Class names (dotted) in the configured packages and their sub-packages, from every class path entry. */
    public static List<String> classNames() {
        // The field is read into a local once, so the null check and the return see the same
        // value.
        List<String> result = cached;
        if (result == null) {
            // Each package is trimmed, its dots are turned into slashes, and a slash is appended:
            // for example, "a.b" becomes "a/b/", so "a/bc/" does not match it as a prefix.
            String[] packages = System.getProperty("shadow.dexfile.packages", DEFAULT_PACKAGES).split(",");
            // The LinkedHashSet drops a class found in more than one entry and keeps the order in
            // which classes were first found.
            Set<String> names = new LinkedHashSet<>();
            for (Path entry : classPathEntries()) {
                for (String pkg : packages) {
                    scan(entry, pkg.trim().replace('.', '/') + "/", names);
                }
            }
            cached = result = Collections.unmodifiableList(new ArrayList<>(names));
        }
        return result;
    }

    private static List<Path> classPathEntries() {
        Set<Path> entries = new LinkedHashSet<>();
        for (String e : System.getProperty("java.class.path", "").split(File.pathSeparator)) {
            // Empty pieces, such as one left by a trailing separator, are skipped, and paths are
            // made absolute and normalized so that the same entry written two ways is added only
            // once.
            if (!e.isEmpty()) addEntry(Paths.get(e).toAbsolutePath().normalize(), entries);
        }
        return new ArrayList<>(entries);
    }

    /** Adds a class path entry, following a jar manifest's Class-Path (surefire's manifest-only booter jar). */
    private static void addEntry(Path p, Set<Path> entries) {
        // Missing paths are skipped, and a path already in the set stops the walk here, which also
        // ends any cycle between manifests; a directory is kept, but it has no manifest to follow.
        if (!Files.exists(p) || !entries.add(p) || !Files.isRegularFile(p)) return;
        try (JarFile jar = new JarFile(p.toFile())) {
            Manifest mf = jar.getManifest();
            String cp = mf == null ? null : mf.getMainAttributes().getValue(Attributes.Name.CLASS_PATH);
            if (cp == null) return;
            for (String ref : cp.trim().split("\\s+")) {
                if (ref.isEmpty()) continue;
                // Class-Path references are relative URLs resolved against the jar's own location:
                // for example, "lib/x.jar" resolves next to the jar.
                URI uri = p.toUri().resolve(ref);
                addEntry(Paths.get(uri).toAbsolutePath().normalize(), entries);
            }
        } catch (IOException | IllegalArgumentException ignored) {
            // not a jar / unreadable entry: skip
        }
    }

    private static void scan(Path entry, String pkgPath, Set<String> out) {
        if (Files.isDirectory(entry)) {
            // The package path is resolved under the directory, and each class name comes from the
            // file's path relative to the entry root, with platform separators turned into
            // slashes.
            Path dir = entry.resolve(pkgPath);
            if (!Files.isDirectory(dir)) return;
            try (Stream<Path> files = Files.walk(dir)) {
                files.filter(f -> f.toString().endsWith(".class"))
                        .forEach(f -> out.add(toClassName(entry.relativize(f).toString().replace(File.separatorChar, '/'))));
            } catch (IOException ignored) {
            }
        } else if (entry.toString().endsWith(".jar")) {
            // Jar entry names always use slashes, so they are matched directly against the package
            // prefix, and nested classes such as A$B are kept too.
            try (JarFile jar = new JarFile(entry.toFile())) {
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(pkgPath) && name.endsWith(".class")) out.add(toClassName(name));
                }
            } catch (IOException ignored) {
            }
        }
    }

    private static String toClassName(String path) {
        // Removes the .class suffix and turns slashes into dots: for example, a/b/C.class becomes
        // a.b.C.
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}

/*
 * Turns the library .aar files in one folder into inputs for the app's build and its Robolectric
 * tests. main picks one of two commands by its first argument. mergeClasses copies the entries of
 * every library jar into one output folder and gathers service files so that no jar's copy
 * replaces another's. resources extracts each aar's res/, R.txt and manifest, rewrites the res/
 * copies, merges library components into the app manifest, runs aapt once over all res/ folders,
 * then writes library R classes whose values come from the app's R.txt. frameworkAttrs is static
 * state that resources fills before rewriteLibraryRes reads it.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The Android steps of the Maven build, run with the JDK's source launcher (no dependencies):
 *
 *   merge-classes AARS OUT     unzips classes.jar and libs/*.jar of every .aar in AARS into OUT
 *                              (META-INF/services files are concatenated), so one jar carries them.
 *   resources APP AARS         makes the app's resource package with Debian's aapt (Android 10): the
 *                              libraries' res/ is rewritten where aapt 1 cannot read it, the library
 *                              components are merged into the manifest, R.java is written for the app
 *                              and for every library package, and Robolectric's test_config.properties.
 */
public class AndroidBuild {
    /**
     * The framework resource package: aapt links against it with -I, and frameworkAttrs dumps it
     * for the attribute names it defines.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    public static void main(String[] args) throws Exception {
        // With no arguments, args[0] throws ArrayIndexOutOfBoundsException before any work is
        // done.
        switch (args[0]) {
            case "merge-classes" -> mergeClasses(Path.of(args[1]), Path.of(args[2]));
            case "resources" -> resources(Path.of(args[1]), Path.of(args[2]), args[3]);
            default -> throw new IllegalArgumentException(args[0]);
        }
    }

    // ------------------------------------------------------------------ classes
    static void mergeClasses(Path aars, Path out) throws IOException {
        // Keyed by the service file's path; a TreeMap writes them in sorted order, each value
        // holding that file's text from every jar in visiting order.
        Map<String, ByteArrayOutputStream> services = new TreeMap<>();
        for (Path aar : list(aars, ".aar")) {
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    // The aar's other entries, such as res/ and AndroidManifest.xml, are not class
                    // code and are read only by resources.
                    if (e.getName().equals("classes.jar") || (e.getName().startsWith("libs/") && e.getName().endsWith(".jar"))) {
                        unzipJar(zip.getInputStream(e), out, services);
                    }
                }
            }
        }
        // Written only after all aars are read, so each service file is the concatenation of every
        // jar's copy.
        for (var s : services.entrySet()) {
            Path p = out.resolve(s.getKey());
            Files.createDirectories(p.getParent());
            Files.write(p, s.getValue().toByteArray());
        }
    }

    static void unzipJar(InputStream in, Path out, Map<String, ByteArrayOutputStream> services) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        for (ZipEntry e; (e = zin.getNextEntry()) != null; ) {
            String n = e.getName();
            // Each jar's manifest would overwrite the others' at the same path, and a signature
            // file from one jar would not match the merged classes.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")) continue;
            byte[] data = zin.readAllBytes();
            if (n.startsWith("META-INF/services/")) {
                ByteArrayOutputStream b = services.computeIfAbsent(n, k -> new ByteArrayOutputStream());
                b.write(data);
                // The newline keeps the last line of one jar's service file from running into the
                // first line of the next.
                b.write('\n');
                continue;
            }
            Path p = out.resolve(n);
            Files.createDirectories(p.getParent());
            // A class at the same path in a later jar (sorted aar names, then entry order)
            // overwrites the earlier one.
            Files.write(p, data);
        }
    }

    // ------------------------------------------------------------------ resources
    static Set<String> frameworkAttrs;

    static void resources(Path app, Path aars, String pkg) throws Exception {
        Path target = app.resolve("target");
        Path work = target.resolve("android");
        Path gen = target.resolve("generated-sources/android-r");
        // Both output folders start empty, so nothing from an earlier run, such as an aar since
        // removed, survives.
        deleteTree(work);
        deleteTree(gen);
        Files.createDirectories(work);
        // Must run before rewriteLibraryRes below, which reads this set.
        frameworkAttrs = frameworkAttrs();

        List<String> resDirs = new ArrayList<>();
        // The app's res/ is the first -S folder, and aapt lets the first match, left to right,
        // win, so app resources override library ones.
        Path appRes = app.resolve("../src/main/res").normalize();
        resDirs.add(appRes.toString());
        Map<String, List<Path>> libraryRTxt = new TreeMap<>();
        List<Document> libraryManifests = new ArrayList<>();
        for (Path aar : list(aars, ".aar")) {
            // For example, lib-1.0.aar is extracted to work/aar/lib-1.0.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            Path dir = work.resolve("aar").resolve(name);
            String libPkg = null;
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (e.isDirectory() || !(n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml"))) continue;
                    Path p = dir.resolve(n);
                    Files.createDirectories(p.getParent());
                    try (InputStream in = zip.getInputStream(e)) {
                        Files.copy(in, p);
                    }
                }
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                Document d = parse(manifest);
                // getAttribute gives an empty string when the manifest has no package, which the
                // check below rejects.
                libPkg = d.getDocumentElement().getAttribute("package");
                libraryManifests.add(d);
            }
            Path rtxt = dir.resolve("R.txt");
            // Grouped by package, so two aars with the same package give one R class; an empty
            // R.txt is skipped.
            if (libPkg != null && !libPkg.isEmpty() && Files.exists(rtxt) && Files.size(rtxt) > 0) {
                libraryRTxt.computeIfAbsent(libPkg, k -> new ArrayList<>()).add(rtxt);
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                // Only the extracted copy is rewritten; the aar itself is never changed.
                rewriteLibraryRes(res);
                resDirs.add(res.toString());
            }
        }

        Path manifest = work.resolve("AndroidManifest.xml");
        mergeManifest(app.resolve("../src/main/AndroidManifest.xml").normalize(), libraryManifests, pkg, manifest);

        Files.createDirectories(gen);
        // --output-text-symbols writes the R.txt read below into work, and -J puts the app's own
        // R.java under gen.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-F", work.resolve("resources.ap_").toString(),
                "-J", gen.toString(), "--non-constant-id", "--output-text-symbols", work.toString()));
        for (String r : resDirs) {
            if (Files.isDirectory(Path.of(r))) {
                cmd.add("-S");
                cmd.add(r);
            }
        }
        Files.writeString(work.resolve("aapt-command.txt"), String.join(" ", cmd) + "\n");
        Process p = new ProcessBuilder(cmd).inheritIO().start();
        // inheritIO puts aapt's messages in the build log; a non-zero exit stops before R.txt is
        // read.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");

        Map<String, String> values = new HashMap<>();
        // A line such as "int id title 0x7f0b0001" maps "id title" to "0x7f0b0001"; the limit of 4
        // keeps a styleable array's "{ ... }" whole.
        for (String l : Files.readAllLines(work.resolve("R.txt"))) {
            String[] w = l.split(" ", 4);
            values.put(w[1] + " " + w[2], w[3]);
        }
        for (var e : libraryRTxt.entrySet()) {
            // aapt has already written the app package's R.java through -J.
            if (e.getKey().equals(pkg)) continue;
            writeLibraryR(e.getKey(), e.getValue(), values, gen);
        }

        // Absolute paths, so Robolectric resolves them whatever the test run's working directory.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + manifest.toAbsolutePath() + "\n"
                + "android_resource_apk=" + work.resolve("resources.ap_").toAbsolutePath() + "\n"
                + "android_custom_package=" + pkg + "\n");
    }

    /**
     * Names come from the library's own R.txt files, values from the app's R.txt, so library code
     * sees the IDs of the merged package.
     */
    static void writeLibraryR(String pkg, List<Path> rtxts, Map<String, String> values, Path gen) throws IOException {
        Map<String, Set<String>> byType = new TreeMap<>();
        Map<String, String> kinds = new HashMap<>();
        for (Path rtxt : rtxts) {
            for (String l : Files.readAllLines(rtxt)) {
                String[] w = l.split(" ", 4);
                // Blank or short lines are skipped.
                if (w.length < 4) continue;
                // Sorted sets order the output and merge names repeated across several R.txt files
                // of one package.
                byType.computeIfAbsent(w[1], k -> new TreeSet<>()).add(w[2]);
                // Records "int" or "int[]"; if files disagree, the last one read wins.
                kinds.put(w[1] + " " + w[2], w[0]);
            }
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (var t : byType.entrySet()) {
            sb.append("  public static final class ").append(t.getKey()).append(" {\n");
            for (String name : t.getValue()) {
                String key = t.getKey() + " " + name;
                boolean array = kinds.get(key).equals("int[]");
                String v = values.get(key);
                // A name aapt did not assign, for instance one only in a folder the rewrite
                // deleted, gets 0 or an empty array so the class still compiles.
                if (v == null) v = array ? "{ }" : "0";
                sb.append("    public static ").append(array ? "int[] " : "int ").append(name).append(" = ")
                        .append(v).append(";\n");
            }
            sb.append("  }\n");
        }
        sb.append("}\n");
        // For example, package a.b gets gen/a/b/R.java.
        Path out = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(out.getParent());
        Files.writeString(out, sb.toString());
    }

    static Set<String> frameworkAttrs() throws Exception {
        // Merging stderr into stdout lets one reader drain both, so aapt cannot block on a full
        // error pipe.
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Set<String> attrs = new HashSet<>();
        // A dump line containing " android:attr/textColor:" adds textColor.
        Matcher m = Pattern.compile(" android:attr/(\\w+):").matcher("");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String l; (l = r.readLine()) != null; ) {
                if (m.reset(l).find()) attrs.add(m.group(1));
            }
        }
        p.waitFor();
        return attrs;
    }

    /** Rewrites what aapt 1 (Android 10) rejects in a library's res/ folder. */
    static void rewriteLibraryRes(Path res) throws IOException {
        List<Path> dirs;
        try (Stream<Path> s = Files.list(res)) {
            // The folder list is collected first, so folders are deleted after the listing stream
            // is closed.
            dirs = s.collect(Collectors.toList());
        }
        for (Path d : dirs) {
            String n = d.getFileName().toString();
            Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(n);
            // For example, values-v31 (31 > 29) and every navigation folder are deleted;
            // drawable-v21 stays.
            if ((v.find() && Integer.parseInt(v.group(1)) > 29) || n.startsWith("navigation")) deleteTree(d);
        }
        Map<String, String> macros = new HashMap<>();
        // Macros are collected from all files first, because a reference can sit in a different
        // file from its definition.
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        for (Path f : files(res)) {
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files(res)) {
            String s = Files.readString(f);
            String o = s;
            // True for values, values-night and other values-* folders, judged by the parent
            // folder's name.
            boolean values = f.getParent().getFileName().toString().startsWith("values");
            // Definitions are removed from every file once their values are known.
            s = macro.matcher(s).replaceAll("");
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                // Up to five passes resolve macros whose values are other macros; an unknown name
                // is left as written, which is why the loop is bounded.
                s = Pattern.compile("@macro/([\\w.]+)").matcher(s).replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), r.group())));
            }
            if (values) {
                // For example, <id name="x"/> becomes <item type="id" name="x"/>.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                s = s.replaceAll("<id name=\"([^\"]+)\">[^<]*</id>", "<item type=\"id\" name=\"$1\"/>");
                // The format is dropped from redeclared android: attributes, in either attribute
                // order.
                s = s.replaceAll("<attr format=\"[^\"]*\" name=\"android:(\\w+)\"", "<attr name=\"android:$1\"");
                s = s.replaceAll("<attr name=\"android:(\\w+)\" format=\"[^\"]*\"", "<attr name=\"android:$1\"");
                // For example, <dimen name="w">50%</dimen> becomes a dimen item with format
                // fraction.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">([\\d.]+%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
                // A declared android: attribute the framework lacks is renamed, android:foo
                // becoming android_foo with a broad format; known ones stay as written.
                s = Pattern.compile("<attr name=\"android:(\\w+)\"\\s*/>").matcher(s).replaceAll(r -> frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group())
                        : "<attr name=\"android_" + r.group(1) + "\" format=\"reference|string|integer|boolean|color|float|dimension|fraction\"/>");
                // Style items setting an android: attribute the framework lacks are removed with
                // their leading whitespace.
                s = Pattern.compile("\\s*<item name=\"android:(\\w+)\"[^>]*>[^<]*</item>").matcher(s).replaceAll(r -> frameworkAttrs.contains(r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
            } else {
                // In layouts and other non-values files, every @id/ reference becomes @+id/, so
                // aapt creates the ID if no file defines it.
                s = s.replace("\"@id/", "\"@+id/");
            }
            // In every file, android: attributes unknown to the framework are dropped, except
            // android:name.
            s = Pattern.compile("\\s+android:(\\w+)=\"[^\"]*\"").matcher(s).replaceAll(r -> frameworkAttrs.contains(r.group(1)) || r.group(1).equals("name") ? Matcher.quoteReplacement(r.group()) : "");
            // A file is written back only when something changed.
            if (!s.equals(o)) Files.writeString(f, s);
        }
    }

    static void mergeManifest(Path appManifest, List<Document> libs, String pkg, Path out) throws Exception {
        Document app = parse(appManifest);
        Element application = (Element) app.getElementsByTagName("application").item(0);
        Map<String, Element> byName = new HashMap<>();
        // Keys look like "activity com.x.Main", as written in the app manifest; app names are not
        // passed through fixNames.
        for (Element e : children(application)) byName.put(e.getTagName() + " " + e.getAttribute("android:name"), e);
        // The component tags merged come from the system property android.mergeComponents,
        // comma-separated; any tag not listed, such as provider by default, is skipped.
        Set<String> kinds = Set.of(System.getProperty("android.mergeComponents", "activity,service,receiver,meta-data").split(","));
        for (Document lib : libs) {
            String libPkg = lib.getDocumentElement().getAttribute("package");
            NodeList apps = lib.getElementsByTagName("application");
            if (apps.getLength() == 0) continue;
            for (Element e : children((Element) apps.item(0))) {
                if (!kinds.contains(e.getTagName()) || "remove".equals(e.getAttribute("tools:node"))) continue;
                // importNode makes a deep copy owned by the app document, since a node from
                // another document cannot be appended.
                Element c = (Element) app.importNode(e, true);
                // Names are fixed before the key is built, so a library's ".Foo" is matched as its
                // full class name.
                fixNames(c, libPkg, pkg);
                String key = c.getTagName() + " " + c.getAttribute("android:name");
                Element existing = byName.get(key);
                if (existing == null) {
                    application.appendChild(c);
                    byName.put(key, c);
                } else if (!c.getTagName().equals("meta-data")) {
                    for (Element child : children(c)) existing.appendChild(child);
                }
            }
        }
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.transform(new DOMSource(app), new StreamResult(out.toFile()));
    }

    static void fixNames(Element e, String libPkg, String pkg) {
        NamedNodeMap attrs = e.getAttributes();
        // Walks backwards because removing an attribute shifts the indices after it.
        for (int i = attrs.getLength() - 1; i >= 0; i--) {
            Attr a = (Attr) attrs.item(i);
            if (a.getName().startsWith("tools:")) {
                e.removeAttributeNode(a);
                continue;
            }
            // For example, "${applicationId}.provider" becomes the app package plus ".provider".
            String v = a.getValue().replace("${applicationId}", pkg);
            // A relative name like ".Foo" is resolved against the library's package; meta-data
            // names are keys, not classes, so they stay.
            if (a.getName().equals("android:name") && v.startsWith(".") && !e.getTagName().equals("meta-data")) v = libPkg + v;
            a.setValue(v);
        }
        // Recurses so nested elements such as intent-filter actions get the same replacements.
        for (Element c : children(e)) fixNames(c, libPkg, pkg);
    }

    // ------------------------------------------------------------------ helpers
    static Document parse(Path p) throws Exception {
        // The factory is not namespace-aware, so tag and attribute names keep their prefixes, as
        // getAttribute("android:name") expects.
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        return f.newDocumentBuilder().parse(p.toFile());
    }

    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        // Only element children; text and comment nodes are skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) out.add((Element) n);
        }
        return out;
    }

    static List<Path> list(Path dir, String suffix) throws IOException {
        // A missing folder gives an empty list, so with no aars only the app's res/ is used.
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            // Sorted for a fixed order, which decides which duplicate wins in merged classes and
            // manifests.
            return s.filter(p -> p.toString().endsWith(suffix)).sorted().collect(Collectors.toList());
        }
    }

    static List<Path> files(Path dir) throws IOException {
        try (Stream<Path> s = Files.walk(dir)) {
            // Walks all subfolders; every .xml file is returned, in values and non-values folders
            // alike.
            return s.filter(p -> p.toString().endsWith(".xml")).collect(Collectors.toList());
        }
    }

    static void deleteTree(Path p) throws IOException {
        // NOFOLLOW_LINKS tests the link itself; a missing path is not an error.
        if (!Files.exists(p, LinkOption.NOFOLLOW_LINKS)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse order puts children before their parent, so each folder is empty when
            // deleted.
            for (Path x : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(x);
        }
    }
}

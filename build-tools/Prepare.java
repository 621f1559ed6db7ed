// The project's build step, run by Maven (exec-maven-plugin) in generate-sources:
// 1. copies src/main/java into target/generated-sources/app, less the files the pom leaves out;
// 2. unpacks the AARs that dependency:copy-dependencies put in target/aars: their classes go to
//    target/classes (test-only AARs to target/test-classes);
// 3. rewrites each library's res/ so that Debian's aapt1 (API 29) takes it, and runs aapt once
//    for the app and all libraries (with their assets): R.java, the resources package and Robolectric's test_config.
// Usage: java build-tools/Prepare.java <basedir> <build dir> <framework-res.apk> <excluded patterns...>
import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * All state is static: main must set base and target before any helper runs, since every path is
 * resolved against them, and readPublic must fill publicAndroid before runAapt, whose rewrite step
 * filters against it.
 */
public class Prepare {
    static Path base, target;
    static Set<String> publicAndroid = new HashSet<>();

    public static void main(String[] args) throws Exception {
        base = Paths.get(args[0]).toAbsolutePath();
        target = Paths.get(args[1]).toAbsolutePath();
        String frameworkApk = args[2];
        List<String> excluded = new ArrayList<>();
        // Each argument from index 3 on may carry several whitespace-separated globs, and blank
        // pieces are skipped, so one argument can hold a whole list and an empty argument adds
        // nothing.
        for (int i = 3; i < args.length; i++)
            for (String p : args[i].trim().split("\\s+")) if (!p.isEmpty()) excluded.add(p);
        copySources(excluded);
        // Both calls key each AAR by its file name without ".aar" and unpack it to the same
        // target/aar-unpacked/<name>, so an AAR in both folders is unzipped once and the second
        // call reuses it through the marker.
        Map<String, Path> main = unpack(target.resolve("aars/main"));
        Map<String, Path> all = unpack(target.resolve("aars/all"));
        // With the main names removed, a main AAR's classes go only to target/classes, and
        // test-classes gets just the test-only remainder.
        for (String name : main.keySet()) all.remove(name);
        for (Path aar : main.values()) copyClasses(aar, target.resolve("classes"));
        for (Path aar : all.values()) copyClasses(aar, target.resolve("test-classes"));
        // This must come before runAapt, because dropPrivate consults publicAndroid; only main
        // AARs reach aapt, so test-only resources are never packaged.
        readPublic(frameworkApk);
        runAapt(main.values(), frameworkApk);
    }

    // ---- 1. sources ----
    static void copySources(List<String> excluded) throws IOException {
        Path src = base.resolve("src/main/java"), out = target.resolve("generated-sources/app");
        // The output is cleared first, so a file deleted from src/main/java or newly excluded does
        // not stay behind from an earlier run.
        deleteTree(out);
        List<PathMatcher> matchers = new ArrayList<>();
        for (String p : excluded) matchers.add(FileSystems.getDefault().getPathMatcher("glob:" + p));
        try (Stream<Path> files = Files.walk(src)) {
            // The stream is turned into an Iterable so that the loop body can throw IOException,
            // which a forEach lambda could not.
            for (Path f : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path rel = src.relativize(f);
                if (matchers.stream().anyMatch(m -> m.matches(rel))) continue;
                Path dest = out.resolve(rel.toString());
                Files.createDirectories(dest.getParent());
                Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    // ---- 2. AARs ----
    static Map<String, Path> unpack(Path dir) throws IOException {
        // A TreeMap keeps AARs sorted by name, so the -S and -A order given to aapt and the class
        // copy order stay the same from run to run.
        Map<String, Path> result = new TreeMap<>();
        // A missing folder, for example when there are no test-only AARs, yields an empty map.
        if (!Files.isDirectory(dir)) return result;
        try (Stream<Path> files = Files.list(dir)) {
            for (Path aar : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".aar"))::iterator) {
                String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
                Path out = target.resolve("aar-unpacked/" + name);
                Path marker = out.resolve(".done");
                // The marker is written only after a complete unzip, so an interrupted run leaves
                // no marker and is redone; once it exists, the unpacked tree is reused as is until
                // the directory or its .done file is deleted.
                if (!Files.exists(marker)) {
                    deleteTree(out);
                    unzip(aar, out);
                    Files.writeString(marker, "");
                }
                result.put(name, out);
            }
        }
        return result;
    }

    static void unzip(Path zip, Path out) throws IOException {
        try (ZipInputStream in = new ZipInputStream(Files.newInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                Path dest = out.resolve(e.getName()).normalize();
                // An entry name such as "../x" normalizes to a path outside out and is skipped
                // instead of being written.
                if (!dest.startsWith(out)) continue;
                if (e.isDirectory()) { Files.createDirectories(dest); continue; }
                // Parent directories are created per file because a zip need not contain entries
                // for its directories.
                Files.createDirectories(dest.getParent());
                // ZipInputStream stops at the end of the current entry, so this copies just that
                // entry's bytes.
                Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }

    static void copyClasses(Path aar, Path classes) throws IOException {
        List<Path> jars = new ArrayList<>();
        if (Files.exists(aar.resolve("classes.jar"))) jars.add(aar.resolve("classes.jar"));
        if (Files.isDirectory(aar.resolve("libs")))
            try (Stream<Path> l = Files.list(aar.resolve("libs"))) { l.filter(f -> f.toString().endsWith(".jar")).forEach(jars::add); }
        for (Path jar : jars) {
            try (ZipInputStream in = new ZipInputStream(Files.newInputStream(jar))) {
                for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                    String n = e.getName();
                    // Jar signature files are left out, and so are R classes: "R.class" and
                    // "a/b/R$string.class" match, "a/b/Rx.class" does not, because writeLibraryR
                    // generates each library's R from the app's R.
                    if (e.isDirectory() || n.matches("META-INF/.*\\.(SF|RSA|DSA)") || n.matches("(.*/)?R(\\$.*)?\\.class")) continue;
                    Path dest = classes.resolve(n);
                    // Files.copy stamps dest with the current time, so an entry already copied is
                    // newer than the jar and is skipped: unchanged jars are not rewritten, and
                    // when two jars share an entry the first jar copied wins.
                    if (Files.exists(dest) && Files.getLastModifiedTime(dest).toMillis() >= Files.getLastModifiedTime(jar).toMillis()) continue;
                    Files.createDirectories(dest.getParent());
                    Files.copy(in, dest, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    // ---- 3. resources ----
    static void readPublic(String apk) throws Exception {
        // Stderr is merged into stdout and read to the end before waitFor, so the tool cannot
        // block on a full pipe.
        Process p = new ProcessBuilder("aapt", "d", "resources", apk).redirectErrorStream(true).start();
        Pattern spec = Pattern.compile("spec resource 0x\\w+ android:(\\w+)/(\\S+): flags=0x(\\w+)");
        try (BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream()))) {
            for (String line; (line = r.readLine()) != null; ) {
                Matcher m = spec.matcher(line);
                // The flags are parsed as long because a value such as 0xc0000000 exceeds
                // Integer.MAX_VALUE; a line "spec resource 0x... android:attr/theme:
                // flags=0x40000000" adds "attr/theme".
                if (m.find() && (Long.parseLong(m.group(3), 16) & 0x40000000L) != 0) publicAndroid.add(m.group(1) + "/" + m.group(2));
            }
        }
        p.waitFor();
    }

    /**
     * The regex finds "values-v31" and "values-night-v31" with version 31 and "drawable-v21" with
     * 21; only folders above 29 are skipped.
     */
    static final Pattern VERSION = Pattern.compile("-v(\\d+)(-|$)");
    /**
     * It matches an XML attribute written as whitespace plus android:name="value", and captures
     * the name; the xmlns:android declaration does not match.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("\\s(?:android:)([A-Za-z_]+)\\s*=\\s*\"[^\"]*\"");
    static final Pattern ANDROID_REF = Pattern.compile("[@?]android:(?:(attr|style|color|drawable|dimen|string|id|anim|integer|bool|layout|interpolator|animator)/)?([A-Za-z0-9_.]+)");
    static final Pattern ID_REF = Pattern.compile("@id/([A-Za-z0-9_.]+)");

    static void runAapt(Collection<Path> aars, String apk) throws Exception {
        Path libsRes = target.resolve("res-libs");
        deleteTree(libsRes);
        // The TreeSet removes duplicate ids and sorts them, so ids.xml comes out the same each
        // run.
        Set<String> ids = new TreeSet<>();
        List<String> command = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", base.resolve("src/main/AndroidManifest.xml").toString(), "-I", apk,
                "-J", target.resolve("generated-sources/r").toString(),
                "-F", target.resolve("resources.ap_").toString(),
                "--output-text-symbols", target.toString(),
                "-S", base.resolve("src/main/res").toString()));
        if (Files.isDirectory(base.resolve("src/main/assets"))) {
            command.add("-A");
            command.add(base.resolve("src/main/assets").toString());
        }
        collectIds(base.resolve("src/main/res"), ids);
        Set<String> packages = new TreeSet<>();
        // Assets are added before the res check, so a library without res/ still contributes its
        // assets.
        for (Path aar : aars) {
            Path manifest = aar.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) {
                // A library with no manifest, or none with a package attribute, gets no generated
                // R.
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
                if (m.find()) packages.add(m.group(1));
            }
            if (Files.isDirectory(aar.resolve("assets"))) {
                command.add("-A");
                command.add(aar.resolve("assets").toString());
            }
            Path res = aar.resolve("res");
            if (!Files.isDirectory(res)) continue;
            Path out = libsRes.resolve(aar.getFileName().toString());
            rewriteRes(res, out);
            // Ids are read from the rewritten copy, so files skipped for versions above 29
            // contribute none.
            collectIds(out, ids);
            command.add("-S");
            command.add(out.toString());
        }
        // Every @id referenced in app or library XML is declared here as an id item, so a
        // reference resolves even when its +id declaration is in another directory or a dropped
        // file.
        Path idsDir = target.resolve("res-ids/values");
        Files.createDirectories(idsDir);
        StringBuilder x = new StringBuilder("<resources>\n");
        for (String id : ids) x.append("<item type=\"id\" name=\"").append(id).append("\"/>\n");
        Files.writeString(idsDir.resolve("ids.xml"), x.append("</resources>\n"));
        command.add("-S");
        // The parent res-ids is passed because aapt expects a res folder holding values/.
        command.add(idsDir.getParent().toString());
        Path rDir = target.resolve("generated-sources/r");
        // R sources are cleared first so an R.java of a package no longer present does not linger.
        deleteTree(rDir);
        Files.createDirectories(rDir);
        Process p = new ProcessBuilder(command).inheritIO().start();
        // A non-zero exit stops the build here, so writeLibraryR never edits stale R files.
        if (p.waitFor() != 0) throw new IllegalStateException("aapt failed");
        writeLibraryR(rDir, packages);
        // Robolectric reads this file from the test classpath: it points tests at the manifest and
        // the resources.ap_ aapt wrote, with the custom package set to the app's R package.
        Path config = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(config.getParent());
        Files.writeString(config, "android_merged_manifest=" + base.resolve("src/main/AndroidManifest.xml")
                + "\nandroid_resource_apk=" + target.resolve("resources.ap_")
                + "\nandroid_custom_package=com.welsabex.lunchrecipes\n");
    }

    // R of each library package: nested classes that extend the app R's, which aapt wrote non-final here
    static void writeLibraryR(Path rDir, Set<String> packages) throws IOException {
        Path appR = rDir.resolve("com/welsabex/lunchrecipes/R.java");
        // Dropping final from the nested classes lets the library classes below extend them, while
        // the int fields stay static final constants.
        String r = Files.readString(appR).replace("public static final class", "public static class");
        Files.writeString(appR, r);
        List<String> types = new ArrayList<>();
        // It collects the nested type names such as "attr", "id" and "string" from the rewritten
        // text.
        Matcher m = Pattern.compile("public static class (\\w+)").matcher(r);
        while (m.find()) types.add(m.group(1));
        // The app's own package is removed so that its R.java is not overwritten by a subclass
        // file.
        packages.remove("com.welsabex.lunchrecipes");
        for (String pkg : packages) {
            // Library code naming com.lib.R.string.x then reaches the inherited static field, so
            // every package shares the app's ids.
            StringBuilder s = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
            for (String t : types)
                s.append("    public static class ").append(t).append(" extends com.welsabex.lunchrecipes.R.").append(t).append(" {}\n");
            Path f = rDir.resolve(pkg.replace('.', '/') + "/R.java");
            Files.createDirectories(f.getParent());
            Files.writeString(f, s.append("}\n"));
        }
    }

    static void collectIds(Path res, Set<String> ids) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                Matcher m = ID_REF.matcher(Files.readString(f));
                while (m.find()) ids.add(m.group(1));
            }
        }
    }

    /**
     * The first pass gathers macros from every XML file, including those in folders that the
     * second pass later skips.
     */
    static void rewriteRes(Path res, Path out) throws IOException {
        Map<String, String> macros = new HashMap<>();
        // A macro's text must contain no tags; <macro name="a">@dimen/b</macro> maps "a" to
        // "@dimen/b".
        Pattern macro = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");
        List<Path> files;
        // The walk is collected into a list because the files are read in two passes and the
        // stream must be closed.
        try (Stream<Path> s = Files.walk(res)) { files = s.filter(Files::isRegularFile).collect(Collectors.toList()); }
        for (Path f : files) {
            if (!f.toString().endsWith(".xml")) continue;
            Matcher m = macro.matcher(Files.readString(f));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        for (Path f : files) {
            String folder = f.getParent().getFileName().toString();
            Matcher v = VERSION.matcher(folder);
            // A file in a folder such as values-v31 is not copied at all, XML or not.
            if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
            Path dest = out.resolve(res.relativize(f).toString());
            Files.createDirectories(dest.getParent());
            // Non-XML files such as images are copied byte for byte.
            if (!f.toString().endsWith(".xml")) { Files.copy(f, dest, StandardCopyOption.REPLACE_EXISTING); continue; }
            String text = Files.readString(f);
            // Three rounds resolve a macro whose value is another macro up to three levels; an
            // unknown name becomes "@null", and a deeper chain keeps a literal @macro/ reference.
            for (int i = 0; i < 3 && text.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(text);
                // quoteReplacement keeps a "$" or "\" in a macro value from being read as a group
                // reference.
                text = m.replaceAll(r -> Matcher.quoteReplacement(macros.getOrDefault(r.group(1), "@null")));
            }
            text = text.replaceAll("<macro name=\"[^\"]+\">[^<]*</macro>", "");
            // <id name="x"/> becomes <item type="id" name="x"/>.
            text = text.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
            // A dimen ending in a percent sign, such as <dimen name="a">50%</dimen>, becomes a
            // fraction item.
            text = text.replaceAll("<dimen name=\"([^\"]+)\">([^<]*%)</dimen>", "<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
            // Only this exact declaration is renamed to a local float attr, and the rename happens
            // before the next step, which touches only names starting with "android:".
            text = text.replace("<attr name=\"android:lStar\"/>", "<attr name=\"android_lStar\" format=\"float\"/>");
            // Framework attributes lose their format, so <attr format="color"
            // name="android:textColor"/> becomes <attr name="android:textColor"/>, the exact form
            // that the declaration pattern in dropPrivate removes or keeps.
            text = Pattern.compile("<attr (?:format=\"[^\"]*\" )?(name=\"android:[^\"]+\")(?: format=\"[^\"]*\")?").matcher(text).replaceAll("<attr $1");
            text = dropPrivate(text);
            Files.writeString(dest, text);
        }
    }

    // Drops style items, attributes and references that name android: resources not public in API 29
    static String dropPrivate(String text) {
        // A style item is removed whole, with its leading whitespace, only when its value holds no
        // tags and attr/<name> is not public.
        Matcher items = Pattern.compile("\\s*<item name=\"android:([A-Za-z_]+)\"[^>]*>[^<]*</item>").matcher(text);
        text = items.replaceAll(r -> publicAndroid.contains("attr/" + r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        Matcher attrs = Pattern.compile("<attr name=\"android:([A-Za-z_]+)\"\\s*/>").matcher(text);
        text = attrs.replaceAll(r -> publicAndroid.contains("attr/" + r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        Matcher xmlAttrs = ANDROID_ATTR.matcher(text);
        text = xmlAttrs.replaceAll(r -> publicAndroid.contains("attr/" + r.group(1)) ? Matcher.quoteReplacement(r.group()) : "");
        // "@android:color/white" checks color/white, while "?android:textColorPrimary" has no type
        // and checks attr/textColorPrimary; a dotted name is tried both with dots and with
        // underscores.
        Matcher refs = Pattern.compile("([@?])android:(?:(\\w+)/)?([A-Za-z0-9_.]+)").matcher(text);
        return refs.replaceAll(r -> {
            String type = r.group(2) == null ? "attr" : r.group(2);
            String name = r.group(3).replace('.', '_');
            boolean known = publicAndroid.contains(type + "/" + name) || publicAndroid.contains(type + "/" + r.group(3));
            // Any unknown reference, whether "@" or "?", is replaced with "@null".
            return Matcher.quoteReplacement(known ? r.group() : (r.group(1).equals("?") ? "@null" : "@null"));
        });
    }

    static void deleteTree(Path p) throws IOException {
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            // Reverse ordering puts each child before its parent directory, so every directory is
            // empty when it is deleted; a missing path is a no-op.
            for (Path f : (Iterable<Path>) s.sorted(Comparator.reverseOrder())::iterator) Files.delete(f);
        }
    }
}

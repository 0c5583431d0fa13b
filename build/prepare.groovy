// Runs in Maven's initialize phase (gmavenplus; `project` and `session` are bound).
// 1. Unpacks every AAR the build resolves and puts its classes.jar (and libs/*.jar) on the class path.
// 2. Compiles the AARs' res and src/main/res with Debian's aapt2, links them against framework-res.apk into
//    target/resources.ap_ (the table Robolectric reads), with R for the app and for each library package.
//    The given androidx/navigation/common/R.java keeps its ids (pinned with --stable-ids, checked after the link).
// 3. Lays out the sources to compile in target/build-src: src/main/java and stubs/android, less the files that
//    the pom's build.excludes list keeps out, less the given Room *_Impl.java (copied in after kapt).
import java.nio.file.*
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
target.mkdirs()
def jarHandler = session.container.lookup(org.apache.maven.artifact.handler.ArtifactHandler, 'jar')

def run = { List<String> cmd ->
    def p = new ProcessBuilder(cmd).redirectErrorStream(true).start()
    def out = p.inputStream.text
    if (p.waitFor() != 0) throw new RuntimeException("${cmd.take(3).join(' ')} failed:\n" + out)
}
def unzip = { File zip, File dir ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            def f = new File(dir, e.name)
            if (e.directory) { f.mkdirs(); return }
            f.parentFile.mkdirs()
            f.withOutputStream { o -> o << z.getInputStream(e) }
        }
    }
}

// 1. AARs -------------------------------------------------------------------------------------------
def aars = []
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aars/${a.groupId}_${a.artifactId}-${a.version}")
    if (!new File(dir, '.done').exists()) { dir.deleteDir(); unzip(a.file, dir); new File(dir, '.done').text = '' }
    aars << [artifact: a, dir: dir]
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { lib ->
        def x = new org.apache.maven.artifact.DefaultArtifact(a.groupId, "${a.artifactId}-${lib.name - '.jar'}", a.version,
                a.scope, 'jar', null, jarHandler)
        x.file = lib
        extra << x
    }
}
if (extra) project.artifacts = new LinkedHashSet(project.artifacts + extra)

// 2. Resources --------------------------------------------------------------------------------------
def aapt = new File(target, 'aapt'); aapt.mkdirs()
def frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
// Debian's aapt2 (Android 10) does not know three newer resource features the AARs use: rewrite them.
def fixRes = { File from, File to ->
    def macros = [:]
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values'))
            (f.text =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2] }
    }
    from.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def out = new File(to, from.toPath().relativize(f.toPath()).toString())
        out.parentFile.mkdirs()
        if (!f.name.endsWith('.xml')) { Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING); return }
        def t = f.text
        t = t.replaceAll(/(?s)<macro name="[^"]+">[^<]*<\/macro>/, '')
        t = t.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        t = t.replaceAll(/@android:color\/system_[a-z0-9_]+/, '#ff888888')
        t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
        t = t.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
        out.text = t
    }
}
def zips = []
aars.each { m ->
    def res = new File(m.dir, 'res')
    if (!res.directory || !res.list()) return
    def zip = new File(aapt, m.dir.name + '.zip')
    if (!zip.exists()) {
        def fixed = new File(m.dir, 'res-fixed'); fixed.deleteDir(); fixRes(res, fixed)
        run(['aapt2', 'compile', '--dir', fixed.path, '-o', zip.path])
    }
    zips << zip
}
def appRes = new File(base, 'src/main/res')
if (appRes.directory) {
    def zip = new File(aapt, 'app.zip')
    run(['aapt2', 'compile', '--dir', appRes.path, '-o', zip.path])
    zips << zip
}
def givenNavR = new File(base, 'src/main/java/androidx/navigation/common/R.java')
def stable = new File(aapt, 'stable-ids.txt')
def inAttr = false
stable.text = givenNavR.readLines().collect { l ->
    if (l.contains('class attr')) inAttr = true
    if (l.contains('private attr()')) inAttr = false
    def m = inAttr ? (l =~ /int (\w+) = (0x[0-9a-f]+);/) : null
    m?.find() ? "com.selverex.tobap:attr/${m.group(1)} = ${m.group(2)}" : null
}.findAll().join('\n') + '\n'
def rDir = new File(target, 'generated-sources/r'); rDir.deleteDir(); rDir.mkdirs()
def rTxt = new File(target, 'R.txt')
def link = ['aapt2', 'link', '-I', frameworkRes, '--manifest', new File(base, 'src/main/AndroidManifest.xml').path,
            '-o', new File(target, 'resources.ap_').path, '--auto-add-overlay', '--java', rDir.path,
            '--output-text-symbols', rTxt.path, '--stable-ids', stable.path, '-A', new File(base, 'src/main/assets').path]
zips.each { link += ['-R', it.path] }
run(link)

// R.txt lines: "int attr name 0x7f040000" or "int[] styleable Name { 0x.., 0x.. }"
def symbols = [:]
rTxt.eachLine { l -> def p = l.split(' ', 4); symbols["${p[1]} ${p[2]}".toString()] = p[3] }
// The given navigation R must agree with the link.
def cls = null
givenNavR.eachLine { l ->
    def c = l =~ /class (\w+) \{/
    if (c.find()) cls = c.group(1)
    def v = l =~ /static final int (\w+) = (\w+);/
    if (v.find() && cls != 'R' && symbols["$cls ${v.group(1)}"]?.toLowerCase() != v.group(2).toLowerCase())
        throw new RuntimeException("aapt2 gave $cls/${v.group(1)} ${symbols["$cls ${v.group(1)}"]}, the given R.java ${v.group(2)}")
}
// One R per library package, from the library's R.txt with the linked ids.
def givenR = ['com.selverex.tobap', 'androidx.navigation.common'] as Set
aars.each { m ->
    def manifest = new File(m.dir, 'AndroidManifest.xml')
    def libR = new File(m.dir, 'R.txt')
    if (!manifest.exists() || !libR.exists()) return
    def pkg = (manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : null }
    if (!pkg || !givenR.add(pkg)) return
    def byType = new TreeMap()
    libR.eachLine { l ->
        def p = l.split(' ', 4)
        if (p.length < 3) return
        def v = symbols["${p[1]} ${p[2]}"] ?: symbols["${p[1]} ${p[2].replace('_android_lStar', '_lStar')}"]
        if (v == null) return
        byType.computeIfAbsent(p[1]) { [] } << "    public static final ${p[0]} ${p[2]} = ${p[0] == 'int[]' ? v : v};"
    }
    def f = new File(rDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = "package $pkg;\n\npublic final class R {\n" + byType.collect { t, ls ->
        "  public static final class $t {\n${ls.join('\n')}\n  }\n" }.join('') + "}\n"
}
def testConfig = new File(target, 'test-classes/com/android/tools/test_config.properties')
testConfig.parentFile.mkdirs()
testConfig.text = "android_resource_apk=${new File(target, 'resources.ap_').absolutePath}\n" +
        "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_custom_package=com.selverex.tobap\n"

// 3. Sources ----------------------------------------------------------------------------------------
def excludes = (project.properties['build.excludes'] ?: '').readLines()
        .collect { it.replaceAll(/#.*/, '').trim() }.findAll()
        .collect { FileSystems.default.getPathMatcher("glob:$it") }
def buildSrc = new File(target, 'build-src'); buildSrc.deleteDir(); buildSrc.mkdirs()
def givenImpls = new File(target, 'given-impls'); givenImpls.deleteDir(); givenImpls.mkdirs()
def kept = 0, left = []
[new File(base, 'src/main/java'), new File(base, 'stubs/android')].findAll { it.directory }.each { root ->
    root.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        def rel = root.toPath().relativize(f.toPath())
        if (excludes.any { it.matches(rel) }) { left << rel; return }
        def dest = rel.toString() ==~ /.*\/db\/dao\/\w+_Impl\.java/ ? givenImpls : buildSrc
        def out = new File(dest, rel.toString()); out.parentFile.mkdirs()
        Files.copy(f.toPath(), out.toPath()); kept++
    }
}
log.info("build-src: $kept files, ${left.size()} left out by build.excludes")
project.compileSourceRoots.clear()
project.addCompileSourceRoot(buildSrc.path)
project.addCompileSourceRoot(rDir.path)
project.build.sourceDirectory = buildSrc.path
def serverSrc = new File(base, 'stubs/server/src')
if (serverSrc.directory) project.addTestCompileSourceRoot(serverSrc.path)
new File(target, 'classpath.txt').text = project.compileClasspathElements.join(':')

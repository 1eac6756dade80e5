// Links the app's and the libraries' resources with Debian's aapt2 and writes R for the app and for
// each library package, BuildConfig, and Robolectric's test_config.properties.
def base = project.basedir
def target = new File(project.build.directory)
def fw = project.properties['android.framework.res']
def appPkg = project.properties['app.package']
def aapt2Dir = new File(target, 'aapt2'); aapt2Dir.mkdirs()
def rOut = new File(target, 'generated-sources/r')
ant.delete(dir: rOut, quiet: true); rOut.mkdirs()
def symbols = new File(target, 'r-symbols'); symbols.mkdirs()

def run = { List cmd ->
    def p = cmd.execute()
    def out = new StringBuffer(), err = new StringBuffer()
    p.waitForProcessOutput(out, err)
    [p.exitValue(), out.toString() + err.toString()]
}
def fail = { String what, String text ->
    throw new IllegalStateException(what + ':\n' + text.readLines().take(40).join('\n'))
}

def libs = new File(target, 'aar/libs.tsv').readLines().findAll { it.trim() }.collect { (it.split('\t', -1) as List) }
def compileLib = { String dir, boolean force ->
    def res = new File(dir, 'res')
    if (!res.isDirectory() || !res.list()) return null
    def zip = new File(aapt2Dir, new File(dir).parentFile.name + '_' + new File(dir).name + '.zip')
    if (force || !zip.exists() || zip.lastModified() < new File(dir, '.stamp').lastModified()) {
        def (code, text) = run(['aapt2', 'compile', '--dir', res.absolutePath, '-o', zip.absolutePath])
        if (code != 0) fail("aapt2 compile ${dir}", text)
    }
    zip
}
def libZips = [:]
libs.each { pkg, dir, scope -> def z = compileLib(dir, false); if (z) libZips[dir] = z }

// The app's res, and res-fallback: placeholders for library-owned names that the code pins by number,
// linked first so that a library's own definition wins over them.
def compileApp = { String dirName ->
    def dir = new File(base, 'src/main/' + dirName)
    def zip = new File(aapt2Dir, dirName + '.zip')
    ant.delete(file: zip, quiet: true)
    if (!dir.isDirectory()) return null
    def (code, text) = run(['aapt2', 'compile', '--dir', dir.absolutePath, '-o', zip.absolutePath])
    if (code != 0) fail('aapt2 compile src/main/' + dirName, text)
    zip
}
def fallbackZip = compileApp('res-fallback')
def appZip = compileApp('res')

def apk = new File(target, 'resources.ap_')
def rTxt = new File(symbols, 'R.txt')
def link = {
    def cmd = ['aapt2', 'link', '-o', apk.absolutePath, '-I', fw, '--manifest', new File(base, 'src/main/AndroidManifest.xml').absolutePath,
               '--auto-add-overlay', '--java', rOut.absolutePath, '--output-text-symbols', rTxt.absolutePath]
    if (fallbackZip) cmd += ['-R', fallbackZip.absolutePath]
    libZips.values().each { cmd += ['-R', it.absolutePath] }
    if (appZip) cmd += ['-R', appZip.absolutePath]
    // The libraries' assets (libphonenumber's metadata) go into the apk, where Robolectric reads them.
    libs.each { def assets = new File(it[1], 'assets'); if (assets.isDirectory()) cmd += ['-A', assets.absolutePath] }
    run(cmd)
}
// Framework attrs newer than Android 10 (android:attr/lStar) are stripped from the library res.
def (code, text) = link()
def rounds = 0
while (code != 0 && rounds++ < 4) {
    def missing = (text =~ /resource android:attr\/(\w+) not found/).collect { it[1] }.unique()
    if (!missing) break
    libs.each { pkg, dir, scope ->
        def res = new File(dir, 'res')
        if (!res.isDirectory()) return
        def touched = false
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def t = f.getText('UTF-8'), o = t
            missing.each { a ->
                t = t.replaceAll(/<attr name="android:${a}"\s*\/>/, '')
                     .replaceAll(/(?s)<item name="android:${a}">.*?<\/item>/, '')
                     .replaceAll(/\s+android:${a}="[^"]*"/, '')
            }
            if (t != o) { f.setText(t, 'UTF-8'); touched = true }
        }
        if (touched) libZips[dir] = compileLib(dir, true)
    }
    (code, text) = link()
}
if (code != 0) fail('aapt2 link', text)

// Library R classes: their symbols from their R.txt, the values from the app's R.txt.
def values = [:]
rTxt.eachLine { line ->
    def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) (.*)$/
    if (m.find()) values[m.group(2) + '/' + m.group(3)] = [m.group(1), m.group(4)]
}
def byPkg = [:]
libs.each { pkg, dir, scope ->
    def r = new File(dir, 'R.txt')
    if (!pkg || pkg == appPkg || !r.exists()) return
    def set = byPkg.computeIfAbsent(pkg) { new LinkedHashMap() }
    r.eachLine { line ->
        def m = line =~ /^(int(?:\[\])?) (\w+) (\w+) /
        if (m.find()) set[m.group(2) + '/' + m.group(3)] = m.group(1)
    }
}
// Packages whose R the code names but no AAR brings (sources kept in the tree, stand-ins): the whole table.
(project.properties['app.extraRPackages'] ?: '').split(',').findAll { it.trim() }.each { pkg ->
    def set = byPkg.computeIfAbsent(pkg.trim()) { new LinkedHashMap() }
    values.each { key, v -> set.putIfAbsent(key, v[0]) }
}
byPkg.each { pkg, syms ->
    def types = new TreeMap()
    syms.each { key, kind ->
        def (type, name) = key.split('/')
        def v = values[key]
        if (v == null && type == 'styleable' && name.contains('_android_')) v = values['styleable/' + name.replace('_android_', '_')]
        if (v == null) v = [kind, kind == 'int' ? '0' : '{ }']
        types.computeIfAbsent(type) { [] } << "    public static ${v[0]} ${name} = ${v[1]};"
    }
    def sb = new StringBuilder("package ${pkg};\n\npublic final class R {\n")
    types.each { type, lines -> sb << "  public static final class ${type} {\n" << lines.join('\n') << "\n  }\n" }
    sb << "}\n"
    def f = new File(rOut, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs(); f.text = sb.toString()
}

// BuildConfig as the Android build would write it.
def bc = new File(rOut, appPkg.replace('.', '/') + '/BuildConfig.java')
bc.parentFile.mkdirs()
bc.text = """package ${appPkg};

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "${appPkg}";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "${project.properties['app.flavor']}";
  public static final int VERSION_CODE = ${project.properties['app.versionCode']};
  public static final String VERSION_NAME = "${project.properties['app.versionName']}";
  public static final boolean OAF = ${project.properties['app.oaf']};
  public static final boolean NOT_SUPPORT_SMS = ${project.properties['app.notSupportSms']};
}
"""
project.addCompileSourceRoot(rOut.absolutePath)

// Robolectric reads the linked resources and the manifest from here.
def cfgDir = new File(target, 'generated-test-resources/robolectric')
def cfg = new File(cfgDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_resource_apk=${apk.absolutePath}\nandroid_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\nandroid_custom_package=${appPkg}\n"
def r = new org.apache.maven.model.Resource(); r.directory = cfgDir.absolutePath
project.addTestResource(r)

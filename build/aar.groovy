// Puts the classes of each AAR dependency on Maven's class paths and unpacks its res/ for aapt2.
// Maven resolves once per build; changing the resolved Artifact objects here (phase initialize)
// lasts for kotlinc, javac and surefire alike.
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
handler.language = 'java'
handler.extension = 'jar'

def target = new File(project.build.directory)
def aarRoot = new File(target, 'aar')
aarRoot.mkdirs()
def libsTsv = new File(aarRoot, 'libs.tsv')
def rows = []

// aapt2 of Debian (Android 10) knows no <macro>: inline each @macro/x and drop the definitions.
def inlineMacros = { File res ->
    def macros = [:]
    res.eachFileRecurse { f ->
        if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
            def text = f.getText('UTF-8')
            if (text.contains('<macro')) {
                (text =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
                f.setText(text.replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, ''), 'UTF-8')
            }
        }
    }
    if (macros.isEmpty()) return
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def text = f.getText('UTF-8')
        if (!text.contains('@macro/')) return
        5.times {
            text = text.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros.containsKey(name) ? macros[name] : all }
        }
        f.setText(text, 'UTF-8')
    }
}

project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    def stamp = new File(dir, '.stamp')
    if (!stamp.exists() || stamp.lastModified() < a.file.lastModified()) {
        ant.delete(dir: dir, quiet: true)
        dir.mkdirs()
        ant.unzip(src: a.file, dest: dir) {
            patternset {
                include(name: 'classes.jar'); include(name: 'libs/*.jar'); include(name: 'res/**')
                include(name: 'R.txt'); include(name: 'AndroidManifest.xml'); include(name: 'assets/**')
            }
        }
        def res = new File(dir, 'res')
        if (res.isDirectory()) {
            // Folders for API levels above 29 point at framework resources that Android 10's aapt2 lacks.
            res.eachDir { d -> if ((d.name =~ /-v(\d+)/).find() && ((d.name =~ /-v(\d+)/)[0][1] as int) > 29) ant.delete(dir: d) }
            inlineMacros(res)
        }
        stamp.text = 'ok'
    }
    def jar = new File(dir, 'classes.jar')
    if (!jar.exists()) ant.jar(destfile: jar, whenmanifestonly: 'create')
    // Jars an AAR ships in libs/ join its classes.
    def libs = new File(dir, 'libs')
    if (libs.isDirectory() && libs.listFiles().any { it.name.endsWith('.jar') }) {
        def merged = new File(dir, 'classes-all.jar')
        if (!merged.exists()) {
            ant.jar(destfile: merged, duplicate: 'preserve') {
                zipfileset(src: jar)
                libs.listFiles().findAll { it.name.endsWith('.jar') }.each { zipfileset(src: it) }
            }
        }
        jar = merged
    }
    a.file = jar
    a.artifactHandler = handler
    def manifest = new File(dir, 'AndroidManifest.xml')
    def pkg = manifest.exists() ? ((manifest.text =~ /package="([^"]+)"/).with { it.find() ? it.group(1) : '' }) : ''
    rows << [pkg, dir.absolutePath, a.scope].join('\t')
}
libsTsv.text = rows.join('\n') + '\n'

// Sources: src/main/java less the out-of-build list (build/excluded.tsv), plus stubs/java.
def srcRoot = new File(project.basedir, 'src/main/java')
def excludedFile = new File(project.basedir, 'build/excluded.tsv')
def excluded = [] as Set
if (excludedFile.exists()) {
    excludedFile.eachLine { line ->
        if (line.trim() && !line.startsWith('#')) excluded << line.split('\t')[0].trim()
    }
}
// No class of an earlier build may stand in for a source that is now out of the build.
ant.delete(dir: new File(target, 'classes'), quiet: true)
def view = new File(target, 'src-main')
ant.delete(dir: view, quiet: true)
view.mkdirs()
def srcPath = srcRoot.toPath()
srcRoot.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = srcPath.relativize(f.toPath()).toString()
    if (excluded.contains('src/main/java/' + rel)) return
    def link = view.toPath().resolve(rel)
    java.nio.file.Files.createDirectories(link.parent)
    java.nio.file.Files.createSymbolicLink(link, f.toPath())
}
project.compileSourceRoots.remove(srcRoot.absolutePath)
project.compileSourceRoots.remove(srcRoot.path)
project.addCompileSourceRoot(view.absolutePath)
def stubs = new File(project.basedir, 'stubs/java')
if (stubs.isDirectory()) project.addCompileSourceRoot(stubs.absolutePath)

// The build's one script (gmavenplus, phase generate-sources). Maven fetches the AARs; this script
// jetifies the support-library ones, unpacks their classes onto the class path, runs Debian's aapt v1
// over the app's and the AARs' resources to make R and a resource apk, and tells Robolectric where
// the manifest and the apk are. It also adds stubs/ (stand-ins) as source roots.
import com.android.tools.build.jetifier.core.config.ConfigParser
import com.android.tools.build.jetifier.processor.FileMapping
import com.android.tools.build.jetifier.processor.Processor
import com.android.tools.build.jetifier.processor.TimestampsPolicy
import java.util.zip.ZipFile

def base = project.basedir
def target = new File(project.build.directory)
def classesDir = new File(project.build.outputDirectory)
def testClassesDir = new File(project.build.testOutputDirectory)
def aarDir = new File(target, 'aar')
aarDir.mkdirs()
classesDir.mkdirs()
testClassesDir.mkdirs()

project.addCompileSourceRoot(new File(base, 'stubs/java').absolutePath)
project.addTestCompileSourceRoot(new File(base, 'stubs/server').absolutePath)
project.addTestCompileSourceRoot(new File(base, 'example').absolutePath)

def jetify = (project.properties['android.jetify'] ?: '').split(/[\s,]+/).findAll { it } as Set
def fixups = project.properties['android.aapt1Fixups'] == 'true'

def unzip = { File zip, File into, Closure filter ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            if (!filter(e.name)) return
            def out = new File(into, e.name)
            if (e.directory) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            zf.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
        }
    }
}
def classFilter = { String n -> !(n.startsWith('META-INF/') && (n.endsWith('MANIFEST.MF') || n =~ /\.(SF|RSA|DSA)$/)) }

def processor = null
def resDirs = []
def assetDirs = [new File(base, 'src/main/assets')].findAll { it.isDirectory() }
def packages = []
project.artifacts.each { a ->
    if (a.type != 'aar') return
    def key = "${a.groupId}:${a.artifactId}".toString()
    File aar = a.file
    if (key in jetify) {
        def out = new File(aarDir, "${a.groupId}_${a.artifactId}-jetified.aar")
        if (!out.exists() || out.lastModified() < aar.lastModified()) {
            if (processor == null) {
                processor = Processor.getField('Companion').get(null).createProcessor4(
                        ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, true, null,
                        TimestampsPolicy.getField("Companion").get(null).getKEEP_PREVIOUS())
            }
            out.delete()
            processor.transform2([new FileMapping(aar, out)] as Set, true, false)
        }
        aar = out
    }
    def dir = new File(aarDir, "${a.groupId}_${a.artifactId}")
    def stamp = new File(dir, '.unpacked')
    boolean fresh = !stamp.exists() || stamp.lastModified() < aar.lastModified()
    if (fresh) {
        dir.deleteDir()
        unzip(aar, dir, { true })
    }
    def into = a.scope == 'test' ? testClassesDir : classesDir
    def jars = [new File(dir, 'classes.jar')] + (new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: [])
    jars.findAll { it.exists() }.each { unzip(it, into, classFilter) }
    if (fresh) stamp.text = 'ok'
    if (a.scope == 'test') return
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    def assets = new File(dir, 'assets')
    if (assets.isDirectory()) assetDirs << assets
    def manifest = new File(dir, 'AndroidManifest.xml')
    if (manifest.exists()) {
        def pkg = new groovy.xml.XmlSlurper().parse(manifest).@package.text()
        if (pkg) packages << pkg
    }
}

// aapt v1 does not read three forms that newer AARs use: <id name=".."/>, format= on android: attrs,
// and @id/x before its @+id/x. Rewrite the first two and declare every AAR id up front.
if (fixups) {
    def ids = new TreeSet()
    resDirs.each { res ->
        res.eachFileRecurse { f ->
            if (!f.name.endsWith('.xml')) return
            def text = f.getText('UTF-8')
            def fixed = text.replaceAll(/<id\s+name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                    .replaceAll(/<attr\s+format="[^"]*"(\s+name="android:[^"]+")/, '<attr$1')
                    .replaceAll(/(<attr\s+name="android:[^"]+")\s+format="[^"]*"/, '$1')
            (fixed =~ /@\+id\/([A-Za-z0-9_]+)/).each { ids << it[1] }
            if (fixed != text) f.setText(fixed, 'UTF-8')
        }
    }
    def idDir = new File(aarDir, 'aapt1-ids/res/values')
    idDir.mkdirs()
    new File(idDir, 'aapt1_ids.xml').text = '<?xml version="1.0" encoding="utf-8"?>\n<resources>\n' +
            ids.collect { "    <item type=\"id\" name=\"${it}\"/>" }.join('\n') + '\n</resources>\n'
    resDirs << idDir.parentFile
}

def rDir = new File(target, 'generated-sources/r')
rDir.deleteDir()
rDir.mkdirs()
def apk = new File(target, 'resources.ap_')
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').absolutePath,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-J', rDir.absolutePath, '-F', apk.absolutePath,
           '-S', new File(base, 'src/main/res').absolutePath]
resDirs.each { cmd += ['-S', it.absolutePath] }
assetDirs.each { cmd += ['-A', it.absolutePath] }
cmd += ['--extra-packages', packages.unique().join(':')]
new File(target, 'aapt-command.txt').text = cmd.join(' ') + '\n'
def proc = cmd.execute()
def out = new StringBuffer()
proc.consumeProcessOutput(out, out)
if (proc.waitFor() != 0) throw new RuntimeException('aapt failed:\n' + out)
project.addCompileSourceRoot(rDir.absolutePath)

def cfg = new File(testClassesDir, 'com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').absolutePath}\n" +
        "android_resource_apk=${apk.absolutePath}\n" +
        "android_custom_package=${project.properties['android.package']}\n"

// Runs after kapt (process-sources): the given Room *_Impl.java replace the ones room-compiler generated.
import java.nio.file.*

def target = new File(project.build.directory)
def given = new File(target, 'given-impls')
def generated = new File(target, 'generated-sources/kapt/compile')
given.eachFileRecurse(groovy.io.FileType.FILES) { f ->
    def rel = given.toPath().relativize(f.toPath()).toString()
    new File(generated, rel).delete()
    def out = new File(target, "build-src/$rel"); out.parentFile.mkdirs()
    Files.copy(f.toPath(), out.toPath(), StandardCopyOption.REPLACE_EXISTING)
}

// Build step: the served SmartRefreshLayout AAR is built on the old support library; this
// rewrites it to AndroidX in place with the served jetifier (java tools/Jetify.java FILE.aar).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Set;

public class Jetify {
    public static void main(String[] args) throws Exception {
        // With no argument this throws ArrayIndexOutOfBoundsException; the converted AAR goes
        // first to a sibling FILE.aar.jetified and replaces the input only after the transform
        // returns.
        File aar = new File(args[0]);
        File out = new File(aar.getPath() + ".jetified");
        Processor processor = Processor.Companion.createProcessor3(
                ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null);
        processor.transform2(Set.of(new FileMapping(aar, out)), true, false);
        // REPLACE_EXISTING is needed because the input AAR still exists at this path; without it
        // the move throws FileAlreadyExistsException.
        Files.move(out.toPath(), aar.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}

// Build step (run by build/android-res.sh): the served 2.0.5 refresh AARs were compiled against the
// old android.support library; this renames those class references to the androidx classes here.
import java.nio.file.*;
import java.util.*;
import java.util.zip.*;
import org.objectweb.asm.*;
import org.objectweb.asm.commons.*;

/**
 * Command line: the first argument is the output directory, and each further argument is a zip
 * archive whose .class entries are rewritten into that directory under their own entry paths.
 */
public class Jetify {
    /**
     * Pairs of old and new internal-name prefixes; map() takes the first pair whose old prefix
     * matches, so a whole-class row must come before a package row that would also match it. For
     * example, android/support/v4/view/ViewPager$OnPageChangeListener hits the ViewPager row and
     * becomes androidx/viewpager/widget/ViewPager$OnPageChangeListener, not a name under
     * androidx/core/view/.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
    };
    public static void main(String[] a) throws Exception {
        Remapper r = new Remapper() {
            @Override public String map(String n) {
                // The part after the prefix is kept as it is, so nested classes such as
                // RecyclerView$Adapter follow their outer class; names that match no prefix pass
                // through unchanged.
                for (String[] m : MAP) if (n.startsWith(m[0])) return m[1] + n.substring(m[0].length());
                return n;
            }
        };
        Path out = Paths.get(a[0]);
        for (int i = 1; i < a.length; i++) {
            try (ZipInputStream z = new ZipInputStream(Files.newInputStream(Paths.get(a[i])))) {
                for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                    if (!e.getName().endsWith(".class")) continue;
                    ClassReader cr = new ClassReader(z.readAllBytes());
                    // With flags 0, the max stack, max locals and stack-map frames read from the
                    // input are written back as they are, so no class hierarchy has to be loaded.
                    ClassWriter cw = new ClassWriter(0);
                    cr.accept(new ClassRemapper(cw, r), 0);
                    // Files.write overwrites an existing file, so an entry name found in two
                    // archives keeps the copy from the later argument.
                    Path p = out.resolve(e.getName());
                    Files.createDirectories(p.getParent());
                    Files.write(p, cw.toByteArray());
                }
            }
        }
    }
}

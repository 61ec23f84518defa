/*
 * Walks the folder named by the first argument and overwrites each file ending in .class with a
 * copy in which the support-library names listed in MAP are swapped for their AndroidX or Material
 * names. main finds the files, rewrite parses the constant pool entry by entry, and map does the
 * string swaps on each UTF-8 entry. Everything after the constant pool is copied unchanged. The
 * code and attributes refer to the pool only by index, so editing the strings is enough.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/** Rewrites android.support class names in the constant pools of the class files below a folder to their AndroidX names. */
public class Desupport {
    /**
     * Entries apply in order, so the full ViewPager name has to come before the broader
     * android/support/v4/view/ prefix; otherwise Landroid/support/v4/view/ViewPager; would become
     * Landroidx/core/view/ViewPager; and never reach its own entry.
     */
    static final String[][] MAP = {
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/app/", "androidx/fragment/app/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/widget/", "androidx/core/widget/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/annotation/", "androidx/annotation/"},
    };

    public static void main(String[] args) throws IOException {
        try (var files = Files.walk(Paths.get(args[0]))) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                // Files are rewritten in place one at a time, so an exception partway through
                // leaves the earlier files already changed.
                Files.write(p, rewrite(Files.readAllBytes(p)));
            }
        }
    }

    /**
     * A plain substring swap also reaches names inside descriptors and signatures, for example
     * Landroid/support/annotation/NonNull; becomes Landroidx/annotation/NonNull;.
     */
    static String map(String s) {
        for (String[] m : MAP) s = s.replace(m[0], m[1]);
        return s;
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // These are the magic number and then the minor and major version, copied as two 4-byte
        // words.
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // constant_pool_count is one more than the number of entries because slot 0 is unused,
        // hence the loop starts at 1.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                // readUTF and writeUTF use the class file's modified UTF-8 with a 2-byte length,
                // so the length is recomputed after mapping.
                case 1 -> out.writeUTF(map(in.readUTF()));
                case 7, 8, 16, 19, 20 -> out.writeShort(in.readUnsignedShort());
                case 15 -> { out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); }
                case 3, 4, 9, 10, 11, 12, 17, 18 -> out.writeInt(in.readInt());
                // Long and double constants take two pool slots, so the index skips one.
                case 5, 6 -> { out.writeLong(in.readLong()); i++; }
                // An unknown tag stops the run, because the size of its entry cannot be known.
                default -> throw new IOException("constant pool tag " + tag);
            }
        }
        in.transferTo(out);
        return bytes.toByteArray();
    }
}

/*
 * Builds a_2 values typed to LibraryVersionInfo, both with e set to 1. One has an f that is a p_2
 * around a fixed LibraryVersion. The other also declares a Context requirement and uses a
 * ContextVersionFactory with the given name and extractor.
 */
package app.version;

import android.content.Context;

import g3.p_2;

import y5.a_2;
import y5.l_2;

public class LibraryVersionComponent {
    public interface VersionExtractor<T> {
        String extract(T rawValue);
    }

    public static a_2<?> createLibraryVersion(String name, String version) {
        LibraryVersion vc = new LibraryVersion(name, version);
        a_2.b_2 builder = a_2.a(LibraryVersionInfo.class);
        builder.e = 1;
        builder.f = new p_2(vc);
        return builder.b();
    }

    public static a_2<?> createFromContext(String name, final VersionExtractor<Context> extractor) {
        a_2.b_2 builder = a_2.a(LibraryVersionInfo.class);
        builder.e = 1;
        builder.a(l_2.c(Context.class));
        builder.f = new ContextVersionFactory(name, extractor);
        return builder.b();
    }
}

/*
 * Builds a LibraryVersion from a name and from a version that the extractor reads from the Context
 * stored in the dependency map under Context.class.
 */
package app.version;

import android.content.Context;

import java.util.Map;

import y5.a_2;

public final class ContextVersionFactory implements a_2.Factory {
    public final String name;
    public final LibraryVersionComponent.VersionExtractor<Context> extractor;

    public ContextVersionFactory(String name, LibraryVersionComponent.VersionExtractor<Context> extractor) {
        this.name = name;
        this.extractor = extractor;
    }

    @Override
    public Object create(Map<Class<?>, Object> deps) {
        // A missing Context reaches the extractor as null.
        return new LibraryVersion(name, extractor.extract((Context) deps.get(Context.class)));
    }
}

/*
 * Describes a library by name and version, both supplied by subclasses.
 */
package app.version;

public abstract class LibraryVersionInfo {
    public abstract String getLibraryName();

    public abstract String getVersion();
}

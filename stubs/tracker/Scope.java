// Stand-in for Matomo's QueryParams (imported here as tracker.Scope): the custom-variable parameter names.
package tracker;

public final class Scope {
    public static final String VISIT_SCOPE_CUSTOM_VARIABLES = "_cvar";
}

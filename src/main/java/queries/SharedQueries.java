package queries;

/** Shared request tags. */
public class SharedQueries {
    public static final Object searchRequestTag = "search";
}

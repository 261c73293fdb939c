package app.analytics;

/** ListMerger is TranslationHelper under its other name. */
public class ListMerger extends TranslationHelper {
}

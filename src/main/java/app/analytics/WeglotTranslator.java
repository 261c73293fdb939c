package app.analytics;

/** WeglotTranslator is TranslationHelper under its other name. */
public class WeglotTranslator extends TranslationHelper {
}

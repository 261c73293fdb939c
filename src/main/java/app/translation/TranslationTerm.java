/*
 * Pairs a model key with its text; the value can be replaced through setValue, while the key has
 * no setter even though it is public.
 */
package app.translation;

/** One text sent for translation: its key in the model and its value. */
public class TranslationTerm {
    public String key, value;

    public TranslationTerm(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

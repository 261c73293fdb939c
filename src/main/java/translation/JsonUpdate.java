/*
 * Mutable record of one text: the coordinates of its slot and its text value.
 */
package translation;

/** One text sent for translation: the slot it came from and its text (the translation once applied). */
public class JsonUpdate {
    public String type, field;
    public int index, variantIndex, infoIndex;
    public String value;
}

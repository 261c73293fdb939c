package translation;

/** One text sent for translation: the slot it came from and its text (the translation once applied). */
public class JsonUpdate {
    public int index;
    public String value;
}

package events;

/** The chosen options no longer name one variant. */
public class VariantDeselectEvent {
}

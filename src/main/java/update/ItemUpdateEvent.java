package update;

/** Tells the open product list that an item changed. */
public class ItemUpdateEvent {
}

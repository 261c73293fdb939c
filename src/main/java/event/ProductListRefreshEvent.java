package event;

/** Asks the open product list to reload from its first page. */
public class ProductListRefreshEvent {
}

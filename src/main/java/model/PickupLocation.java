/*
 * Plain holder for a pick-up location's id, name and address.
 */
package model;

/** A local pick-up location of the shop. */
public class PickupLocation {
    public String id, name, address;

    public String getId() { return id; }
}

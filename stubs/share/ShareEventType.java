// Stand-in for Branch's BRANCH_STANDARD_EVENT (imported here as share.ShareEventType).
package share;

/**
 * Branch defines many more standard events.
 */
public enum ShareEventType { LOGIN, RATE }

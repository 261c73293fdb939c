/*
 * Empty subclass of LoadRequest, so it is a ShowcaseSection with nothing added.
 */
package app.models;

import app.model.LoadRequest;

public class CollectionSection extends LoadRequest {
}

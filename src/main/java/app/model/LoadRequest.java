/*
 * Empty subclass that takes all of its state and behaviour from ShowcaseSection unchanged.
 */
package app.model;

import model.ShowcaseSection;

public class LoadRequest extends ShowcaseSection {
}

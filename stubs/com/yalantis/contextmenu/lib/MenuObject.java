// Stand-in for Yalantis Context-Menu's MenuObject: one row of the menu.
package com.yalantis.contextmenu.lib;

public class MenuObject {
}

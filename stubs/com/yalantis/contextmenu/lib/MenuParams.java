// Stand-in for Yalantis Context-Menu's MenuParams (obfuscated member names): h is the animation delay in ms.
package com.yalantis.contextmenu.lib;

public class MenuParams {
    public int h;
}

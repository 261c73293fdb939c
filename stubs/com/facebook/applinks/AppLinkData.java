// Stand-in for Facebook's AppLinkData: the same stand-in as sdk.SdkInit under its SDK name.
package com.facebook.applinks;

public class AppLinkData extends sdk.SdkInit {}

/*
 * Small stand-in for ShareSDK's onekeyshare module (cn.sharesdk.onekeyshare), written for this project
 * from its callers, with only the members the app calls. A hook for changing the shared content per
 * platform; the stand-in shares through Android's chooser, which has no platforms, so it has no
 * methods.
 */
package cn.sharesdk.onekeyshare;

public interface ShareContentCustomizeCallback {
}

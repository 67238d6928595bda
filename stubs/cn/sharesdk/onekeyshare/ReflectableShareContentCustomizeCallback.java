/*
 * Small stand-in for ShareSDK's onekeyshare module (cn.sharesdk.onekeyshare), written for this project
 * from its callers, with only the members the app calls. The callback ShareUtil passes; it changes
 * nothing.
 */
package cn.sharesdk.onekeyshare;

public class ReflectableShareContentCustomizeCallback implements ShareContentCustomizeCallback {

	public ReflectableShareContentCustomizeCallback() {
	}
}

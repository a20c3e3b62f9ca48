/*
 * Holds one mutable static string for launch, initialised to "Launch".
 */
package com.brasabex.hgcang.launch;

public class LaunchConstants {
	public static String launchValue = "Launch";
}

package com.pelnelio.foundation.device;

import com.ember.workbench.util.TextUtility;

public class DeviceTokenUtils {

	private DeviceTokenUtils() {
		// can't instantiate
	}

	/**
	 * This cleans up the label for display, using rules to correct things like "tcpip" => "TCP/IP".
	 */
	public static String label(String name) {
		// These are plain substring replacements applied in order to the title-case text, so a
		// match inside a longer word is replaced too.
		String readable = TextUtility.defineStringToTitleCaseReadableString(name);
		readable = readable.replace("Tcpip", "TCP/IP");
		readable = readable.replace("Usb", "USB");
		readable = readable.replace("Id", "ID");
		readable = readable.replace("Vid", "VID");
		readable = readable.replace("Pid", "PID");
		readable = readable.replace("Mcu", "MCU");
		readable = readable.replace("Cpu", "CPU");
		return readable;
	}

}

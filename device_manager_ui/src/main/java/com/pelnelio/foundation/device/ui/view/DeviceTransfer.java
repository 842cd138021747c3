/*
 * Carries devices through drag and drop or the clipboard as their identifier strings, and looks
 * them up again in DeviceManager on arrival. The byte format is an int device count, then for each
 * device an int id count followed by that many UTF strings.
 */
package com.pelnelio.foundation.device.ui.view;

import com.pelnelio.foundation.device.DeviceManager;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.eclipse.swt.dnd.ByteArrayTransfer;
import org.eclipse.swt.dnd.TransferData;

public class DeviceTransfer extends ByteArrayTransfer {

	private final static DeviceTransfer instance = new DeviceTransfer();
	
	/**
	 * The type name includes the current time and the instance hash, which makes it distinct for
	 * each run of the application.
	 */
	private final static String TYPE_NAME = "device-transfer-format"+System.currentTimeMillis() + ":" + instance.hashCode();
	private final static int TYPEID = registerType(TYPE_NAME);
	
	private DeviceTransfer() {
	}
	
	/**
	 * Returns the first registered device that has an id whose string form equals deviceId, or
	 * null if there is none.
	 */
	private IDevice findDevice(String deviceId) {
		for (IDevice device : DeviceManager.instance().devices()) {
			for (DeviceIdentifier id : device.ids()) {
				if (id.toString().equals(deviceId)) {
					return device;
				}
			}
		}
		return null;
	}

	public static DeviceTransfer getInstance() {
		return instance;
	}

	@Override
	protected int[] getTypeIds() {
		return new int[] { TYPEID };
	}

	@Override
	protected String[] getTypeNames() {
		return new String[] { TYPE_NAME };
	}

	
	@Override
	protected void javaToNative(Object object, TransferData transferData) {
		// Every element of the array must be an IDevice, or the cast below throws.
		Object[] devices = (Object[])object;
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(byteOut);
		byte[] bytes = null;
		try {
			out.writeInt(devices.length);
			for (int i = 0; i < devices.length; i++) {
				IDevice device = (IDevice)devices[i];
				DeviceIdentifier[] ids = device.ids();
				out.writeInt(ids.length);
				for (DeviceIdentifier id : ids) {
					out.writeUTF(id.toString());
				}
			}
			out.close();
			bytes = byteOut.toByteArray();
		} catch (IOException e) {
			// can't really happen with an in-memory stream
		}
		// bytes is null only when writing failed, and then nothing is passed to the native side.
		if (bytes != null) {
			super.javaToNative(bytes, transferData);
		}
	}

	@Override
	protected Object nativeToJava(TransferData transferData) {
		byte[] bytes = (byte[])super.nativeToJava(transferData);
		// Empty or unsupported native data gives no devices.
		if (bytes == null) {
			return null;
		}
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
		try {
			int n = in.readInt();
			IDevice[] devices = new IDevice[n];
			for (int i = 0; i < n; i++) {
				int nIds = in.readInt();
				IDevice dev = null;
				// Every id is read even after a match, which keeps the stream aligned for the next
				// device. The first id that resolves wins.
				for (int j = 0; j < nIds; j++) {
					String id = in.readUTF();
					IDevice device = findDevice(id);
					if (device != null) {
						dev = dev == null ? device : dev;
					}
				}
				// If any one device cannot be found, the whole transfer yields null rather than a
				// partial array.
				if (dev == null) {
					return null;
				} else {
					devices[i] = dev;
				}
			}
			return devices;
		} catch (IOException e) {
			return null;
		}
	}

}

package com.pelnelio.foundation.device;

import com.pelnelio.foundation.device.handler.IDeviceHandler;
import com.pelnelio.foundation.device.handler.IDeviceHandlerFactory;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.ide.internal.api.core.AdapterUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Unified device class, with a device-type-specific instance of the {@link IDeviceLocatorInfo}.
 * This allows this {@link IDevice} to present device information from different locator infos.
 */
public class UnifiedDevice implements IDevice {

	/**
	 * This list grows through addInfo, but properties are copied only from the first info at
	 * construction.
	 */
	private final List<IDeviceLocatorInfo> infos;
	private IDeviceHandler[] handlers = new IDeviceHandler[0];
	private final Map<IDeviceHandlerFactory, IDeviceHandler> factoryToHandler = new HashMap<IDeviceHandlerFactory, IDeviceHandler>();
	private final DeviceTokenMap properties;
	private String label = null;

	/** Just one device info; the device will be populated with handlers */
	public UnifiedDevice(IDeviceLocatorInfo info) {
		infos = new ArrayList<IDeviceLocatorInfo>();
		infos.add(info);
		// The properties are copied so that changes on this device do not write into the info's
		// map. No validator is used.
		HashMap<IDeviceToken, Object> propsCopy = new HashMap<IDeviceToken, Object>(info.properties());
		this.properties = new DeviceTokenMap(null, propsCopy);
		// This must run after infos and properties are set, since factories inspect this device in
		// handlesDevice.
		resetDeviceHandlers();
	}

	/** Resets with device handlers for the current content */
	public void resetDeviceHandlers() {
		// get the desired handlers, and whether existing ones are to be removed.
		Set<IDeviceHandlerFactory> handlerFactories = new HashSet<IDeviceHandlerFactory>(1);
		for (IDeviceHandlerFactory factory : DeviceManager.instance().factories()) {
			if (factory.handlesDevice(this)) {
				handlerFactories.add(factory);
			}
		}
		// add new handlers
		for (IDeviceHandlerFactory factory : handlerFactories) {
			IDeviceHandler deviceHandler = factory.createDeviceHandler(this);
			// A matching factory that returns null keeps any handler it created before; one it
			// replaces with a new handler is disposed.
			if (deviceHandler != null) {
				IDeviceHandler replaced = this.factoryToHandler.put(factory, deviceHandler);
				if (replaced != null && replaced != deviceHandler) {
					replaced.dispose();
				}
			}
		}
		// remove now-missing handlers
		Iterator<Map.Entry<IDeviceHandlerFactory, IDeviceHandler>> iterator = this.factoryToHandler.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<IDeviceHandlerFactory, IDeviceHandler> ent = iterator.next();
			// Handlers whose factory no longer handles this device are disposed and dropped.
			if (!handlerFactories.contains(ent.getKey())) {
				ent.getValue().dispose();
				iterator.remove();
			}
		}
		// set the full handler list
		this.handlers = this.factoryToHandler.values().toArray(new IDeviceHandler[this.factoryToHandler.size()]);
	}

	@Override
	public IDeviceLocatorInfo[] locatorInfos() {
		return infos.toArray(new IDeviceLocatorInfo[0]);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		String sep = "";
		for (DeviceIdentifier id : ids()) {
			sb.append(sep).append(id.domainAddress());
			sep = ", ";
		}
		return label() + " [" + sb.toString() + "]";
	}

	/** Returns any adapter supplied by any of the device handlers */
	@Override
	public Object getAdapter(Class adapter) {
		for (IDeviceHandler handler : handlers) {
			// For handler types, the handler itself is returned if it is an instance; otherwise
			// each handler's own adapter lookup is asked.
			if (IDeviceHandler.class.isAssignableFrom(adapter)) {
				if (adapter.isAssignableFrom(handler.getClass())) {
					return handler;
				}
			}
			Object result = handler.getAdapter(adapter);
			if (result != null) {
				return result;
			}
		}
		return AdapterUtils.getAdapter(this, adapter);
	}

	@Override
	public DeviceIdentifier[] ids() {
		DeviceIdentifier[] ids = new DeviceIdentifier[infos.size()];
		for (int i = 0; i<infos.size(); i++) {
			ids[i] = infos.get(i).id();
		}
		return ids;
	}

	public void addInfo(IDeviceLocatorInfo info) {
		this.infos.add(info);
	}

	@Override
	public String label() {
		String s = (String) properties().get(CoreDeviceTokens.LABEL);
		// The cached label only changes to a longer non-null one. For example, Kit followed by Kit
		// (USB) gives Kit (USB), and a later Kit still returns Kit (USB).
		if (label == null) {
			// first one use it
			label = s;
		} else if (!label.equals(s)) {
			if ((s != null) && s.length() > label.length()) {
				// cache the new longest
				label = s;
			}
		}
		return label;
	}

	@Override
	public DeviceTokenMap properties() {
		return this.properties;
	}

	@Override
	public IDeviceHandler[] handlers() {
		return handlers;
	}

}

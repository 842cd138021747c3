/*
 * Converts the device manager's stored state to and from XML with the JDK DOM and transformer
 * APIs. save takes array snapshots of the storage's groups and devices and writes each group's
 * settings and members, then each device's ids and persistable properties. load parses a document
 * and, holding the storage's lock, replaces the storage's loaded group list with the groups it
 * reads. Devices are written, but load reads only the groups.
 */
package com.pelnelio.foundation.device.storage;

import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.DeviceTokenRegistry;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Reads and writes {@link DeviceManagerStorage} as deviceManager.xml:
 *
 * <pre>
 * &lt;deviceManager&gt;
 *   &lt;group id="…"&gt;&lt;property token="DeviceGroupTokens.LABEL" value="java.lang.String:Kits"/&gt;&lt;device id="domain@address"/&gt;&lt;/group&gt;
 *   &lt;device&gt;&lt;id value="domain@address"/&gt;&lt;property token="…" value="…"/&gt;&lt;/device&gt;
 * &lt;/deviceManager&gt;
 * </pre>
 *
 * Tokens are stored by id, values in {@link DeviceTokenMap#simpleValueToString} form. Devices are
 * written with their persistable properties only.
 */
public class DeviceManagerStorageSerialization {

	private static final String ROOT = "deviceManager";
	private static final String GROUP = "group";
	private static final String DEVICE = "device";
	private static final String ID = "id";
	private static final String PROPERTY = "property";
	private static final String TOKEN = "token";
	private static final String VALUE = "value";

	private final DeviceManagerStorage storage;

	public DeviceManagerStorageSerialization(DeviceManagerStorage storage) {
		this.storage = storage;
	}

	public void save(OutputStream os) throws IOException {
		try {
			// Parser setup, document building and output are all inside the try, so any failure
			// reaches the caller as an IOException.
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = doc.createElement(ROOT);
			doc.appendChild(root);
			// groups() and devices() return copies made under the storage lock, so this loop holds
			// no lock while the XML is built.
			for (DeviceGroup group : storage.groups()) {
				Element g = doc.createElement(GROUP);
				g.setAttribute(ID, Long.toString(group.id()));
				// Group settings are written in full; only device properties are filtered to
				// persistable tokens.
				writeProperties(g, group.settings(), false);
				for (DeviceIdentifier id : group.deviceIds()) {
					((Element) g.appendChild(doc.createElement(DEVICE))).setAttribute(ID, id.toString());
				}
				root.appendChild(g);
			}
			for (IDevice device : storage.devices()) {
				Element d = doc.createElement(DEVICE);
				// A device may carry several ids. Each one becomes an id child with a value
				// attribute, while group members are device elements with an id attribute.
				for (DeviceIdentifier id : device.ids()) {
					((Element) d.appendChild(doc.createElement(ID))).setAttribute(VALUE, id.toString());
				}
				writeProperties(d, device.properties(), true);
				root.appendChild(d);
			}
			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			// Only indentation is set; encoding and the XML declaration stay at the transformer's
			// defaults.
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.transform(new DOMSource(doc), new StreamResult(os));
		} catch (Exception e) {
			throw new IOException("Could not write device manager data", e);
		}
	}

	private static void writeProperties(Element parent, DeviceTokenMap map, boolean persistableOnly) {
		for (IDeviceToken token : map.keys()) {
			// A token without metadata counts as not persistable and is left out when filtering.
			if (persistableOnly && (token.metadata() == null || !token.metadata().isPersistable())) {
				continue;
			}
			String value = DeviceTokenMap.simpleValueToString(map.get(token));
			// A value that simpleValueToString turns into null is not written, so it reads back as
			// unset.
			if (value != null) {
				Element p = (Element) parent.appendChild(parent.getOwnerDocument().createElement(PROPERTY));
				p.setAttribute(TOKEN, token.id());
				p.setAttribute(VALUE, value);
			}
		}
	}

	/** Reads the groups; unknown tokens, bad values and ids of unknown domains are skipped. */
	public void load(InputStream is) throws IOException {
		Document doc;
		try {
			// Parse errors are thrown before the storage is touched, so a failed parse keeps the
			// groups from the previous load.
			doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
		} catch (Exception e) {
			throw new IOException("Could not read device manager data", e);
		}
		synchronized (storage) {
			// Each load starts from an empty list, so groups read by an earlier load do not pile
			// up.
			storage.loadedGroups.clear();
			// getElementsByTagName searches all descendants. This still finds only group elements,
			// because groups are never nested in other elements.
			NodeList groups = doc.getDocumentElement().getElementsByTagName(GROUP);
			for (int i = 0; i < groups.getLength(); i++) {
				Element g = (Element) groups.item(i);
				// A missing or non-numeric id attribute makes Long.parseLong throw
				// NumberFormatException, which leaves load with the groups read so far already in
				// the list.
				DeviceManagerStorage.LoadedGroup group = new DeviceManagerStorage.LoadedGroup(Long.parseLong(g.getAttribute(ID)));
				NodeList properties = g.getElementsByTagName(PROPERTY);
				for (int j = 0; j < properties.getLength(); j++) {
					Element p = (Element) properties.item(j);
					// An unknown token id gives null and is skipped; an IllegalArgumentException
					// while setting the value drops only that one setting.
					IDeviceToken token = DeviceTokenRegistry.instance().findDeviceToken(p.getAttribute(TOKEN));
					try {
						if (token != null) {
							group.settings.set(token, DeviceTokenMap.simpleValueFromString(p.getAttribute(VALUE)));
						}
					} catch (IllegalArgumentException e) {
						// the value's type is gone: the setting is dropped
					}
				}
				// Top-level device elements are not inside a group, so this search finds only the
				// group's member entries.
				NodeList members = g.getElementsByTagName(DEVICE);
				for (int j = 0; j < members.getLength(); j++) {
					// An id that fromString cannot map gives null and skips just that member.
					DeviceIdentifier id = DeviceIdentifier.fromString(((Element) members.item(j)).getAttribute(ID));
					if (id != null) {
						group.deviceIds.add(id);
					}
				}
				storage.loadedGroups.add(group);
			}
		}
	}
}

/*
 * Shows the properties of one device in a two-column Name/Value tree, with the device as the
 * single root row and one child row for each of its source locator infos. setDevice hands the
 * device to the viewer, and the content provider then builds holder objects for the tree. The
 * label provider turns those holders into text. A filter hides device properties whose value
 * matches the value in every locator info, unless the "Show all properties" box is ticked.
 * getSelectionRefresher ties the section to another viewer's selection and sizes the columns the
 * first time a device is shown.
 */
package com.pelnelio.foundation.device.ui.view;

import com.pelnelio.foundation.device.CoreDeviceTokenMetadata;
import com.pelnelio.foundation.device.DeviceTokenMap;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.IDeviceTokenMetadata;
import com.pelnelio.foundation.device.handler.IDeviceHandler;
import com.pelnelio.foundation.device.identifier.DeviceIdentifier;
import com.pelnelio.foundation.device.identifier.IDeviceIdentifierContainer;
import com.pelnelio.foundation.device.locator.IDeviceLocatorInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.Platform;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class AdvancedPropertiesSection {

	/**
	 * Key for the identifier row that getChildren puts first under every holder; no property map
	 * holds this token.
	 */
	private static final IDeviceToken ID = new IDeviceToken() {
		public IDeviceTokenMetadata metadata() {
			return CoreDeviceTokenMetadata.NORMAL;
		}
		
		public String label() {
			return "Device Identifier";
		}
		
		public String id() {
			return "AdvancedPropertiesSection.id";
		}
	};

	/**
	 * One name/value row. parent is the holder it was built under, and getParent returns it.
	 * unique decides whether the aggregate filter shows the row. Ordering compares only key ids,
	 * so rows with equal ids sort as equal.
	 */
	static class PropertyHolder implements Comparable<PropertyHolder> {
		private final Object parent;
		private final IDeviceToken key;
		private final Object value;
		protected boolean unique;
		public PropertyHolder(Object parent, IDeviceToken key, Object value, boolean unique) {
			this.parent = parent;
			this.key = key;
			this.value = value;
			this.unique = unique;
		}
		public int compareTo(PropertyHolder o) {
			return key.id().compareTo(o.key.id());
		}
	}
	
	/**
	 * A branch row. For the device itself, kids holds its locator info holders and may be empty.
	 * For a single locator info, kids is null. Both the label provider and getChildren use kids
	 * being null to tell the two kinds apart.
	 */
	static class LocatorInfoHolder {
		private final Object owner;
		private final String label;
		private final DeviceTokenMap props;
		private final LocatorInfoHolder[] kids;
		public LocatorInfoHolder(Object owner, String label, DeviceTokenMap properties, LocatorInfoHolder[] kids) {
			this.owner = owner;
			this.label = label;
			this.props = properties;
			this.kids = kids;
		}
	}
	
	private static class PropertyLabelProvider extends BaseLabelProvider implements ITableLabelProvider {
		/**
		 * Column 0 holds the name and any other index holds the value. On the device row the value
		 * lists the simple class names of its handlers joined by commas, e.g. "AHandler,BHandler".
		 * A locator info row shows a fixed name plus its domain description. Anything else gets
		 * empty text.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (element instanceof PropertyHolder) {
				PropertyHolder holder = (PropertyHolder)element;
				if (columnIndex == 0) {
					return holder.key.label();
				} else {
					// String.valueOf shows a null property value as "null".
					return String.valueOf(holder.value);
				}
			} else if (element instanceof LocatorInfoHolder) {
				LocatorInfoHolder holder = (LocatorInfoHolder)element;
				if (holder.kids != null) {
					if (columnIndex == 0) {
						return holder.label;
					} else if (columnIndex == 1 && holder.owner instanceof IDevice) {
						IDevice d = (IDevice)holder.owner;
						StringBuilder sb = new StringBuilder();
						String sep = "";
						for (IDeviceHandler h : d.handlers()) {
							sb.append(sep).append(h.getClass().getSimpleName());
							sep = ",";
						}
						return sb.toString();
					}
				} else {
					if (columnIndex == 0) {
						return "Source Locator Info";
					} else if (columnIndex == 1) {
						return holder.label;
					}
				} 
			}
			return "";
		}
		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}
	}
	
	/**
	 * The root row is built and cached on each input change, while children are rebuilt on every
	 * getChildren call, so refresh() picks up changed values.
	 */
	private static class PropertyContentProvider implements ITreeContentProvider {
		private IDevice device;
		private Object[] elements;
		PropertyContentProvider() {
		}
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// Any input that is neither null nor an IDevice fails this cast.
			this.device = (IDevice)newInput;
			if (this.device != null) {
				LocatorInfoHolder[] holders = createLocatorInfoHolders(this.device.locatorInfos());
				this.elements = new Object[] { new LocatorInfoHolder(this.device, this.device.label(), this.device.properties(), holders) };
			} else {
				this.elements = null;
			}
		}
		/**
		 * Makes one holder per locator info, in array order. Each holder wraps the info's
		 * properties in a new DeviceTokenMap and has no kids.
		 */
		private LocatorInfoHolder[] createLocatorInfoHolders(IDeviceLocatorInfo[] sourceInfos) {
			LocatorInfoHolder[] holders = new LocatorInfoHolder[sourceInfos.length];
			for (int i = 0; i < holders.length; i++) {
				IDeviceLocatorInfo info = sourceInfos[i];
				holders[i] = new LocatorInfoHolder(info, info.id().domain().description(),
						new DeviceTokenMap(null, info.properties()), null);
			}
			return holders;
		}
		public void dispose() {
		}
		public Object[] getElements(Object inputElement) {
			if (device == null) {
				return new Object[0];
			}
			return elements;
		}
		public Object[] getChildren(Object parentElement) {
			if (parentElement instanceof LocatorInfoHolder) {
				LocatorInfoHolder holder = (LocatorInfoHolder)parentElement;
				List<Object> els = new ArrayList<Object>();
				String idLbl;
				// The identifier text is the device's ids as printed by printIds, or the locator
				// info's own id. Failing both, it is the owner's class name plus the label.
				if (holder.owner instanceof IDeviceIdentifierContainer) {
					idLbl = DeviceIdentifier.printIds((IDeviceIdentifierContainer)holder.owner);
				} else if (holder.owner instanceof IDeviceLocatorInfo) {
					idLbl = ((IDeviceLocatorInfo)holder.owner).id().toString();
				} else {
					idLbl = holder.owner.getClass().getName() + ": " + holder.label;
				}
				// The identifier row comes first and is marked unique, so the filter never hides
				// it.
				els.add(new PropertyHolder(holder, ID, idLbl, true));
				List<PropertyHolder> props = new ArrayList<PropertyHolder>();
				for (IDeviceToken key : holder.props.keys()) {
					Object value = holder.props.get(key);
					boolean unique = true;
					// A device property is non-unique when every locator info returns an equal
					// value for the key. One mismatch makes it unique. Example: the device has "x"
					// and the infos give "x" and "y", so the row is shown; if the infos give "x"
					// and "x", it is hidden. With no locator infos, or a null device value, no
					// mismatch is found and the row is hidden.
					if (holder.owner instanceof IDevice) {
						boolean isSame = true;
						for (IDeviceLocatorInfo sourceInfo : device.locatorInfos()) {
							Object sourceValue = sourceInfo.properties().get(key);
							if (value != null && !value.equals(sourceValue)) {
								isSame = false;
								break;
							}
						}
						unique = !isSame;
					} else {
						unique = true;
					}
					props.add(new PropertyHolder(holder, key, value, unique));
				}
				// Properties are sorted by token id, not by label. They follow the identifier row
				// and come before any locator info rows.
				Collections.sort(props);
				els.addAll(props);
				if (holder.kids != null) {
					els.addAll(Arrays.asList(holder.kids));
				}
				return els.toArray();
			}
			// Property rows are leaves, matching hasChildren, which answers true only for holders.
			return null;
		}
		public boolean hasChildren(Object element) {
			return element instanceof LocatorInfoHolder;
		}
		/**
		 * Property rows report their holder, and every other element reports the current input
		 * device.
		 */
		public Object getParent(Object element) {
			if (element instanceof PropertyHolder) {
				return ((PropertyHolder)element).parent;
			}
			return device;
		}
	}
	
	private TreeViewer properties;
	/**
	 * Kept in a field so the check box can remove and re-add this same filter instance.
	 */
	private ViewerFilter filterAggregatedProperties;

	public AdvancedPropertiesSection(Composite parent) {
		// build device property section
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayoutFactory.fillDefaults().applyTo(composite);
		
		// build properties tree
		properties = new TreeViewer(composite);
		GridDataFactory.fillDefaults().grab(true, true).applyTo(properties.getControl());
		// Level 3 opens the device row and its locator info rows as soon as the input is set.
		properties.setAutoExpandLevel(3);
		Tree tree = properties.getTree();
		final TreeColumn name = new TreeColumn(tree, SWT.NONE); 
		name.setText("Name");
		final TreeColumn value = new TreeColumn(tree, SWT.NONE);
		value.setText("Value");
		tree.setHeaderVisible(true);
		tree.setLinesVisible(true);
		// Hovering over a property row sets the whole tree's tooltip to the key's label and id.
		// Hovering elsewhere leaves the last tooltip unchanged.
		tree.addMouseTrackListener(new MouseTrackAdapter() {
			public void mouseHover(MouseEvent e) {
				final Point rel= new Point(e.x, e.y);
				Object obj = null;
				Item titem= tree.getItem(rel);
				if (titem != null) {
					obj = titem.getData();
					if (obj instanceof PropertyHolder) {
						PropertyHolder holder = (PropertyHolder)obj;
						String id = holder.key.id();
						tree.setToolTipText(holder.key.label() + ": id=" + id);
					}
				}
			}
		});
		properties.setUseHashlookup(true);
		properties.setLabelProvider(new PropertyLabelProvider());
		properties.setContentProvider(new PropertyContentProvider());
		// Starts empty; getElements returns an empty array until a device is set.
		properties.setInput(null);
		// Drops only property rows whose unique flag is false; holders always pass.
		filterAggregatedProperties= new ViewerFilter() {
			public boolean select(Viewer viewer, Object parentElement, Object element) {
				if (element instanceof PropertyHolder) {
					PropertyHolder propHolder = (PropertyHolder)element;
					return propHolder.unique;
				}
				return true;
			}
		};
		properties.addFilter(filterAggregatedProperties);
		
		// property filter
		final Button button= new Button(composite, SWT.CHECK);
		GridDataFactory f = GridDataFactory.fillDefaults().align(SWT.END, SWT.TOP);
		// On Windows the check box is moved up by 3 pixels.
		if (Platform.getOS().equals(Platform.OS_WIN32)) {
			f.indent(0, -3);
		}
		f.applyTo(button);
		button.setText("Show all properties");
		button.setToolTipText("When checked, shows properties that are identical to those from the source locator info.");
		// Checking the box removes the filter so all properties show, and unchecking re-adds it.
		// The box starts unchecked, which matches the filter added above.
		button.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (button.getSelection()) {
					properties.removeFilter(filterAggregatedProperties);
				} else {
					properties.addFilter(filterAggregatedProperties);
				}
			}
		});
	}
	
	public ISelectionChangedListener getSelectionRefresher() {
		return new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
	    		// Only the first selected element counts. An empty selection, or one whose first
	    		// element is not a device, clears the section.
	    		Object ent = ((IStructuredSelection)event.getSelection()).getFirstElement();
	    		if (ent instanceof IDevice) {
	    			// Columns are packed only on the step from no device to a device, so column
	    			// widths set while switching between devices are kept.
	    			boolean needsPack = properties.getInput() == null;
	    			setDevice((IDevice)ent);
	    			if (needsPack) {
		    			pack();
	    			}
	    		} else {
	    			setDevice(null);
	    		}
	    	}
		};
	}
	
	public IDevice getDevice() {
		return (IDevice) properties.getInput();
	}
	
	public void setDevice(IDevice device) {
		if (device == null) {
			properties.setInput(null);
			return;
		}
		properties.setInput(device);
	}
	
	public void refresh() {
		properties.refresh();
	}
	
	public Control getControl() {
		return properties.getControl();
	}

	/**
	 * Packs the first column to fit its content and gives each later column the rest of the client
	 * width. Example: with a client width of 400 and Name packed to 120, Value gets 280.
	 */
	public void pack() {
		boolean first= true;
		int width= 0;
		TreeColumn[] columns = properties.getTree().getColumns();
		for (TreeColumn col : columns) {
			if (first) {
				col.pack();
				width= col.getWidth();
				first= false;
			} else
				col.setWidth(properties.getTree().getClientArea().width - width);
		}
	}
}

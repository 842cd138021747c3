package com.pelnelio.foundation.device.ui.view;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.IDeviceToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.viewers.BaseLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Item;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * This is a simple property viewer section.
 *
 */
public class SimplePropertiesSection
{	
	/**
	 * The TableViewer is used to display the property table.
	 */
	private TableViewer properties;
	
	/**
	 * A class used to hold properties for the table.
	 */
	static class PropertyHolder implements Comparable<PropertyHolder>
	{
		private IDeviceToken key;
		private Object value;
		
		public PropertyHolder(IDeviceToken key, Object value)
		{
			this.key = key;
			this.value = value;
		}

		@Override
		public int compareTo(PropertyHolder o) {
			// Rows are ordered by token id, not by the label shown, so two labels may appear out
			// of alphabetical order. Every key must have a non-null id.
			return this.key.id().compareTo(o.key.id());
		}
	}
	
	/**
	 * This provide the link between model data and the display.
	 */
	private static class PropertyLabelProvider extends BaseLabelProvider implements ITableLabelProvider
	{
		@Override
		public String getColumnText(Object element, int columnIndex)
		{
			if (element instanceof PropertyHolder) {
				final PropertyHolder holder = (PropertyHolder)element;
				// Column 0 shows the key's label; every other column shows the value, and a null
				// value is shown as "null".
				if (columnIndex==0) {
					return holder.key.label();
				} else {
					// Use a plain String representation.  Add additional rendering if needed.
					return String.valueOf(holder.value);
				}
			}
			return "";
		}

		@Override
		public Image getColumnImage(Object element, int columnIndex)
		{
			return null;
		}
	}
	
	/**
	 * This is the content provider that will show the table content.
	 */
	private static class PropertyContentProvider implements IStructuredContentProvider
	{
		private IDevice device;
		
		PropertyContentProvider()
		{}
		
		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput)
		{
			// The viewer input must be an IDevice or null; any other input fails this cast.
			this.device = (IDevice)newInput;
		}

		@Override
		public void dispose()
		{}

		@Override
		public Object[] getElements(Object inputElement)
		{
			// With no device the table is empty rather than failing.
			if (this.device==null) {
				return new Object[0];
			}
			List<PropertyHolder> props = new ArrayList<>();
			for (IDeviceToken key : this.device.properties().keys()) {
				// Values are read when the elements are fetched, so refresh() picks up changed
				// property values.
				props.add(new PropertyHolder(key,this.device.properties().get(key)));
			}
			Collections.sort(props);
			return props.toArray(new PropertyHolder[props.size()]);
		}
	}
	
	/**
	 * Create a properties section for edit.
	 * @param parent
	 */
	public SimplePropertiesSection(Composite parent)
	{
		// create a table viewer to show the properties.
		this.properties =  new TableViewer(parent);
		
		// create the 2 columns that we will use.
		final Table table = this.properties.getTable();
		TableColumn name = new TableColumn(table, SWT.NULL);
		name.setText("Name");
		TableColumn value = new TableColumn(table, SWT.NULL);
		value.setText("Value");
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		table.addMouseTrackListener(new MouseTrackAdapter() {
			@Override
			public void mouseHover(MouseEvent e) {
				Point rel = new Point(e.x,e.y);
				Object obj = null;
				// Only hovering over a row changes the tooltip; over empty space the previous text
				// stays.
				Item titem = table.getItem(rel);
				if (titem!=null) {
					obj = titem.getData();
					if (obj instanceof PropertyHolder) {
						PropertyHolder holder = (PropertyHolder)obj;
						String id = holder.key.id();
						table.setToolTipText(holder.key.label()+": id="+id);
					}
				}				
			}
		});
		
		this.properties.setUseHashlookup(true);
		
		this.properties.setLabelProvider(new PropertyLabelProvider());
		this.properties.setContentProvider(new PropertyContentProvider());
		// The table starts with no device. The selection refresher uses that null input to tell
		// when to pack the columns.
		this.properties.setInput(null);
	}
	
	/**
	 * Get a selection listener that is attached to a tree view.
	 * @return the selection listener.
	 */
	public ISelectionChangedListener getSelectionRefresher()
	{
		return new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				Object ent = ((IStructuredSelection)event.getSelection()).getFirstElement();
				if (ent instanceof IDevice) {
					// Set the new properties input from the first element of the selection.
					boolean needsPack = properties.getInput() == null;
					setDevice((IDevice)ent);
					if (needsPack) {
						pack();
					}
				} else {
					// Anything other than a device, such as a group or an empty selection, clears
					// the table.
					setDevice(null);
				}
			}
		};
	}

	/**
	 * Get the the input for the properties panel.
	 * @return the displayed device
	 */
	public IDevice getDevice()
	{
		return (IDevice) this.properties.getInput();
	}
	
	/**
	 * Set the device to be displayed.
	 * @param viewable
	 */
	public void setDevice(IDevice viewable)
	{
		if (viewable == null) {
			this.properties.setInput(null);
		} else {
			this.properties.setInput(viewable);
		}
	}
	
	/**
	 * Refresh the viewer content with the current input.
	 */
	public void refresh()
	{
		this.properties.refresh();
	}
	
	public Control getControl()
	{
		return properties.getControl();
	}
	
	/**
	 * The first column is sized to its content and the second takes the rest of the client area.
	 * For example, a client width of 400 with a name column packed to 120 gives a value column of
	 * 280.
	 */
	public void pack() {
		// Adjust column widths for simple two-col layout.
		boolean first = true;
		int width = 0;
		for (TableColumn col : this.properties.getTable().getColumns()) {
			if (first) {
				col.pack();
				width = col.getWidth();
				first = false;
			} else {
				col.setWidth(this.properties.getTable().getClientArea().width - width);
			}
		}
	}
}

/*
 * Fluent builder for a device viewer's settings: a fixed widget type, an SWT style bitmask, an
 * optional explicit selection mode and a custom-columns flag. The selection calls keep SWT.MULTI
 * in the style in step with the chosen mode. isMultiSelection prefers that explicit choice and
 * otherwise derives it from type and style. Call withViewerStyle first, since it replaces the
 * whole mask.
 */
package com.pelnelio.foundation.device.widget;

import org.eclipse.swt.SWT;

public final class DeviceCompositeConfiguration {
	
	private final Type type;
	private int viewerStyle;
	/**
	 * Null until singleSelection or multiSelection runs; isMultiSelection then falls back to type
	 * and style.
	 */
	private Boolean isMultiSelection;
	private boolean customColumns;

	static public DeviceCompositeConfiguration as(Type type) {
		return new DeviceCompositeConfiguration(type);
	}
	
	public DeviceCompositeConfiguration(Type type) {
		this.type = type;
	}
		
	public DeviceCompositeConfiguration withViewerStyle(int viewerStyle) {
		this.viewerStyle = viewerStyle;
		return this; 
	}
	
	public DeviceCompositeConfiguration singleSelection() {
		isMultiSelection = false;
		viewerStyle = viewerStyle & ~SWT.MULTI;
		return this;
	}
	
	public DeviceCompositeConfiguration multiSelection() {
		isMultiSelection = true;
		if (type == Type.COMBO) {
			throw new IllegalArgumentException("cannot have multi-selection combo");
		}
		switch (type) {
		case LIST:
		case TABLE:
		case TREE:
			viewerStyle = viewerStyle | SWT.MULTI;
			break;
		default:
			break;
		}
		return this;
	}
	
	public DeviceCompositeConfiguration customColumns() {
		customColumns = true;
		return this;
	}
	
	public Type type() { return type; }
	public int viewerStyle() { return viewerStyle; }
	public boolean isMultiSelection() { 
		if (isMultiSelection != null) {
			return isMultiSelection;
		}
		switch (type) {
		case LIST:
		case TABLE:
		case TREE:
			// For example, a TABLE styled SWT.MULTI | SWT.BORDER yields true.
			if ((viewerStyle & SWT.MULTI) != 0) return true;
			return false;
		// Checkbox viewers report multi-selection whatever their style bits.
		case CHECKBOX_TABLE:
		case CHECKBOX_TREE:
			return true;
		default:
			break;
		}	
		return false;
	}
	public boolean isCustomColumns() { return customColumns; }
	
	public enum Type {
		COMBO, 
		LIST,
		TABLE,
		TREE,
		CHECKBOX_TABLE,
		CHECKBOX_TREE
	}
			
}

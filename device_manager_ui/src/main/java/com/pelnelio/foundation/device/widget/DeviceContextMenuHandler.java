/*
 * Builds device context menus whose items come from each handler of the selected device. The
 * static fillContextMenu fills a caller-supplied manager once. The Viewer and Control constructors
 * create their own MenuManager, which clears and refills itself each time it shows. A menu-detect
 * listener on the owner control stores the clicked object in the shared menuContext, which the
 * later fill reads. Disposing the owner detaches and disposes the menu.
 */
package com.pelnelio.foundation.device.widget;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.handler.IDeviceHandler;
import com.pelnelio.foundation.device.ui.IDeviceHandlerContextMenuProvider;
import com.pelnelio.ide.internal.api.ui.ContextMenuUtils;

import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MenuDetectEvent;
import org.eclipse.swt.events.MenuDetectListener;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Shell;

/**
 * Context menu handler whose items are contributed by the IDeviceHandlers
 * of the selected device.
 */
public class DeviceContextMenuHandler {

	protected IMenuManager menuManager;
	/**
	 * Set by the menu-detect listener or the static helper; while null, fillContextMenu adds
	 * nothing.
	 */
	protected ContextMenuUtils.MenuContext menuContext;
	/*
	 * PRIVATE fields
	 */
	private MenuDetectListener menuDetectListener;
	private Control menuOwner;
	
	
	/**
	 * Fills the given menu manager with the device context menu items
	 * for the selected object.
	 */
	public static void fillContextMenu(Shell shell, Object selectedObject, IMenuManager menuManager) {
		DeviceContextMenuHandler handler = new DeviceContextMenuHandler(menuManager);
		handler.menuContext = new ContextMenuUtils.MenuContext();
		handler.menuContext.object = selectedObject;
		handler.menuContext.shell = shell;
		handler.fillContextMenu();
	}
	
	public DeviceContextMenuHandler(Viewer viewer) {
		this();
		init(viewer.getControl());
	}
	
	public DeviceContextMenuHandler(Control owner) {
		this();
		init(owner);
	}
	
	/**
	 * Registers no show listener, so items appear only when fillContextMenu is called directly, as
	 * the static helper does.
	 */
	protected DeviceContextMenuHandler(IMenuManager menuManager) {
		this.menuManager = menuManager;
	}
	
	protected DeviceContextMenuHandler() {
		menuManager = new MenuManager();
		// Clearing on every show keeps items contributed for an earlier device from piling up.
		menuManager.setRemoveAllWhenShown(true);
		// context menu is filled in just in time
		menuManager.addMenuListener(new IMenuListener() {
			@Override
			public void menuAboutToShow(IMenuManager mgr) {
				fillContextMenu();
			}
		});
	}
	
	protected void init(Control owner) {
		menuOwner = owner;
		menuDetectListener = new MenuDetectListener() {
			@Override
			public void menuDetected(MenuDetectEvent e) {
				// Runs on the menu-detect event, storing the context that the next menuAboutToShow
				// fill reads.
				menuContext = ContextMenuUtils.getSelectedObject(menuOwner, e);
			}
		};
		menuOwner.addMenuDetectListener(menuDetectListener);
		// The cast holds for the public constructors, which pass through the no-argument
		// constructor that creates a MenuManager.
		Menu menu = ((MenuManager)menuManager).createContextMenu(menuOwner);
		menuOwner.setMenu(menu);
		// Detaches the menu and the detect listener when the owner is disposed, and disposes the
		// menu, which the owner no longer does once it is detached.
		menuOwner.addDisposeListener(new DisposeListener() {
			@Override
			public void widgetDisposed(DisposeEvent e) {
				dispose();
			}
		});
	}
	
	protected void dispose() {
		// menuOwner stays null when init never ran, as with the static helper, so there is nothing
		// to detach.
		if (menuOwner != null) {
			menuOwner.setMenu(null);
			menuOwner.removeMenuDetectListener(menuDetectListener);
			((MenuManager)menuManager).dispose();
		}
	}
	
	protected void fillContextMenu() {
		if (menuContext != null && menuContext.object instanceof IDevice) {
			IDevice device = (IDevice)menuContext.object;
			fillDeviceContextMenuItems(device);
		}
	}
	
	protected void fillDeviceContextMenuItems(IDevice device) {
		// Handlers that adapt to no menu provider contribute nothing, and items follow the order
		// of handlers().
		for (IDeviceHandler handler : device.handlers()) {
			IDeviceHandlerContextMenuProvider menuProvider = handler.getAdapter(IDeviceHandlerContextMenuProvider.class);
			if (menuProvider != null) {
				menuProvider.addToContextMenu(menuContext.shell, device, menuManager);
			}
		}
	}
	
	public IMenuManager menuManager() {
		return menuManager;
	}

}

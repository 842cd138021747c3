package com.pelnelio.foundation.device.ui;

import com.pelnelio.ide.internal.api.core.StatusReporter;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {

    // The plug-in ID
    public static final String PLUGIN_ID = "com.pelnelio.foundation.device_manager_ui"; //$NON-NLS-1$

    /** The ID of the prefs page that provides user-specifiable settings */
    public static final String PREFERENCE_PAGE_ID = "com.pelnelio.foundation.device.ui.preference.DeviceManagerPreferencePage";

    /**
     * Created when the class loads and bound to the default display. Images this registry creates
     * are owned by it and are released when that display is disposed, so callers of getImage must
     * not dispose them.
     */
    private static ImageRegistry imageRegistry = new ImageRegistry(Display.getDefault());

    /** Generic utility class providing status reporting utilities */
    public static StatusReporter reporter;

    // The shared instance
    private static Activator plugin;

    private LocalResourceManager resourceManager;

    /**
     * Returns the shared instance
     *
     * @return the shared instance
     */
    public static Activator getDefault() {
        return plugin;
    }

    /**
     * The constructor
     */
    public Activator() {
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#start(org.osgi.framework.BundleContext)
     */
    @Override
    public void start(BundleContext context) throws Exception {
        super.start(context);
        // Set only after super.start, so getDefault returns null until the bundle has started.
        plugin = this;
        reporter = new StatusReporter(context.getBundle());
    }

    /* (non-Javadoc)
     * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
     */
    @Override
    public void stop(BundleContext context) throws Exception {
        // The manager exists only if getImageManager was called, so it may still be null here.
        // Clearing it lets a later getImageManager call build a fresh one instead of returning a
        // disposed manager.
        if (resourceManager != null) {
            resourceManager.dispose();
            resourceManager = null;
        }

        super.stop(context);
    }

    /**
     * Returns an image descriptor for the image file at the given plug-in relative path.
     *
     * @param path the path
     * @return the image descriptor
     */
    static ImageDescriptor getImageDescriptor(String path) {
        return AbstractUIPlugin.imageDescriptorFromPlugin(PLUGIN_ID, path);
    }

    /**
     * Caches by path. The first call registers the path's descriptor, and later calls for the same
     * path share one registry image.
     */
    static Image getImage(String path) {
        ImageDescriptor descriptor = imageRegistry.getDescriptor(path);
        if (descriptor == null) {
            descriptor = getImageDescriptor(path);
            imageRegistry.put(path, descriptor);
        }
        return imageRegistry.get(path);
    }

    /**
     * Created on first use with the JFace global resources as parent. Everything allocated through
     * it is freed in stop.
     */
    public ResourceManager getImageManager() {
        if (resourceManager == null) {
            resourceManager = new LocalResourceManager(JFaceResources.getResources());
        }

        return resourceManager;
    }

}

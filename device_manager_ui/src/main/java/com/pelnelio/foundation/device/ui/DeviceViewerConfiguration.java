package com.pelnelio.foundation.device.ui;

import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens.DeviceType;
import com.pelnelio.foundation.device.properties.types.CoreDeviceTypes;

import org.eclipse.jface.viewers.DecoratingLabelProvider;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.ui.PlatformUI;

/**
 * DeviceViewerConfiguration provides a mechanism for configuring a view that contains a JFace Viewer for List or Tree
 * type views.
 * <p>
 * An example call:
 * <code>
 * DeviceViewerConfiguration.asTree()
 *   .lazyRefresh()
 *   .configure(viewer);
 * </code>
 * <p>
 * This is different than a common JFace style where you would pass in providers such as:
 * <code>
 * viewer.setContentProvider(content);
 * viewer.setLabelProvider(label);
 * viewer.setComparator(comparator);
 * </code>
 */
public final class DeviceViewerConfiguration {

  /**
   * Content type: list or tree.
   */
  private enum Type {
    /**
     * List content type.
     */
    LIST,
    /**
     * Tree content type.
     */
    TREE
  }

  /**
   * Returns a new {@link DeviceViewerConfiguration} with a list content providers.
   *
   * @return a new instance for a list
   */
  public static DeviceViewerConfiguration asList() {
    return new DeviceViewerConfiguration(Type.LIST);
  }

  /**
   * Returns a new {@link DeviceViewerConfiguration} with a tree content providers.
   *
   * @return a new instance for a tree
   */
  public static DeviceViewerConfiguration asTree() {
    return new DeviceViewerConfiguration(Type.TREE);
  }

  /**
   * The content type.
   */
  private final Type type;

  /**
   * Indicates lazy refresh mode for handling device updates.
   */
  private boolean lazyRefresh;

  /**
   * Indicates the "please wait" status should be shown.
   */
  private boolean showLocatorStatus;

  /**
   * The label provider to be used if set.
   */
  private ILabelProvider labelProvider;

  /**
   * Array containing the filter types to be displayed during device location.
   */
  private DeviceType[] deviceTypes;

  /**
   * The device comparator to be used into the viewer upon it arrival.
   */
  private ViewerComparator deviceComparator;

  /**
   * Constructor.
   *
   * @param type the content type to be setup during configuration of the viewer
   */
  public DeviceViewerConfiguration(Type type) {
    // Type is private, so callers outside this class go through asList() or asTree().
    this.type = type;
  }

  /**
   * When enabled the viewer is NOT refreshed automatically by events.
   * <p>
   * The default behavior is to call <code>refresh()</code> on the viewer when an event occurs.
   * <p>
   * Using lazy refreshes creates a scheduled runnable which will call <code>refresh()</code> on the viewer at regular
   * intervals if needed. This has the benefit that the UI is not being excessively updated.
   *
   * @return this instance for chaining
   */
  public DeviceViewerConfiguration lazyRefresh() {
    this.lazyRefresh = true;
    return this;
  }

  /**
   * Indicates the "please wait status" should be shown during scanning when the view is empty.
   *
   * @return this instance for chaining
   */
  public DeviceViewerConfiguration showLocatorStatus() {
    this.showLocatorStatus = true;
    return this;
  }

  /**
   * Indicates a specific label provider should be used. The default behavior is to use {@link DeviceLabelProvider}.
   *
   * @param labelProvider the label provider to use
   * @return this instance for chaining
   */
  public DeviceViewerConfiguration withLabelProvider(ILabelProvider labelProvider) {
    // null keeps the default DeviceLabelProvider.
    this.labelProvider = labelProvider;
    return this;
  }

  /**
   * Sets which types of devices should be allowed.
   *
   * @param deviceTypes the varargs array of permitted primary device types.
   * @return this instance for chaining
   */
  public DeviceViewerConfiguration withDeviceTypes(DeviceType... deviceTypes) {
    // The array is kept as passed and read each time the filter runs. An empty array hides every
    // device.
    this.deviceTypes = deviceTypes;
    return this;
  }

  /**
   * Specify the device comparator to be used when the devices are rendered.
   *
   * @param comparator the {@link ViewerComparator} to use
   * @return this instance for chaining
   */
  public DeviceViewerConfiguration withComparator(ViewerComparator comparator) {
    this.deviceComparator = comparator;
    return this;
  }

  /**
   * Configures the viewer based on the <code>type</code> of view and the corresponding options.
   *
   * @param viewer the viewer to configure
   */
  public void configure(StructuredViewer viewer) {

    // The chosen provider is always wrapped with the workbench label decorator, so decorators
    // registered with the workbench are drawn on top.
    ILabelProvider lp = labelProvider != null ? labelProvider : new DeviceLabelProvider();
    DecoratingLabelProvider labelDecorator = new DecoratingLabelProvider(lp,
        PlatformUI.getWorkbench().getDecoratorManager().getLabelDecorator());
    viewer.setLabelProvider(labelDecorator);

    if (this.type == Type.LIST) {
      DeviceListContentProvider dcp;
      // Passing null makes the provider use its own immediate refresh on every event.
      if (!lazyRefresh) {
        dcp = new DeviceListContentProvider(null, showLocatorStatus);
      } else {
        // Each configure() call creates a new LazyRefreshHandler bound to this viewer's control.
        dcp = new DeviceListContentProvider(new LazyRefreshHandler(viewer), showLocatorStatus);

      }
      viewer.setContentProvider(dcp);
    } else if (this.type == Type.TREE) {
      DeviceTreeContentProvider dcp;
      if (!lazyRefresh) {
        dcp = new DeviceTreeContentProvider(null, showLocatorStatus);
      } else {
        dcp = new DeviceTreeContentProvider(new LazyRefreshHandler(viewer), showLocatorStatus);
      }
      viewer.setContentProvider(dcp);
    } else {
      // Only reachable if Type gains a value. With assertions disabled no content provider is set.
      assert (false);
    }

    // Set even when null, which removes any comparator already on the viewer. No comparator is
    // applied by default.
    viewer.setComparator(this.deviceComparator);

    // A filter is added only after withDeviceTypes() has been called.
    if (deviceTypes != null) {
      viewer.addFilter(new ViewerFilter() {

        @Override
        public boolean select(Viewer viewer, Object parentElement, Object element) {
          if (element instanceof IDevice) {
            // Devices without a TYPE property are treated as DEBUG_ADAPTER.
            DeviceType type = ((IDevice) element).properties().get(CoreDeviceTokens.TYPE,
                CoreDeviceTypes.DEBUG_ADAPTER);
            for (DeviceType filtered : deviceTypes) {
              if (type.equals(filtered)) {
                return true;
              }
            }

            return false;
          }

          // Groups, the scanning element and other non-device elements always pass.
          return true;
        }
      });
    }
  }
}

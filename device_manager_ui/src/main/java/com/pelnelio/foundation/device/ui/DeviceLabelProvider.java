/*
 * Supplies the icon, text, foreground color and font that device-list viewers show for each row,
 * chosen by the element's kind: a device group, a device, or the shared SCANNING_ELEMENT
 * placeholder shown while a scan runs. A group's text and color come from its own label and COLOR
 * setting, so a recolored group shows its new color once the viewer updates it. Any other element
 * gets no image and TextUtility text.
 */
package com.pelnelio.foundation.device.ui;

import com.ember.workbench.ui.ColorPool;
import com.ember.workbench.util.Rgb;
import com.ember.workbench.util.TextUtility;
import com.pelnelio.foundation.device.DeviceGroup;
import com.pelnelio.foundation.device.IDevice;
import com.pelnelio.foundation.device.properties.CoreDeviceTokens;
import com.pelnelio.foundation.device.properties.UsbDeviceTokens;
import com.pelnelio.foundation.device.properties.types.CoreDeviceTypes;
import com.pelnelio.foundation.device.settings.DeviceGroupTokens;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * A label provider for {@link IDevice}s and {@link DeviceGroup}s, presenting a label in a form suitable
 * for text-based device-list viewers.
 */
public class DeviceLabelProvider extends LabelProvider implements IColorProvider, IFontProvider {

    /**
     * The "device" element being displayed through this label provider while a device scan is in progress.
     */
    public static final Object SCANNING_ELEMENT = new Object();

    @Override
    public Image getImage(Object element) {
        if (element instanceof DeviceGroup) {
            return DeviceManagerIcon.GROUP.image();
        } else if (element instanceof IDevice) {
            IDevice device = (IDevice) element;
            // The serial-port type is tested before the USB flag, so a device that is both gets
            // the serial icon.
            if (CoreDeviceTypes.SERIAL_PORT.equals(device.properties().get(CoreDeviceTokens.TYPE))) {
                return DeviceManagerIcon.DEVICE_SERIAL.image();
            } else if (Boolean.TRUE.equals(device.properties().get(UsbDeviceTokens.IS_USB))) {
                // All USB devices in the UI will appear as pluggable USB icons.
                return DeviceManagerIcon.DEVICE_USB_PLUG.image();
            } else {
                // Any other device is shown as a wired device.
                return DeviceManagerIcon.DEVICE_WIRED.image();
            }
        } else if (element == SCANNING_ELEMENT) {
            // SCANNING_ELEMENT is matched by identity; being a bare Object, it never passes the
            // instanceof tests above.
            return DeviceManagerIcon.REFRESH_SMALL.image();
        } else {
            return null;
        }
    }

    @Override
    public String getText(Object element) {
        if (element instanceof DeviceGroup) {
            return ((DeviceGroup) element).label();
        } else if (element instanceof IDevice) {
            IDevice device = (IDevice) element;
            // Concatenating with an empty string turns a null label into the text "null" rather
            // than returning null.
            return "" + device.label();
        } else if (element == SCANNING_ELEMENT) {
            return "Scanning devices...";
        } else {
            return TextUtility.print(element);
        }
    }

    @Override
    public Color getBackground(Object element) {
        // Returning null leaves every row on the viewer's default background.
        return null;
    }

    @Override
    public Color getForeground(Object element) {
        if (element instanceof DeviceGroup) {
            DeviceGroup group = (DeviceGroup) element;
            // An unset COLOR gives null here, so the group keeps the default foreground color.
            Rgb rgb = (Rgb) group.settings().get(DeviceGroupTokens.COLOR);
            if (rgb != null) {
                return ColorPool.color(rgb);
            }
        }
        return null;
    }

    @Override
    public Font getFont(Object element) {
        if (element == SCANNING_ELEMENT) {
            // The italic default font sets the scanning placeholder apart from real devices.
            return JFaceResources.getFontRegistry().getItalic(JFaceResources.DEFAULT_FONT);
        } else {
            return null;
        }
    }

}

/*
 * Builds human-readable labels for located devices from their property maps. A USB label takes the
 * first meaningful value from a chain of kit, MCU, adapter name, USB product, USB serial and
 * adapter serial, then appends the adapter serial in parentheses when the label does not already
 * contain it. A TCP label prefers nickname, host, IP, adapter name and serial, and falls back to
 * "Unnamed". isDefined decides what counts as meaningful in both.
 */
package com.pelnelio.foundation.device.locator;

import com.pelnelio.foundation.device.IDeviceToken;
import com.pelnelio.foundation.device.properties.AdapterDeviceTokens;
import com.pelnelio.foundation.device.properties.HardwareDeviceTokens;
import com.pelnelio.foundation.device.properties.TcpipDeviceTokens;
import com.pelnelio.foundation.device.properties.UsbDeviceTokens;

import java.util.Map;

public class DeviceLabelResolver {
    
    /**
     * Placeholder that isDefined treats as absent, compared without regard to case.
     */
    public static final String DEFAULT_UNKNOWN_LABEL = "Unknown";
    
    public static String createUsbDeviceLabel(Map<IDeviceToken, Object> props, String defaultName) {
        
        // These are labels that derive directly from the device itself, without annotation
        String usbProduct = (String)props.get(UsbDeviceTokens.USB_PRODUCT_NAME);
        String usbSerial = (String)props.get(UsbDeviceTokens.USB_SERIAL_NUMBER);
        String adapterName = (String)props.get(AdapterDeviceTokens.ADAPTER_NAME);
        String adapterSerial = (String)props.get(AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER);
        
        String kitLabel = (String)props.get(HardwareDeviceTokens.KIT_LABEL);
        // Missing or empty labels fall back to the ID (for both kit and MCU). The ID may itself be
        // a placeholder, which isDefined filters out below.
        if (kitLabel == null || kitLabel.isEmpty()) {
            kitLabel = (String)props.get(HardwareDeviceTokens.KIT_ID);
        }
        String mcuLabel = (String)props.get(HardwareDeviceTokens.MCU_LABEL);
        if (mcuLabel == null || mcuLabel.isEmpty()) {
            mcuLabel = (String)props.get(HardwareDeviceTokens.MCU_ID);
        }

        // Choose the "core" label based on available properties
        String finalLabel;
        if (isDefined(kitLabel)) {
            finalLabel = kitLabel;
        } else if (isDefined(mcuLabel)) {
            finalLabel = mcuLabel;
        } else if (isDefined(adapterName) && !"adapter".equals(adapterName) && !adapterName.equals(adapterSerial)) {
            finalLabel = adapterName;
        } else if (isDefined(usbProduct)) {
            finalLabel = usbProduct;
        } else if (isDefined(usbSerial)) {
            finalLabel = usbSerial;
        } else if (isDefined(adapterSerial)) {
            finalLabel = adapterSerial;
        } else {
            // defaultName may be null; the append below is then skipped and null is returned.
            finalLabel = defaultName;
        }
        
        // Append any additional unique items
        if (finalLabel != null 
                && isDefined(adapterSerial)
                && !finalLabel.contains(adapterSerial)) {
            finalLabel += " (" + adapterSerial + ")";
        }
        
        return finalLabel;
    }
    
    public static String createTcpDeviceLabel(Map<IDeviceToken, Object> props) {
        String label = null;
        String hostLabel = (String)props.get(TcpipDeviceTokens.HOST_NAME);
        String ipLabel = (String)props.get(TcpipDeviceTokens.IP_ADDRESS);
        String nick = (String)props.get(AdapterDeviceTokens.ADAPTER_NICKNAME);
        String serial = (String)props.get(AdapterDeviceTokens.ADAPTER_SERIAL_NUMBER);
        String adapter = (String)props.get(AdapterDeviceTokens.ADAPTER_NAME);
        // Unlike the USB label, no serial suffix is added and the result is never null.
        if (isDefined(nick)) {
            label = nick;
        } else if (isDefined(hostLabel)) {
            label = hostLabel;
        } else if (isDefined(ipLabel)) {
            label = ipLabel;
        } else if (isDefined(adapter)) {
            label = adapter;
        } else if (isDefined(serial)) {
            label = serial;
        } else {
            label = "Unnamed";
        }
        return label;
    }

    /**
     * True only for non-null, non-empty strings other than "Unknown", "null" or "notset" in any
     * letter case. So "NotSet" counts as absent, but a whitespace-only string counts as defined.
     */
    static boolean isDefined(String s) {
        if (s != null && !s.isEmpty() 
                && !DEFAULT_UNKNOWN_LABEL.equalsIgnoreCase(s)
                && !("null".equalsIgnoreCase(s)) 
                && !("notset".equalsIgnoreCase(s))) {
            return true;
        }
        return false;
    }
}

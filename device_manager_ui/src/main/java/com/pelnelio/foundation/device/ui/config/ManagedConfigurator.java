/*
 * Holds a configurator class and makes a new instance on each call through its no-argument
 * constructor; any failure becomes an IllegalStateException naming the class.
 */
package com.pelnelio.foundation.device.ui.config;

class ManagedConfigurator {
    
    private final Class<? extends IDeviceConfigurator> clazz;
    
    public ManagedConfigurator(Class<? extends IDeviceConfigurator> clazz) {
        this.clazz = clazz;
    }
    
    public IDeviceConfigurator newInstance() {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Could not instantiate " + clazz.getName(), e);
        }
    }

}

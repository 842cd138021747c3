/*
 * Four fixed kinds of token metadata, each pairing a persistable flag with a status-indicator
 * flag: NORMAL and UNKNOWN are persistable, and STATUS and UNKNOWN mark status.
 */
package com.pelnelio.foundation.device;

public enum CoreDeviceTokenMetadata implements IDeviceTokenMetadata
{
	NORMAL(true, false),
	STATUS(false, true),
	TRANSIENT(false, false),
	UNKNOWN(true, true);
	
	private boolean persistable;
	private boolean statusIndicator;
	
	private CoreDeviceTokenMetadata(boolean persistable, boolean status)
	{
		this.persistable = persistable;
		this.statusIndicator = status;
	}
	
	@Override
	public boolean isPersistable()
	{
		return persistable;
	}
	@Override
	public boolean isStatusIndicator()
	{
		return statusIndicator;
	}
	
}

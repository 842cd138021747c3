package com.pelnelio.foundation.device;

/**
 * Validates and possibly replaces a value for a token.
 * This may provide increased specificity to minimal use of the more generic {@link Object} type for the key or value.
 * <ul>
 * <li>The token could provide value conversion for the type, eg from int to double
 * <li>The value could be checked for match to specific {@link Enum} value lists
 * <li>A custom set of enums could be enforced (though using cast types instead would get complicated)
 * <li>File locations could be limited to specific root paths
 * <li>File locations could be transformed to be always relative to a directory
 * <li>String values could be limited by regular expression, or split at whitespace (e.g. command lines).
 * </ul>
 */
public interface IDeviceTokenMapValidator {

	/**
	 * Replaces the value, as needed.
	 * Return {@code null} to remove the key,value pair.
	 * 
	 * @param token
	 *            The never-{@code null} token with the metadata.
	 * @param newValue
	 *            The provided value (possibly {@code null})
	 * @throws IllegalArgumentException
	 *             if the value cannot be set due to invalid type
	 */
	public Object replaceValue(IDeviceToken token, Object newValue) throws IllegalArgumentException;

}

/*
 * Groups attribute resource IDs into public static int arrays, one per name. Every user of the
 * class shares each array.
 */
package com.elmebex.profile;

public final class StyleableIds {

	/**
	 * Fifteen consecutive IDs in ascending order.
	 */
	public static final int[] popupAttrs = {2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974, 2130771975,
			2130771976, 2130771977, 2130771978, 2130771979, 2130771980, 2130771981, 2130771982, 2130771983};

	/**
	 * Five consecutive IDs that continue directly after the popupAttrs run.
	 */
	public static final int[] tabAttrs = {2130771984, 2130771985, 2130771986, 2130771987, 2130771988};

	public static final int[] themeAttrs = {16843039, 16843040, 16843062, 16843063, 16843064, 16843068, 16843071, 16843072};

	public static final int[] gravityAttrs = {16843074, 16843075};

	public static final int[] enabledAttrs = {16842901};

	public static final int[] sizeAttrs = {16842803};

}

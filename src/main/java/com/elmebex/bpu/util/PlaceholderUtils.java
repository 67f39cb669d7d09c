/*
 * Declares an empty final class with no fields or methods.
 */
package com.elmebex.bpu.util;

public final class PlaceholderUtils 
{
}

/*
 * An empty final class with no fields or methods.
 */
package com.elmebex.profile;

public final class Placeholder {

}

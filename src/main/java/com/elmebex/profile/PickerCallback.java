package com.elmebex.profile;

/**
 * Declares no methods, so implementing it adds no obligations.
 */
public interface PickerCallback {
}

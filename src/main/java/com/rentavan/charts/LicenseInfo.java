/*
 * Accepts a license key and reports its validity and type.
 */
package com.rentavan.charts;

abstract class LicenseInfo {
    abstract void setLicenseKey(String licenseKey);
    abstract boolean isValid();
    abstract LicenseType getType();
}

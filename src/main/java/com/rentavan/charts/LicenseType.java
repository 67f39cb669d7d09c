/*
 * The three kinds a license can report.
 */
package com.rentavan.charts;

enum LicenseType {
    STANDARD, PREMIUM, TRIAL
}

package com.elmebex.bpu.bean;

import java.io.Serializable;

/**
 * Fields are package-private so that BloodPressureDao can fill them directly. All values are
 * strings, like the user table columns.
 */
@SuppressWarnings("serial") public final class UserProfile implements Serializable{

    String id;
    String photoPath;
    String name;
    String gender;
    String dateOfBirth;
    String weight;
    String height;

    /**
     * Instantiates a new user profile.
     */
    public UserProfile() {
    }

    /**
     * Gets the row id.
     * @return the row id
     */
    public final String getId() {
        // There is no setter for id; only the DAO's reads assign it.
        return id;
    }

    /**
     * Sets the photo file path.
     * @param photoPath
     *            the new photo file path
     */
    public final void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * Gets the photo file path.
     * @return the photo file path
     */
    public final String getPhotoPath() {
        return photoPath;
    }

    /**
     * Sets the name.
     * @param name
     *            the new name
     */
    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the name.
     * @return the name
     */
    public final String getName() {
        return name;
    }

    /**
     * Sets the gender.
     * @param gender
     *            the new gender
     */
    public final void setGender(String gender) {
        this.gender = gender;
    }

    /**
     * Gets the gender.
     * @return the gender
     */
    public final String getGender() {
        return gender;
    }

    /**
     * Sets the date of birth.
     * 
     * @param dateOfBirth
     *            the new date of birth
     */
    public final void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    /**
     * Gets the date of birth.
     * @return the date of birth
     */
    public final String getDateOfBirth() {
        return dateOfBirth;
    }

    public final void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Gets the weight.
     * @return the weight
     */
    public final String getWeight() {
        return weight;
    }

    public final void setHeight(String height) {
        this.height = height;
    }

    public final String getHeight() {
        return height;
    }
}

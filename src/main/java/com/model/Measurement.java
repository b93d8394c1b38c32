/*
 * A plain holder filled through setters and read through getters; all six fields are strings that
 * stay null until set, and nothing here checks, trims or converts them.
 */
package com.model;

/**
 * One pranayam row of the bundled database; image names a drawable. id can be set but not read
 * here.
 */
public class Measurement {

    /**
     * Package-private, so classes in com.model can still read it directly despite the missing
     * getter.
     */
    String id;
    String name;
    String preparation;
    String image;
    String benefits;
    String problems;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPreparation() {
        return preparation;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setPreparation(String preparation) {
        this.preparation = preparation;
    }

    public String getBenefits() {
        return benefits;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getProblems() {
        return problems;
    }

    public void setBenefits(String benefits) {
        this.benefits = benefits;
    }

    public void setProblems(String problems) {
        this.problems = problems;
    }
}

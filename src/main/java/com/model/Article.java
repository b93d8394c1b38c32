package com.model;

/**
 * One mudra row of the bundled database; image names a drawable. id has only a setter, so it cannot
 * be read back here.
 */
public class Article {
    String id;
    String name;
    String preparation;
    String image;
    String benefits;
    String problems;

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPreparation() {
        return preparation;
    }

    public void setName(String name) {
        this.name = name;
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

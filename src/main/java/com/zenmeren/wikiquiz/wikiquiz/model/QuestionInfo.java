package com.zenmeren.wikiquiz.wikiquiz.model;

/**
 * Modela la información de una pregunta sugerida una vez revisada (aceptada o rechazada)
 */
public class QuestionInfo {
    private String title;
    private int points;
    /**
     * points and average both default to 0 when never set.
     */
    private double average;
    /**
     * Any int is stored; no range check is made here.
     */
    private int statusType;

    //Getters and setters

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public int getStatusType() {
        return statusType;
    }

    public void setStatusType(int statusType) {
        this.statusType = statusType;
    }
}

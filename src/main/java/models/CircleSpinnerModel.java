/*
 * Holds one circle's id and name, read from the local CircleAdmin table for the circle spinner.
 */
package models;

public class CircleSpinnerModel {
    private String circleID;
    private String circle;

    public CircleSpinnerModel(String circleID, String circle) {
        this.circleID = circleID;
        this.circle = circle;
    }

    public String getCircleID() {
        return circleID;
    }

    public String getCircle() {
        return circle;
    }
}

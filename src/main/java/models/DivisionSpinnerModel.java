/*
 * Holds one division's id and name, read from the DivisionAdmin rows that match the chosen circle.
 */
package models;

public class DivisionSpinnerModel {
    private String divisionID;
    private String division;

    public DivisionSpinnerModel(String divisionID, String division) {
        this.divisionID = divisionID;
        this.division = division;
    }

    public String getDivisionID() {
        return divisionID;
    }

    public String getDivision() {
        return division;
    }
}

/*
 * Holds a district's id and name, read from the District or DistrictAdmin table for the district
 * spinner.
 */
package models;

public class DistrictSpinnerModel {
    private String districtID;
    private String district;

    public DistrictSpinnerModel(String districtID, String district) {
        this.districtID = districtID;
        this.district = district;
    }

    public String getDistrictID() {
        return districtID;
    }

    public String getDistrict() {
        return district;
    }
}

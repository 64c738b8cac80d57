/*
 * Holds one work type's PhyProgressID and label from the PhyProgressM table; the id is sent as the
 * inspection type filter.
 */
package models;

public class InspectionSpinnerTypeModel {
    private String phyProgressID;
    private String phyProgress;

    public InspectionSpinnerTypeModel(String phyProgressID, String phyProgress) {
        this.phyProgressID = phyProgressID;
        this.phyProgress = phyProgress;
    }

    public String getPhyProgressID() {
        return phyProgressID;
    }

    public String getPhyProgress() {
        return phyProgress;
    }
}

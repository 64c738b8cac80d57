/*
 * Holds one head's id and name from the Scheme table; the id filters the projects and is sent as
 * SchemeId.
 */
package models;

public class SchemeSpinnerModel {
    private String schemeID;
    private String schemName;

    public SchemeSpinnerModel(String schemeID, String schemName) {
        this.schemeID = schemeID;
        this.schemName = schemName;
    }

    public String getSchemeID() {
        return schemeID;
    }

    public String getSchemName() {
        return schemName;
    }
}

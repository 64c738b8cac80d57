/*
 * Holds one row of the visit report reply as strings: district, full name, total visits and last
 * visit date. Each is read with optString, so a missing key becomes an empty string.
 */
package models;

public class ViewReportModel {
    private String district;
    private String fullName;
    private String totalVisit;
    private String lastVisitDate;

    public ViewReportModel(String district, String fullName, String totalVisit, String lastVisitDate) {
        this.district = district;
        this.fullName = fullName;
        this.totalVisit = totalVisit;
        this.lastVisitDate = lastVisitDate;
    }

    public String getDistrict() {
        return district;
    }

    public String getFullName() {
        return fullName;
    }

    public String getTotalVisit() {
        return totalVisit;
    }

    public String getLastVisitDate() {
        return lastVisitDate;
    }
}

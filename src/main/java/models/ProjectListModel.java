/*
 * Holds one stored ProjectM project: its ProjAAID, the id of the head it belongs to, and its name,
 * as listed on the dashboard.
 */
package models;

public class ProjectListModel {
    private String projAAID;
    private String headID;
    private String projectName;

    public ProjectListModel(String projAAID, String headID, String projectName) {
        this.projAAID = projAAID;
        this.headID = headID;
        this.projectName = projectName;
    }

    public String getProjAAID() {
        return projAAID;
    }

    public String getHeadID() {
        return headID;
    }

    public String getProjectName() {
        return projectName;
    }
}

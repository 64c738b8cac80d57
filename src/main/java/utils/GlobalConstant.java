/*
 * Holds fixed strings shared across the app, plus three non-final statics (REMIND_BEFORE,
 * mapFragment, FinalSubmit) that any code can change; such a change is seen across the whole
 * process until it ends. The exact text of each string matters wherever it is used as a key.
 */
package utils;

public class GlobalConstant {

    public static int REMIND_BEFORE = 30;


    public static final String  substatus = "Substructurestatus";
    public static final String foundationstatus = "Foundationstatus";
    public static final String appstatus = "ApproachStatus";
    public static final String supstatus = "SuperstructureStatus";
    public static final String photo = "Imagebase64";
    public static final String video = "Video";
    public static final String foundation = "Foundation";
    public static final String subStricture = "SubStructure";
    public static final String superStructure = "SuperStructure";
    public static final String approach = "Approach";
    public static final String remarks = "remarks";
    public static final String submitedBy = "submittedBy";
    public static final String submittedip = "submittedIP";

    public  static final String projectId = "ProjId";
    /**
     * circleid ("circleId") and circleID ("CircleID") differ only in case, as do divisionid and
     * divisionID, and username ("userName") and USERNAME ("username"); use the one whose text the
     * other side expects.
     */
    public  static final String circleid = "circleId";
    public  static final String projecttypeId = "projectTypeId";
    public  static final String divisionid = "divisionId";
    public  static final String SchemeId = "SchemeId";
    public  static final String districtid = "districtId";
    public  static final String inspectionType = "PhyProgressId";
    public static final String dvision = "dvision";
    public static final String mega = "mega";
    public static final String circle = "circle";
    public static  final String districtsubmit = "district";
    public static Boolean mapFragment = false;

    public static final String USERNAME = "username";
    public static final String PASSWORD = "pass";

    public  static final String userId = "UserID";
    public  static final String username = "userName";
    public  static final String circleID = "CircleID";
    public  static final String divisionID = "DivisionID";
    public  static final String division = "Division";
    public  static final String percentCompleted = "percentCompleted";

    public static final String SHARED_PREF_NAME = "SHARED_PREF_NAME";
    /**
     * A boxed Boolean that starts as false; it is not final, so any code may set it.
     */
    public static Boolean FinalSubmit = false;
}

package utils;

/**
 * Addresses of the services the app talks to. They are settings, not constants: the defaults
 * point at the stub services of stubs/ on this machine, and a start or a test may point them
 * elsewhere.
 */
public class AppConstants {

    /**
     * Base address of the web service; every call is BASE_URL + "/name".
     */
    public static String BASE_URL = "http://localhost:8080/service";

    /**
     * Address the attendance selfie is posted to.
     */
    public static String ATTENDANCE_URL = "http://localhost:8080/attendance/AttendanceImage";
}

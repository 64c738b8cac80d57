// Stand-in for the Nammu library's PermissionCallback: the answer to a permission request.
package pl.tajchert.nammu;

public interface PermissionCallback {
    void permissionGranted();

    void permissionRefused();
}

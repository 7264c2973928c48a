/*
 * Reports a chosen item's path, source and whether editing is allowed.
 */
package app.invitation.listener;

public interface ItemSelectListener {
    void onItemSelected(String path, String source, boolean allowEdit);
}

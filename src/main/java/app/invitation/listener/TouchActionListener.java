/*
 * Reports a selected id, and drag moves with coordinates and a scale flag.
 */
package app.invitation.listener;

import app.editor.ReplaceRequest;

public interface TouchActionListener {
    void onSelect(String id);

    void onDrag(ReplaceRequest request, float x, float y, boolean isScale);
}

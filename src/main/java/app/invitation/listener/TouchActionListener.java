package app.invitation.listener;

import com.ralrafen.internal.entity.InvitationImageUploadBean;

/**
 * Receives selection and drag or scale gestures on editable items.
 */
public interface TouchActionListener {
    void onSelect(String id);

    void onDrag(InvitationImageUploadBean request, float x, float y, boolean isScale);
}

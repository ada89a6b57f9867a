/*
 * Displays one inbox message row and routes its taps. The constructor looks up the child views
 * once and wires the checkbox. bind stores the wrapper as the row's tag, then fills the text, the
 * checkbox and the unread dot. The checkbox listener and the normal-mode tap read the model back
 * from that tag, so on a recycled row they act on its last bound item. In edit mode a row tap
 * toggles the checkbox; otherwise it passes the message to the click listener.
 */
package com.lanmefen.grizzlies.ui.share.me.inbox.viewholders;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnovex.initv2.model.EmkitMessageObject;
import com.lanmefen.grizzlies.R;
import com.lanmefen.grizzlies.model.Inbox.EmkitMessageObjectWrapper;
import com.lanmefen.grizzlies.utils.InboxEditListener;
import com.lanmefen.grizzlies.utils.RecyclerItemClickListener;
import com.lanmefen.grizzlies.utils.data_binding.TextViewAdapters;
import com.lanmefen.grizzlies.widgets.CustomCheckBox;

public class InboxViewHolder extends RecyclerView.ViewHolder {

    private TextView title;
    private TextView message;
    private TextView type;
    private TextView date;
    private View unreadDot;
    private RecyclerItemClickListener<EmkitMessageObject> clickListener;
    private CustomCheckBox selectedCheckBox;

    public InboxViewHolder(View itemView, RecyclerItemClickListener<EmkitMessageObject> listener,
                           InboxEditListener editListener) {
        super(itemView);
        unreadDot = itemView.findViewById(R.id.unread_dot);
        title = itemView.findViewById(R.id.title);
        message = itemView.findViewById(R.id.short_message);
        type = itemView.findViewById(R.id.category_name);
        date = itemView.findViewById(R.id.time);
        selectedCheckBox = itemView.findViewById(R.id.selected_checkbox);
        this.clickListener = listener;
        // Records the new state on the wrapper and tells the edit listener; it relies on bind
        // having set the tag before any change.
        selectedCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            ((EmkitMessageObjectWrapper) itemView.getTag()).setSelected(isChecked);
            editListener.onSelectorClick((EmkitMessageObjectWrapper) itemView.getTag(), isChecked);
        });
    }

    public void bind(EmkitMessageObjectWrapper model, boolean isEditMode) {
        itemView.setTag(model);
        if (null != model && null != model.getEmkitMessageObject()) {
            title.setText(model.getEmkitMessageObject().getTitle());
            message.setText(model.getEmkitMessageObject().getMessage());
            type.setText(model.getEmkitMessageObject().getNotificationCategory());
            // Checkbox visibility and state are only updated for rows that have a message; the
            // else branch leaves them as they were.
            selectedCheckBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            selectedCheckBox.setChecked(model.isSelected(), false);
            // Edit mode removes the dot entirely; otherwise a read message keeps its space with
            // INVISIBLE and an unread one shows the dot.
            unreadDot.setVisibility(isEditMode ? View.GONE : (model.getEmkitMessageObject().isReadStatus() ? View.INVISIBLE : View.VISIBLE));
        } else {
            unreadDot.setVisibility(View.INVISIBLE);
            title.setText("");
            message.setText("");
            type.setText("");
        }

        // The click listener is replaced on every bind because the same holder can be rebound
        // after the mode changes.
        if (isEditMode) {
            itemView.setOnClickListener(v -> selectedCheckBox.setChecked(!selectedCheckBox.isChecked(), true));
        } else {
            itemView.setOnClickListener(v -> {
                if (null != clickListener) {
                    // A null tag fails this check, so rows bound with no model ignore taps.
                    if ((v.getTag() instanceof EmkitMessageObjectWrapper)) {
                        clickListener.onItemClicked(((EmkitMessageObjectWrapper) v.getTag()).getEmkitMessageObject());
                    }
                }
            });
        }

        // A non-null model with no message object passes null here, like the guarded branch
        // above.
        TextViewAdapters.setInboxTime(date, null != model && null != model.getEmkitMessageObject() ? model.getEmkitMessageObject().getPublishedTime() : null);

    }
}

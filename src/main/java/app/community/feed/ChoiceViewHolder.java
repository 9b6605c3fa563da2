/*
 * Holds a list row whose CheckedTextView is looked up once by resource id when the holder is
 * built, so binding code can reuse it.
 */
package app.community.feed;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

public final class ChoiceViewHolder extends RecyclerView.ViewHolder {
    public final CheckedTextView checkedText;
    
    public ChoiceViewHolder(final View itemView){
        super(itemView);
        this.checkedText = (CheckedTextView)itemView.findViewById(2131363039);
    }
    
}

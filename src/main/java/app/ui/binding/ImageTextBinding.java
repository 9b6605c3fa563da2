/*
 * Holds the views of a reply row. When built through inflate, the binding looks up each view by id
 * in the inflated LinearLayout. When built through the public constructor, it keeps only avatar
 * and nameText and leaves the other row fields null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import bindings.BindingRoot;

import com.garreno.app.R;

public final class ImageTextBinding implements BindingRoot {
    public final ImageView avatar;
    public final TextView nameText;
    // The views of a reply row (layout comment_reply_item), set by inflate
    public LinearLayout root;
    public ImageView image;
    public ImageView imgOption;
    public ImageView levelBadge;
    public ImageView verifiedIcon;
    public ImageView divider;
    public TextView commentText;
    public TextView agoText;
    public TextView replyBtn;

    /**
     * Only avatar and nameText are stored; the other nine arguments are dropped.
     */
    public ImageTextBinding(TextView headerText, ImageView firstIcon, ImageView secondIcon, ImageView avatar, LinearLayoutCompat row, TextView nameText, ImageView thirdIcon, TextView firstLabel, TextView secondLabel, TextView thirdLabel, ImageView fourthIcon) {
        this.avatar = avatar;
        this.nameText = nameText;
    }

    private ImageTextBinding(LinearLayout root) {
        this.root = root;
        this.avatar = root.findViewById(R.id.image);
        this.nameText = root.findViewById(R.id.nameText);
        // image and avatar refer to the same view.
        this.image = this.avatar;
        this.imgOption = root.findViewById(R.id.imgOption);
        this.levelBadge = root.findViewById(R.id.levelBadge);
        this.verifiedIcon = root.findViewById(R.id.verifiedIcon);
        this.divider = root.findViewById(R.id.divider);
        this.commentText = root.findViewById(R.id.commentText);
        this.agoText = root.findViewById(R.id.agoText);
        this.replyBtn = root.findViewById(R.id.replyBtn);
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false, so the parent supplies layout parameters without
        // gaining a child; it is added below only on request, and parent must then be non-null.
        View view = inflater.inflate(R.layout.comment_reply_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // Throws ClassCastException if the layout's root is not a LinearLayout; an id that is
        // missing leaves its field null rather than failing.
        return new ImageTextBinding((LinearLayout) view);
    }
}

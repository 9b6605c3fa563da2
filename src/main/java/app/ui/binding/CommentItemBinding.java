/*
 * Binds a layout whose root is a FrameLayout: bind looks up eleven child views by id in a fixed
 * order and builds the binding only if every lookup finds its view. Otherwise it throws and names
 * the first id that was missing. Two required views, comment_holder and comment_policy, are
 * checked but not stored, and the root fills both frame and frameHolder.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import bindings.BindingRoot;

import com.garreno.app.R;
import com.garreno.app.utils.views.CommentInput;
import com.google.android.material.card.MaterialCardView;

public final class CommentItemBinding implements BindingRoot {
    /**
     * When built by bind, frame and frameHolder hold the same root view.
     */
    public final FrameLayout frame;
    public final ImageView image;
    public final CommentInput commentInput;
    public final TextView dateText;
    public final ImageView menuIcon;
    public final TextView authorText;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameHolder;
    public final ConstraintLayout footerLayout;
    public final TextView likesText;
    public final TextView repliesText;

    /**
     * Stores each argument as given and performs no checks; bind is the way in that checks the
     * views.
     */
    public CommentItemBinding(FrameLayout frame, ImageView image, CommentInput commentInput, TextView dateText, ImageView menuIcon, TextView authorText, ConstraintLayout contentLayout, FrameLayout frameHolder, ConstraintLayout footerLayout, TextView likesText, TextView repliesText) {
        this.frame = frame;
        this.image = image;
        this.commentInput = commentInput;
        this.dateText = dateText;
        this.menuIcon = menuIcon;
        this.authorText = authorText;
        this.contentLayout = contentLayout;
        this.frameHolder = frameHolder;
        this.footerLayout = footerLayout;
        this.likesText = likesText;
        this.repliesText = repliesText;
    }

    /**
     * The nested checks stop at the first lookup that returns null and fall through to the throw;
     * each lookup that succeeds keeps the cast view in a local.
     */
    public static CommentItemBinding bind(View view) {
        // id is updated just before each lookup, so at the throw it holds the id of the view that
        // was missing.
        int id = R.id.comment_avatar;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.comment_avatar);
        if (image != null) {
            id = R.id.comment_body;
            CommentInput commentInput = (CommentInput) ViewBindings.findChildViewById(view, R.id.comment_body);
            if (commentInput != null) {
                id = R.id.comment_date;
                TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.comment_date);
                if (dateText != null) {
                    id = R.id.comment_holder;
                    // comment_holder must exist but is not kept in the binding.
                    if (((MaterialCardView) ViewBindings.findChildViewById(view, R.id.comment_holder)) != null) {
                        id = R.id.comment_menu;
                        ImageView menuIcon = (ImageView) ViewBindings.findChildViewById(view, R.id.comment_menu);
                        if (menuIcon != null) {
                            id = R.id.comment_name;
                            TextView authorText = (TextView) ViewBindings.findChildViewById(view, R.id.comment_name);
                            if (authorText != null) {
                                id = R.id.components_holder;
                                ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.components_holder);
                                if (contentLayout != null) {
                                    id = R.id.comment_policy;
                                    // comment_policy is handled the same way: it is required,
                                    // checked, then dropped.
                                    if (((TextView) ViewBindings.findChildViewById(view, R.id.comment_policy)) != null) {
                                        // The root is cast only after the earlier lookups succeed,
                                        // so a root that is not a FrameLayout fails with
                                        // ClassCastException instead of the missing-view message.
                                        FrameLayout frameLayout = (FrameLayout) view;
                                        id = R.id.textcomment_footer;
                                        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.textcomment_footer);
                                        if (footerLayout != null) {
                                            id = R.id.textcomment_likes;
                                            TextView likesText = (TextView) ViewBindings.findChildViewById(view, R.id.textcomment_likes);
                                            if (likesText != null) {
                                                id = R.id.textcomment_replies;
                                                TextView repliesText = (TextView) ViewBindings.findChildViewById(view, R.id.textcomment_replies);
                                                if (repliesText != null) {
                                                    // frameLayout is passed twice, once for frame and
                                                    // once for frameHolder.
                                                    return new CommentItemBinding(frameLayout, image, commentInput, dateText, menuIcon, authorText, contentLayout, frameLayout, footerLayout, likesText, repliesText);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // E.g. if comment_date is absent, id is R.id.comment_date and the message ends with that
        // id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

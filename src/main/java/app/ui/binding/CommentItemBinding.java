package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindings.BindingRoot;

import com.garreno.app.R;
import com.garreno.app.utils.views.CommentInput;
import com.google.android.material.card.MaterialCardView;

public final class CommentItemBinding implements BindingRoot {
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

    public static CommentItemBinding bind(View view) {
        int id = R.id.comment_avatar;
        ImageView image = (ImageView) com.bumptech.glide.c_2.B(R.id.comment_avatar, view);
        if (image != null) {
            id = R.id.comment_body;
            CommentInput commentInput = (CommentInput) com.bumptech.glide.c_2.B(R.id.comment_body, view);
            if (commentInput != null) {
                id = R.id.comment_date;
                TextView dateText = (TextView) com.bumptech.glide.c_2.B(R.id.comment_date, view);
                if (dateText != null) {
                    id = R.id.comment_holder;
                    if (((MaterialCardView) com.bumptech.glide.c_2.B(R.id.comment_holder, view)) != null) {
                        id = R.id.comment_menu;
                        ImageView menuIcon = (ImageView) com.bumptech.glide.c_2.B(R.id.comment_menu, view);
                        if (menuIcon != null) {
                            id = R.id.comment_name;
                            TextView authorText = (TextView) com.bumptech.glide.c_2.B(R.id.comment_name, view);
                            if (authorText != null) {
                                id = R.id.components_holder;
                                ConstraintLayout contentLayout = (ConstraintLayout) com.bumptech.glide.c_2.B(R.id.components_holder, view);
                                if (contentLayout != null) {
                                    id = R.id.comment_policy;
                                    if (((TextView) com.bumptech.glide.c_2.B(R.id.comment_policy, view)) != null) {
                                        FrameLayout frameLayout = (FrameLayout) view;
                                        id = R.id.textcomment_footer;
                                        ConstraintLayout footerLayout = (ConstraintLayout) com.bumptech.glide.c_2.B(R.id.textcomment_footer, view);
                                        if (footerLayout != null) {
                                            id = R.id.textcomment_likes;
                                            TextView likesText = (TextView) com.bumptech.glide.c_2.B(R.id.textcomment_likes, view);
                                            if (likesText != null) {
                                                id = R.id.textcomment_replies;
                                                TextView repliesText = (TextView) com.bumptech.glide.c_2.B(R.id.textcomment_replies, view);
                                                if (repliesText != null) {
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

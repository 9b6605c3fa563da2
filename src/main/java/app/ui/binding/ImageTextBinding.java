package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import bindings.BindingRoot;

public final class ImageTextBinding implements BindingRoot {
    public final ImageView avatar;
    public final TextView nameText;

    public ImageTextBinding(TextView headerText, ImageView firstIcon, ImageView secondIcon, ImageView avatar, LinearLayoutCompat row, TextView nameText, ImageView thirdIcon, TextView firstLabel, TextView secondLabel, TextView thirdLabel, ImageView fourthIcon) {
        this.avatar = avatar;
        this.nameText = nameText;
    }
}

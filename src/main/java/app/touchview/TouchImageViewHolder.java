/*
 * A RecyclerView view holder whose item view is the binding's image view. It keeps the binding and
 * the owning PdfPagesAdapter in public fields.
 */
package app.touchview;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.ImageView;

import com.garreno.app.databinding.ImageItemBinding;

public final class TouchImageViewHolder extends RecyclerView.ViewHolder {
    public final PdfPagesAdapter owner;
    public final ImageItemBinding binding;

    public TouchImageViewHolder(final PdfPagesAdapter owner, final ImageItemBinding binding) {
        // The item view is the binding's imageView
        super((ImageView) binding.imageView);
        this.owner = owner;
        this.binding = binding;
    }
}

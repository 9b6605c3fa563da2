package app.touchview;

import androidx.recyclerview.widget.RecyclerView;

import com.ortiz.touchview.TouchImageView;

import databinding.ImageItemBinding;

public final class TouchImageViewHolder extends RecyclerView.ViewHolder {
    public final PdfReaderState owner;
    public final ImageItemBinding binding;

    public TouchImageViewHolder(final PdfReaderState owner, final ImageItemBinding binding) {
        // The item view is the binding's imageView; the cast throws ClassCastException if it is
        // not a TouchImageView.
        super((TouchImageView) binding.imageView);
        this.owner = owner;
        this.binding = binding;
    }
}

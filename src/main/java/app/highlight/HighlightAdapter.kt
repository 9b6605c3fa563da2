/*
 * Binds a list of Highlight items into one of two row layouts, chosen for all rows by the
 * adapter-wide viewType field rather than per item. onCreateViewHolder inflates the chosen layout,
 * checks every required child view and wraps the views in a HighlightItemBinding. A CardViewHolder
 * gets the MaterialButton layout, and a LiveButtonViewHolder gets the AppCompatButton layout used
 * for any other viewType. onBindViewHolder fills text, image and button visibility, and routes
 * button taps through HighlightClickListener back to the two callback properties. The attach hook
 * starts the first button's blink animation when the item asks for it, and the detach and recycle
 * hooks cancel it.
 */
package app.highlight

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.media2.loadImage
import androidx.viewbinding.ViewBindings
import com.garreno.app.ui.main.home.carousel.CardViewHolder
import com.garreno.app.ui.main.home.carousel.LiveButtonViewHolder
import com.garreno.persistence.model.Highlight
import com.google.android.material.button.MaterialButton
import com.garreno.app.databinding.HighlightItemBinding

class HighlightAdapter(
    diffCallback: DiffUtil.ItemCallback<Highlight>
) : ListAdapter<Highlight, RecyclerView.ViewHolder>(diffCallback) {
    /**
     * Called with the bound item when a row's first button is tapped. It must be assigned before
     * any tap, because reading an unassigned lateinit property throws.
     */
    lateinit var onFirstButtonClick: (Highlight) -> Unit
    /**
     * Same contract for the last button; HighlightClickListener sends every click type not tied to
     * the first button here.
     */
    lateinit var onLastButtonClick: (Highlight) -> Unit
    /**
     * Returned for every position, so all rows share one layout. Only 2131558793 selects the
     * MaterialButton card layout; any other value, including the default 0, gives the
     * AppCompatButton layout.
     */
    var viewType: Int = 0

    /**
     * Ignores position, so the adapter never mixes the two layouts within one list.
     */
    override fun getItemViewType(position: Int): Int {
        return viewType
    }

    /**
     * Inflates the layout without attaching it to parent, then looks up each required child in a
     * fixed order. The first lookup that comes back null ends the chain, and its ID is reported by
     * name in a NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // ID of the first required child view that is missing from the inflated layout
        var missingId = 2131362173
        // Only this exact value picks the card layout; everything else falls through to the
        // live-button layout below.
        if (viewType == 2131558793) {
            val view = LayoutInflater.from(parent.context).inflate(2131558793, parent, false)
            val firstButton = ViewBindings.findChildViewById<View>(view, 2131362166) as MaterialButton?
            if (firstButton != null) {
                // This LinearLayout is only checked for presence and is not passed to the binding.
                if ((ViewBindings.findChildViewById<View>(view, 2131362167) as LinearLayout?) != null) {
                    val coverImg = ViewBindings.findChildViewById<View>(view, 2131362168) as ImageView?
                    if (coverImg != null) {
                        // Presence check only, like the LinearLayout above; this ImageView is not
                        // kept in the binding.
                        if ((ViewBindings.findChildViewById<View>(view, 2131362170) as ImageView?) != null) {
                            val lastButton = ViewBindings.findChildViewById<View>(view, 2131362171) as MaterialButton?
                            if (lastButton != null) {
                                val subtitle = ViewBindings.findChildViewById<View>(view, 2131362172) as TextView?
                                if (subtitle != null) {
                                    // If title is null, no else branch runs, so missingId keeps
                                    // its starting value, which is this same title ID.
                                    val title = ViewBindings.findChildViewById<View>(view, 2131362173) as TextView?
                                    if (title != null) {
                                        // The root is cast to ConstraintLayout, so a card layout
                                        // with any other root type throws ClassCastException here.
                                        val binding = HighlightItemBinding(
                                            view as ConstraintLayout, firstButton, coverImg, lastButton, subtitle, title
                                        )
                                        return CardViewHolder(this@HighlightAdapter, binding)
                                    }
                                } else {
                                    missingId = 2131362172
                                }
                            } else {
                                missingId = 2131362171
                            }
                        } else {
                            missingId = 2131362170
                        }
                    } else {
                        missingId = 2131362168
                    }
                } else {
                    missingId = 2131362167
                }
            } else {
                missingId = 2131362166
            }
            // Reached only when a lookup failed. For example, a missing subtitle leaves missingId
            // at the subtitle ID, and the message names that resource.
            val resourceName = view.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        // Fallback layout for every other viewType. It needs the same child IDs, but the buttons
        // must be AppCompatButtons and the root a CoordinatorLayout.
        val view = LayoutInflater.from(parent.context).inflate(2131558792, parent, false)
        val firstButton = ViewBindings.findChildViewById<View>(view, 2131362166) as AppCompatButton?
        if (firstButton != null) {
            if ((ViewBindings.findChildViewById<View>(view, 2131362167) as LinearLayout?) != null) {
                val coverImg = ViewBindings.findChildViewById<View>(view, 2131362168) as ImageView?
                if (coverImg != null) {
                    if ((ViewBindings.findChildViewById<View>(view, 2131362170) as ImageView?) != null) {
                        val lastButton = ViewBindings.findChildViewById<View>(view, 2131362171) as AppCompatButton?
                        if (lastButton != null) {
                            val subtitle = ViewBindings.findChildViewById<View>(view, 2131362172) as TextView?
                            if (subtitle != null) {
                                val title = ViewBindings.findChildViewById<View>(view, 2131362173) as TextView?
                                if (title != null) {
                                    // The root is cast to CoordinatorLayout here, unlike the
                                    // ConstraintLayout cast for the card layout.
                                    val binding = HighlightItemBinding(
                                        view as CoordinatorLayout, firstButton, coverImg, lastButton, subtitle, title
                                    )
                                    return LiveButtonViewHolder(this@HighlightAdapter, binding)
                                }
                            } else {
                                missingId = 2131362172
                            }
                        } else {
                            missingId = 2131362171
                        }
                    } else {
                        missingId = 2131362170
                    }
                } else {
                    missingId = 2131362168
                }
            } else {
                missingId = 2131362167
            }
        } else {
            missingId = 2131362166
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Both branches fill the same fields and differ only in the button class they cast to and the
     * click-type constants they pass.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is LiveButtonViewHolder) {
            val item = getItem(position)
            val binding = holder.binding
            (binding.title as TextView).text = item.title
            val subtitle = binding.subtitle as TextView
            subtitle.text = item.subtitle
            // A null or empty subtitle is hidden with GONE, so it takes no space. A subtitle of ""
            // collapses the line, while any other text shows it.
            subtitle.visibility = if (!item.subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
            (binding.coverImg as ImageView).loadImage(item.image_mobile.toString(), placeholder = 2131231616)
            val firstButton = binding.firstButton as AppCompatButton
            // The caption is read through safe calls, so a missing first_button gives null text,
            // and the next line hides the button.
            firstButton.text = item.first_button?.cta_caption
            firstButton.visibility = if (!item.first_button?.cta_caption.isNullOrEmpty()) View.VISIBLE else View.GONE
            val lastButton = binding.lastButton as AppCompatButton
            lastButton.text = item.last_button?.cta_caption
            lastButton.visibility = if (!item.last_button?.cta_caption.isNullOrEmpty()) View.VISIBLE else View.GONE
            // Each listener captures the item bound here, so a tap reports this item until the row
            // is bound again.
            val adapter = holder.adapter
            // Both first-button constants lead to onFirstButtonClick, so only the button picked
            // here decides which callback fires.
            firstButton.setOnClickListener(
                HighlightClickListener(adapter, item, HighlightClickListener.FIRST_BUTTON_NON_BLINKING)
            )
            lastButton.setOnClickListener(
                HighlightClickListener(adapter, item, HighlightClickListener.LAST_BUTTON_BLINKING)
            )
        } else if (holder is CardViewHolder) {
            val item = getItem(position)
            val binding = holder.binding
            (binding.title as TextView).text = item.title
            val subtitle = binding.subtitle as TextView
            subtitle.text = item.subtitle
            subtitle.visibility = if (!item.subtitle.isNullOrEmpty()) View.VISIBLE else View.GONE
            (binding.coverImg as ImageView).loadImage(item.image_mobile.toString(), placeholder = 2131231616)
            val firstButton = binding.firstButton as MaterialButton
            firstButton.text = item.first_button?.cta_caption
            firstButton.visibility = if (!item.first_button?.cta_caption.isNullOrEmpty()) View.VISIBLE else View.GONE
            val lastButton = binding.lastButton as MaterialButton
            lastButton.text = item.last_button?.cta_caption
            lastButton.visibility = if (!item.last_button?.cta_caption.isNullOrEmpty()) View.VISIBLE else View.GONE
            val adapter = holder.adapter
            firstButton.setOnClickListener(
                HighlightClickListener(adapter, item, HighlightClickListener.FIRST_BUTTON_BLINKING)
            )
            lastButton.setOnClickListener(
                HighlightClickListener(adapter, item, HighlightClickListener.LAST_BUTTON_NON_BLINKING)
            )
        }
    }

    /**
     * Re-checks the blink flag on every attach, since detach cancels the animation.
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // On each attach, the title, subtitle and both buttons are also set back to full opacity.
        if (holder is LiveButtonViewHolder) {
            // The item is looked up by the position the holder is currently bound to.
            val item = getItem(holder.bindingAdapterPosition)
            // A null blink_button counts as false, which takes the cancel branch.
            val blinkButton = item.blink_button == true
            val binding = holder.binding
            if (blinkButton) {
                // Starts the animation only when it has not started or has already ended, so a
                // running blink is not restarted. clearAnimation first removes any earlier
                // animation from the button.
                if (!holder.liveButtonAnimation.hasStarted() || holder.liveButtonAnimation.hasEnded()) {
                    (binding.firstButton as AppCompatButton).clearAnimation()
                    (binding.firstButton as AppCompatButton).startAnimation(holder.liveButtonAnimation)
                }
            } else {
                LiveButtonViewHolder.cancelLiveButtonAnimation(holder)
            }
            (binding.title as TextView).alpha = 1f
            (binding.subtitle as TextView).alpha = 1f
            (binding.firstButton as AppCompatButton).alpha = 1f
            (binding.lastButton as AppCompatButton).alpha = 1f
        } else if (holder is CardViewHolder) {
            // Same logic for card rows, with MaterialButton casts.
            val item = getItem(holder.bindingAdapterPosition)
            val blinkButton = item.blink_button == true
            val binding = holder.binding
            if (blinkButton) {
                if (!holder.liveButtonAnimation.hasStarted() || holder.liveButtonAnimation.hasEnded()) {
                    (binding.firstButton as MaterialButton).clearAnimation()
                    (binding.firstButton as MaterialButton).startAnimation(holder.liveButtonAnimation)
                }
            } else {
                CardViewHolder.cancelLiveButtonAnimation(holder)
            }
            (binding.title as TextView).alpha = 1f
            (binding.subtitle as TextView).alpha = 1f
            (binding.firstButton as MaterialButton).alpha = 1f
            (binding.lastButton as MaterialButton).alpha = 1f
        }
    }

    /**
     * Cancels any blink when a row leaves the window, so the next attach decides afresh from
     * blink_button.
     */
    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder is LiveButtonViewHolder) {
            LiveButtonViewHolder.cancelLiveButtonAnimation(holder)
        } else if (holder is CardViewHolder) {
            CardViewHolder.cancelLiveButtonAnimation(holder)
        }
    }

    /**
     * Also cancels on recycle, so a holder reused for another item does not carry the previous
     * item's animation into its new binding.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is LiveButtonViewHolder) {
            LiveButtonViewHolder.cancelLiveButtonAnimation(holder)
        } else if (holder is CardViewHolder) {
            CardViewHolder.cancelLiveButtonAnimation(holder)
        }
    }
}

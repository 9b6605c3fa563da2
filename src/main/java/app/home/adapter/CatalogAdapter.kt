/*
 * Feeds a RecyclerView with either lesson cards or product cards, chosen once by the secondary
 * constructor used and kept in viewKind, which every override branches on. Lists arrive through
 * setItems and ListAdapter's diffing. onCreateViewHolder builds the matching holder and hands it
 * the shared source object. onBindViewHolder sizes each card from columnWidth and loads its image
 * after a post. For products it then sets an access mask; for lessons it sets text, colors,
 * progress and status icons. getItemId offsets item ids by a constant that differs per kind.
 */
package app.home.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.click.DiffCallback
import app.media2.dpToPx
import app.media2.formatLessonDuration
import app.media2.getLessonTypeLabel as formatLessonType
import com.garreno.app.R
import com.garreno.app.databinding.ItemProductBinding
import com.garreno.app.databinding.LessonItemBinding
import kotlin.math.roundToInt
import com.garreno.persistence.model.Lesson
import com.garreno.persistence.model.Product

/**
 * source is held as Any? so both kinds fit. onCreateViewHolder casts it back by viewKind, so it
 * must be a ProductAccessPolicy (or null) when viewKind is 1 and a LessonSource (or null)
 * otherwise.
 */
class CatalogAdapter private constructor(
    // 0 shows lessons, 1 shows products
    private val viewKind: Int,
    private val source: Any?,
    private val columnWidth: Int,
    itemCallback: DiffUtil.ItemCallback<Any>
) : ListAdapter<Any, RecyclerView.ViewHolder>(itemCallback) {



    /**
     * Product mode: viewKind 1 with the access policy as source.
     */
    constructor(
        accessPolicy: ProductAccessPolicy?,
        columnWidth: Int,
    ) : this(1, accessPolicy, columnWidth, DiffCallback(20))

    constructor(
        lessonSource: LessonSource?,
        columnWidth: Int,
    ) : this(0, lessonSource, columnWidth, DiffCallback(18))

    fun setItems(items: List<Any>?) {
        submitList(items)
    }

    /**
     * Adds 3000 to product ids and 4000 to lesson ids, counting a null id as 0. A product with id
     * 5 gets 3005, and a lesson with a null id gets 4000.
     */
    override fun getItemId(position: Int): Long {
        return when (viewKind) {
            1 -> {
                val product = getItem(position) as Product
                ((product.id ?: 0) + 3000).toLong()
            }

            else -> {
                val lesson = getItem(position) as Lesson
                ((lesson.id ?: 0) + 4000).toLong()
            }
        }
    }

    /**
     * Returns a layout resource id as the view type, one value for the whole adapter.
     * onCreateViewHolder ignores viewType and branches on viewKind instead.
     */
    override fun getItemViewType(position: Int): Int {
        return when (viewKind) {
            1 -> R.layout.item_product

            else -> R.layout.lesson_item
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewKind) {
            1 -> {
                val itemBinding = ItemProductBinding.inflate(inflater, parent, false)
                ProductViewHolder(this, source as ProductAccessPolicy?, itemBinding)
            }

            else -> {
                val itemBinding = LessonItemBinding.inflate(inflater, parent, false)
                LessonViewHolder(this, source as LessonSource?, itemBinding)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewKind) {
            1 -> {
                // A holder of the other kind makes the bind return without touching the view.
                holder as? ProductViewHolder ?: return

                val product = getItem(position) as Product
                val studyLessonBinding = holder.binding
                studyLessonBinding.card.setOnClickListener {
                    holder.onItemClick(product)
                }

                // The mask shows only when can_access is false or null and the policy returns a
                // non-empty message. Otherwise it is reset to GONE, so a recycled card does not
                // keep an earlier mask.
                var displaySection = View.GONE
                if (product.can_access != true) {
                    val message = holder.accessPolicy?.accessMessage()

                    if (!message.isNullOrEmpty()) {
                        displaySection = View.VISIBLE
                    }
                }
                studyLessonBinding.noAccessMask.visibility = displaySection

                // Divides the column width by a float resource. With columnWidth 600 and a
                // resource value of 2.5, the card width before capping is 240.
                val ratio =
                    columnWidth / ResourcesCompat.getFloat(
                        holder.itemView.context.resources,
                        R.dimen.wide_product
                    )
                studyLessonBinding.apply {
                    card.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        val value = TypedValue()
                        root.context.resources.getValue(R.dimen.home_well_aspect_ratio, value, true)
                        // The resource must resolve to a string, or the !! throws. With a value
                        // like "W:H", parts[1] becomes the numerator and parts[0] the denominator,
                        // and an unparsable part counts as 0.
                        val parts = value.string!!.split(":")

                        if (parts.size > 1) {
                            val numerator = parts[1].toIntOrNull() ?: 0
                            val denominator = parts[0].toIntOrNull() ?: 0

                            // For "9:16", 16 > 9 picks the narrower cap of 160 with a max height
                            // of 250. "16:9", or a value with no colon, falls to the 280 cap with
                            // the max height cleared to 0.
                            if (numerator > denominator) {
                                height = 0.dpToPx()
                                width = ratio.roundToInt().coerceAtMost(160.dpToPx())
                                matchConstraintMaxHeight = 250.dpToPx()
                            } else {
                                matchConstraintMaxHeight = 0
                                height = 0.dpToPx()
                                width = ratio.roundToInt().coerceAtMost(280.dpToPx())
                            }
                        } else {
                            matchConstraintMaxHeight = 0
                            height = 0.dpToPx()
                            width = ratio.roundToInt().coerceAtMost(280.dpToPx())
                        }
                    }
                    // Deferred with post so it runs after the layout-param change is queued. A
                    // null display_image falls back to banner_drawable.
                    card.post {
                        val uri = product.display_image()
                        card.shapeAppearanceModel = card.shapeAppearanceModel
                            .toBuilder()
                            .build()
                        if (uri != null) {
                            render.setImageURI(uri)
                        } else {
                            render.setImageResource(R.drawable.banner_drawable)
                        }
                    }
                }
            }

            else -> {
                holder as? LessonViewHolder ?: return

                val lesson = getItem(position) as Lesson
                val lessonViewHolder = holder.binding
                lessonViewHolder.root.setOnClickListener {
                    holder.onItemClick(lesson)
                }

                // Uses the same width rule as products, but divides by the wide_well resource and
                // always applies the 280 cap.
                val ratio =
                    columnWidth / ResourcesCompat.getFloat(
                        holder.itemView.context.resources,
                        R.dimen.wide_well
                    )
                lessonViewHolder.apply {
                    card.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        matchConstraintMaxHeight = 0
                        height = 0.dpToPx()
                        width = ratio.roundToInt()
                            .coerceAtMost(280.dpToPx())
                    }

                    card.post {
                        val uri = lesson.display_image()
                        card.shapeAppearanceModel = card.shapeAppearanceModel
                            .toBuilder()
                            .build()

                        if (uri != null) {
                            render.setImageURI(uri)
                        } else {
                            val drawable = R.drawable.banner_drawable
                            render.setActualImageResource(drawable)
                        }
                    }

                    title.text = lesson.name

                    // Joins the type label and the formatted duration as "label - duration". If
                    // the duration is empty, only the label is shown.
                    val duration = lesson
                        .formatLessonDuration(holder.itemView.context)
                        .let {
                            val lessonTypeLabel = lesson.formatLessonType(holder.itemView.context)
                            it.takeIf { value ->
                                value.isNotEmpty()
                            }?.let { value ->
                                "$lessonTypeLabel - $value"
                            } ?: lessonTypeLabel
                        }

                    subtitle.text = duration

                    // Waiting lessons get grey_white_1000 on both lines. Otherwise the title is
                    // white_ghost and the subtitle grey, so a recycled row always gets both colors
                    // reset.
                    root.context.let {
                        title.setTextColor(
                            ContextCompat.getColor(
                                it,
                                if (lesson.isWaiting) {
                                    R.color.grey_white_1000
                                } else {
                                    R.color.white_ghost
                                }
                            )
                        )

                        subtitle.setTextColor(
                            ContextCompat.getColor(
                                it,
                                if (lesson.isWaiting) {
                                    R.color.grey_white_1000
                                } else {
                                    R.color.grey
                                }
                            )
                        )

                    }

                    // A null percent_seen counts as 0, which hides the bar.
                    val progress = lesson.percent_seen ?: 0
                    progressSeen.apply {
                        visibility = if (progress > 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        setProgress(progress)
                    }

                    // Visible only for live lessons. The image depends on whether action.type is
                    // exactly "WAITING"; a null action picks exo_icon_stop.
                    statusIcon.apply {
                        visibility = if (lesson.isLive) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                        setImageResource(
                            if (lesson.action?.type == "WAITING") {
                                R.drawable.exo_ic_audio
                            } else {
                                R.drawable.exo_icon_stop
                            }
                        )
                    }

                    // Only lesson_seen == true shows the check; false and null both hide it.
                    checkIcon.visibility = if (lesson.lesson_seen == true) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                }
            }
        }
    }

}

package app.compose.material

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

/** Padding of a top app bar's row: 4dp at each end, as Material's TopAppBar has. */
val appBarContentPadding = PaddingValues(start = 4.dp, end = 4.dp)

package com.garreno.app.ui.main.community

import feed.CommunityRunnable

// Snackbar actions of the feed messages (the messages carry no extra action)
val refreshErrorAction: () -> Unit = {}
val onReportUserAction: () -> Unit = {}
val onReportPostAction: () -> Unit = {}
val onBlockUserAction: () -> Unit = {}
val shareAction: () -> Unit = {}

// After the tags change: the chips show the selected tag again
fun tagsUpdater(fragment: CommunityFragment): () -> Unit = { CommunityRunnable(fragment, 0).run() }

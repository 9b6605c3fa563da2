/*
 * Registers the app's screen and dialog fragments with a Koin module as factories, so each lookup
 * gets a newly built instance rather than a shared one. The object is a function taking a Module,
 * so it is applied to a module while that module is being built. Each fragment is created with its
 * no-argument constructor. None of the factories resolves dependencies from the scope or reads
 * parameters.
 */
package com.garreno.app.di

import org.koin.core.module.Module

internal object FragmentsModuleBlock : (Module) -> Unit {

    override fun invoke(module: Module) {
        // with(module) makes the passed module the receiver, so each bare factory call below
        // registers a definition on that module.
        with(module) {
            // Each definition is keyed by the type the lambda returns; factory keeps no instance,
            // so every resolution runs the lambda again.
            factory { com.garreno.app.ui.splash.SplashFragment() }
            factory { com.garreno.app.ui.main.MainFragment() }
            factory { com.garreno.app.ui.auth.AuthFragment() }
            factory { com.garreno.app.ui.auth.login.LoginFragment() }
            factory { com.garreno.app.ui.auth.register.RegisterFragment() }
            factory { com.garreno.app.ui.main.home.HomeFragment() }
            factory { com.garreno.app.ui.main.community.CommunityFragment() }
            factory { com.garreno.app.ui.main.community.create_post.CreatePostFragment() }
            factory { com.garreno.app.ui.main.notifications.NotificationsFragment() }
            factory { com.garreno.app.ui.terms.TermsFragment() }
            factory { com.garreno.app.ui.main.cast_tv.CastTVFragment() }
            factory { com.garreno.app.ui.main.product_detail.ProductDetailFragment() }
            factory { com.garreno.app.ui.lesson.lesson_detail.LessonDetailFragment() }
            factory { com.garreno.app.ui.auth.password_recovery.PasswordRecoveryEmailFragment() }
            factory { com.garreno.app.ui.auth.password_recovery.PasswordRecoveryInfosFragment() }
            factory { com.garreno.app.ui.main.product_detail.ProductDescriptionFragment() }
            factory { com.garreno.app.ui.main.settings.SettingsFragment() }
            factory { com.garreno.app.ui.lesson.pdf_reader.PDFReaderFragment() }
            factory { com.garreno.app.ui.main.change_password.ChangePasswordFragment() }
            factory { com.garreno.app.ui.main.profile.ProfileFragment() }
            factory { com.garreno.app.ui.main.edit_profile.EditProfileFragment() }
            factory { com.garreno.app.ui.main.audio_player.AudioPlayerFragment() }
            factory { com.garreno.app.ui.main.product_detail.web_videoplayer.WebVideoPlayerFragment() }
            factory { com.garreno.app.ui.main.downloads.DownloadsFragment() }
            factory { com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductFragment() }
            factory { com.garreno.app.ui.main.email_confirmation.EmailConfirmationFragment() }
            factory { com.garreno.app.ui.main.community.post_detail_v2.PostDetailFragmentV2() }
            factory { com.garreno.app.ui.lesson.quiz.QuizFragment() }
            factory { com.garreno.app.ui.main.community.live.LiveFragment() }
            // The full package path ensures this registers the class in ui.bottom_dialogs,
            // whatever other BottomSheetDialogFragment may be on the classpath.
            factory { com.garreno.app.ui.bottom_dialogs.BottomSheetDialogFragment() }
            factory { com.garreno.app.ui.lesson.get_lesson.GetLessonFragment() }
            factory { com.garreno.app.ui.main.search.SearchFragment() }
            // Dialog fragments are registered the same way as full screens, since Koin needs only
            // the type and a way to construct it.
            factory { com.garreno.app.ui.dialogs.RatingDialogFragment() }
            factory { com.garreno.app.ui.main.favorites.FavoritesFragment() }
            // Because it is constructed directly here, BaseCommunityFragment must be a concrete
            // class with a no-argument constructor, whatever its name suggests.
            factory { com.garreno.app.ui.main.community.BaseCommunityFragment() }
            factory { com.garreno.app.ui.main.community.tags.PrivateTagPostsFragment() }
            factory { com.garreno.app.ui.stories.camera.StoriesCameraFragment() }
            factory { com.garreno.app.ui.stories.preview.StoriesPreviewFragment() }
            factory { com.garreno.app.ui.stories.success.StoriesSuccessFragment() }
            factory { com.garreno.app.ui.lesson.attachments.AttachmentsFragment() }
            factory { com.garreno.app.ui.main.my_purchases.MyPurchasesFragment() }
            factory { com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsFragment() }
            factory { com.garreno.app.ui.main.profile.my_subscriptions.subscription_detail.SubscriptionDetailFragment() }
            factory { com.garreno.app.ui.main.community.create_post.select_post_type.SelectPostTypeFragment() }
            factory { com.garreno.app.ui.notebook.NotebookFragment() }
            factory { com.garreno.app.ui.notebook.edit_notebook.EditNotebookFragment() }
            factory { com.garreno.app.ui.notebook.read_notebook.ReadNotebookFragment() }
            factory { com.garreno.app.ui.main.home_menu.HomeMenuFragment() }
            // A fragment with no factory line in this list is not provided by this block.
            factory { com.garreno.app.ui.app_disabled.AppDisabledFragment() }
        }
    }

}

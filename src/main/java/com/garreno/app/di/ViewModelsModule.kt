/*
 * Declares a Koin module that tells the dependency container how to build each screen's ViewModel.
 * Each viewModel block is a recipe run lazily when a screen asks Koin for that type, not when the
 * module is loaded. Every get() inside a block looks up a constructor argument by its type among
 * the other loaded definitions. androidApplication() or androidContext() returns the Android
 * context given to Koin at startup, so the module must be loaded with the modules supplying
 * repositories, session and content state, after that context is set.
 */
package com.garreno.app.di

import viewmodelstub.ViewModelStub
import onboarding.OnboardingViewModel
import factorystub.ViewModelStub2
import com.garreno.app.ui.HomeViewModel
import com.garreno.app.ui.auth.login.LoginViewModel
import com.garreno.app.ui.auth.password_recovery.PasswordRecoveryViewModel
import com.garreno.app.ui.auth.register.RegisterViewModel
import com.garreno.app.ui.dialogs.RatingDialogViewModel
import com.garreno.app.ui.lesson.get_lesson.GetLessonViewModel
import com.garreno.app.ui.lesson.lesson_detail.LessonDetailViewModel
import com.garreno.app.ui.lesson.pdf_reader.PdfReaderViewModel
import com.garreno.app.ui.lesson.quiz.QuizViewModel
import com.garreno.app.ui.main.MainViewModel
import com.garreno.app.ui.main.cast_tv.CastTvViewModel
import com.garreno.app.ui.main.certificates.viewmodel.CertificatesViewModel
import com.garreno.app.ui.main.change_password.ChangePasswordViewModel
import com.garreno.app.ui.main.community.CommunityViewModel
import com.garreno.app.ui.main.community.create_post.CreatePostViewModel
import com.garreno.app.ui.main.community.live.LiveCommunityViewModel
import com.garreno.app.ui.main.community.post_detail_v2.CommentViewModel
import com.garreno.app.ui.main.downloads.downloads_by_product.DownloadsByProductViewModel
import com.garreno.app.ui.main.edit_profile.EditProfileViewModel
import com.garreno.app.ui.main.email_confirmation.EmailConfirmationViewModel
import com.garreno.app.ui.main.favorites.viewmodel.FavoritesViewModel
import com.garreno.app.ui.main.my_purchases.viewmodel.MyPurchasesViewModel
import com.garreno.app.ui.main.notifications.NotificationsViewModel
import com.garreno.app.ui.main.product_detail.ProductDetailViewModel
import com.garreno.app.ui.main.profile.my_subscriptions.MySubscriptionsViewModel
import com.garreno.app.ui.main.search.viewmodel.SearchViewModel
import com.garreno.app.ui.notebook.NotebookViewModel
import com.garreno.app.ui.notebook.edit_notebook.EditNotebookViewModel
import com.garreno.app.ui.notebook.read_notebook.ReadNotebookViewModel
import com.garreno.app.ui.pspdf.PspdfViewModel
import com.garreno.app.ui.stories.preview.StoryPreviewViewModel
import com.garreno.app.ui.terms.TermsViewModel
import settings.SettingsViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import profile.ProfileViewModel

/**
 * Definitions are keyed by class, so the three HomeViewModel classes from different packages count
 * as separate types and do not collide.
 */
val viewModelsModule = module {
    // The first argument is passed by position, so it binds to whatever parameter comes first in
    // this constructor, while the named arguments keep working if the constructor's parameters are
    // reordered.
    viewModel { HomeViewModel(get(), sessionManager = get(), contentState = get()) }
    // androidApplication() throws if Koin was started without an Android context.
    viewModel { PspdfViewModel(application = androidApplication()) }

    viewModel {
        ViewModelStub(
            application = androidApplication()
        )
    }

    viewModel { MainViewModel(sessionManager = get(), authRepo = get(), contentState = get()) }
    viewModel { LoginViewModel(authRepo = get(), sessionManager = get(), contentState = get()) }
    viewModel { RegisterViewModel(authRepo = get(), sessionManager = get()) }
    // Written fully qualified because the imported HomeViewModel already holds that simple name in
    // this file.
    viewModel { com.garreno.app.ui.main.home.HomeViewModel(authRepo = get(), productRepository = get(), notificationRepository = get(), sessionManager = get(), cmsRepository = get(), contentState = get()) }

    viewModel { CommunityViewModel(repository = get(), contentState = get()) }
    viewModel { CreatePostViewModel(repository = get()) }

    viewModel { NotificationsViewModel(repository = get()) }

    viewModel { TermsViewModel() }
    viewModel { CastTvViewModel(repository = get()) }
    viewModel { ProductDetailViewModel(repository = get(), contentState = get()) }
    viewModel { LessonDetailViewModel(repository = get()) }
    viewModel { PasswordRecoveryViewModel(repository = get()) }
    // homescreen.HomeViewModel is yet another class, qualified by package for the same reason.
    viewModel { homescreen.HomeViewModel(context = androidContext(), contentState = get()) }
    viewModel { PdfReaderViewModel() }

    viewModel {
        ChangePasswordViewModel(
            authRepository = get()
        )
    }

    viewModel {
        ProfileViewModel(application = androidApplication())
    }

    viewModel {
        EditProfileViewModel(application = androidApplication())
    }

    viewModel {
        SettingsViewModel(application = androidApplication())
    }

    // Registered as a plain factory, not through the viewModel DSL
    factory { ViewModelStub2() }
    // Unlike the factory above, this goes through the viewModel DSL, so the instance is kept in
    // the screen's ViewModelStore across configuration changes.
    viewModel { DownloadsByProductViewModel(application = androidApplication()) }
    viewModel { EmailConfirmationViewModel(application = androidApplication()) }
    viewModel { CommentViewModel() }
    // Quiz ViewModels
    viewModel { QuizViewModel(repository = get(), sessionManager = get()) }

    viewModel {
        LiveCommunityViewModel(
            repository = get(),
            sessionManager = get()
        )
    }

    // If no definition exists for the repository type, the failure shows only when this ViewModel
    // is first requested, as a Koin resolution exception.
    viewModel { GetLessonViewModel(application = androidApplication(), authRepo = get()) }

    // Search ViewModel
    viewModel { SearchViewModel(productRepository = get(), cmsRepository = get(), context = androidContext()) }

    viewModel { RatingDialogViewModel(repository = get()) }
    viewModel { FavoritesViewModel(repository = get()) }
    viewModel { CertificatesViewModel(repository = get()) }
    // androidContext() yields the startup context as a plain Context, whereas androidApplication()
    // also requires it to be an Application.
    viewModel { OnboardingViewModel(context = androidContext()) }
    viewModel { StoryPreviewViewModel(repository = get(), contentState = get()) }
    viewModel { MyPurchasesViewModel(contentState = get()) }
    viewModel { MySubscriptionsViewModel(contentState = get()) }
    // The three notebook ViewModels each resolve the same authRepository type, and whether they
    // share one instance depends on how that type is defined in another module.
    viewModel { NotebookViewModel(authRepository = get()) }
    viewModel { ReadNotebookViewModel(authRepository = get()) }
    viewModel { EditNotebookViewModel(authRepository = get()) }
}

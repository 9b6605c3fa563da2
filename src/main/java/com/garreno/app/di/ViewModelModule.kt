/*
 * Registers the screens' view models with Koin. The viewModel(definition = …) form passes a
 * definition object directly. The lambda form calls the definition with the scope and the
 * parameters supplied at injection. Each viewModel entry is created through the ViewModel
 * machinery, so it lives as long as its owner's ViewModelStore.
 */
package com.garreno.app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The view models of the screens in the build, each from its definition in this package.
 */
val viewModelModule = module {
    // This form hands Koin the definition as is, without wrapping it in a lambda.
    viewModel(definition = HomeViewModelDefinition)
    viewModel(definition = TermsViewModelDefinition)
    // Both constructor arguments are resolved by type from the container through get().
    viewModel { com.garreno.app.ui.main.home.HomeViewModel(get(), get()) }
    // Here "this" is the Koin scope and "it" holds the parameters passed with parametersOf at
    // injection.
    viewModel { MainViewModelDefinition(this, it) }
    viewModel(definition = LessonDetailViewModelDefinition)
    viewModel { PdfReaderViewModelDefinition(this, it) }
    viewModel { GetLessonViewModelDefinition(this, it) }
    viewModel(definition = ProductDetailViewModelDefinition)
    viewModel { MyPurchasesViewModelDefinition(this, it) }
    viewModel { MySubscriptionsViewModelDefinition(this, it) }
    viewModel { ProfileViewModelDefinition(this, it) }
    viewModel { CertificatesViewModelDefinition(this, it) }
    viewModel { FavoritesViewModelDefinition(this, it) }
    viewModel { CommentViewModelDefinition(this, it) }
    viewModel { PasswordRecoveryViewModelDefinition(this, it) }
    viewModel { LoginViewModelDefinition(this, it) }
    viewModel { RegisterViewModelDefinition(this, it) }
    viewModel { EmailConfirmationViewModelDefinition(this, it) }
    viewModel { LiveCommunityViewModelDefinition(this, it) }
    viewModel { CommunityViewModelDefinition(this, it) }
    viewModel { CreatePostViewModelDefinition(this, it) }
    viewModel { StoryPreviewViewModelDefinition(this, it) }
    // Built with no arguments, so nothing is resolved from the container.
    viewModel { viewmodels.DownloadsViewModel() }
    viewModel { DownloadsByProductViewModelDefinition(this, it) }
    viewModel(definition = NotificationsViewModelDefinition)
    viewModel(definition = CastTvViewModelDefinition)
    viewModel { RatingDialogViewModelDefinition(this, it) }
    viewModel { QuizViewModelDefinition(this, it) }
    viewModel { NotebookViewModelDefinition(this, it) }
    viewModel { EditNotebookViewModelDefinition(this, it) }
    viewModel { ReadNotebookViewModelDefinition(this, it) }
    viewModel { SearchViewModelDefinition(this, it) }
    viewModel { ChangePasswordViewModelDefinition(this, it) }
    viewModel { SettingsViewModelDefinition(this, it) }
    viewModel { EditProfileViewModelDefinition(this, it) }
    viewModel { OnboardingViewModelDefinition(this, it) }
    viewModel { ViewModelStubDefinition(this, it) }
    // factory creates a new instance on every request and does not tie it to any ViewModelStore.
    factory { ViewModelStub2Definition(this, it) }
}

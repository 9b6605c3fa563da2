package onboarding

import androidx.lifecycle.ViewModel

/** Named by di/OnboardingViewModelDefinition; no screen of the app uses it. */
class OnboardingViewModel : ViewModel()

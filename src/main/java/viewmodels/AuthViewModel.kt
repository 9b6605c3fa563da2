package viewmodels

import androidx.lifecycle.ViewModel

/** View model of the sign-in container; the container keeps no state of its own in it. */
class AuthViewModel : ViewModel()

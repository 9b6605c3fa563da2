package auxiliary

import androidx.lifecycle.ViewModel

/** Named by di/ViewModelStub2Definition; no screen of the app uses it. */
class ViewModelStub2 : ViewModel()

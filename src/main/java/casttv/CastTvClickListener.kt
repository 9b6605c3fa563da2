package casttv

import android.view.View
import com.garreno.app.ui.main.cast_tv.CastTVFragment

/**
 * Clicks of the cast-to-TV screen, one branch per kind it passes: 0 the toolbar's back, 1 connect.
 */
class CastTvClickListener(private val fragment: CastTVFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> fragment.navigateOnConnect()
            // A valid code is kept, so that it is stored once the TV accepts it, and sent to the TV.
            1 -> if (fragment.isCodeValid()) {
                fragment.castCode = fragment.binding.codeEdt.text.toString()
                fragment.viewModel.code.value = fragment.castCode
            }
        }
    }
}

package unnamed

import android.view.View

import app.error.ErrorPageClient
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.daffodil.kioskbd.WebMainActivity

class ClickHandler(
    val action: Int, val owner: Any, val dialog: BottomSheetDialog
) : View.OnClickListener {

    // action 0: owner is the activity, which is closed
    // action 1: owner is the ErrorPageClient, whose web view goes back

    override fun onClick(view: View) {
        // Owner must be an activity for 0 and an ErrorPageClient for 1, dialog a
        // BottomSheetDialog; other actions throw.
        when (action) {
            0 -> {
                (owner as WebMainActivity).finish()
                dialog.dismiss()
            }
            1 -> {
                // Navigates back in history instead of reloading the failed URL.
                (owner as ErrorPageClient).webView.goBack()
                dialog.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}

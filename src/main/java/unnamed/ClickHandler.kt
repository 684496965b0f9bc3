package unnamed

import android.content.Context
import android.view.View

import app.error.ErrorPageClient
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.daffodil.kioskbd.WebMainActivity

class ClickHandler(
    val action: Int, val owner: Any, val dialog: Any
) : View.OnClickListener {

    // action 0: owner is the activity, which is closed
    // action 1: owner is the ErrorPageClient, whose web view goes back

    override fun onClick(view: View) {
        // Owner must be an activity for 0 and an ErrorPageClient for 1, dialog a
        // BottomSheetDialog; other actions throw.
        when (action) {
            0 -> {
                val ctx = this.owner as Context
                (ctx as WebMainActivity).finish()
                (dialog as BottomSheetDialog).dismiss()
            }
            1 -> {
                val errorPageClientClass = owner as ErrorPageClient
                // Navigates back in history instead of reloading the failed URL.
                errorPageClientClass.webView.goBack()
                (dialog as BottomSheetDialog).dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}

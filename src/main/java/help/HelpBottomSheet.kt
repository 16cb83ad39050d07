/*
 * Shows HTML help text in a WebView inside a bottom sheet dialog, and sizes it, tracks its
 * scrolling and routes its links. The view model's help text LiveData feeds loadHelpHtml once the
 * view exists, and onStart then sets the WebView height from the window's visible frame. The
 * WebView's scroll offset is kept in scrollY, which the sheet's drag callback reads to hold the
 * sheet expanded while the content is scrolled. A tapped link with the help prefix dismisses the
 * sheet and adds a bug report fragment to the activity, and onDismiss notifies a registered
 * listener once.
 */
package help

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.syrano.nativechat.R
import com.syrano.nativechat.ui.utils.components.ObservableWebView
import app.base.BaseFragment
import app.databinding.WebViewBinding
import app.util2.AppUtils
import app.util2.FragmentUtils
import feature.bugreport.BugReportFragment

class HelpBottomSheet : BaseFragment<WebViewBinding, HelpViewModel>() {

    interface DismissListener {
        fun onDismissed()
    }

    /**
     * Set by setDismissListener and cleared in onDismiss after its callback, so each registration
     * fires at most once.
     */
    private var dismissListener: DismissListener? = null
    /**
     * Last vertical offset reported by the WebView's scroll callback; 0 means the content is at
     * the top, so the sheet may be dragged.
     */
    private var scrollY = 0

    companion object {
        private val TAG = HelpBottomSheet::class.java.name

        fun getTag(): String = TAG

        fun newInstance(): HelpBottomSheet {
            return HelpBottomSheet()
        }
    }

    override fun getTheme(): Int {
        return com.syrano.nativechat.R.style.BottomSheetDialogTheme
    }

    override fun getLayoutId4(): Int = R.layout.welcome_bottom_sheet

    override fun initViews() {
    }

    private fun getStatusBarHeight(): Int {
        var result = 0
        // Looks up the platform dimension by name; getIdentifier yields 0 when it is absent, which
        // leaves the height at 0.
        val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    private fun showBugReport() {
        val fragmentManager1 = requireActivity().supportFragmentManager
        // The tag lookup in the activity's manager stops a second tap from adding another report
        // fragment while one is already present.
        var sendBugReportFragment =
            fragmentManager1.findFragmentByTag("SendBugReportFragment") as BugReportFragment?
        if (sendBugReportFragment == null) {
            sendBugReportFragment = BugReportFragment.newInstance()
            // Passes the activity's fragment manager and its contentFrame container, not this
            // sheet's own manager.
            FragmentUtils.addFragment(
                fragmentManager1,
                sendBugReportFragment,
                R.id.contentFrame,
                "SendBugReportFragment"
            )
        }
    }

    private fun observeHelpText() {
        // Bound to viewLifecycleOwner, so updates stop once the view is destroyed and the
        // binding's web view is not touched after that.
        viewModel.getHelpText().observe(viewLifecycleOwner, { next -> loadHelpHtml(next) }
        )
    }

    private fun loadHelpHtml(data: String) {
        // Null base and history URLs load the string as standalone HTML, and the MIME type and
        // encoding both declare UTF-8 so non-ASCII text renders.
        binding.webView.loadDataWithBaseURL(
            null, data,
            "text/html; charset=utf-8", "UTF-8", null
        )
    }

    fun setDismissListener(listener: DismissListener) {
        this.dismissListener = listener
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then the WebView keeps
        // its layout height.
        if (dialog != null) {
            val displayFrame = Rect()
            val window = requireActivity().getWindow()
            val view = window.getDecorView()
            view.getWindowVisibleDisplayFrame(displayFrame)
            // The bottom of the visible display frame serves as the usable height, which leaves
            // out system decorations that cover the lower edge of the window.
            val screenHeight = displayFrame.bottom
            var actionBarHeight = 0
            val tv = TypedValue()
            // actionBarSize is resolved from the activity theme; if the activity is gone or the
            // attribute is missing, actionBarHeight stays 0.
            if (activity?.theme?.resolveAttribute(
                    android.R.attr.actionBarSize,
                    tv,
                    true
                ) ?: false
            ) {
                actionBarHeight = TypedValue.complexToDimensionPixelSize(
                    tv.data, resources.displayMetrics
                )
            }

            val webView = dialog!!.findViewById<View>(R.id.webView)!!
            // Example: a frame bottom of 2000 px, a status bar of 60, an action bar of 140 and 24
            // dp as 48 px give a height of 1752 px.
            webView.layoutParams.height = (screenHeight - getStatusBarHeight() -
                    actionBarHeight - AppUtils.dpToPx(24f))
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The as? cast yields null when the dialog is not a BottomSheetDialog, and then no drag
        // callback is installed.
        val bottomSheetDialog = dialog as? BottomSheetDialog
        bottomSheetDialog?.behavior?.apply {
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Once a drag starts while the WebView is scrolled down, the state is set back
                    // to expanded, so the sheet stays open while the content is not at the top; at
                    // scrollY 0 the drag proceeds.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        val scrolledDown = scrollY > 0
                        if (scrolledDown) {
                            bottomSheetDialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        }
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            })
        }
        binding.webView.onScrollChangedCallback = (object :
            ObservableWebView.ScrollChangedCallback {
            override fun onScrolled(
                x: Int,
                y: Int,
                scrollX: Int,
                scrollY: Int
            ) {
                // The qualified name is needed because the scrollY parameter shadows the field;
                // the field stores y, the callback's second argument.
                this@HelpBottomSheet.scrollY = y
            }
        })
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // A null request becomes the string "null", which fails the prefix test, so the
                // method returns false.
                val url: String = request?.url.toString()
                // Returning true stops the WebView from loading the matched URL, and false lets it
                // open every other link itself.
                return if (url.startsWith("https://chatapp.example/chat/help")) {
                    dismiss()
                    // open the bug report dialog
                    showBugReport()

                    true
                } else {
                    false
                }
            }
        }
        binding.webView.webViewClient = webViewClient

        observeHelpText()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Passes the theme from getTheme, so the dialog uses BottomSheetDialogTheme.
        return BottomSheetDialog(
            requireContext(),
            theme
        )
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Clearing the listener after the call means later dismiss events do not notify it again.
        if (null != dismissListener) {
            dismissListener!!.onDismissed()
            dismissListener = null
        }
    }
}

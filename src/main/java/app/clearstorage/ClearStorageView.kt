/*
 * Callbacks ClearStorageViewModel uses to open dialogs on the storage-cleanup screen.
 */
package app.clearstorage

interface ClearStorageView {
    fun showConfirmDialog()
    fun showChooseMenu()
    fun dismissMenuDialog()
    fun showClearResult(days: Int, freedSpace: Long, availableSpace: Long)
}

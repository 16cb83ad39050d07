/*
 * Callback the storage presenter uses to make its view show storage.
 */
package app.storage

interface StorageNavigator {

    fun showStorage()
}

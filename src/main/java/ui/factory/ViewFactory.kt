/*
 * Supplies DelegateImpl as the ViewDelegate for the base view factory.
 */
package ui.factory

import basefactory.BaseViewFactory
import delegate.ViewDelegate
import delegateimpl.DelegateImpl

open class ViewFactory : BaseViewFactory() {

    override fun createDelegate(): ViewDelegate {
        return DelegateImpl()
    }
}

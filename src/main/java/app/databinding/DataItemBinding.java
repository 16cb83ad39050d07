/*
 * Abstract base for a phone contact item binding: it keeps a protected PhoneContact slot and
 * requires subclasses to implement setItem.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chat2.PhoneContact;

public abstract class DataItemBinding extends ViewDataBinding {
    protected PhoneContact item;
    public abstract void setItem(PhoneContact Item);
    protected DataItemBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
